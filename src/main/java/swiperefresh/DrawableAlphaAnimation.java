/*
 * An Animation that fades the layout's mProgress by interpolating its alpha linearly between two
 * ints on each frame.
 */
package swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class DrawableAlphaAnimation extends Animation {
    public final int startAlpha;
    public final int endAlpha;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public DrawableAlphaAnimation(SwipeRefreshLayout swipeRefreshLayout, int startAlpha, int endAlpha) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // For example, from 76 to 255 at time 0.5 gives 76 + 179 × 0.5 = 165.5, which is truncated
        // to 165.
        this.swipeRefreshLayout.mProgress.setAlpha((int) (((float) this.startAlpha) + (((float) (this.endAlpha - this.startAlpha)) * interpolatedTime)));
    }
}
