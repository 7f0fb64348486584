/*
 * Adapts a WritableStream to a java.io OutputStream, forwarding each write to the sink and
 * counting the bytes passed on.
 */
package net.solbero.core;

import java.io.IOException;
import java.io.OutputStream;

public class SinkOutputStream extends OutputStream {

    private final WritableStream sink;
    private long bytesWritten = 0;

    public SinkOutputStream(WritableStream sink) throws IOException  {
        this.sink = sink;
        // Writing starts at position 0 of the sink, whatever position it had before.
        sink.setPosition(0);
    }

    @Override
    public void write(byte[] values) throws IOException {
        bytesWritten += values.length;
        sink.putBytes(values);
    }

    @Override
    public void write(byte[] values, int start, int len) throws IOException {
        bytesWritten += len;
        sink.putBytes(values, start, len);
    }

    @Override
    public void write(int value) throws IOException {
        bytesWritten++;
        // The int is cast to short, so only its low 16 bits reach the sink's unsigned-byte write.
        sink.putUnsignedByte( (short) value);
    }

    public long written() {
        return bytesWritten;
    }

    /**
     * Closing leaves the sink open, so its owner must close it.
     */
    @Override
    public void close() throws IOException {
        // Does nothing
    }
}
