/*
 * The reverse of ProgressAnimation: it passes 1 minus the interpolated time, so the progress runs
 * down from 1 to 0.
 */
package swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ReverseProgressAnimation extends Animation {
    public final SwipeRefreshLayout swipeRefreshLayout;

    public ReverseProgressAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // For example, at time 0.25 the layout receives 0.75.
        this.swipeRefreshLayout.setAnimationProgress(1.0f - interpolatedTime);
    }
}
