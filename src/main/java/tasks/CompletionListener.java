/*
 * Has no arguments or result, so a lambda can implement it.
 */
package tasks;

/**
 * Told once a piece of work has finished.
 */
public interface CompletionListener {
    void finish();
}
