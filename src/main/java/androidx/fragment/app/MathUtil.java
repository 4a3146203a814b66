/*
 * Returns c + (a − b)·t; for a = 10, b = 4, t = 0.5 and c = 1 that is 4.
 */
package androidx.fragment.app;

/**
 * Linear interpolation helper of the refresh spinner.
 */
public final class MathUtil {
    public static float interpolate(float a, float b, float t, float c) {
        return c + (a - b) * t;
    }
}
