/*
 * Loads one native ad into the TemplateView with id AdmobNative found inside a given view.
 * Construction starts MobileAds initialization with a listener that does nothing. loadNativeAd
 * builds a native loader for the ad unit, attaches NativeAdCallback so that a loaded ad is shown
 * in the template, and then sends a default request.
 */
package app.ads;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;

import adclient.ClientFactory;
import adclient.ClientRegistry;
import adclient.FallbackLoader;
import adclient.FallbackLoaderDelegate;
import adclient.LoaderBuilderTask;
import adclient.NativeLoaderBuilder;

import adinternal.AdLog;
import adinternal.AdapterCreator;
import adinternal.NativeAdData;
import adinternal.NativeListenerAdapter;

import adsdk.AdRequest;
import adsdk.NativeRequestLoader;

import com.BriveRo.Boanoiteamore.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;

import common.Checks;

import initialization.InitializationListener;

import nativead.NativeContent;

public final class NativeAdLoader {
    public Activity activity;

    public NativeAdLoader(Activity activity) {
        this.activity = activity;
        MobileAds.initialize(activity, new NativeInitListener());
    }

    public final void loadNativeAd(View view) {
        TemplateView templateView = view.findViewById(R.id.AdmobNative);
        Checks.notNull(activity, "context cannot be null");
        ClientFactory factory = ClientRegistry.instance.factory;
        AdapterCreator adapterCreator = new AdapterCreator();
        // The builder comes from running LoaderBuilderTask for this activity and ad unit id, and
        // its result is cast to NativeLoaderBuilder.
        NativeLoaderBuilder loaderBuilder = (NativeLoaderBuilder) new LoaderBuilderTask(factory, activity, "YOUR_NATIVE_AD_UNIT_ID", adapterCreator).run(activity, false);
        NativeAdCallback nativeAdCallback = new NativeAdCallback(templateView);
        try {
            // Failing to add the listener only logs a warning, and loading still goes on.
            loaderBuilder.addNativeListener(new NativeListenerAdapter(nativeAdCallback));
        } catch (RemoteException e) {
            AdLog.warn("Failed to add google native ad listener", e);
        }
        NativeRequestLoader loader;
        try {
            // If building throws RemoteException, a NativeRequestLoader wrapping a FallbackLoader
            // is used instead, so the load call below always has a loader.
            loader = new NativeRequestLoader(activity, loaderBuilder.build());
        } catch (RemoteException e) {
            AdLog.error("Failed to build AdLoader.", e);
            FallbackLoaderDelegate delegate = new FallbackLoaderDelegate();
            loader = new NativeRequestLoader(activity, new FallbackLoader(delegate));
        }
        loader.load(new AdRequest(new AdRequest.Builder()));
    }

    public static final class NativeInitListener implements InitializationListener {
        @Override
        public final void onInitialized() {
        }
    }

    public static final class NativeAdCallback implements NativeContent.LoadedListener {
        public final TemplateView templateView;

        public NativeAdCallback(TemplateView templateView) {
            this.templateView = templateView;
        }

        @Override
        public final void onNativeAdLoaded(NativeAdData nativeAd) {
            // The template becomes visible only when an ad arrives; nothing in this class reacts
            // to a failed load.
            this.templateView.setVisibility(View.VISIBLE);
            this.templateView.setNativeAd(nativeAd);
        }
    }
}
