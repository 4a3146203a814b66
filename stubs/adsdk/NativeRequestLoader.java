// Stand-in for the ad SDK's native ad loader: it hands the request to the client it was built with.
package adsdk;

import android.content.Context;

import adclient.LoaderClient;

public final class NativeRequestLoader {
    public final LoaderClient client;

    public NativeRequestLoader(Context context, LoaderClient client) {
        this.client = client;
    }

    public void load(AdRequest request) {
        client.load(request);
    }
}
