/*
 * Shared helpers for the Robolectric tests. One stub WallpaperServer is kept in a static field and
 * reused across tests, and the app reaches it through the proxy settings and Ion's proxy. The
 * class also starts content providers, looks up the shown fragment, checks that tapping a list
 * item opens ShowWallpaper, and polls with a timeout. start must run before anything makes a
 * request. breakServer changes only http.proxyPort, so a later start is what points requests back
 * at the stub.
 */
package com.BriveRo.Boanoiteamore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.BriveRo.Boanoiteamore.Activities.MainActivity;
import com.BriveRo.Boanoiteamore.Activities.ShowWallpaper;
import com.koushikdutta.ion.Ion;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
            // Port 0 lets the system choose a free port, read back through port(); files are
            // served from stubs/wallpapers.
            server = new WallpaperServer(new File("stubs/wallpapers"), 0);
        }
        server.useAsProxy();
        // FileProvider keeps its roots in a static cache, which outlives each test's own folders.
        ReflectionHelpers.<java.util.Map>getStaticField(FileProvider.class, "sCache").clear();
        // Ion keeps a proxy setting of its own, so it is pointed at the stub's port as well.
        Ion.getDefault(context).configure().proxy("localhost", server.port());
        return server;
    }

    /**
     * Sends plain HTTP to a server that answers every request with a body that is not JSON, or,
     * with notJson false, with a server error.
     */
    public static void breakServer(boolean notJson) throws IOException {
        // Binds to loopback on a free port; backlog 0 means the system default.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> WallpaperServer.send(exchange, notJson ? 200 : 500, "text/html", "<html>oops</html>".getBytes()));
        broken.start();
        // Only the port changes; the proxy host stays whatever useAsProxy set.
        System.setProperty("http.proxyPort", String.valueOf(broken.getAddress().getPort()));
    }

    /**
     * Robolectric does not start the manifest's content providers; this starts them in their
     * order, as the platform does when the app's process starts.
     */
    public static void startProviders(Context context) throws Exception {
        for (ProviderInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Providers are created in the order the package manager lists them, each with its own
            // ProviderInfo.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    public static <T> T fragment(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's first child is the destination shown. The cast is unchecked, so a caller
        // expecting the wrong type only fails when it uses the result.
        return (T) host.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Taps the list item at position and checks that it opened the viewer on the whole list.
     */
    public static void tapOpensViewer(Activity activity, RecyclerView list, int position, int size, String type) {
        // A holder exists only once the list has laid out that position, so this waits before
        // clicking.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowWallpaper.class.getName(), intent.getComponent().getClassName());
        // The extras must carry the whole list of size items, the tapped position and the source
        // type.
        assertEquals(size, ((List) intent.getSerializableExtra("BriveRo")).size());
        assertEquals(position, intent.getIntExtra("position", -1));
        assertEquals(type, intent.getStringExtra("type"));
    }

    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds. Each round advances the main looper by 100 ms, then sleeps 20
        // ms of real time so that work on other threads can progress.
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
