package app.io;

/**
 * Shared helpers of the io classes: the hex digits and a null-safe equals.
 */
public final class l_2 {
    public static final char[] a_5 = "0123456789abcdef".toCharArray();

    public static boolean b(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
