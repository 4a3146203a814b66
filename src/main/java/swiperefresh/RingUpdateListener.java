/*
 * Reads the animator's value as a Float cycle fraction, so the animator must produce float values
 * or the cast fails.
 */
package swiperefresh;

import android.animation.ValueAnimator;

/**
 * On each animator frame, moves the ring's colour, trims and rotation on and redraws.
 */
public final class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressDrawable drawable;
    public final CircularProgressDrawable.Ring ring;

    public RingUpdateListener(CircularProgressDrawable drawable, CircularProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float interpolatedTime = (Float) animation.getAnimatedValue();
        // Colour is updated before the trims and rotation, and then invalidateSelf asks the host
        // to redraw with the new state.
        CircularProgressDrawable.updateRingColor(interpolatedTime, ring);
        drawable.updateRingAnimation(interpolatedTime, ring, false);
        drawable.invalidateSelf();
    }
}
