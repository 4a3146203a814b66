// Stand-in for the ad SDK's interstitial load callback.
package interstitial;

import adsdk.AdLoadError;

public abstract class InterstitialLoadHandler {
    public void onAdFailedToLoad(AdLoadError error) {
    }

    public void onAdLoaded(Object ad) {
    }
}
