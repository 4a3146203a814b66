/*
 * Displays favourite wallpapers stored in a local SQLite table in a three-column grid, with a
 * no-item layout when there are none. The view and grid are built once in onCreateView. Each
 * onResume reads the table again, replaces favList and the adapter, sets the item click listener
 * and loads an interstitial.
 */
package com.BriveRo.Boanoiteamore.FragmentUi;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.BriveRo.Boanoiteamore.R;

import java.util.ArrayList;

import database.FavoritesDbHelper;

import models.FavoriteItem;

import app.ads.InterstitialAdManager;

import app.ui.listeners.FavItemClickListener;

import adapters.FavoriteWallpaperAdapter;

/**
 * Shows the favourites read from the local "favourite" table, rebuilt each time onResume() runs.
 */
public class FavFragment extends Fragment {


    public Activity activity;
    public ArrayList favList;
    public View rootView;
    public RecyclerView recyclerView;
    public FavoriteWallpaperAdapter adapter;
    public InterstitialAdManager adManager;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast to Activity and kept for the ad manager, database helper and
        // adapter, which are all created after attach.
        activity = (Activity) context;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        adManager = new InterstitialAdManager(activity);

        recyclerView = rootView.findViewById(R.id.fav_rec);
        requireActivity();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // This is a placeholder that onResume() replaces with a freshly read list.
        favList = new ArrayList();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        FavoritesDbHelper favoritesDbHelper = new FavoritesDbHelper(activity);
        ArrayList<FavoriteItem> favList = new ArrayList<>();

        SQLiteDatabase db = favoritesDbHelper.getReadableDatabase();

        // Reads every row and column of the "favourite" table with no filter or ordering, so items
        // appear in the order the query returns them.
        Cursor cursor = db.query("favourite", null, null, null, null, null, null);


        // moveToFirst() returns false on an empty table, which leaves the list empty so the
        // no-item layout is shown below.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                // Each FavoriteItem is built from the wallpaper_url column alone.
                String url = cursor.getString(cursor.getColumnIndex("wallpaper_url"));
                FavoriteItem item = new FavoriteItem(url);
                favList.add(item);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        // The cursor and database are closed before the UI is updated, because the items hold
        // plain strings copied out of the cursor.
        db.close();

        this.favList = favList;
        // A new adapter is created on each resume, so the click listener has to be attached to it
        // again, which the step after the visibility switch does.
        adapter = new FavoriteWallpaperAdapter(activity, favList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();// notify
        boolean empty = favList.isEmpty();
        View noItemLayout = rootView.findViewById(R.id.lyt_no_item);
        if (empty) {
            recyclerView.setVisibility(View.GONE);
            noItemLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
           noItemLayout.setVisibility(View.GONE);
        }
        adapter.clickListener = new FavItemClickListener(this);
        adManager.loadInterstitial();
    }
}
