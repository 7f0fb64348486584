package net.solbero.transform.excelbin12;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record holding a compressed flags value and a compressed size.
 */
public final class RowRecord implements Cloneable, DataWriter, RecordHandler {

    /**
     * Kept only for binding; the methods shown here never read it.
     */
    final Excelbin12Transform transform;

    /**
     * Holds the compressed unsigned 16-bit value read first, written back in the same encoding.
     */
    public int flags;
    public long size;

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
    public RowRecord(Excelbin12Transform transform) {
        this.transform = transform;
    }

    /**
     * Constructs a record that is not bound to a transform.
     */
    public RowRecord() {
        this.transform = null;
    }

    /**
     * Reads the two compressed fields starting at the current position of the top frame's stream,
     * remembering where they began.
     */
    @Override
    public final void readRecord(ParseStack parseStack) throws java.io.IOException {
        try {
            // The stream and position are stored so writeData can rewrite the same bytes later.
            this.stream = parseStack.frames[parseStack.depth].stream;
            this.position = this.stream.getPosition();
            this.flags = Helper.readCompressedIntU2(this.stream);
            this.size = Helper.readCompressedIntU4(this.stream);
        } catch (java.io.IOException e) {
            // Wraps read failures with the parse stack text so the failing record path is
            // reported.
            throw new TransformException(parseStack.toString(), e);
        }
    }

    /**
     * Rewrites the fields in place; the stream must be a WritableStream or the cast fails.
     */
    @Override
    public final void writeData() throws java.io.IOException {
        // Seeks back first because other reads may have moved the stream since readRecord.
        this.stream.setPosition(this.position);
        Helper.writeCompressedIntU2((WritableStream) this.stream, this.flags);
        Helper.writeCompressedIntU4((WritableStream) this.stream, this.size);
    }

    /**
     * The copy shares the stream but drops the parse stack, so a clone is not tied to the current
     * parse.
     */
    @Override
    public final Object clone() {
        try {
            RowRecord result = (RowRecord) super.clone();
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
        // Stored before the callback so the handler can reach the stack through this record.
        this.context = parseStack;
        parseStack.handler.visitNode14(parseStack.frames[parseStack.depth].type, this);
    }

    /**
     * This method forwards the call to the callback interface.
     *
     * @param parseStack the parse stack.
     */
    @Override
    public final void skipChild(ParseStack parseStack) throws java.io.IOException {
        this.context = parseStack;
        parseStack.handler.endNode14(parseStack.frames[parseStack.depth].type);
    }

    /**
     * Returning 0 at once means this record has no child records.
     */
    @Override
    public final int processNext(ParseStack parseStack) throws java.io.IOException {
        return 0;
    }
}
