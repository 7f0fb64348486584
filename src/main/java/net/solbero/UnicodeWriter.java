package net.solbero;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;

/**
 * Writes UTF-16 text in native byte order into the byte stream of the sink.
 */
public class UnicodeWriter implements TextSink {

    private final ByteSink sink;
    private ByteBuffer byteBuffer;

    private final ByteBuffer lineSeparatorBytes;

    /**
     * Creates an writer with initial buffer sizes and line separator.
     * 
     * @param sink
     *            Byte sink, output buffer.
     */
    UnicodeWriter(ByteSink sink) {
        this.sink = sink;
        // Byte order is set again whenever the buffer is replaced, since a new ByteBuffer starts
        // out big-endian.
        byteBuffer = ByteBuffer.allocate(2048);
        byteBuffer.order(ByteOrder.nativeOrder());

        String lineSeparator = System.getProperty("line.separator");
        // Two bytes per UTF-16 unit; e.g. "\r\n" becomes 4 bytes.
        lineSeparatorBytes = ByteBuffer.allocate(lineSeparator.length() * 2);
        lineSeparatorBytes.order(ByteOrder.nativeOrder());
        for (int i = 0; i < lineSeparator.length(); i++) {
            lineSeparatorBytes.putChar(lineSeparator.charAt(i));
        }
    }

    @Override
    public void close() {
        sink.close();
    }

    @Override
    public CharBuffer getCharBuffer(int characters) {
        // Grows only, never shrinks; e.g. 1500 characters need 3000 bytes, more than 2048, so a
        // new buffer is allocated.
        if (characters * 2 > byteBuffer.capacity()) {
            byteBuffer = ByteBuffer.allocate(characters * 2);
            byteBuffer.order(ByteOrder.nativeOrder());
        }
        byteBuffer.clear();
        // The char view shares memory with byteBuffer, so chars written there are the bytes text()
        // sends.
        return byteBuffer.asCharBuffer();
    }

    /**
     * Writes the native byte order mark (ZERO WIDTH NO-BREAK SPACE - 'ZWNBSP')
     * into the stream.
     */
    @Override
    public void header()
        throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(2);
        buf.order(ByteOrder.nativeOrder());
        buf.putChar((char) 0xfeff);
        // clear() rewinds to position 0 with limit 2 so both mark bytes are written.
        buf.clear();
        sink.write(buf);
    }

    /**
     * Writes the footer into the output stream, if any.
     */
    @Override
    public void footer()
        throws IOException {
    }

    /**
     * Writes the characters of the buffer into the output stream.
     * 
     * @param charBuffer
     *            View on the byte buffer holding the characters to write.
     */
    @Override
    public void text(CharBuffer charBuffer)
        throws IOException {
        // Char indices map to byte offsets times two because the buffer is a view of byteBuffer.
        byteBuffer.position(charBuffer.position() * 2);
        byteBuffer.limit(charBuffer.limit() * 2);
        sink.write(byteBuffer);
    }

    /**
     * Sends a paragraph text into the stream.
     */
    @Override
    public void paragraph()
        throws IOException {
        // clear() rewinds the buffer filled in the constructor so it can be written again for each
        // paragraph.
        lineSeparatorBytes.clear();
        sink.write(lineSeparatorBytes);
    }
}
