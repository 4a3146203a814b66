/*
 * Puts a byte budget on reads and skips after mark is called. mark(n) allows n more bytes, each
 * read or skip subtracts what it consumed, and at zero reads return -1 and skip returns 0. reset
 * rewinds the wrapped stream and removes the budget. The sentinel Integer.MIN_VALUE means no
 * budget is active.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedStream extends FilterInputStream {
    /**
     * Bytes still allowed since the last mark, or Integer.MIN_VALUE when no mark is active.
     */
    public int markLimit = Integer.MIN_VALUE;

    public LimitedStream(ErrorRecordingStream inputStream) {
        super(inputStream);
    }
    /**
     * Returns -1 when the budget is used up and byteCount unchanged when no mark is active.
     * Otherwise it returns the smaller of the two. Example: markLimit 5 and a request of 8 give 5.
     */
    public final long clampToLimit(long byteCount) {
        if (markLimit == 0) {
            return -1;
        }
        if (markLimit == Integer.MIN_VALUE) {
            return byteCount;
        }
        if (byteCount > markLimit) {
            return markLimit;
        }
        return byteCount;
    }

    public final void consumeLimit(long byteCount) {
        if (markLimit == Integer.MIN_VALUE) {
            return;
        }
        // A result of -1 marks end of stream and consumed nothing, so the budget is left as it is.
        if (byteCount == -1) {
            return;
        }
        markLimit = (int) (markLimit - byteCount);
    }

    @Override
    public final int available() throws IOException {
        if (markLimit == Integer.MIN_VALUE) {
            return super.available();
        }
        // With a budget active, never reports more than the bytes still allowed.
        return Math.min(markLimit, super.available());
    }

    @Override
    public final synchronized void mark(int readlimit) {
        super.mark(readlimit);
        // The budget starts at the read limit given to mark.
        markLimit = readlimit;
    }

    @Override
    public final int read() throws IOException {
        if (clampToLimit(1) == -1) {
            return -1;
        }
        int result = super.read();
        consumeLimit(1);
        return result;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        // The cast keeps the value, because the result is at most len or -1.
        int maxLength = (int) clampToLimit(len);
        if (maxLength == -1) {
            return -1;
        }
        int result = super.read(b, off, maxLength);
        // If the wrapped read returns -1, consumeLimit leaves the budget unchanged.
        consumeLimit(result);
        return result;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        markLimit = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        byteCount = clampToLimit(byteCount);
        if (byteCount == -1) {
            // Returns 0 rather than -1, because skip reports a count of bytes skipped.
            return 0;
        }
        byteCount = super.skip(byteCount);
        consumeLimit(byteCount);
        return byteCount;
    }
}
