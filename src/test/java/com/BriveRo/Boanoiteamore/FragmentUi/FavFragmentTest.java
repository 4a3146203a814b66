/*
 * Robolectric tests of the favourites tab. openTab starts the stub server and writes favourite
 * rows straight into the favourites database. It then builds MainActivity, selects the third
 * bottom-navigation item and polls until FavFragment is the shown fragment. The rows are written
 * before the activity is built, so they already exist when the tab first opens.
 */
package com.BriveRo.Boanoiteamore.FragmentUi;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.view.View;

import com.BriveRo.Boanoiteamore.Activities.MainActivity;
import com.BriveRo.Boanoiteamore.Net;
import com.BriveRo.Boanoiteamore.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import database.FavoritesDbHelper;
import models.FavoriteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavFragmentTest {
    public static final String URL = "http://wallpapers.example/hd_xbomdia/categories/";

    public FavFragment openTab(String... urls) throws Exception {
        Net.start(RuntimeEnvironment.getApplication());
        FavoritesDbHelper db = new FavoritesDbHelper(RuntimeEnvironment.getApplication());
        for (String url : urls) {
            ContentValues values = new ContentValues();
            // Only wallpaper_url is set; each stored URL is the fixed prefix plus a category/file
            // path.
            values.put("wallpaper_url", URL + url);
            db.getWritableDatabase().insert("favourite", null, values);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_fragment3);
        Net.waitFor(() -> Net.fragment(activity) instanceof FavFragment);
        return Net.fragment(activity);
    }

    @Test
    public void listsEveryStoredFavouriteAndATapOpensTheViewer() throws Exception {
        FavFragment fragment = openTab("night/moon.jpg", "flowers/rose.jpg");
        // Two rows give two items in insertion order, so position 1 holds the second URL. Tapping
        // it must open the viewer on both items with type "fav".
        assertEquals(2, fragment.adapter.getItemCount());
        assertEquals(URL + "flowers/rose.jpg", ((FavoriteItem) fragment.favList.get(1)).url);
        assertEquals(View.GONE, fragment.rootView.findViewById(R.id.lyt_no_item).getVisibility());
        Net.tapOpensViewer(fragment.activity, fragment.recyclerView, 1, 2, "fav");
    }

    @Test
    public void withNoFavouritesTheNoItemLayoutShows() throws Exception {
        // With no rows stored, the empty layout shows and the list is hidden.
        FavFragment fragment = openTab();
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.lyt_no_item).getVisibility());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
    }
}
