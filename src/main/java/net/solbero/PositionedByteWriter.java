/*
 * Defers a one-byte write: the constructor captures a stream, an offset and a byte, and writeData
 * later sets that position on the stream and puts the byte.
 */
package net.solbero;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.WritableStream;

public class PositionedByteWriter implements DataWriter {

    private WritableStream target;
    private long position;
    private byte value;

    public PositionedByteWriter(WritableStream target, long position, byte value) {
        this.target = target;
        this.position = position;
        this.value = value;
    }

    @Override
    public void writeData() throws IOException {
        target.setPosition(position);
        target.putByte(value);
    }
}
