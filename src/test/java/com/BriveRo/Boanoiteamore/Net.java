package com.BriveRo.Boanoiteamore;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.WallpaperServer;

/**
 * Test helper: the stub wallpaper server, reached through the proxy settings, and waiting on the
 * main looper for work done on other threads.
 */
public final class Net {
    public static WallpaperServer server;

    public static WallpaperServer start(Context context) throws IOException {
        if (server == null) {
            server = new WallpaperServer(new File("stubs/wallpapers"), 0);
        }
        server.useAsProxy();
        Ion.getDefault(context).configure().proxy("localhost", server.port());
        return server;
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
