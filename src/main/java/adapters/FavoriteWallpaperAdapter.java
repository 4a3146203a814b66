/*
 * Changes only the two hooks that WallpaperAdapter binds through: each URL is read straight from a
 * FavoriteItem, and taps go to clickListener, which leaves the inherited itemClickListener unused.
 */
package adapters;

import android.app.Activity;

import java.util.List;

import models.FavoriteItem;

/**
 * Grid of the stored favourites, each shown from its URL; a tap tells clickListener its position.
 */
public class FavoriteWallpaperAdapter extends WallpaperAdapter {
    public OnItemClickListener clickListener;

    public FavoriteWallpaperAdapter(Activity activity, List<FavoriteItem> list) {
        super(activity, list);
    }

    @Override
    public String imageUrl(int position) {
        // The list's elements must be FavoriteItem, or this cast throws.
        return ((FavoriteItem) list.get(position)).url;
    }

    @Override
    public OnItemClickListener clickTarget() {
        return clickListener;
    }
}
