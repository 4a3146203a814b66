// Stand-in for the ad SDK's app-open ad: it loads at once, and showing it reports shown, then
// dismissed.
package appopen;

import android.app.Activity;
import android.content.Context;

import adsdk.AdLoadError;
import adsdk.AdRequest;
import fullscreen.FullScreenCallback;

public class AppOpenAd {
    public FullScreenCallback contentCallback;

    /**
     * The ad unit id and request go unused here, unlike the real SDK, whose load request carries
     * both.
     */
    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        if (context == null) {
            throw new NullPointerException("Context cannot be null.");
        }
        callback.onAdLoaded(new AppOpenAd());
    }

    public void setContentCallback(FullScreenCallback callback) {
        this.contentCallback = callback;
    }

    public void show(Activity activity) {
        if (contentCallback != null) {
            contentCallback.onAdShowedFullScreenContent();
            contentCallback.onAdDismissedFullScreenContent();
        }
    }

    public abstract static class LoadCallback {
        public void onAdFailedToLoad(AdLoadError error) {
        }

        public void onAdLoaded(Object ad) {
        }
    }
}
