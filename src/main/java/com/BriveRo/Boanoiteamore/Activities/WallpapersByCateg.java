/*
 * Shows the wallpapers of one category, named by the intent extra "cat_id", in a RecyclerView
 * filled from a Volley string request. onCreate wires the views and posts the first request after
 * 600 ms. Pull-to-refresh shows the shimmer placeholder, clears the list and requests again after
 * 500 ms. requestWallpapers hands the response and any error to listener objects that hold this
 * activity, and showFailedState and showEmptyState choose which of the list, failure and empty
 * layouts is visible.
 */
package com.BriveRo.Boanoiteamore.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.BriveRo.Boanoiteamore.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import app.ui.WallpaperLoadErrorListener;

import app.ads.InterstitialAdManager;

import app.wallpaper.ObjectCallback;

import adapters.WallpaperAdapter;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class WallpapersByCateg extends androidx.appcompat.app.AppCompatActivity{
    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public InterstitialAdManager adManager;

    /**
     * Pull-to-refresh clears this list just before its new request; the retry button leaves it as
     * it is.
     */
    public ArrayList wallpapers;
    public SwipeRefreshLayout swipeRefresh;
    public ShimmerFrameLayout shimmerContainer;
    public ProgressBar errorProgress;
    public String catId;
    public View shimmerTwoColumns, shimmerThreeColumns;
    public static final int DEFAULT_INDEX = 0;


    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpapers_by_categ);
        this.adManager = new InterstitialAdManager(this);
        adManager.loadInterstitial();

        recyclerView =  findViewById(R.id.rec_wallpapaers_categ);

        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        errorProgress = findViewById(R.id.error_progress);
        shimmerTwoColumns = findViewById(R.id.view_shimmer_2_columns_square);
        shimmerThreeColumns = findViewById(R.id.view_shimmer_3_columns_square);

        // Only the three-column shimmer layout is made visible; the two-column one keeps the
        // visibility its layout gives it.
        shimmerThreeColumns.setVisibility(View.VISIBLE);

        wallpapers  = new ArrayList();
        Intent intent = getIntent();
        // Either extra may be absent: a missing title keeps the default activity title, while a
        // missing cat_id is concatenated into the request URL as the text "null".
        catId = intent.getStringExtra("cat_id");
        String title  =intent.getStringExtra("categ_name");
        if (title!=null){
            setTitle(title);

        }


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestWallpapers(WallpapersByCateg.this, catId);
            }
        }, 600);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Within this class, only showFailedState(false) and showEmptyState(false) make
                // the list visible again after this.
                WallpapersByCateg.this.recyclerView.setVisibility(View.GONE);
                shimmerContainer.setVisibility(View.VISIBLE);

                // start the shimmer animation if it is not running yet
                shimmerContainer.startShimmer();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        wallpapers.clear();
                        WallpapersByCateg.requestWallpapers(WallpapersByCateg.this, catId);
                    }
                }, 500L);

            }
        });


    }

    /**
     * Requests page 1 of the category, e.g. catId "7" gives ...api.php?cat_id=7&page=1, and adds
     * it to a new Volley queue created on each call.
     */
    public static void requestWallpapers(WallpapersByCateg activity, String catId) {
        StringRequest request = new StringRequest("http://wallpapers.example/hd_xbomdia/api.php?cat_id=" + catId + "&page=1", new ObjectCallback(activity),
                 new WallpaperLoadErrorListener(activity));
        Volley.newRequestQueue(activity).add(request);
    }


    public void showFailedState(boolean failed) {
        // On failure the failed layout is the only one left visible and swipe refresh is disabled,
        // so the retry button is the way to reload.
        View failedLayout = findViewById(R.id.lyt_failed);

        if (failed) {
            this.errorProgress.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
            this.shimmerContainer.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            this.swipeRefresh.setEnabled(false);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
            this.swipeRefresh.setEnabled(true);
        }

        // The retry listener is set on every call, replacing the previous one; a click shows the
        // progress bar and requests again after 1 s.
        findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorProgress.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        requestWallpapers(WallpapersByCateg.this, catId);
                    }
                }, 1000L);
            }
        });
    }

    public void showEmptyState(boolean empty) {

        // Switches only between the list and the no-item layout; the shimmer and failed layouts
        // are left untouched.
        View noItemLayout = findViewById(R.id.lyt_no_item);
        if (empty) {
            this.recyclerView.setVisibility(View.GONE);
            noItemLayout.setVisibility(View.VISIBLE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            noItemLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start loadInterstitial is called
        // twice in a row.
        adManager.loadInterstitial();
    }
}
