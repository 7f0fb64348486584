/*
 * Limits writes to a WritableStream to a fixed window given by an offset and a length. Each put
 * first checks that the bytes left before the inherited length cover the value's width. If they
 * do, it advances the inherited position and forwards the value unchanged to the sink. If they do
 * not, it throws EOFException and nothing is written.
 */
package net.solbero.core;

import java.io.EOFException;
import java.io.IOException;

public class BoundedSink extends SubStream implements WritableStream {

    /**
     * This is the same object handed to the superclass constructor along with the offset and
     * length that bound the writes.
     */
    WritableStream sink;

    public BoundedSink(WritableStream sink, long offset, long length) {
        super(sink, offset, length);
        this.sink = sink;
    }

    @Override
    public void putByte(byte value) throws IOException {
        // The check counts the bytes left before the bound. With length 10 and position 9 one byte
        // fits, but at position 10 the write throws before the sink is touched.
        if (length - position < 1) {
            throw new EOFException();
        }
        position++;
        sink.putByte(value);
    }

    @Override
    public void putBytes(byte values[]) throws IOException {
        putBytes(values, 0, values.length);
    }

    @Override
    public void putBytes(byte values[], int start, int len)
        throws IOException
    {
        // A block that does not fit whole is refused whole. With 3 bytes left, a 4-byte write
        // throws instead of being cut to 3.
        if (length - position < len) {
            throw new EOFException();
        }
        position += len;
        sink.putBytes(values, start, len);
    }

    @Override
    public void putUnsignedByte(short value) throws IOException {
        if (length - position < 1) {
            throw new EOFException();
        }
        position += 1;
        sink.putUnsignedByte(value);
    }

    @Override
    public void putShort(short value) throws IOException {
        // Each typed write charges its encoded width against the bound: 2 bytes for short,
        // unsigned short and char, 4 for int, unsigned int and float, and 8 for long and double.
        if (length - position < 2) {
            throw new EOFException();
        }
        position += 2;
        sink.putShort(value);
    }

    @Override
    public void putUnsignedShort(int value) throws IOException {
        if (length - position < 2) {
            throw new EOFException();
        }
        position += 2;
        sink.putUnsignedShort(value);
    }

    @Override
    public void putChar(char value) throws IOException {
        if (length - position < 2) {
            throw new EOFException();
        }
        position += 2;
        sink.putChar(value);
    }

    @Override
    public void putInt(int value) throws IOException {
        if (length - position < 4) {
            throw new EOFException();
        }
        position += 4;
        sink.putInt(value);
    }

    @Override
    public void putUnsignedInt(long value) throws IOException {
        // An unsigned int arrives as a long but is charged the 4 bytes it takes in the sink.
        if (length - position < 4) {
            throw new EOFException();
        }
        position += 4;
        sink.putUnsignedInt(value);
    }

    @Override
    public void putLong(long value) throws IOException {
        if (length - position < 8) {
            throw new EOFException();
        }
        position += 8;
        sink.putLong(value);
    }

    @Override
    public void putFloat(float value) throws IOException {
        if (length - position < 4) {
            throw new EOFException();
        }
        position += 4;
        sink.putFloat(value);
    }

    @Override
    public void putDouble(double value) throws IOException {
        if (length - position < 8) {
            throw new EOFException();
        }
        position += 8;
        sink.putDouble(value);
    }
    
    // --------------------------------------------------------------------
    //  truncate
    // --------------------------------------------------------------------
    /**
     * Truncation is not supported for a bounded sink.
     *
     * @param  newLength - the location of the new end of file
     * @throws IOException always
     */
    @Override
    public void truncate(long newLength) throws IOException {
        throw new IOException("truncate method is not yet implemented");
    }
}
