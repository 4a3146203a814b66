/*
 * Passes the end of an interstitial to the AdCallback stored on the AdHolder. Dismissal and
 * failure to show both run that callback if it is set and clear the holder's ad so it cannot be
 * shown again. The other events only log.
 */
package app.ads;

import android.util.Log;

import fullscreen.FullScreenCallback;

public final class InterstitialContentCallback extends FullScreenCallback {
    public final AdHolder holder;

    public InterstitialContentCallback(AdHolder adHolder) {
        this.holder = adHolder;
    }

    @Override
    public final void onAdClicked() {
        Log.d("TAG", "Ad was clicked.");
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("TAG", "Ad dismissed fullscreen content.");
        AdCallback adCallback = this.holder.adCallback;
        if (adCallback != null) {
            adCallback.onComplete();
        }
        // With the ad cleared, a later showInterstitial finds null and calls its callback
        // directly, unless a new load has completed in the meantime.
        this.holder.interstitialAd = null;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        AdHolder adHolder = this.holder;
        AdCallback adCallback = adHolder.adCallback;
        if (adCallback != null) {
            adCallback.onComplete();
        }
        adHolder.interstitialAd = null;
        Log.e("TAG", "Ad failed to show fullscreen content.");
    }

    @Override
    public final void onAdImpression() {
        Log.d("TAG", "Ad recorded an impression.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("TAG", "Ad showed fullscreen content.");
    }
}
