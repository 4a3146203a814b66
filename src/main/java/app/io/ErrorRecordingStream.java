package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

import app.io.l_2;

/**
 * Passes every call to wrapped. It records the last IOException from read or skip before
 * rethrowing, so callers can check it afterwards.
 */
public final class ErrorRecordingStream extends InputStream {
    public static final ArrayDeque POOL;

    public InputStream wrapped;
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
            // Overwritten by each new failure and never cleared here, so it may come from an
            // earlier call.
            lastException = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        try {
            int n = wrapped.read(buffer);
            return n;
        } catch (IOException e) {
            lastException = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int nb) throws IOException {
        try {
            int read = wrapped.read(buffer, offset, nb);
            return read;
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
            long skip = wrapped.skip(byteCount);
            return skip;
        } catch (IOException e) {
            lastException = e;
            throw e;
        }
    }

    static {
        char[] chars = l_2.a_5;
        ArrayDeque arrayDeque = new ArrayDeque(0);
        POOL = arrayDeque;
    }
}
