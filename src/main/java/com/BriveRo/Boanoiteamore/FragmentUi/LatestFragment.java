/*
 * Shows the latest wallpapers, fetched from the API with latest=2000, in a RecyclerView with a
 * shimmer placeholder, pull-to-refresh and a retry layout. onCreateView builds the views and posts
 * the first load after 500 ms. Refresh hides the list, starts the shimmer, and 500 ms later clears
 * the list and loads again. loadLatest passes the response and errors to listener objects that
 * hold this fragment, and showError switches between the list and the failed layout.
 */
package com.BriveRo.Boanoiteamore.FragmentUi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.BriveRo.Boanoiteamore.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import adapters.WallpaperAdapter;

import app.ui.listeners.LatestResponseListener;

import app.ui.listeners.LatestErrorListener;

import app.ads.InterstitialAdManager;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class LatestFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, so the ad manager created there receives a
     * non-null activity.
     */
    public Activity activity;
    public ArrayList wallpapers;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar errorProgress;
    public View rootView;
    public WallpaperAdapter adapter;
    public InterstitialAdManager adManager;


    public ShimmerFrameLayout shimmerContainer;
    public RecyclerView recyclerView;
    public static final int DEFAULT_INDEX = 0;


    @Override
    public void onPause() {
        super.onPause();
        // Stops the shimmer animation while the fragment is paused; onResume does not restart it,
        // but the refresh listener does.
        shimmerContainer.stopShimmer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The interstitial is reloaded each time onResume() runs.
        adManager.loadInterstitial();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recent, container, false);
        adManager = new InterstitialAdManager(activity);
        errorProgress = rootView.findViewById(R.id.error_progress);
        recyclerView = rootView.findViewById(R.id.recent_rec);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);
        View shimmerTwoColumns = rootView.findViewById(R.id.view_shimmer_2_columns_square);
        View shimmerThreeColumns = rootView.findViewById(R.id.view_shimmer_3_columns_square);


        // Only the three-column shimmer layout is made visible; the two-column view is looked up
        // but left as its layout defines it.
        shimmerThreeColumns.setVisibility(View.VISIBLE);
        wallpapers = new ArrayList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                loadLatest(LatestFragment.this);
            }

        }, 500L);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                LatestFragment.this.recyclerView.setVisibility(View.GONE);
                shimmerContainer.setVisibility(View.VISIBLE);

                // start the shimmer animation if it is not running yet
                shimmerContainer.startShimmer();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        wallpapers.clear();
                        LatestFragment.loadLatest(LatestFragment.this);
                    }
                }, 500L);

            }
        });
        return rootView;
    }

    /**
     * Builds the latest=2000 request and adds it to a new Volley queue on each call.
     * requireActivity() throws IllegalStateException if the fragment is no longer attached when a
     * delayed call runs.
     */
    public static void loadLatest(LatestFragment fragment) {
        StringRequest request = new StringRequest("http://wallpapers.example/hd_xbomdia/api.php?latest=2000",  new LatestResponseListener(fragment),
                new LatestErrorListener(fragment));
        Volley.newRequestQueue(fragment.requireActivity()).add(request);
    }


    public void showError(boolean failed) {
        // On failure the failed layout is the only one left visible and swipe refresh stays
        // disabled until showError(false) runs.
        View failedLayout = rootView.findViewById(R.id.lyt_failed);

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

        // The retry listener is replaced on every call. A click shows the progress bar and reloads
        // after 1 s without clearing wallpapers, unlike refresh, which clears the list first.
        rootView.findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorProgress.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        loadLatest(LatestFragment.this);
                    }
                }, 1000L);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
