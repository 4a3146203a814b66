// Stand-in for the mobile ad SDK's entry point: initialisation reports done at once.
package com.google.android.gms.ads;

import android.content.Context;

import initialization.InitializationListener;

public final class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitialized();
    }
}
