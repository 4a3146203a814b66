/*
 * Runnable form of revealing the share button, so it can be queued; the activity reference is held
 * until the task runs.
 */
package app.ui;

import android.view.View;

import com.BriveRo.Boanoiteamore.Activities.ShowWallpaper;

public final class RevealShareButtonRunnable implements Runnable {
    public final ShowWallpaper wallpaper;

    @Override
    public final void run() {
        // The share button becomes visible before showFab receives it.
        wallpaper.shareButton.setVisibility(View.VISIBLE);
        ShowWallpaper.showFab(wallpaper, wallpaper.shareButton);
    }

    public RevealShareButtonRunnable(ShowWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }
}
