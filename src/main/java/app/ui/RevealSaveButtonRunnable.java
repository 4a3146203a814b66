/*
 * Wraps the save button's reveal so a caller can run it later; because it holds the activity, it
 * keeps the activity alive until then.
 */
package app.ui;

import android.view.View;

import com.BriveRo.Boanoiteamore.Activities.ShowWallpaper;

public final class RevealSaveButtonRunnable implements Runnable {
    public final ShowWallpaper wallpaper;

    @Override
    public final void run() {
        // The save button becomes visible before showFab receives it.
        wallpaper.saveButton.setVisibility(View.VISIBLE);
        ShowWallpaper.showFab(wallpaper, wallpaper.saveButton);
    }

    public RevealSaveButtonRunnable(ShowWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }
}
