/*
 * Counts the bytes read through the wrapped stream and compares them with a declared length. When
 * the wrapped stream reports end of data before that many bytes have been seen, it throws an
 * IOException instead of returning -1. Both read forms send their result through onBytesRead, and
 * read(byte[]) goes through the three-argument form.
 */
package app.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckedStream extends FilterInputStream {

    public final long expectedLength;
    public int bytesRead;

    /**
     * nb is a byte count, or negative for end of stream. Example: expected 100 and 60 read, then
     * -1 arrives; 100 - 60 = 40 > 0, so it throws. With 100 read, the -1 passes through.
     */
    public final void onBytesRead(int nb) throws IOException {
        if (nb >= 0) {
            bytesRead += nb;
        } else if (expectedLength - bytesRead > 0) {
            throw new IOException("Failed to read all expected data"
                    + ", expected: " + expectedLength
                    + ", but read: " + bytesRead);
        }
    }

    public LengthCheckedStream(InputStream in, long length) {
        super(in);
        this.expectedLength = length;
    }

    @Override
    public final synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and the wrapped stream's own estimate,
        // cast to int.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public final synchronized int read() throws IOException {
        int value = super.read();
        // Turns the single-byte result into a count of 1, or into -1 at end of stream.
        this.onBytesRead(value >= 0 ? 1 : -1);
        return value;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        // Goes through the three-argument form, so the count is updated in one place.
        return this.read(buffer, 0, buffer.length);
    }

    @Override
    public final synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int read = super.read(buffer, offset, length);
        this.onBytesRead(read);
        return read;
    }
}
