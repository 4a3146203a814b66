/*
 * Wraps another InputStream and forwards every call to it. Each read and skip call that fails
 * stores its IOException in lastException before rethrowing it, so code holding this stream can
 * see afterwards what went wrong below it. No constructor sets wrapped, so it must be assigned
 * before any call.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ErrorRecordingStream extends InputStream {
    /**
     * Created empty in the static block with initial capacity 0; this class never adds to it or
     * takes from it.
     */
    public static final ArrayDeque POOL;

    public InputStream wrapped;
    /**
     * Holds the most recent IOException from read or skip. Nothing here clears it, so it stays set
     * after later calls succeed.
     */
    public IOException lastException;

    @Override
    public final int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public final void close() throws IOException {
        wrapped.close();
    }

    @Override
    public final void mark(int readLimit) {
        wrapped.mark(readLimit);
    }

    @Override
    public final boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public final int read() throws IOException {
        try {
            return wrapped.read();
        } catch (IOException e) {
            // The exception is recorded first, so it is kept even when a caller catches and
            // ignores the rethrown one.
            lastException = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        try {
            return wrapped.read(buffer);
        } catch (IOException e) {
            lastException = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int nb) throws IOException {
        try {
            return wrapped.read(buffer, offset, nb);
        } catch (IOException e) {
            lastException = e;
            throw e;
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        try {
            return wrapped.skip(byteCount);
        } catch (IOException e) {
            lastException = e;
            throw e;
        }
    }

    static {
        POOL = new ArrayDeque(0);
    }
}
