/*
 * Handles a failed wallpaper list request by logging the error, showing a short toast and
 * switching the category screen to its failed state.
 */
package app.ui;

import android.widget.Toast;

import com.BriveRo.Boanoiteamore.Activities.WallpapersByCateg;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class WallpaperLoadErrorListener implements Response.ErrorListener {
    public final WallpapersByCateg activity;

    @Override
    public final void onErrorResponse(VolleyError requestError) {
        requestError.printStackTrace();
        Toast.makeText(activity, "failed", Toast.LENGTH_SHORT).show();
        // The failed state is set after the toast, whatever the kind of Volley error.
        activity.showFailedState(true);
    }

    public WallpaperLoadErrorListener(WallpapersByCateg wallpapersByCateg) {
        this.activity = wallpapersByCateg;
    }
}
