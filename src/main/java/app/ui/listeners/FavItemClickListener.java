/*
 * Opens the wallpaper viewer for a tapped favourite, but only from inside the completion callback
 * passed to the fragment's ad manager for its interstitial step. The intent carries a snapshot of
 * the favourites list, the tapped position and the type tag "fav".
 */
package app.ui.listeners;

import android.content.Intent;

import com.BriveRo.Boanoiteamore.Activities.ShowWallpaper;
import com.BriveRo.Boanoiteamore.FragmentUi.FavFragment;

import java.util.ArrayList;

import adapters.OnItemClickListener;
import app.ads.AdCallback;

public final class FavItemClickListener implements OnItemClickListener {
    public final FavFragment fragment;

    public FavItemClickListener(FavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final int position) {
        fragment.adManager.showInterstitial(new AdCallback() {
            @Override
            public final void onComplete() {
                Intent intent = new Intent(fragment.activity, ShowWallpaper.class);
                // Passing a new list means the extra holds the favourites as they were at tap
                // time, not the fragment's live list.
                intent.putExtra("BriveRo", new ArrayList(fragment.favList));
                intent.putExtra("position", position);
                intent.putExtra("type", "fav");
                fragment.startActivity(intent);
            }
        });
    }
}
