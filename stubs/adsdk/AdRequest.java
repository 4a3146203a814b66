// Stand-in for the ad SDK's ad request and its builder.
package adsdk;

public final class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
