/*
 * Plain static fields without synchronisation; their values last only as long as the process.
 */
package app.state;

/**
 * The folder and name of the GIF last saved for the live wallpaper.
 */
public final class WallpaperState {
    public static String gifPath;
    public static String gifName;
}
