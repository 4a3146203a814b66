/*
 * A key made of three classes. Two keys are equal when first and second are equal and third is
 * equal or null on both, and hashCode mixes the same three fields to stay consistent with that.
 * Fields are public and mutable, so a key can be filled in after construction.
 */
package app.io;

import com.bumptech.glide.util.Util;

public final class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    /**
     * Leaves all fields null. equals and hashCode dereference first and second, so those two must
     * be set before either is called.
     */
    public MultiClassKey() {
    }

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * first and second must be non-null. third may be null and is compared through Util.bothNullOrEqual.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        MultiClassKey that = (MultiClassKey) other;

        if (!first.equals(that.first)) {
            return false;
        }
        if (!second.equals(that.second)) {
            return false;
        }
        return Util.bothNullOrEqual(this.third, that.third);
    }

    @Override
    public final int hashCode() {
        int result = first.hashCode();
        // Uses the usual multiplier of 31. Example: hashes 1 and 2 with a null third give (1 * 31
        // + 2) * 31 + 0 = 1023.
        result = 31 * result + second.hashCode();
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Leaves out third, so keys that differ only there print the same text.
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }
}
