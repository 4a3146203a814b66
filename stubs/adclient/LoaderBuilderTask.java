// Stand-in for the ad SDK's task that makes a native loader builder.
package adclient;

import android.content.Context;

import adinternal.AdapterCreator;

public final class LoaderBuilderTask {
    public final ClientFactory factory;
    public final String adUnitId;
    public final AdapterCreator creator;

    public LoaderBuilderTask(ClientFactory factory, Context context, String adUnitId, AdapterCreator creator) {
        this.factory = factory;
        this.adUnitId = adUnitId;
        this.creator = creator;
    }

    public Object run(Context context, boolean remote) {
        return factory.newNativeLoaderBuilder(context, adUnitId, creator);
    }
}
