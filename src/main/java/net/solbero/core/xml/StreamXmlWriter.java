/*
 * Writes serializer output to a WritableStream, one byte per character. Each event override first
 * clears byteIndex and then hands the event to the base serializer, which calls back into the add
 * methods to emit bytes. Text events do not go through the base text handler; they go directly to
 * put.
 */
package net.solbero.core.xml;

import java.io.IOException;

import net.solbero.core.WritableStream;

/**
 * Stream-based implementation for an XmlWriter, writing each character as a byte
 * to a WritableStream.
 */
public class StreamXmlWriter extends BaseXMLSerializer {

    /**
     * The stream written to
     */
    protected final WritableStream stream;

    // Reset to zero on every event.
    protected int byteIndex;

    protected int level;

    /**
     * Base constructor
     *
     * @param output the stream to write to
     */
    public StreamXmlWriter(WritableStream output) throws IOException {
        this.stream = output;
        this.level = 0;
    }

    @Override
    public final void prolog(XmlProlog prolog) throws IOException {
        // byteIndex is cleared before delegating, so every byte this event produces is counted
        // from zero.
        byteIndex = 0;
        super.prolog(prolog);
    }

    @Override
    protected final void add(char ch) throws IOException {
        // The cast keeps only the low 8 bits of the char. For example, 'A' (0x41) is written as
        // the single byte 0x41.
        stream.putByte((byte) ch);
    }

    @Override
    protected final void add(byte b) throws IOException {
        stream.putByte(b);
    }

    @Override
    public final void processingInstruction(NameValueSpan span) throws IOException {
        byteIndex = 0;
        super.processingInstruction(span);
    }

    @Override
    public final void cdata(CDataSpan span) throws IOException {
        byteIndex = 0;
        super.cdata(span);
    }

    @Override
    public final void comment(CommentSpan span) throws IOException {
        byteIndex = 0;
        super.comment(span);
    }

    @Override
    public final void startElement(ElementInfo span) throws IOException {
        byteIndex = 0;
        super.startElement(span);
    }

    @Override
    public final void endElement(ElementInfo span) throws IOException {
        byteIndex = 0;
        super.endElement(span);
    }

    @Override
    public final void text(StringBuffer buffer, int offset, int len) throws IOException {
        byteIndex = 0;
        // Unlike the other events, text skips super.text and calls put directly.
        put(buffer, offset, len, true);
    }
}
