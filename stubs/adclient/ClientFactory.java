// Stand-in for the ad SDK's client factory.
package adclient;

import android.content.Context;

import adinternal.AdapterCreator;

public class ClientFactory {
    public NativeLoaderBuilder newNativeLoaderBuilder(Context context, String adUnitId, AdapterCreator creator) {
        return new NativeLoaderBuilder();
    }
}
