/*
 * Calls the delegate on the first get and caches the result for every later call. Locking on this
 * instance and rechecking the volatile field mean concurrent callers share one result. A null
 * result is rejected by the precondition check and is not stored.
 */
package app.io;

public final class MemoizingSupplier implements Supplier<Object> {
    public final Supplier delegate;
    public volatile Object value;

    public MemoizingSupplier(Supplier supplier) {
        delegate = supplier;
    }

    @Override
    public final Object get() {
        if (value == null) {
            synchronized (this) {
                // Checked again inside the lock, because another thread may have filled the value
                // while this one waited.
                if (value == null) {
                    Object result = delegate.get();
                    com.bumptech.glide.util.Preconditions.checkNotNull(result);
                    value = result;
                }
            }
        }
        return value;
    }
}
