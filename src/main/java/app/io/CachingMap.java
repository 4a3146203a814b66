package app.io;

import s.b_2;
import s.h_2;

/**
 * Caches hashCode. Every mutator shown resets the cache to 0, which means not yet computed.
 */
public final class CachingMap<K, V> extends b_2<K, V> {
    public int cachedHashCode;

    @Override
    public final void clear() {
        cachedHashCode = 0;
        super.clear();
    }

    @Override
    public final int hashCode() {
        // A true hash of 0 is recomputed on every call. This only costs time and never gives a
        // stale value.
        if (cachedHashCode == 0) {
            cachedHashCode = super.hashCode();
        }
        return cachedHashCode;
    }

    @Override
    public final void i(h_2<? extends K, ? extends V> array) {
        cachedHashCode = 0;
        super.i(array);
    }

    @Override
    public final V j(int index) {
        cachedHashCode = 0;
        return super.j(index);
    }

    @Override
    public final V k(int index, V value) {
        cachedHashCode = 0;
        return super.k(index, value);
    }

    @Override
    public final V put(K key, V value) {
        cachedHashCode = 0;
        return super.put(key, value);
    }
}
