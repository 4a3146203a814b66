// Stand-in for the ad SDK's native loader builder: the loader it builds delivers one native ad at
// once to each listener added.
package adclient;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import adinternal.NativeAdData;
import adinternal.NativeListenerAdapter;
import adsdk.AdRequest;

public class NativeLoaderBuilder {
    public final List<NativeListenerAdapter> listeners = new ArrayList<>();

    public void addNativeListener(NativeListenerAdapter listener) throws RemoteException {
        listeners.add(listener);
    }

    public LoaderClient build() throws RemoteException {
        return new LoaderClient() {
            @Override
            public void load(AdRequest request) {
                for (NativeListenerAdapter listener : listeners) {
                    listener.listener.onNativeAdLoaded(new NativeAdData("Sponsored"));
                }
            }
        };
    }
}
