// Stand-in for the ad SDK's argument checks.
package common;

public final class Checks {
    public static <T> T notNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
