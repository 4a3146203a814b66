/*
 * Starts the content providers and the stub server before building MainActivity. It then polls
 * until the latest fragment has either an adapter or a visible failed layout, so the run ends
 * whichever way the load goes. After that it prints the title, each bottom tab with the checked
 * one marked, each loaded wallpaper, and the count.
 */
package com.BriveRo.Boanoiteamore;

import android.view.Menu;

import com.BriveRo.Boanoiteamore.Activities.MainActivity;
import com.BriveRo.Boanoiteamore.FragmentUi.LatestFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import models.Wallpaper;

/**
 * The start command (README): launches MainActivity under Robolectric against the stub server,
 * lets the latest tab load and prints what the screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Net.startProviders(RuntimeEnvironment.getApplication());
        Net.start(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LatestFragment latest = Net.fragment(activity);
        Net.waitFor(() -> latest.adapter != null || latest.rootView.findViewById(R.id.lyt_failed).isShown());
        System.out.println("== " + activity.getTitle());
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
        for (int i = 0; i < tabs.size(); i++) {
            System.out.println("tab: " + tabs.getItem(i).getTitle() + (tabs.getItem(i).isChecked() ? " (shown)" : ""));
        }
        // The list holds plain Objects, so each is cast to Wallpaper before its category and file
        // name are printed.
        for (Object item : latest.wallpapers) {
            Wallpaper wallpaper = (Wallpaper) item;
            System.out.println("wallpaper: " + wallpaper.category + "/" + wallpaper.fileName);
        }
        // A null adapter here means the wait ended on the failed layout.
        System.out.println(latest.adapter == null ? "the list failed to load" : latest.adapter.getItemCount() + " wallpapers shown");
    }
}
