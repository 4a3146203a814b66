/*
 * Stores a loaded interstitial in the shared AdHolder, where showInterstitial later picks it up. A
 * load failure leaves the holder's current value unchanged.
 */
package app.ads;

import adsdk.AdLoadError;

import interstitial.Interstitial;
import interstitial.InterstitialLoadHandler;

public final class InterstitialLoadCallback extends InterstitialLoadHandler {
    public final AdHolder holder;

    public InterstitialLoadCallback(AdHolder adHolder) {
        this.holder = adHolder;
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
    }

    @Override
    public final void onAdLoaded(Object obj) {
        this.holder.interstitialAd = (Interstitial) obj;
    }
}
