/*
 * Shows an interstitial only on every third call, using a counter stored in shared preferences
 * under "ads". loadInterstitial requests an ad into the shared AdHolder when the counter is a
 * multiple of three. showInterstitial checks the same condition, shows a non-cancelable progress
 * dialog for 2.5 seconds, and then either shows the held ad or runs the callback directly. Each
 * showInterstitial call then increments the counter, so whether loadInterstitial fires depends on
 * how many shows came before it.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;

import adsdk.AdRequest;

import app.rating.PreferenceHolder;

import interstitial.Interstitial;

public final class InterstitialAdManager {
    public PreferenceHolder adPrefs;
    public AdHolder interstitial;
    public ProgressDialog progressDialog;

    public InterstitialAdManager(Activity activity) {
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setTitle("Ad is loading");
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCancelable(false);
        this.adPrefs = new PreferenceHolder(activity);
        this.interstitial = new AdHolder(activity);
    }

    public final void loadInterstitial() {
        // A missing counter reads as 1, and 1 % 3 is not zero, so nothing loads until the stored
        // count reaches 3.
        if (this.adPrefs.preferences.getInt("ads", 1) % 3 == 0) {
            AdHolder adHolder = this.interstitial;
            AdRequest adRequest = new AdRequest(new AdRequest.Builder());
            Interstitial.load(adHolder.activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialLoadCallback(adHolder));
        }
    }

    public final void showInterstitial(final AdCallback adCallback) {
        // Leaving the block early skips the immediate callback; the delayed task handles it.
        showAd:
        {
            // Example: at counts 1 and 2 onComplete runs at once. At count 3 the delayed path is
            // taken, and the stored count then becomes 4.
            if (this.adPrefs.preferences.getInt("ads", 1) % 3 == 0) {
                try {
                    this.progressDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            InterstitialAdManager.this.progressDialog.cancel();
                            AdHolder adHolder = InterstitialAdManager.this.interstitial;
                            // The callback is stored on the holder so InterstitialContentCallback
                            // can run it when the ad closes or fails to show.
                            adHolder.adCallback = adCallback;
                            Interstitial interstitialAd = adHolder.interstitialAd;
                            if (interstitialAd != null) {
                                interstitialAd.setContentCallback(new InterstitialContentCallback(adHolder));
                                adHolder.interstitialAd.show(adHolder.activity);
                                return;
                            }
                            if (adCallback != null) {
                                adCallback.onComplete();
                            }
                        }
                    }, 2500L);
                    break showAd;
                } catch (Exception ignored) {
                }
            }
            // Reached when the count is not a multiple of three, or when showing the dialog or
            // posting the task threw an exception.
            adCallback.onComplete();
        }
        PreferenceHolder preferenceHolder = this.adPrefs;
        // The counter is incremented on both paths, after the decision above has read the old
        // value. commit writes it synchronously.
        int count = preferenceHolder.preferences.getInt("ads", 1) + 1;
        SharedPreferences.Editor edit = preferenceHolder.preferences.edit();
        edit.putInt("ads", count);
        edit.commit();
    }
}
