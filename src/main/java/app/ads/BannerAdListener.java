package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import adsdk.AdEventListener;
import adsdk.AdLoadError;
import adsdk.AdViewHandle;

public final class BannerAdListener extends AdEventListener {
    public final AdViewHandle adCallback;
    public final FrameLayout container;

    public BannerAdListener(FrameLayout frameLayout, AdViewHandle adView) {
        this.container = frameLayout;
        this.adCallback = adView;
    }

    /**
     * After a failure the ad view is destroyed and the container collapsed, so no empty slot is
     * left.
     */
    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        this.adCallback.destroy();
        this.container.setVisibility(View.GONE);
    }

    @Override
    public final void onAdLoaded() {
        this.container.setVisibility(View.VISIBLE);
    }

    /**
     * The banner is hidden once the ad is opened.
     */
    @Override
    public final void onAdOpened() {
        this.container.setVisibility(View.GONE);
    }
}
