package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 type in a method signature, and
 * SDK 35 lacks it; without it, WallpaperManager cannot load under the sandbox.
 */
public final class WallpaperDescription {
}
