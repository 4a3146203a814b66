/*
 * Receives the outcome of a file download started elsewhere. On success it reads the file, saves
 * it under the last url segment and closes the progress dialog. On failure or a read error it
 * closes the dialog and shows a snackbar on the given view.
 */
package app.ui;

import android.app.ProgressDialog;
import android.view.View;

import app.rating.WallpaperSaver;

import com.BriveRo.Boanoiteamore.Activities.ShowWallpaper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;

public final class WallpaperDownloadCallback implements RequestListener<File> {
    public final ShowWallpaper wallpaper;
    public final ProgressDialog dialog;
    public final View view;
    public final String url;

    @Override
    public final boolean onResourceReady(File result, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        try {
            ShowWallpaper activity = this.wallpaper;
            // The whole file is read into memory before saving.
            byte[] bytes = WallpaperSaver.readAllBytes(result);
            String url = this.url;
            // The name is the text after the last slash, e.g. "x/y/pic.jpg" gives "pic.jpg". With
            // no slash the whole url is used.
            WallpaperSaver.saveWallpaper(activity, bytes, url.substring(url.lastIndexOf('/') + 1));
            // The dialog is dismissed on both the success and the IOException path, so it never
            // stays open after a read or save error.
            dialog.dismiss();
        } catch (IOException e) {
            e.printStackTrace();
            dialog.dismiss();
            Snackbar.make(view, "Download failed", Snackbar.LENGTH_LONG).show();
        }

        // Returning true tells Glide the listener handled the result, so the target is not
        // notified as well.
        return true;
    }

    public WallpaperDownloadCallback(ProgressDialog dialog, View view, ShowWallpaper wallpaper, String url) {
        this.wallpaper = wallpaper;
        this.dialog = dialog;
        this.view = view;
        this.url = url;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        dialog.dismiss();
        Snackbar.make(view, "Download failed", Snackbar.LENGTH_LONG).show();
        // Returning false lets Glide go on to report the failure to the target.
        return false;
    }
}
