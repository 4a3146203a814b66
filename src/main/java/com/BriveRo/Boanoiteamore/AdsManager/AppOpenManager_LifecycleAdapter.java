package com.BriveRo.Boanoiteamore.AdsManager;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Routes lifecycle events to AppOpenManager; only ON_START reaches it.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // Calls flagged onAny are ignored, since the manager handles only ON_START.
        if (onAny) {
            return;
        }
        if (event != Lifecycle.Event.ON_START) {
            return;
        }
        if (logger != null) {
            // skip the call when onStart was already delivered for this event
            // Bit 1 of the "onStart" entry marks a delivered call, and it is set before the early
            // return.
            if (!logger.approveCall("onStart", 1)) {
                return;
            }
        }
        this.appOpenManager.onStart();
    }
}
