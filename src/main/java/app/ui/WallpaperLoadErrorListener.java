package app.ui;

import android.widget.Toast;

import com.BriveRo.Boanoiteamore.Activities.WallpapersByCateg;

import y2.q;
import y2.u_2;

public final class WallpaperLoadErrorListener implements q.a_2 {
    public final WallpapersByCateg activity;

    @Override
    public final void a(u_2 requestError) {
        WallpapersByCateg wallpapersByCateg = activity;
        // The error is only printed here. The user sees a toast, and the activity switches to its
        // failed state.
        requestError.printStackTrace();
        Toast.makeText(wallpapersByCateg, "failed", Toast.LENGTH_SHORT).show();
        wallpapersByCateg.showFailedState(true);
    }

    public WallpaperLoadErrorListener(WallpapersByCateg wallpapersByCateg) {
        this.activity = wallpapersByCateg;
    }
}
