/*
 * Moves the main activity to one of two destinations when a bottom navigation item is selected and
 * records which destination was chosen.
 */
package app.ui;

import android.view.MenuItem;

import com.BriveRo.Boanoiteamore.Activities.MainActivity;
import com.BriveRo.Boanoiteamore.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final Object activity;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        MainActivity main = ((MainActivity)this.activity);
        int id;
        // Only two menu items trigger navigation; every other item is still reported as handled
        // because the method returns true for all.
        if (item.getItemId() == R.id.action_fragment1) {
            id = R.id.recent_frag;
            main.navController.navigate(id, null);
            // Stored after navigating, so it matches the destination just opened.
            main.selectedNavId = id;
        } else if (item.getItemId() == R.id.action_fragment3) {
            id = R.id.fav_frag;
            main.navController.navigate(id, null);
            main.selectedNavId = id;
        }

        return true;
    }

    public BottomNavListener(Object activity) {
        this.activity = activity;
    }
}
