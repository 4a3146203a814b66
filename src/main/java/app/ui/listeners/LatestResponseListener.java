/*
 * Turns the latest-wallpapers response string into Wallpaper entries and shows them in a grid. For
 * a parseable object it first ends the refresh spinner and the shimmer placeholder and clears the
 * error state. It then reads the "HDwallpaper" array and appends each item's image and category to
 * the fragment's list. Finally it installs a three-column staggered grid with a new adapter wired
 * to LatestItemClickListener. A JSONException at any step shows the error state instead.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.BriveRo.Boanoiteamore.FragmentUi.LatestFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.WallpaperAdapter;
import models.Wallpaper;
import com.android.volley.Response;

public final class LatestResponseListener implements Response.Listener<String> {
    public final LatestFragment fragment;

    public LatestResponseListener(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String response) {
        try {
            // If the outer object fails to parse, the spinner and shimmer are left as they are and
            // only the error state is shown.
            JSONObject jsonObject = new JSONObject(response);
            fragment.swipeRefresh.setRefreshing(false);
            fragment.shimmerContainer.setVisibility(View.GONE);
            fragment.shimmerContainer.stopShimmer();
            fragment.showError(false);

            // The array is stored as a string and parsed a second time. Items are appended to
            // whatever wallpapers already holds. A failure partway through keeps the items already
            // added but skips the grid setup below.
            JSONArray items = new JSONArray(jsonObject.getString("HDwallpaper"));
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Wallpaper wallpaper = new Wallpaper();
                wallpaper.fileName = item.getString("image");
                wallpaper.category = item.getString("category_name");
                fragment.wallpapers.add(wallpaper);
            }
            fragment.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.adapter = new WallpaperAdapter(fragment.getContext(), fragment.wallpapers);
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.adapter.itemClickListener = new LatestItemClickListener(fragment);
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.showError(true);
        }
    }
}
