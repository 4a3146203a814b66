/*
 * Robolectric tests that applying a GIF from the viewer writes it to Pictures/Wallpapers, records
 * its name in shared preferences and opens the system live-wallpaper picker aimed at
 * SetGIFAsWallpaperService. They then check that the service's engine decodes the saved file and
 * advances frames only while it is visible. launch borrows ShowWallpaperTest to start the stub
 * server and open a one-item "wall" list. grant must run before the apply click unless the
 * permission request itself is under test. assertPickerOpensOnTheSavedGif is shared by the granted
 * path and the permission-result path.
 */
package com.BriveRo.Boanoiteamore.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import com.BriveRo.Boanoiteamore.Activities.ShowWallpaper;
import com.BriveRo.Boanoiteamore.Net;
import com.BriveRo.Boanoiteamore.ShowWallpaperTest;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import models.Wallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GifWallpaperTest {
    /**
     * Used as a helper object, not run as a test here; its activity field holds whatever was
     * launched last.
     */
    public final ShowWallpaperTest viewer = new ShowWallpaperTest();

    public ShowWallpaper launch(String fileName) throws Exception {
        viewer.start();
        ArrayList<Wallpaper> list = new ArrayList<>();
        list.add(ShowWallpaperTest.wallpaper("night", fileName));
        return viewer.launch("wall", list, 0);
    }

    /**
     * Grants on the shadow application, so later permission checks made by the activity see the
     * permission as granted.
     */
    public static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void assertPickerOpensOnTheSavedGif(ShowWallpaper activity) {
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers/stars.gif");
        // peek leaves the intent in the queue, so the next line can still take it.
        Net.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(activity, SetGIFAsWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The saved copy must have the same byte count as the stub server's source file.
        assertEquals(new File("stubs/wallpapers/night/stars.gif").length(), saved.length());
        // The "filename" preferences are keyed by the saved file's folder path, with the file name
        // as the value, for example the Pictures/Wallpapers path mapping to "stars.gif".
        assertEquals("stars.gif", activity.getSharedPreferences("filename", 0).getString(saved.getParent(), null));
        // The progress dialog opened by the apply click must also be dismissed.
        Net.waitFor(() -> !activity.liveWallDialog.isShowing());
    }

    @Test
    public void applyingAGifSavesItAndOpensTheLiveWallpaperPicker() throws Exception {
        ShowWallpaper activity = launch("stars.gif");
        grant();
        activity.applyButton.performClick();
        assertTrue(activity.liveWallDialog.isShowing());
        // Advances the main looper clock by 2.5 s so delayed tasks posted by the apply flow run.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertPickerOpensOnTheSavedGif(activity);

        SetGIFAsWallpaperService.GifEngine engine = (SetGIFAsWallpaperService.GifEngine)
                Robolectric.setupService(SetGIFAsWallpaperService.class).onCreateEngine();
        // The engine reads the GIF saved above; the test expects its three frames.
        assertEquals(3, engine.decoder.getFrameCount());
        engine.onVisibilityChanged(true);
        assertEquals(60, engine.frame.getWidth());
        // At least three frames within 250 ms of looper time shows that frames keep being
        // scheduled while the engine is visible.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        int shown = engine.framesShown;
        assertTrue(shown >= 3);
        engine.onVisibilityChanged(false);
        // No new frames during 500 ms after hiding means hiding stops the frame callbacks.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(shown, engine.framesShown);
    }

    @Test
    public void withoutStorageTheGifWaitsForThePermissionResult() throws Exception {
        ShowWallpaper activity = launch("stars.gif");
        activity.applyButton.performClick();
        // GIF apply uses request code 2; saving in ShowWallpaperTest uses 1.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Discards the next started intent, if there is one, so the helper's peek reads only an
        // intent started later.
        shadowOf(activity).getNextStartedActivity();
        grant();
        // Grants first, then delivers the result by hand, so both the result array and any later
        // permission check report granted.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertPickerOpensOnTheSavedGif(activity);
    }

    @Test
    public void aFailedDownloadDismissesTheDialogAndShowsTheSnackbar() throws Exception {
        // The stub server has no missing.gif, so the download fails.
        ShowWallpaper activity = launch("missing.gif");
        grant();
        activity.applyButton.performClick();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        Net.waitFor(() -> !activity.liveWallDialog.isShowing());
        // The snackbar view is attached asynchronously, so the test polls for it before reading
        // its text.
        Net.waitFor(() -> activity.coordinatorLayout.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView text = activity.coordinatorLayout.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Download failed", text.getText().toString());
    }
}
