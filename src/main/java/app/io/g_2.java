package app.io;

/**
 * Supplies a value on demand.
 */
public interface g_2<T> {
    T get();
}
