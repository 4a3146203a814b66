package app.ui;

import android.view.View;

import com.BriveRo.Boanoiteamore.Activities.ShowWallpaper;

public final class RevealViewGRunnable implements Runnable {
    public final ShowWallpaper wallpaper;

    @Override
    public final void run() {
        // The apply button becomes visible before showFab receives it.
        wallpaper.applyButton.setVisibility(View.VISIBLE);
        ShowWallpaper.showFab(wallpaper, wallpaper.applyButton);
    }

    public RevealViewGRunnable(ShowWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }
}
