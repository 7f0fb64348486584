package net.solbero.transform.excelbin12;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * Record holding a compressed flags value, a compressed size, two unsigned
 * 32-bit values and two length-prefixed UTF-16 strings.
 */
public final class StringPairRecord implements Cloneable, DataWriter, RecordHandler {

    /**
     * Kept only for binding; the methods shown here never read it.
     */
    final Excelbin12Transform transform;

    public int flags;
    public long size;
    public long first;
    public long second;
    /**
     * Read as a signed int and passed as the byte length of the first text.
     */
    public int firstLength;
    public EncodedString firstText;
    public int secondLength;
    public EncodedString secondText;

    /**
     * The parse stack of the last {@link #enterChild} or {@link #skipChild} call.
     */
    public ParseStack context;

    /**
     * The stream the record was read from.
     */
    public RandomAccessReader stream;

    /**
     * The start position of the record data in the stream.
     */
    public long position;

    /**
     * Constructs a new record for the given transform.
     *
     * @param transform the transform.
     */
    public StringPairRecord(Excelbin12Transform transform) {
        this.transform = transform;
    }

    /**
     * Constructs a record that is not bound to a transform.
     */
    public StringPairRecord() {
        this.transform = null;
    }

    /**
     * Fields are read in stream order; each text starts right where its length ends.
     */
    @Override
    public final void readRecord(ParseStack parseStack) throws java.io.IOException {
        try {
            this.stream = parseStack.frames[parseStack.depth].stream;
            this.position = this.stream.getPosition();
            this.flags = Helper.readCompressedIntU2(this.stream);
            this.size = Helper.readCompressedIntU4(this.stream);

            // Fixed length member.
            this.first = this.stream.getUnsignedInt();

            // Fixed length member.
            this.second = this.stream.getUnsignedInt();

            // Length of the first text.
            this.firstLength = this.stream.getInt();

            // Variable length of bytes.
            this.firstText = new EncodedString(
                this.stream,
                this.stream.getPosition(),
                this.firstLength,
                2,
                CharMaps.UNICODE_UTF16);

            // Length of the second text.
            this.secondLength = this.stream.getInt();

            // Variable length of bytes.
            this.secondText = new EncodedString(
                this.stream,
                this.stream.getPosition(),
                this.secondLength,
                2,
                CharMaps.UNICODE_UTF16);

        } catch (java.io.IOException e) {
            throw new TransformException(parseStack.toString(), e);
        }
    }

    /**
     * Writes the stored lengths, not the text sizes, so changing a text needs its length updated.
     */
    @Override
    public final void writeData() throws java.io.IOException {
        this.stream.setPosition(this.position);
        Helper.writeCompressedIntU2((WritableStream) this.stream, this.flags);
        Helper.writeCompressedIntU4((WritableStream) this.stream, this.size);
        ((WritableStream) this.stream).putUnsignedInt(this.first);
        ((WritableStream) this.stream).putUnsignedInt(this.second);
        ((WritableStream) this.stream).putInt(this.firstLength);
        this.firstText.write((WritableStream) this.stream);
        ((WritableStream) this.stream).putInt(this.secondLength);
        this.secondText.write((WritableStream) this.stream);
    }

    /**
     * The texts are shared with the clone, not copied.
     */
    @Override
    public final Object clone() {
        try {
            StringPairRecord result = (StringPairRecord) super.clone();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???"); // Cannot happen, this class extends Object.
        }
    }

    /**
     * This method does nothing.
     * It exists because this class implements {@link RecordHandler}.
     *
     * @param s the parse stack.
     */
    @Override
    public void exitChild(ParseStack s) throws java.io.IOException {
        // do nothing
    }

    /**
     * This method forwards the call to the callback interface.
     *
     * @param parseStack the parse stack.
     */
    @Override
    public final void enterChild(ParseStack parseStack) throws java.io.IOException {
        this.context = parseStack;
        parseStack.handler.visitNode11(parseStack.frames[parseStack.depth].type, this);
    }

    /**
     * This method forwards the call to the callback interface.
     *
     * @param parseStack the parse stack.
     */
    @Override
    public final void skipChild(ParseStack parseStack) throws java.io.IOException {
        this.context = parseStack;
        parseStack.handler.endNode11(parseStack.frames[parseStack.depth].type);
    }

    /**
     * No child records follow this one.
     */
    @Override
    public final int processNext(ParseStack stack) throws java.io.IOException {
        return 0;
    }
}
