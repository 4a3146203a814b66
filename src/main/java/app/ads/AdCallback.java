/*
 * Functional interface, so callers can pass a lambda, as the ad tests do.
 */
package app.ads;

/**
 * Runs once the ad step before an action is over, whether or not an ad was shown.
 */
public interface AdCallback {
    void onComplete();
}
