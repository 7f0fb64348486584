package net.solbero;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

import net.solbero.core.charmap.UnicodeUTF8;

/**
 * Writes UTF8 into the byte output stream.
 */
public class Utf8Writer implements TextSink {

    private final ByteBuffer byteBuffer;
    private final CharBuffer lineSeparator;
    private final ByteSink sink;
    // Four bytes is the largest utf-8 character
    private final byte[] utf8Bytes = new byte[4];

    /**
     * Creates a utf-8 writer.
     * 
     * @param sink
     *            Byte sink receiving the encoded bytes.
     */
    Utf8Writer(ByteSink sink) {
        this.sink = sink;
        this.byteBuffer = ByteBuffer.allocate(4096);

        String lineSeparatorString = System.getProperty("line.separator");
        // Filled once; paragraph() rewinds it with clear() so the same characters are written each
        // time.
        this.lineSeparator = CharBuffer.allocate(lineSeparatorString.length());
        lineSeparator.put(lineSeparatorString);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
        sink.close();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CharBuffer getCharBuffer(int i) {
        // Returns null; callers must supply their own CharBuffer to text().
        return null;
    }

    /**
     * Header needed for this component.
     */
    @Override
    public void header()
        throws IOException {
        // There's no header information needed for the writer
    }

    /**
     * Footer needed for this component.
     */
    @Override
    public void footer()
        throws IOException {
        // Bytes stay buffered until full or until footer, so a missing footer call loses the tail.
        if (byteBuffer.position() > 0) {
            byteBuffer.flip();
            sink.write(byteBuffer);
        }
    }

    /**
     * Writes a sequence of characters to the output stream as UTF-8 byte
     * sequences.
     * 
     * @param buffer
     *            the character buffer to print.
     */
    @Override
    public void text(CharBuffer buffer)
        throws IOException {
        
        while (buffer.hasRemaining()) {
            int c = buffer.get();
            // Combine a surrogate pair into one code point
            if (Character.isHighSurrogate((char) c) && buffer.hasRemaining()
                    && Character.isLowSurrogate(buffer.get(buffer.position()))) {
                c = Character.toCodePoint((char) c, buffer.get());
            }
            // All ascii characters are 1 byte
            if (c < 0x0080) {
                writeChar((char) c);
                continue;
            }
            int byteCount = 0;
            // Determine the number of bytes for the utf8 representation
            if (c < 0x0800) {
                byteCount = 2;
            } else if (c < 0x10000) {
                // Surrogate pairs were combined above into one code point; a lone surrogate
                // is encoded on its own.
                byteCount = 3;
            } else if (c < 0x200000) {
                byteCount = 4;
            } else {
                byteCount = 2;
                c = 0xFFFD;
            }

            // Fill the byte sequence from the last byte backwards
            int index = byteCount;
            // Cases fall through on purpose: each adds one continuation byte, then case 2 writes
            // the lead byte. E.g. 0xE9 gives 0xC3 0xA9.
            switch (byteCount) {
            case 4:
                utf8Bytes[--index] = (byte) ((c | 0x80) & 0xBF);
                c >>= 6;
            case 3:
                utf8Bytes[--index] = (byte) ((c | 0x80) & 0xBF);
                c >>= 6;
            case 2:
                utf8Bytes[--index] = (byte) ((c | 0x80) & 0xBF);
                utf8Bytes[--index] = (byte) ((c >> 6) |
                                             UnicodeUTF8.firstByteMark[byteCount]);
            }
            // Write out the byte sequence
            for (int i = 0; i < byteCount; i++) {
                writeByte(utf8Bytes[i]);
            }
        }
    }

    /**
     * Sends a paragraph text into the stream.
     */
    @Override
    public void paragraph()
        throws IOException {
        lineSeparator.clear();
        text(lineSeparator);
    }

    private void writeChar(char c)
        throws IOException {
        writeByte((byte) c);
    }

    private void writeByte(byte c)
        throws IOException {
        // Flushes a full buffer before putting the next byte, so a multibyte sequence may be split
        // across writes.
        if (!byteBuffer.hasRemaining()) {
            byteBuffer.flip();
            sink.write(byteBuffer);
            byteBuffer.clear();
        }
        byteBuffer.put(c);
    }
}
