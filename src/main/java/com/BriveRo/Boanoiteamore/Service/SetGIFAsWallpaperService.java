/*
 * onCreateEngine gives each wallpaper instance its own GifEngine, which reads and decodes the
 * saved GIF once, in its constructor, through Glide's StandardGifDecoder and bitmap pool. Drawing
 * is a loop on a main-thread Handler: run() draws the next frame and reposts itself after that
 * frame's delay. Visibility changes stop or restart the loop, and onDestroy drops any pending
 * post.
 */
package com.BriveRo.Boanoiteamore.Service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.Log;

import com.BriveRo.Boanoiteamore.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.File;
import java.io.IOException;

import app.rating.WallpaperSaver;

/**
 * Live wallpaper that plays the GIF that WallpaperSaver saved last.
 */
public class SetGIFAsWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new GifEngine();
    }

    /**
     * Decodes the saved GIF and draws its frames, each for its own delay, while visible.
     */
    public class GifEngine extends Engine implements Runnable {
        public final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Stays null when no name is saved or reading fails, and run() then draws nothing.
         */
        public StandardGifDecoder decoder;
        public Bitmap frame;
        public int framesShown;

        public GifEngine() {
            // WallpaperSaver keys the saved name by its folder; WallpaperState's statics don't
            // outlive the process, so the preferences are read instead.
            File folder = new File(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    : Environment.getExternalStorageDirectory(), getString(R.string.app_name));
            // The folder is the public Pictures directory on API 30 and later, or the storage root
            // before that, each with an app-name subfolder; with no saved name, the decoder stays
            // null.
            String name = getSharedPreferences("filename", MODE_PRIVATE).getString(folder.getPath(), null);
            if (name != null) {
                try {
                    decoder = new StandardGifDecoder(new GifBitmapProvider(Glide.get(SetGIFAsWallpaperService.this).getBitmapPool()));
                    decoder.read(WallpaperSaver.readAllBytes(new File(folder, name)));
                } catch (IOException e) {
                    Log.e("GIF_WALLPAPER", "Cannot read " + name, e);
                    decoder = null;
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Removing first stops a second loop from starting on repeated calls; while hidden,
            // nothing is reposted, so the animation pauses.
            handler.removeCallbacks(this);
            if (visible) {
                run();
            }
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(this);
            super.onDestroy();
        }

        @Override
        public void run() {
            // A missing decoder or a frameless GIF ends the loop, since nothing is posted again.
            if (decoder == null || decoder.getFrameCount() == 0) {
                return;
            }
            decoder.advance();
            frame = decoder.getNextFrame();
            framesShown++;
            Canvas canvas = getSurfaceHolder().lockCanvas();
            // lockCanvas gives null when the surface isn't ready; that frame is skipped but the
            // loop goes on.
            if (canvas != null) {
                draw(canvas);
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            }
            // Floored at 20 ms so a zero delay can't spin the main thread; a 0 ms frame waits 20
            // ms, and a 100 ms frame waits 100 ms.
            handler.postDelayed(this, Math.max(decoder.getNextDelay(), 20));
        }

        public void draw(Canvas canvas) {
            // Black shows when no frame has been decoded yet; a frame is stretched over the whole
            // canvas, not fitted to its aspect.
            canvas.drawColor(Color.BLACK);
            if (frame != null) {
                canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
        }
    }
}
