// Stand-in for the ad SDK's internal logger.
package z5;

import android.util.Log;

public final class o30 {
    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
