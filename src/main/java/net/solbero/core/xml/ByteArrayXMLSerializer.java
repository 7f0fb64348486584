/*
 * Collects the serializer's bytes in a growable array; write hands them to a WritableStream and
 * resets the count so the instance can be reused.
 */
package net.solbero.core.xml;

import java.io.IOException;

import net.solbero.core.WritableStream;

public class ByteArrayXMLSerializer extends BaseXMLSerializer {

    /**
     * The array grows by 4096 bytes as soon as it fills, so there is always room for the next
     * byte.
     */
    protected byte[] bytes = new byte[4096];
    protected final byte[] charBytes = new byte[4];
    protected int byteIndex = 0;
    protected int level;

    @Override
    protected final void add(char c) {
        // The base class passes only characters below 0x80 here, so the narrowing cast keeps their
        // value.
        add((byte)c);
    }

    @Override
    protected final void add(byte b) {
        bytes[byteIndex++] = b;
        if(byteIndex == bytes.length) {
            byte[] temp = bytes;
            bytes = new byte[temp.length + 4096];
            System.arraycopy(temp, 0, bytes, 0, byteIndex);
        }
    }

    public final void write(WritableStream ds) throws IOException {
        ds.putBytes(bytes, 0, byteIndex);
        byteIndex = 0;
    }
}
