// Stand-in for the ad SDK's banner listener.
package adsdk;

public abstract class AdEventListener {
    public void onAdFailedToLoad(AdLoadError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
