package net.solbero.transform.excelbin12;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/**
 * Record holding a length followed by UTF-16 text when the length is positive.
 */
public final class OptionalStringRecord implements Cloneable, DataWriter, RecordHandler {

    /**
     * Kept only for binding; the methods shown here never read it.
     */
    final Excelbin12Transform transform;

    public int length;
    public EncodedString text;
    /**
     * Records whether text was read, so writeData writes it only when present.
     */
    public boolean hasText;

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
    public OptionalStringRecord(Excelbin12Transform transform) {
        this.transform = transform;
    }

    /**
     * Constructs a record that is not bound to a transform.
     */
    public OptionalStringRecord() {
        this.transform = null;
    }

    /**
     * A zero or negative length means no text follows and text keeps its old value.
     */
    @Override
    public final void readRecord(ParseStack parseStack) throws java.io.IOException {
        try {
            this.stream = parseStack.frames[parseStack.depth].stream;
            this.position = this.stream.getPosition();
            this.length = this.stream.getInt();

            // The text is present only if the length is positive.
            if (this.length > 0) {

                // Variable length of bytes.
                this.text = new EncodedString(
                    this.stream,
                    this.stream.getPosition(),
                    this.length,
                    2,
                    CharMaps.UNICODE_UTF16);
                // Together with length this decides what writeData emits.
                this.hasText = true;
            } else {
                this.hasText = false;
            }
        } catch (java.io.IOException e) {
            throw new TransformException(parseStack.toString(), e);
        }
    }

    /**
     * Writes the length even when no text follows, so the record keeps its shape.
     */
    @Override
    public final void writeData() throws java.io.IOException {
        this.stream.setPosition(this.position);
        ((WritableStream) this.stream).putInt(this.length);
        // Relies on hasText rather than length, so the two must be kept in step.
        if (this.hasText) this.text.write((WritableStream) this.stream);
    }

    /**
     * The text is shared with the clone, not copied.
     */
    @Override
    public final Object clone() {
        try {
            OptionalStringRecord result = (OptionalStringRecord) super.clone();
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
        parseStack.handler.visitNode44(parseStack.frames[parseStack.depth].type, this);
    }

    /**
     * This method forwards the call to the callback interface.
     *
     * @param parseStack the parse stack.
     */
    @Override
    public final void skipChild(ParseStack parseStack) throws java.io.IOException {
        this.context = parseStack;
        parseStack.handler.endNode44(parseStack.frames[parseStack.depth].type);
    }

    /**
     * No child records follow this one.
     */
    @Override
    public final int processNext(ParseStack stack) throws java.io.IOException {
        return 0;
    }
}
