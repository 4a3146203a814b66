/*
 * The constructor picks the list from type and sets itemHeight to MATCH_PARENT before any cell is
 * created, so every page fills the pager. imageUrl reads FavoriteItem URLs only when type is
 * "fav"; otherwise it defers to the Wallpaper form.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import adapters.WallpaperAdapter;
import models.FavoriteItem;

/**
 * ViewPager2 pages showing each full image: the favourites for type "fav", else the wallpapers.
 */
public class WallpaperPagerAdapter extends WallpaperAdapter {
    public final List placeholders;
    public final String type;

    public WallpaperPagerAdapter(Context context, List wallpapers, List favorites, List placeholders, String type) {
        // type must be non-null, since equals is called on it here and in imageUrl.
        super(context, type.equals("fav") ? favorites : wallpapers);
        this.placeholders = placeholders;
        this.type = type;
        this.itemHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public String imageUrl(int position) {
        return type.equals("fav") ? ((FavoriteItem) list.get(position)).url : super.imageUrl(position);
    }
}
