package app.wallpaper;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.Toast;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.WallpaperAdapter;
import app.network.JsonRequest;
import app.ui.CategoryItemClickListener;

import com.BriveRo.Boanoiteamore.Activities.WallpapersByCateg;

import jobs.Job;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tasks.CompletionListener;

import viewsupport.ContentPayload;
import viewsupport.ViewSupport;

/**
 * One callback class for three roles. Each entry point casts target to a different type (Job,
 * WallpapersByCateg, View), so construct it with the object that matches the method that will be
 * called.
 */
public final class ObjectCallback implements ResultCallback, JsonRequest.ResponseListener, CompletionListener {
    public final Object target;

    public ObjectCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public void finish() {
        ((Job) this.target).complete();
    }

    @Override
    public void onResponse(Object obj) {
        // A target of any other type throws ClassCastException here, outside the try block.
        WallpapersByCateg wallpapersByCateg = (WallpapersByCateg) this.target;
        String str = (String) obj;
        int defaultIndex = WallpapersByCateg.DEFAULT_INDEX;
        try {
            JSONObject jsonObject = new JSONObject(str);
            // The loading views are hidden before HD_WALLPAPER is read, so a missing or malformed
            // array still leaves them hidden and only the failed state is shown.
            wallpapersByCateg.errorProgress.setVisibility(8);
            wallpapersByCateg.shimmerContainer.setVisibility(8);
            wallpapersByCateg.shimmerContainer.b();
            wallpapersByCateg.showFailedState(false);
            wallpapersByCateg.recyclerView.setVisibility(0);
            wallpapersByCateg.swipeRefresh.setRefreshing(false);
            JSONArray jsonArray = new JSONArray(jsonObject.getString("HD_WALLPAPER"));
            for (int index = 0; index < jsonArray.length(); index++) {
                jsonArray.getJSONObject(index);
            }
            wallpapersByCateg.recyclerView.setLayoutManager(new StaggeredGridLayoutManager());
            WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(wallpapersByCateg, wallpapersByCateg.wallpapers);
            wallpapersByCateg.adapter = wallpaperAdapter;
            wallpapersByCateg.recyclerView.setAdapter(wallpaperAdapter);
            wallpapersByCateg.adapter.a.b();
            // The empty state follows the screen's wallpapers list, which this method never fills.
            if (wallpapersByCateg.wallpapers.isEmpty()) {
                wallpapersByCateg.showEmptyState(true);
            } else {
                wallpapersByCateg.showEmptyState(false);
            }
            wallpapersByCateg.adapter.itemClickListener = new CategoryItemClickListener(wallpapersByCateg);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(wallpapersByCateg, "catch", 0).show();
            wallpapersByCateg.showFailedState(true);
        }
    }

    /**
     * Returns true only when performReceiveContent returns null. On API 25+ with flag bit 1 set,
     * read permission is requested first, and a failed request returns false without passing the
     * content on.
     */
    public boolean commitContent(InputContentWrapper inputContentWrapper, int flags, Bundle bundle) {
        ContentPayload.Builder builder;
        View view = (View) this.target;
        boolean committed = false;
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                inputContentWrapper.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) inputContentWrapper.impl.getInfo();
            // The bundle is copied so the caller's bundle is never changed. A null bundle becomes
            // a new one.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(inputContentWrapper.impl.getDescription(), new ClipData.Item(inputContentWrapper.impl.getContentUri()));
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ContentPayload.Api31Builder(clipData, 2);
        } else {
            builder = new ContentPayload.CompatBuilder(clipData, 2);
        }
        builder.setLinkUri(inputContentWrapper.impl.getLinkUri());
        builder.setExtras(bundle);
        if (ViewSupport.performReceiveContent(view, builder.build()) == null) {
            committed = true;
        }
        return committed;
    }
}
