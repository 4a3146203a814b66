/*
 * Robolectric tests of MainActivity, built fresh before each test once the stub server is running.
 * They cover bottom-navigation tab switching through navController, the consent step that ends
 * with the ad SDK started, and the rating dialog that back press opens. pressBack returns that
 * dialog, taken as the latest dialog ShadowDialog saw. The rating test calls it twice because the
 * dismiss control only closes the dialog. checkActivities decides whether started intents must
 * resolve, which changes the link the rate button opens.
 */
package com.BriveRo.Boanoiteamore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.BriveRo.Boanoiteamore.Activities.MainActivity;
import com.BriveRo.Boanoiteamore.FragmentUi.FavFragment;
import com.BriveRo.Boanoiteamore.FragmentUi.LatestFragment;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.rating.RatingDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    public MainActivity activity;

    @Before
    public void start() throws Exception {
        Net.start(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsOnTheLatestTabAndTheBottomNavigationSwitchesTabs() {
        // The start destination is recent_frag, with LatestFragment as the nav host's first child.
        // action_fragment3 switches to fav_frag, and action_fragment1 switches back.
        assertEquals(R.id.recent_frag, activity.navController.getCurrentDestination().getId());
        assertTrue(Net.fragment(activity) instanceof LatestFragment);
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.action_fragment3);
        Net.waitFor(() -> Net.fragment(activity) instanceof FavFragment);
        assertEquals(R.id.fav_frag, activity.selectedNavId);
        navigation.setSelectedItemId(R.id.action_fragment1);
        Net.waitFor(() -> Net.fragment(activity) instanceof LatestFragment);
        assertEquals(R.id.recent_frag, activity.navController.getCurrentDestination().getId());
    }

    @Test
    public void consentStepEndsInTheAdSdkStart() {
        // The consent step ran during activity setup: the stored consent_status is 1 and the ad
        // SDK is flagged as started.
        assertEquals(1, activity.consentManager.preferenceStore.preferences.getInt("consent_status", 0));
        assertTrue(activity.adsInitialized);
    }

    public RatingDialog pressBack() {
        activity.onBackPressed();
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backShowsTheRatingDialogWhoseControlsAct() {
        RatingDialog dialog = pressBack();
        // The dialog also holds a native ad template, which must be visible.
        assertEquals(View.VISIBLE, dialog.<TemplateView>findViewById(R.id.AdmobNative).getVisibility());
        // With checking on, only an intent that has a handler can start. A browser is registered
        // for the web link, and the tap must start that web address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        String web = "http://play.google.com/store/apps/details?id=com.BriveRo.Boanoiteamore";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        dialog.findViewById(R.id.rate_now).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        // With checking off, the same tap starts the market details link instead, and more_app
        // starts a market search link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        dialog.findViewById(R.id.rate_now).performClick();
        assertEquals("market://details?id=com.BriveRo.Boanoiteamore", shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.more_app).performClick();
        assertEquals("market://search?q=pub:ExampleStudio", shadowOf(activity).getNextStartedActivity().getDataString());
        // dismiss_layout only closes the dialog, while later_btn on a second dialog finishes the
        // activity.
        dialog.findViewById(R.id.dismiss_layout).performClick();
        assertFalse(dialog.isShowing());
        pressBack().findViewById(R.id.later_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
