package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

import initialization.InitializationListener;

import interstitial.Interstitial;

/**
 * Holds the loaded interstitial and the callback to run once it closes. Construction passes the
 * activity to MobileAds.initialize with a listener that does nothing.
 */
public final class AdHolder {
    public AdCallback adCallback;
    public Activity activity;
    public Interstitial interstitialAd;

    public AdHolder(Activity activity) {
        this.activity = activity;
        MobileAds.initialize(activity, new AdsInitListener());
    }

    public static final class AdsInitListener implements InitializationListener {
        @Override
        public final void onInitialized() {
        }
    }
}
