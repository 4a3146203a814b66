/*
 * Functional interface with one no-argument method, so a lambda can supply the value.
 */
package app.io;

/**
 * Supplies a value on demand.
 */
public interface Supplier<T> {
    T get();
}
