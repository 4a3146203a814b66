/*
 * Packages one ShowWallpaper reveal step as a Runnable so it can be posted or delayed, and it
 * keeps the activity reachable until it runs. Its sibling runnables differ only in the button they
 * reveal.
 */
package app.ui;

import android.view.View;

import com.BriveRo.Boanoiteamore.Activities.ShowWallpaper;

public final class RevealApplyButtonRunnable implements Runnable {
    public final ShowWallpaper wallpaper;

    @Override
    public final void run() {
        // The apply button becomes visible before showFab receives it.
        wallpaper.applyButton.setVisibility(View.VISIBLE);
        ShowWallpaper.showFab(wallpaper, wallpaper.applyButton);
    }

    public RevealApplyButtonRunnable(ShowWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }
}
