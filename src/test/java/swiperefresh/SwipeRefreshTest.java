/*
 * Robolectric tests of the pull-to-refresh layout, its circular progress drawable and the circle
 * image view. layout() builds a 400×800 layout holding an empty RecyclerView and counts refresh
 * callbacks in refreshes. pull sends a synthetic downward drag, and WallpapersByCategTest uses it
 * too. The drawable test traces the ring's trim, rotation and colour values through one normal
 * cycle and through a restore cycle.
 */
package swiperefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a new activity and refreshes
     * starts at 0.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public int refreshes;

    public SwipeRefreshLayout layout() {
        SwipeRefreshLayout layout = new SwipeRefreshLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        layout.addView(list);
        layout.setOnRefreshListener(() -> refreshes++);
        activity.setContentView(layout, new ViewGroup.LayoutParams(400, 800));
        // Measures and lays out by hand so the layout and list have real bounds before any touch
        // event arrives.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 800);
        return layout;
    }

    public static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // A single gesture at x=100: down at y=10, moves to 60, 200 and 400, then up at 400, which
        // is a 390 px drag. Every event shares downTime and eventTime t.
        int[][] steps = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (int[] step : steps) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
        }
    }

    @Test
    public void pullingTheListDownRefreshesOnceAndShowsTheSpinner() {
        SwipeRefreshLayout layout = layout();
        pull(layout);
        assertEquals(1, refreshes);
        assertTrue(layout.isRefreshing());
        assertEquals(View.VISIBLE, layout.mCircleView.getVisibility());
        assertTrue(layout.mProgress.isRunning());
        // A second pull while refreshing must not fire the listener again.
        pull(layout);
        assertEquals(1, refreshes);
        layout.setRefreshing(false);
        assertEquals(View.GONE, layout.mCircleView.getVisibility());
        assertFalse(layout.mProgress.isRunning());
    }

    @Test
    public void disabledLayoutIgnoresThePull() {
        SwipeRefreshLayout layout = layout();
        layout.setEnabled(false);
        pull(layout);
        assertEquals(0, refreshes);
        assertEquals(View.GONE, layout.mCircleView.getVisibility());
    }

    @Test
    public void ringFollowsItsCycleAndRestoresFromAnArc() {
        CircularProgressDrawable drawable = new CircularProgressDrawable(activity);
        CircularProgressDrawable.Ring ring = drawable.ring;
        ring.colors = new int[]{Color.RED, Color.BLUE};
        drawable.start();
        // One normal ring cycle lasts 1332 ms.
        assertEquals(1332, drawable.animator.getDuration());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(ring.endTrim > ring.startTrim);
        drawable.stop();
        // At 0.25 without restore, the start trim stays at 0 and the end trim moves. The expected
        // end uses the interpolator at 0.5, that is 0.25 scaled over the first half of the cycle.
        // Rotation becomes 0.21 × 0.25 = 0.0525.
        drawable.updateRingAnimation(0.25f, ring, false);
        assertEquals(0f, ring.startTrim, 1e-6);
        assertEquals(0.01f + 0.79f * CircularProgressDrawable.MATERIAL_INTERPOLATOR.getInterpolation(0.5f), ring.endTrim, 1e-6);
        assertEquals(0.21f * 0.25f, ring.rotation, 1e-4);
        assertEquals(216f * (0.25f + drawable.groupRotation), drawable.rotation, 1e-3);
        // At 0.875 the expected colour is the midpoint of red and blue, rgb(128, 0, 127).
        CircularProgressDrawable.updateRingColor(0.875f, ring);
        assertEquals(Color.rgb(128, 0, 127), ring.currentColor);
        // An arc already drawn (0.1 to 0.5) makes start() run a restore cycle at half length, 666
        // ms.
        ring.startTrim = 0.1f;
        ring.endTrim = 0.5f;
        ring.rotation = 1.0f;
        drawable.start();
        assertTrue(drawable.restoreCycle);
        assertEquals(666, drawable.animator.getDuration());
        // At the end of the restore, the start trim reaches 0.49, which is 0.01 short of the 0.5
        // end, and rotation goes from 1.0 to 2.0.
        drawable.updateRingAnimation(1f, ring, false);
        assertEquals(0.49f, ring.startTrim, 1e-6);
        assertEquals(2f, ring.rotation, 1e-6);
        // A repeat ends the restore, returns to the 1332 ms cycle and moves to the second colour,
        // index 1.
        new RingAnimatorListener(drawable, ring).onAnimationRepeat(drawable.animator);
        assertFalse(drawable.restoreCycle);
        assertEquals(1332, drawable.animator.getDuration());
        assertEquals(1, ring.colorIndex);
        drawable.stop();
    }

    @Test
    public void circleRecoloursOnlyAShapeBackground() {
        CircleImageView circle = new CircleImageView(activity);
        assertTrue(circle.getBackground() instanceof ShapeDrawable);
        circle.setBackgroundColor(Color.RED);
        assertEquals(Color.RED, ((ShapeDrawable) circle.getBackground()).getPaint().getColor());
        circle.setBackground(new ColorDrawable(Color.GREEN));
        circle.setBackgroundColor(Color.BLUE);
        assertEquals(Color.RED, circle.backgroundColor);
    }
}
