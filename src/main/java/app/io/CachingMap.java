/*
 * An ArrayMap that keeps its hash code after the first computation. Each overridden mutator resets
 * that cache to 0 before changing the map, so the next hashCode call computes the value again.
 */
package app.io;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class CachingMap<K, V> extends ArrayMap<K, V> {
    public int cachedHashCode;

    @Override
    public final void clear() {
        cachedHashCode = 0;
        super.clear();
    }

    @Override
    public final int hashCode() {
        // Zero also means "not computed", so a map whose hash really is 0, such as an empty one,
        // recomputes on every call.
        if (cachedHashCode == 0) {
            cachedHashCode = super.hashCode();
        }
        return cachedHashCode;
    }

    @Override
    public final void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        cachedHashCode = 0;
        super.putAll(array);
    }

    @Override
    public final V removeAt(int index) {
        cachedHashCode = 0;
        return super.removeAt(index);
    }

    @Override
    public final V setValueAt(int index, V value) {
        cachedHashCode = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public final V put(K key, V value) {
        cachedHashCode = 0;
        return super.put(key, value);
    }
}
