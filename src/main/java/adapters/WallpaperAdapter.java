/*
 * Builds every cell in code as a bare ImageView, with no layout file, and binds it by passing
 * imageUrl(position) to Glide. Subclasses change the element type and the click receiver by
 * overriding imageUrl and clickTarget, which onBindViewHolder calls instead of reading the fields.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import models.Wallpaper;

/**
 * Grid of wallpaper thumbnails, each loaded from the same URL that ShowWallpaper builds; a tap
 * tells itemClickListener the item's position.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Raw list whose element type is whatever the active imageUrl casts to.
     */
    public final List list;
    /**
     * Cell height in pixels, or a LayoutParams constant. It is read only when a cell is created,
     * so it must be set before the first layout.
     */
    public int itemHeight = 360;
    public OnItemClickListener itemClickListener;

    public WallpaperAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public String imageUrl(int position) {
        Wallpaper wallpaper = (Wallpaper) list.get(position);
        // Example: category "love" and file "a.jpg" end the URL with "/categories/love/a.jpg".
        return "http://wallpapers.example/hd_xbomdia/categories/" + wallpaper.category + "/" + wallpaper.fileName;
    }

    public OnItemClickListener clickTarget() {
        return itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(imageUrl(position)).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up at tap time, so a listener assigned after binding still gets clicks;
                // with none set, the tap is ignored.
                OnItemClickListener listener = clickTarget();
                if (listener != null) {
                    // The current position rather than the one bound, since items may have moved;
                    // it can be RecyclerView.NO_POSITION if the item was removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
