// Stand-in for the ad SDK's interstitial ad: it loads at once, and showing it reports shown, then
// dismissed.
package interstitial;

import android.app.Activity;
import android.content.Context;

import adsdk.AdRequest;
import fullscreen.FullScreenCallback;

public class Interstitial {
    public FullScreenCallback contentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialLoadHandler handler) {
        handler.onAdLoaded(new Interstitial());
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
}
