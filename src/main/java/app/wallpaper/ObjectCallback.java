/*
 * One class serves three callback roles over a single untyped target, and each role casts the
 * target to the type it expects. finish completes a Job, onResponse fills a WallpapersByCateg
 * screen from a JSON reply, and commitContent passes content from an input method to a View. The
 * caller must supply a target whose type matches the callback it will receive, or the cast throws
 * ClassCastException.
 */
package app.wallpaper;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.Toast;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import adapters.WallpaperAdapter;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import com.android.volley.Response;
import app.ui.CategoryItemClickListener;

import com.BriveRo.Boanoiteamore.Activities.WallpapersByCateg;

import jobs.Job;
import models.Wallpaper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tasks.CompletionListener;

public final class ObjectCallback implements ResultCallback, Response.Listener<String>, CompletionListener {
    public final Object target;

    public ObjectCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void finish() {
        ((Job) this.target).complete();
    }

    @Override
    public void onResponse(String response) {
        WallpapersByCateg wallpapersByCateg = (WallpapersByCateg) this.target;
        try {
            // Parsing comes before any UI change, so a reply that is not a JSON object goes
            // straight to the failed state with the loading views untouched.
            JSONObject jsonObject = new JSONObject(response);
            wallpapersByCateg.errorProgress.setVisibility(View.GONE);
            wallpapersByCateg.shimmerContainer.setVisibility(View.GONE);
            wallpapersByCateg.shimmerContainer.stopShimmer();
            wallpapersByCateg.showFailedState(false);
            wallpapersByCateg.recyclerView.setVisibility(View.VISIBLE);
            wallpapersByCateg.swipeRefresh.setRefreshing(false);
            // The HD_WALLPAPER value is read as a string and parsed again as an array. A missing
            // key or a malformed item throws JSONException partway through, after the loading
            // indicators are already hidden and with earlier items already added.
            JSONArray jsonArray = new JSONArray(jsonObject.getString("HD_WALLPAPER"));
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject item = jsonArray.getJSONObject(index);
                Wallpaper wallpaper = new Wallpaper();
                wallpaper.fileName = item.getString("image");
                wallpaper.category = item.getString("category_name");
                // Items are appended to the screen's existing list; nothing here clears it first.
                wallpapersByCateg.wallpapers.add(wallpaper);
            }
            // Every response sets a new three-column layout manager and a new adapter.
            wallpapersByCateg.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(wallpapersByCateg, wallpapersByCateg.wallpapers);
            wallpapersByCateg.adapter = wallpaperAdapter;
            wallpapersByCateg.recyclerView.setAdapter(wallpaperAdapter);
            wallpapersByCateg.adapter.notifyDataSetChanged();
            // The empty state follows the screen's wallpapers list, filled above.
            if (wallpapersByCateg.wallpapers.isEmpty()) {
                wallpapersByCateg.showEmptyState(true);
            } else {
                wallpapersByCateg.showEmptyState(false);
            }
            wallpapersByCateg.adapter.itemClickListener = new CategoryItemClickListener(wallpapersByCateg);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(wallpapersByCateg, "catch", Toast.LENGTH_SHORT).show();
            wallpapersByCateg.showFailedState(true);
        }
    }

    public boolean commitContent(InputContentInfoCompat inputContentWrapper, int flags, Bundle bundle) {
        ContentInfoCompat.Builder builder;
        View view = (View) this.target;
        boolean committed = false;
        // On API 25 and above with the read-grant flag set, URI permission is requested first, and
        // a failure returns false. The bundle is copied before the framework InputContentInfo is
        // added, so the caller's bundle is not changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentWrapper.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) inputContentWrapper.unwrap();
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(inputContentWrapper.getDescription(), new ClipData.Item(inputContentWrapper.getContentUri()));
        builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(inputContentWrapper.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns the part of the content the view did not consume. Null
        // means everything was accepted, and only then is true returned.
        if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
            committed = true;
        }
        return committed;
    }
}
