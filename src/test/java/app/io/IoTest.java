/*
 * Unit tests for several small helpers: length-checked, mark-limited and error-recording streams,
 * a map with a cached hash, a three-class key, a memoizing supplier and a windowed buffer. Each is
 * built directly and driven through its public calls. recording wraps any InputStream in an
 * ErrorRecordingStream by setting its wrapped field, and LimitedStream is layered on top of one.
 * The map test reads cachedHashCode between mutations, so it relies on mutators resetting the
 * cache to 0 rather than recomputing it. Each test builds its own objects, so no test depends on
 * another.
 */
package app.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.collection.SimpleArrayMap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import app.buffer.WindowedBuffer;

public class IoTest {

    @Test
    public void streamEndingBeforeItsLengthThrowsWithBothCounts() throws IOException {
        // Six bytes are present but ten are declared, so the short bulk read of 6 passes without
        // error. The shortfall only shows at end of stream, and the message carries both counts.
        LengthCheckedStream stream = new LengthCheckedStream(new ByteArrayInputStream(new byte[6]), 10);
        assertEquals(6, stream.read(new byte[8]));
        try {
            stream.read();
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("expected: 10, but read: 6"));
        }
        // When the declared length matches the data, end of stream gives plain -1 and no
        // exception.
        LengthCheckedStream whole = new LengthCheckedStream(new ByteArrayInputStream(new byte[2]), 2);
        assertEquals(2, whole.read(new byte[4]));
        assertEquals(-1, whole.read());
    }

    @Test
    public void markCapsReadsAndSkipsUntilReset() throws IOException {
        LimitedStream stream = new LimitedStream(recording(new ByteArrayInputStream(new byte[20])));
        // With a mark limit of 4, skipping 3 leaves a budget of 1 byte. The 10-byte read therefore
        // returns 1, and after that reads give -1 and skips give 0, even though the source still
        // has 16 bytes.
        stream.mark(4);
        assertEquals(3, stream.skip(3));
        assertEquals(1, stream.read(new byte[10], 0, 10));
        assertEquals(-1, stream.read());
        assertEquals(0, stream.skip(5));
        // reset returns to the mark and lifts the cap, so the read fills all 10 bytes.
        stream.reset();
        assertEquals(10, stream.read(new byte[10], 0, 10));
    }

    @Test
    public void wrappedStreamErrorIsKeptAndRethrown() {
        IOException failure = new IOException("disk");
        ErrorRecordingStream stream = recording(new InputStream() {
            @Override
            public int read() throws IOException {
                throw failure;
            }
        });
        try {
            stream.read();
            fail();
        } catch (IOException e) {
            assertSame(failure, e);
        }
        assertSame(failure, stream.lastException);
    }

    /**
     * Sets the wrapped field directly rather than going through a constructor.
     */
    public static ErrorRecordingStream recording(InputStream in) {
        ErrorRecordingStream stream = new ErrorRecordingStream();
        stream.wrapped = in;
        return stream;
    }

    @Test
    public void everyMutatorResetsTheCachedHash() {
        CachingMap<String, Integer> map = new CachingMap<>();
        map.put("a", 1);
        int first = map.hashCode();
        // The first hashCode call filled the cache. Changing the value for "a" from 1 to 2 must
        // clear the cache, so the next hash is recomputed and differs.
        map.setValueAt(0, 2);
        assertEquals(0, map.cachedHashCode);
        assertNotEquals(first, map.hashCode());
        SimpleArrayMap<String, Integer> more = new SimpleArrayMap<>();
        more.put("b", 3);
        map.putAll(more);
        assertEquals(0, map.cachedHashCode);
        // The recomputed hash must match java.util.HashMap's for the same entries: the sum, over
        // all entries, of the key hash XOR the value hash.
        assertEquals(map.hashCode(), new java.util.HashMap<>(map).hashCode());
        map.removeAt(0);
        assertEquals(0, map.cachedHashCode);
        // This refills the cache before clear, so the 0 below must come from clear resetting it;
        // an empty map hashes to 0.
        map.hashCode();
        map.clear();
        assertEquals(0, map.hashCode());
    }

    @Test
    public void multiClassKeyComparesThirdNullSafely() {
        // Both keys have a null third class yet must be equal, so the third slot is compared in a
        // way that tolerates null on both sides.
        assertEquals(new MultiClassKey(String.class, Integer.class, null), new MultiClassKey(String.class, Integer.class, null));
        assertEquals(new MultiClassKey(String.class, Integer.class, Long.class).hashCode(),
                new MultiClassKey(String.class, Integer.class, Long.class).hashCode());
        assertNotEquals(new MultiClassKey(String.class, Integer.class, Long.class), new MultiClassKey(String.class, Integer.class, null));
        assertNotEquals(new MultiClassKey(String.class, Long.class, null), new MultiClassKey(String.class, Integer.class, null));
    }

    @Test
    public void supplierRunsItsDelegateOnce() {
        AtomicInteger calls = new AtomicInteger();
        MemoizingSupplier supplier = new MemoizingSupplier(() -> "value" + calls.incrementAndGet());
        assertEquals("value1", supplier.get());
        assertEquals("value1", supplier.get());
        assertEquals(1, calls.get());
        try {
            // A delegate that returns null makes get throw NullPointerException instead of caching
            // or returning null.
            new MemoizingSupplier(() -> null).get();
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void readShortInsideAndPastTheLimit() {
        WindowedBuffer buffer = new WindowedBuffer();
        // The window starts at byte 2 and spans 2 bytes, so index 0 reads bytes 1 and 2 as 0x0102.
        // Index 2 is past the limit and yields 0 rather than reading the 3 and 4 beyond it.
        buffer.buffer = ByteBuffer.wrap(new byte[]{9, 9, 1, 2, 3, 4});
        buffer.offset = 2;
        buffer.limit = 2;
        assertEquals(0x0102, buffer.readShort(0));
        assertEquals(0, buffer.readShort(2));
    }
}
