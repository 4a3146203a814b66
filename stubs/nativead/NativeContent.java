// Stand-in for the ad SDK's native ad type and its loaded listener.
package nativead;

import adinternal.NativeAdData;

public final class NativeContent {
    public interface LoadedListener {
        void onNativeAdLoaded(NativeAdData nativeAd);
    }
}
