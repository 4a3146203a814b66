/*
 * An Animation that forwards each frame's interpolated time to
 * SwipeRefreshLayout.setAnimationProgress.
 */
package swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ProgressAnimation extends Animation {
    public final SwipeRefreshLayout swipeRefreshLayout;

    public ProgressAnimation(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The value runs from 0 to 1 over the animation's duration.
        this.swipeRefreshLayout.setAnimationProgress(interpolatedTime);
    }
}
