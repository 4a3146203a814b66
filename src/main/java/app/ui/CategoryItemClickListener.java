/*
 * Reacts to a tap on a wallpaper in the category screen by running the interstitial ad step, then
 * opening the viewer with the full list and the tapped position.
 */
package app.ui;

import android.content.Intent;

import adapters.OnItemClickListener;
import app.ads.AdCallback;

import com.BriveRo.Boanoiteamore.Activities.ShowWallpaper;
import com.BriveRo.Boanoiteamore.Activities.WallpapersByCateg;

import java.util.ArrayList;

public final class CategoryItemClickListener implements OnItemClickListener {
    public final WallpapersByCateg activity;

    @Override
    public final void onItemClick(int position) {
        // Open the wallpaper once the ad step has finished
        activity.adManager.showInterstitial(new AdCallback() {
            @Override
            public final void onComplete() {
                Intent intent = new Intent(activity, ShowWallpaper.class);
                // The list is copied when the ad step completes, not when the tap happens, and an
                // ArrayList can be passed as a serializable extra.
                intent.putExtra("BriveRo", new ArrayList(activity.wallpapers));
                // The position indexes into the copied list.
                intent.putExtra("position", position);
                intent.putExtra("type", "wall");
                activity.startActivity(intent);
            }
        });
    }

    public CategoryItemClickListener(WallpapersByCateg wallpapersByCateg) {
        this.activity = wallpapersByCateg;
    }
}
