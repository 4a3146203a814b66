/*
 * Handles a tap in the latest-wallpapers grid the same way the favourites handler does. After the
 * interstitial callback completes, it starts the viewer with a snapshot of the fragment's
 * wallpapers, the tapped position and the type tag "wall".
 */
package app.ui.listeners;

import android.content.Intent;

import com.BriveRo.Boanoiteamore.Activities.ShowWallpaper;
import com.BriveRo.Boanoiteamore.FragmentUi.LatestFragment;

import java.util.ArrayList;

import adapters.OnItemClickListener;
import app.ads.AdCallback;

public final class LatestItemClickListener implements OnItemClickListener {
    public final LatestFragment fragment;

    public LatestItemClickListener(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final int position) {
        fragment.adManager.showInterstitial(new AdCallback() {
            @Override
            public final void onComplete() {
                Intent intent = new Intent(fragment.getContext(), ShowWallpaper.class);
                intent.putExtra("BriveRo", new ArrayList(fragment.wallpapers));
                intent.putExtra("position", position);
                // Apart from taking the Context from getContext() rather than the activity field,
                // only this tag differs from the favourites handler's extras: "wall" instead of
                // "fav".
                intent.putExtra("type", "wall");
                fragment.startActivity(intent);
            }
        });
    }
}
