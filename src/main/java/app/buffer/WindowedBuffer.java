/*
 * Wraps a ByteBuffer with an offset and a limit, so reads take positions relative to that window.
 */
package app.buffer;

import java.nio.ByteBuffer;

import com.google.flatbuffers.Utf8;

public class WindowedBuffer {
    public int index;
    public ByteBuffer buffer;
    public int offset;
    public int limit;

    public WindowedBuffer() {
        // create the shared default instance on first use
        Utf8.getDefault();
    }

    public final int readShort(int position) {
        // Example: with offset 8 and limit 4, position 2 reads the bytes at 10 and 11, and
        // position 4 returns 0.
        return position < limit ? buffer.getShort(offset + position) : 0;
    }
}
