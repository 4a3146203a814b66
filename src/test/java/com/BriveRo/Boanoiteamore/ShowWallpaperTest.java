/*
 * Robolectric tests of the ShowWallpaper viewer against the stub server, which Net.start brings up
 * before each test. They cover opening at a position, the floating button menu, favourites with an
 * ad wait on every third action, setting a still image on home and lock, saving after a storage
 * request, and sharing. launch passes the list as "BriveRo", along with "position" and "type"
 * ("wall" or "fav"), and keeps the activity in a field that the polling lambdas read. launchWall
 * supplies a fixed three-item list whose index 2 is the GIF. GifWallpaperTest reuses start,
 * wallpaper and launch.
 */
package com.BriveRo.Boanoiteamore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.BriveRo.Boanoiteamore.Activities.ShowWallpaper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.adapters.WallpaperPagerAdapter;
import models.FavoriteItem;
import models.Wallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowWallpaperTest {
    /**
     * Wall item URLs are expected to be this prefix plus category, "/" and file name, for example
     * URL + "night/moon.jpg".
     */
    public static final String URL = "http://wallpapers.example/hd_xbomdia/categories/";
    /**
     * Replaced by every launch, so each test reads the most recently opened viewer.
     */
    public ShowWallpaper activity;

    @Before
    public void start() throws Exception {
        Net.start(RuntimeEnvironment.getApplication());
    }

    public static Wallpaper wallpaper(String category, String fileName) {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.category = category;
        wallpaper.fileName = fileName;
        return wallpaper;
    }

    /**
     * The list is a raw ArrayList because "wall" lists carry Wallpaper objects and "fav" lists
     * carry FavoriteItem objects.
     */
    public ShowWallpaper launch(String type, ArrayList list, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWallpaper.class)
                .putExtra("BriveRo", list).putExtra("position", position).putExtra("type", type);
        // setup takes the activity through create, start, resume and visible before any assertion
        // runs.
        activity = Robolectric.buildActivity(ShowWallpaper.class, intent).setup().get();
        return activity;
    }

    public ShowWallpaper launchWall(int position) {
        ArrayList<Wallpaper> list = new ArrayList<>();
        list.add(wallpaper("flowers", "rose.jpg"));
        list.add(wallpaper("night", "moon.jpg"));
        list.add(wallpaper("night", "stars.gif"));
        return launch("wall", list, position);
    }

    /**
     * Reads the resource id the icon drawable was created from, for comparison with R.drawable
     * ids.
     */
    public static int icon(FloatingActionButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensAtTheGivenPositionOfAWallOrFavList() {
        assertEquals(1, launchWall(1).imageSlider.getCurrentItem());
        // A favourite click must leave the wall list at three items.
        activity.favoriteButton.performClick();
        assertEquals(3, activity.imageSlider.getAdapter().getItemCount());
        assertEquals(URL + "night/moon.jpg", ((WallpaperPagerAdapter) activity.imageSlider.getAdapter()).imageUrl(1));
        ArrayList<FavoriteItem> favorites = new ArrayList<>();
        favorites.add(new FavoriteItem(URL + "flowers/rose.jpg"));
        favorites.add(new FavoriteItem(URL + "night/moon.jpg"));
        // Favourite items carry full URLs, and the viewer must resolve index 1 to the same URL as
        // the wall list did.
        launch("fav", favorites, 1);
        assertEquals(1, activity.imageSlider.getCurrentItem());
        assertEquals(R.drawable.baseline_favorite_24, icon(activity.favoriteButton));
        assertEquals(2, activity.imageSlider.getAdapter().getItemCount());
        assertEquals(URL + "night/moon.jpg", ((WallpaperPagerAdapter) activity.imageSlider.getAdapter()).imageUrl(1));
    }

    @Test
    public void mainButtonRevealsAndHidesTheFourButtonsAndAPageChangeHidesThem() {
        launchWall(0);
        View[] buttons = {activity.favoriteButton, activity.saveButton, activity.shareButton, activity.applyButton};
        activity.fabMain.performClick();
        // Idles 300 ms so the reveal animation finishes before visibility is checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        for (View button : buttons) {
            assertEquals(View.VISIBLE, button.getVisibility());
        }
        // The second click must hide the buttons at once, with no idling.
        activity.fabMain.performClick();
        for (View button : buttons) {
            assertEquals(View.GONE, button.getVisibility());
        }
        activity.fabMain.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // After revealing again, a page change alone must hide the menu and clear fabsVisible.
        activity.imageSlider.setCurrentItem(2);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(activity.fabsVisible);
        assertEquals(View.GONE, activity.applyButton.getVisibility());
    }

    @Test
    public void favouriteButtonStoresOrRemovesTheUrlAndEveryThirdActionWaitsForTheAd() {
        // The first two clicks take effect immediately. The third shows the ad progress dialog and
        // changes nothing until 2.5 s of looper time have passed.
        launchWall(1);
        assertEquals(R.drawable.baseline_favorite_border_24, icon(activity.favoriteButton));
        activity.favoriteButton.performClick();
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.favoritesHelper.isFavorite(URL + "night/moon.jpg"));
        assertEquals(R.drawable.baseline_favorite_24, icon(activity.favoriteButton));
        activity.favoriteButton.performClick();
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.favoritesHelper.isFavorite(URL + "night/moon.jpg"));
        assertEquals(R.drawable.baseline_favorite_border_24, icon(activity.favoriteButton));
        activity.favoriteButton.performClick();
        assertTrue(activity.adsManager.progressDialog.isShowing());
        assertFalse(activity.favoritesHelper.isFavorite(URL + "night/moon.jpg"));
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertTrue(activity.favoritesHelper.isFavorite(URL + "night/moon.jpg"));
    }

    @Test
    public void applyOnAStillImageSetsTheChosenWallpaper() {
        launchWall(0);
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // Toast index matches dialog item index: 0 is home, 1 is lock, 2 is both.
        String[] toasts = {"Home wallpaper set", "Lock wallpaper set", "Home and lock screen BriveRo set"};
        for (int target = 0; target < 3; target++) {
            activity.applyButton.performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Set Wallpaper", shadowOf(dialog).getTitle().toString());
            shadowOf(dialog).clickOnItem(target);
            String toast = toasts[target];
            Net.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
        // Both bitmaps come from rose.jpg; the test expects width 60 on the home bitmap and height
        // 100 on the lock bitmap.
        assertEquals(60, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(100, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getHeight());
        ArrayList<Wallpaper> missing = new ArrayList<>();
        missing.add(wallpaper("night", "missing.jpg"));
        // With a missing image, the test only requires that the progress dialog is dismissed.
        launch("wall", missing, 0).applyButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Net.waitFor(() -> !activity.progressDialog.isShowing());
    }

    @Test
    public void saveAsksForStorageFirstThenDownloadsIntoDownloads() {
        launchWall(0);
        activity.saveButton.performClick();
        // Saving without the permission must request it with code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File jpg = new File(downloads, "image.jpg");
        // The file is named "image" plus the source extension, so the JPEG lands as image.jpg and
        // the GIF at index 2 as image.gif.
        Net.waitFor(() -> ("Image saved: " + jpg.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new File("stubs/wallpapers/flowers/rose.jpg").length(), jpg.length());
        activity.imageSlider.setCurrentItem(2);
        // This second save asks for no permission, because the permission was granted above.
        activity.saveButton.performClick();
        File gif = new File(downloads, "image.gif");
        Net.waitFor(() -> gif.length() == new File("stubs/wallpapers/night/stars.gif").length());
    }

    @Test
    public void shareOpensAChooserWithAFileProviderUri() {
        launchWall(1);
        activity.shareButton.performClick();
        Net.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI uses the FileProvider authority and its "pictures" path, and the file is first
        // copied into the app's external Pictures folder.
        assertEquals("content://com.BriveRo.Boanoiteamore.fileprovider/pictures/image.jpg", uri.toString());
        assertEquals(new File("stubs/wallpapers/night/moon.jpg").length(),
                new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image.jpg").length());
    }
}
