// Stand-in for the ad SDK's delegate behind a loader that loads nothing.
package adclient;

public final class FallbackLoaderDelegate {
}
