/*
 * Loads an app-open ad and shows it when the process lifecycle reaches ON_START. It tracks the
 * foreground activity through activity lifecycle callbacks, and both loading and showing use that
 * activity. A loaded ad counts as available for four hours from loadTime; past that, or when none
 * is loaded, onStart calls loadAd instead of showing.
 */
package com.BriveRo.Boanoiteamore.AdsManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Date;

import adsdk.AdLoadError;
import adsdk.AdRequest;

import appopen.AppOpenAd;

import app.ads.AppOpenContentCallback;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public AppOpenAd appAd;
    public AppOpenAd.LoadCallback loadCallback;

    public Activity currentActivity;

    /**
     * Static flag that onStart checks before showing an ad; this class only reads it.
     */
    public static boolean isShowingAd = false;

    public long loadTime = 0;


    public void loadAd() {

        if (isAdAvailable())
            return;

        try {
            // Loads only when showCounter is a multiple of 3; otherwise it only increments the
            // counter, e.g. 1 becomes 2 with no load. Loading itself leaves the counter unchanged.
            if (showCounter % 3 == 0) {

                loadCallback = new AppOpenAd.LoadCallback() {

                    @Override
                    public void onAdFailedToLoad(AdLoadError adError) {
                    }

                    @Override
                    public void onAdLoaded(Object appOpenAd) {

                        // Storing the ad together with the current time starts its four-hour
                        // availability window.
                        AppOpenManager.this.appAd = (AppOpenAd) appOpenAd;

                        AppOpenManager.this.loadTime = (new Date()).getTime();

                    }
                };

                AdRequest request = new AdRequest(new AdRequest.Builder());
                AppOpenAd.load(currentActivity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, loadCallback);
            } else {
                showCounter++;
            }
        } catch (Exception e) {
            Log.d("eror", e.toString());

        }

    }

    public boolean isAdAvailable() {

        if (appAd != null) {
            // The window is 4 × 3,600,000 ms = 14,400,000 ms: an ad loaded 3 hours ago is
            // available, one loaded 5 hours ago is not.
            boolean dateDifference = (new Date()).getTime() - this.loadTime < 4 * 3600000;
            Log.d("OpenAds", " " + dateDifference);

            return dateDifference;
        }
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            AppOpenContentCallback retour = new AppOpenContentCallback(this);

            appAd.setContentCallback(retour);

            appAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and resume both record the activity, so loads and shows go to the one in front;
        // destroy sets it back to null.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public static int showCounter = 0;

}
