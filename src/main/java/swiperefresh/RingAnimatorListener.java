/*
 * Only the start and repeat callbacks do work; end and cancel are empty, so restarting the
 * animator on a restore cycle triggers no extra handling.
 */
package swiperefresh;

import android.animation.Animator;

/**
 * At each repeat, ends the ring's cycle where it stands and starts the next one in the next
 * colour; a restore cycle gives way to a full-length one.
 */
public final class RingAnimatorListener implements Animator.AnimatorListener {
    public final CircularProgressDrawable drawable;
    public final CircularProgressDrawable.Ring ring;

    public RingAnimatorListener(CircularProgressDrawable drawable, CircularProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        drawable.groupRotation = 0.0f;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Settles the ring at the end of its cycle (fraction 1) before its trims and rotation are
        // copied as the next cycle's start, so the next cycle continues from there.
        drawable.updateRingAnimation(1.0f, ring, true);
        ring.startTrimStart = ring.startTrim;
        ring.endTrimStart = ring.endTrim;
        ring.rotationStart = ring.rotation;
        // The index wraps; with three colours, index 2 goes back to 0.
        ring.setColorIndex((ring.colorIndex + 1) % ring.colors.length);
        if (drawable.restoreCycle) {
            // Cleared first so the restart happens only once; the animator then reruns at 1332 ms
            // and the arrow is hidden.
            drawable.restoreCycle = false;
            animation.cancel();
            animation.setDuration(1332);
            animation.start();
            ring.showArrow = false;
        } else {
            // Each normal cycle advances the group rotation by one step, and onAnimationStart
            // resets it.
            drawable.groupRotation += 1.0f;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
