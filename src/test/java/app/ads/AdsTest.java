/*
 * Robolectric tests of the app.ads classes, each using the activity built for its own test
 * instance. They cover the interstitial's every-third-action timing, the callbacks on load and
 * show failure, the banner container's visibility, the native template's visibility and the
 * app-open dismissal. Delayed work is driven by idling the main looper, never by sleeping.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.BriveRo.Boanoiteamore.AdsManager.AppOpenManager;
import com.BriveRo.Boanoiteamore.R;
import com.google.android.ads.nativetemplates.TemplateView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import adsdk.AdLoadError;
import adsdk.AdViewHandle;
import interstitial.Interstitial;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Built and set up per test, since JUnit makes a new instance for each test method.
     */
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void everyThirdActionShowsTheInterstitialAfterTheDialog() {
        InterstitialAdManager manager = new InterstitialAdManager(activity);
        List<Integer> done = new ArrayList<>();
        manager.showInterstitial(() -> done.add(1));
        manager.showInterstitial(() -> done.add(2));
        assertEquals(2, done.size());
        manager.loadInterstitial();
        Interstitial ad = manager.interstitial.interstitialAd;
        assertNotNull(ad);
        // With an ad loaded, the third action waits behind the progress dialog instead of
        // completing.
        manager.showInterstitial(() -> done.add(3));
        assertTrue(manager.progressDialog.isShowing());
        assertEquals(2, done.size());
        // Runs the main-looper tasks due within 2.5 s, which must include the delayed show and the
        // waiting callback.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(3, done.size());
        assertFalse(manager.progressDialog.isShowing());
        assertNull(manager.interstitial.interstitialAd);
        // The stored "ads" value must read 4 here; the default of 1 applies only if the key is
        // absent.
        assertEquals(4, manager.adPrefs.preferences.getInt("ads", 1));
        manager.showInterstitial(() -> done.add(4));
        manager.showInterstitial(() -> done.add(5));
        // Actions four and five complete at once and action six waits for the idle, repeating the
        // three-action rhythm.
        manager.showInterstitial(() -> done.add(6));
        assertEquals(5, done.size());
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(6, done.size());
    }

    @Test
    public void failureToShowRunsTheWaitingCallbackAndClearsTheAd() {
        AdHolder holder = new AdHolder(activity);
        boolean[] ran = {false};
        holder.interstitialAd = new Interstitial();
        holder.adCallback = () -> ran[0] = true;
        // A load failure must not discard an ad that is already held.
        new InterstitialLoadCallback(holder).onAdFailedToLoad(new AdLoadError("none"));
        assertNotNull(holder.interstitialAd);
        // Failing to show must both run the waiting callback and drop the ad.
        new InterstitialContentCallback(holder).onAdFailedToShowFullScreenContent();
        assertTrue(ran[0]);
        assertNull(holder.interstitialAd);
    }

    @Test
    public void bannerListenerShowsAndCollapsesTheContainer() {
        FrameLayout container = new FrameLayout(activity);
        AdViewHandle banner = new AdViewHandle(activity);
        banner.addView(new View(activity));
        // Starts hidden, so the first assertion proves that onAdLoaded shows it.
        container.setVisibility(View.GONE);
        BannerAdListener listener = new BannerAdListener(container, banner);
        listener.onAdLoaded();
        assertEquals(View.VISIBLE, container.getVisibility());
        listener.onAdOpened();
        assertEquals(View.GONE, container.getVisibility());
        listener.onAdLoaded();
        // Reloaded first so the failure has a visible container and a child to remove.
        listener.onAdFailedToLoad(new AdLoadError("no fill"));
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void nativeTemplateShowsOnceAnAdArrives() {
        View view = LayoutInflater.from(activity).inflate(R.layout.custom_rating, null);
        TemplateView template = view.findViewById(R.id.AdmobNative);
        // The layout leaves the template hidden until an ad arrives; loadNativeAd must show it and
        // attach the ad before returning.
        assertEquals(View.GONE, template.getVisibility());
        new NativeAdLoader(activity).loadNativeAd(view);
        assertEquals(View.VISIBLE, template.getVisibility());
        assertNotNull(template.nativeAd);
    }

    @Test
    public void appOpenAdDismissalClearsTheFlagAndLoadsAnew() {
        AppOpenManager manager = new AppOpenManager();
        manager.currentActivity = Robolectric.buildActivity(Activity.class).get();
        appopen.AppOpenAd shown = new appopen.AppOpenAd();
        manager.appAd = shown;
        AppOpenContentCallback callback = new AppOpenContentCallback(manager);
        callback.onAdShowedFullScreenContent();
        assertTrue(AppOpenManager.isShowingAd);
        // showCounter is static, so it is pinned to 0 before the dismissal runs.
        AppOpenManager.showCounter = 0;
        callback.onAdDismissedFullScreenContent();
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(manager.appAd);
        // Dismissal must load a new ad rather than keep the one just shown.
        assertNotSame(shown, manager.appAd);
    }
}
