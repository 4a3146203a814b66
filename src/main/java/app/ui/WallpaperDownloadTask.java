/*
 * Starts an asynchronous Glide download of an image url to a local file and attaches a callback
 * that saves the file and reports the result through the dialog and view.
 */
package app.ui;

import android.app.ProgressDialog;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.BriveRo.Boanoiteamore.Activities.ShowWallpaper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

public final class WallpaperDownloadTask implements Runnable {
    public final ShowWallpaper activity;
    public final String url;
    public final ProgressDialog dialog;
    public final View view;

    @Override
    public final void run() {
        // Download the image as a file through Glide; the callback saves it
        RequestManager manager = Glide.with(activity);
        // Spaces are encoded only for the request; the callback gets the raw url, so "a b.jpg" is
        // fetched as "a%20b.jpg" but saved as "a b.jpg".
        String encodedUrl = url.replace(" ", "%20");
        RequestBuilder<File> builder = manager.downloadOnly().load(encodedUrl).listener(new WallpaperDownloadCallback(dialog, view, activity, url));
        // submit starts the load without waiting; the result arrives only through the listener,
        // since the returned future is dropped.
        builder.submit();
    }

    public WallpaperDownloadTask(ProgressDialog pD, CoordinatorLayout view, ShowWallpaper shw,
                                 String imgUrl) {
        this.activity = shw;
        this.url = imgUrl;
        this.dialog = pD;
        this.view = view;
    }
}
