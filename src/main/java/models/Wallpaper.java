/*
 * Both fields are set from outside; WallpaperAdapter joins them into the image URL's path.
 */
package models;

import java.io.Serializable;

/**
 * One wallpaper of the server's lists: its category folder and its file name.
 */
public class Wallpaper implements Serializable {
    public String category;
    public String fileName;
}
