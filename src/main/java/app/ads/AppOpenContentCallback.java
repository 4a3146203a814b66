/*
 * Tracks the app-open ad owned by AppOpenManager through its full-screen events. Showing sets the
 * shared static isShowingAd flag, and a failure to show changes nothing.
 */
package app.ads;

import com.BriveRo.Boanoiteamore.AdsManager.AppOpenManager;

import fullscreen.FullScreenCallback;

public final class AppOpenContentCallback extends FullScreenCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenContentCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // On dismissal the used ad and the flag are cleared before loadAd, so the next open starts
        // from a fresh request.
        appOpenManager.appAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
