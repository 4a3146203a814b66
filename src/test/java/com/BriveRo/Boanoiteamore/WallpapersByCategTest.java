/*
 * Robolectric tests of the category list screen, launched with "cat_id" and "categ_name" extras
 * against the stub server. The stub serves two items for "night" and "flowers" and none for
 * "empty". The tests check the title, the empty and failed layouts, retry, and pull-to-refresh.
 * assertLoaded is the common end condition: it waits for the load to settle, then checks the item
 * count and that the failed layout is hidden.
 */
package com.BriveRo.Boanoiteamore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;
import android.view.View;

import com.BriveRo.Boanoiteamore.Activities.WallpapersByCateg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import swiperefresh.SwipeRefreshTest;

@RunWith(RobolectricTestRunner.class)
public class WallpapersByCategTest {
    public WallpapersByCateg activity;

    @Before
    public void start() throws Exception {
        Net.start(RuntimeEnvironment.getApplication());
    }

    public WallpapersByCateg launch(String catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpapersByCateg.class)
                .putExtra("cat_id", catId).putExtra("categ_name", "Night sky");
        activity = Robolectric.buildActivity(WallpapersByCateg.class, intent).setup().get();
        return activity;
    }

    public void assertLoaded(int count) {
        // Waiting on both the adapter and the spinner keeps the count check from running while a
        // load is still marked as refreshing.
        Net.waitFor(() -> activity.adapter != null && !activity.swipeRefresh.isRefreshing());
        assertEquals(count, activity.adapter.getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_failed).getVisibility());
    }

    @Test
    public void listsTheCategoryUnderItsTitleAndATapOpensTheViewer() {
        launch("night");
        assertEquals("Night sky", activity.getTitle().toString());
        assertLoaded(2);
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_no_item).getVisibility());
        Net.tapOpensViewer(activity, activity.recyclerView, 1, 2, "wall");
    }

    @Test
    public void aCategoryWithNoneShowsTheNoItemLayout() {
        launch("empty");
        assertLoaded(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_no_item).getVisibility());
    }

    @Test
    public void aFailedRequestShowsTheFailedLayoutAndRetryReloads() throws Exception {
        // Makes requests fail, so the activity must show lyt_failed and a "failed" toast.
        Net.breakServer(false);
        launch("flowers");
        View failed = activity.findViewById(R.id.lyt_failed);
        Net.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        // Brings the server back before the retry click, so the reload can succeed.
        Net.start(activity);
        activity.findViewById(R.id.failed_retry).performClick();
        assertLoaded(2);
    }

    @Test
    public void pullingDownReloads() {
        launch("flowers");
        assertLoaded(2);
        // Each reload is expected to install a new adapter, so a change of reference marks the
        // reload as done.
        Object first = activity.adapter;
        SwipeRefreshTest.pull(activity.swipeRefresh);
        // The shimmer must appear right after the pull, while the reload is running.
        assertEquals(View.VISIBLE, activity.shimmerContainer.getVisibility());
        Net.waitFor(() -> activity.adapter != first);
        assertLoaded(2);
        assertNotSame(first, activity.adapter);
    }
}
