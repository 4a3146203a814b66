/*
 * onCreate sets things up in order: the layout, then the NavController from the host fragment,
 * then the bottom bar's listener, and last the consent request, whose callback receives the
 * activity wrapped in a ConsentHandler. Ad setup is kept apart in onConsentResult.
 */
package com.BriveRo.Boanoiteamore.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.BriveRo.Boanoiteamore.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.rating.RatingDialog;
import app.ui.BottomNavListener;
import initialization.InitializationListener;
import consent.ConsentManager;

/**
 * The launcher: the latest and favourites tabs under a bottom navigation, a consent step before
 * the ads start, and the rating dialog on back.
 */
public class MainActivity extends AppCompatActivity {
    public NavController navController;
    public int selectedNavId;
    public ConsentManager consentManager;
    public boolean adsInitialized;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Works only after setContentView has inflated the host; the cast assumes that this id is
        // a NavHostFragment.
        NavHostFragment navHost = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        navController = navHost.getNavController();
        selectedNavId = R.id.recent_frag;
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavListener(this));
        consentManager = new ConsentManager(this);
        consentManager.requestConsent(new ConsentCallback(new ConsentHandler(this)));
    }

    /**
     * Starts what waits for consent: the ad SDK's initialisation.
     */
    public void onConsentResult() {
        MobileAds.initialize(this, new InitializationListener() {
            @Override
            public void onInitialized() {
                // Set from the SDK callback, so it stays false until initialisation has really
                // finished.
                adsInitialized = true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back opens the dialog instead of closing the
        // activity.
        new RatingDialog(this).show();
    }

    /**
     * Carries the activity to the consent callback.
     */
    public static final class ConsentHandler {
        public final MainActivity mainActivity;

        public ConsentHandler(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }
    }
}
