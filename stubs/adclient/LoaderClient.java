// Stand-in for the ad SDK's loader client, built by NativeLoaderBuilder or FallbackLoader.
package adclient;

import adsdk.AdRequest;

public interface LoaderClient {
    void load(AdRequest request);
}
