// Stand-in for the ad SDK's app-open ad: it loads at once, and showing it reports shown, then
// dismissed.
package q4;

import android.app.Activity;
import android.content.Context;

import adsdk.AdLoadError;
import adsdk.AdRequest;
import fullscreen.FullScreenCallback;

public class a_2 {
    public FullScreenCallback contentCallback;

    public static void b(Context context, String adUnitId, AdRequest request, a_3 callback) {
        if (context == null) {
            throw new NullPointerException("Context cannot be null.");
        }
        callback.k(new a_2());
    }

    public void c(FullScreenCallback callback) {
        this.contentCallback = callback;
    }

    public void d(Activity activity) {
        if (contentCallback != null) {
            contentCallback.onAdShowedFullScreenContent();
            contentCallback.onAdDismissedFullScreenContent();
        }
    }

    public abstract static class a_3 {
        public void h(AdLoadError error) {
        }

        public void k(Object ad) {
        }
    }
}
