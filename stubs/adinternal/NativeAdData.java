// Stand-in for the ad SDK's native ad.
package adinternal;

public final class NativeAdData {
    public final String headline;

    public NativeAdData(String headline) {
        this.headline = headline;
    }
}
