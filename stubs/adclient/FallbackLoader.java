// Stand-in for the ad SDK's loader used when building fails: it loads nothing.
package adclient;

import adsdk.AdRequest;

public final class FallbackLoader implements LoaderClient {
    public final FallbackLoaderDelegate delegate;

    public FallbackLoader(FallbackLoaderDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void load(AdRequest request) {
    }
}
