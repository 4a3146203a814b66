/*
 * The flag is volatile, so a value set on one thread is visible to readers on others.
 */
package jobs;

/**
 * A piece of work that complete() marks done.
 */
public class Job {
    public volatile boolean completed;

    public void complete() {
        completed = true;
    }
}
