/*
 * Schedulable reveal of ShowWallpaper's favourite button; the activity stays referenced until
 * run() executes. It has the same shape as the apply, save and share runnables.
 */
package app.ui;

import android.view.View;

import com.BriveRo.Boanoiteamore.Activities.ShowWallpaper;

public final class RevealFavoriteButtonRunnable implements Runnable {
    public final ShowWallpaper wallpaper;

    @Override
    public final void run() {
        // The favorite button becomes visible before showFab receives it.
        wallpaper.favoriteButton.setVisibility(View.VISIBLE);
        ShowWallpaper.showFab(wallpaper, wallpaper.favoriteButton);
    }

    public RevealFavoriteButtonRunnable(ShowWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }
}
