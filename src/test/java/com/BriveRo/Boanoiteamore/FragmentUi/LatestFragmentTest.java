/*
 * Robolectric tests of the latest-wallpapers tab, which MainActivity shows first, run against the
 * stub server that Net.start sets up before each test. launch builds the activity and takes the
 * nav host's first child fragment. assertLoaded polls until an adapter exists and the refresh
 * spinner has stopped, then expects the stub's four wallpapers. breakServer points the proxy at a
 * server that answers with HTML or with an error, covering the two failure paths. Calling
 * Net.start again points it back for a retry.
 */
package com.BriveRo.Boanoiteamore.FragmentUi;

import static com.BriveRo.Boanoiteamore.Net.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.view.View;

import com.BriveRo.Boanoiteamore.Activities.MainActivity;
import com.BriveRo.Boanoiteamore.Net;
import com.BriveRo.Boanoiteamore.R;

import models.Wallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import swiperefresh.SwipeRefreshTest;

@RunWith(RobolectricTestRunner.class)
public class LatestFragmentTest {
    public MainActivity activity;
    public LatestFragment fragment;

    @Before
    public void start() throws Exception {
        Net.start(RuntimeEnvironment.getApplication());
    }

    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = Net.fragment(activity);
    }

    public void assertLoaded() {
        // The adapter and the spinner state change only after the request completes, so this polls
        // the main looper instead of asserting at once.
        waitFor(() -> fragment.adapter != null && !fragment.swipeRefresh.isRefreshing());
        assertEquals(4, fragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
        assertEquals(View.GONE, fragment.rootView.findViewById(R.id.lyt_failed).getVisibility());
    }

    @Test
    public void loadsTheLatestListAndATapOpensTheViewer() {
        launch();
        assertLoaded();
        // Position 2 of the stub list is moon.jpg in the night category.
        Wallpaper third = (Wallpaper) fragment.wallpapers.get(2);
        assertEquals("night/moon.jpg", third.category + "/" + third.fileName);
        Net.tapOpensViewer(activity, fragment.recyclerView, 2, 4, "wall");
    }

    @Test
    public void aBodyThatIsNotJsonShowsTheFailedLayout() throws Exception {
        Net.breakServer(true);
        launch();
        View failed = fragment.rootView.findViewById(R.id.lyt_failed);
        waitFor(() -> failed.getVisibility() == View.VISIBLE);
        // A body that is not JSON shows the failed layout but no toast. The server error in the
        // next test also shows a "failed" toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestShowsTheFailedLayoutAndRetryReloads() throws Exception {
        Net.breakServer(false);
        launch();
        View failed = fragment.rootView.findViewById(R.id.lyt_failed);
        waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
        // The proxy must be back on the stub server before retry is tapped, or the reload would
        // fail again. The error progress shows straight after the click.
        Net.start(activity);
        fragment.rootView.findViewById(R.id.failed_retry).performClick();
        assertEquals(View.VISIBLE, fragment.errorProgress.getVisibility());
        assertLoaded();
    }

    @Test
    public void pullingDownReloads() {
        launch();
        assertLoaded();
        Object first = fragment.adapter;
        // Pulling down must show the shimmer placeholder and end with a new adapter instance, not
        // an update of the old one.
        SwipeRefreshTest.pull(fragment.swipeRefresh);
        assertEquals(View.VISIBLE, fragment.shimmerContainer.getVisibility());
        waitFor(() -> fragment.adapter != first);
        assertLoaded();
        assertNotSame(first, fragment.adapter);
    }
}
