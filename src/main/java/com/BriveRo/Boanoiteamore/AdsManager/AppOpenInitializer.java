/*
 * androidx.startup calls create once with the application context, and the cast to Application
 * relies on that. Registering the manager for activity callbacks and as a process lifecycle
 * observer lets it follow both the current activity and the app's foreground and background
 * changes.
 */
package com.BriveRo.Boanoiteamore.AdsManager;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

/**
 * Named in the startup provider's meta-data: creates the app's one AppOpenManager at process
 * start and registers it for the activity callbacks and the process lifecycle.
 */
public final class AppOpenInitializer implements Initializer<AppOpenManager> {

    @Override
    public AppOpenManager create(Context context) {
        AppOpenManager manager = new AppOpenManager();
        ((Application) context).registerActivityLifecycleCallbacks(manager);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(manager);
        return manager;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
