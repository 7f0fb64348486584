package net.solbero.transform.excelbin12;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record holding a compressed flags value and a compressed size,
 * followed by a child record of type 59.
 */
public final class IndexRecord implements Cloneable, DataWriter, RecordHandler {

    /**
     * Kept only for binding; the methods shown here never read it.
     */
    final Excelbin12Transform transform;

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
    public IndexRecord(Excelbin12Transform transform) {
        this.transform = transform;
    }

    /**
     * Constructs a record that is not bound to a transform.
     */
    public IndexRecord() {
        this.transform = null;
    }

    /**
     * After the header, size is handed to the child frame as its length limit.
     */
    @Override
    public final void readRecord(ParseStack parseStack) throws java.io.IOException {
        try {
            this.stream = parseStack.frames[parseStack.depth].stream;
            this.position = this.stream.getPosition();
            this.flags = Helper.readCompressedIntU2(this.stream);
            this.size = Helper.readCompressedIntU4(this.stream);
            // Stored in the next frame so processNext can bound the child of type 59.
            parseStack.frames[parseStack.depth + 1].position = this.size;
        } catch (java.io.IOException e) {
            throw new TransformException(parseStack.toString(), e);
        }
    }

    /**
     * Rewrites only the header; child data is not touched.
     */
    @Override
    public final void writeData() throws java.io.IOException {
        this.stream.setPosition(this.position);
        Helper.writeCompressedIntU2((WritableStream) this.stream, this.flags);
        Helper.writeCompressedIntU4((WritableStream) this.stream, this.size);
    }

    /**
     * The copy shares the stream but drops the parse stack.
     */
    @Override
    public final Object clone() {
        try {
            IndexRecord result = (IndexRecord) super.clone();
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
        parseStack.handler.visitNode61(parseStack.frames[parseStack.depth].type, this);
    }

    /**
     * This method forwards the call to the callback interface.
     *
     * @param parseStack the parse stack.
     */
    @Override
    public final void skipChild(ParseStack parseStack) throws java.io.IOException {
        this.context = parseStack;
        parseStack.handler.endNode61(parseStack.frames[parseStack.depth].type);
    }

    /**
     * Starts the single child of type 59 once, then ends.
     */
    @Override
    public final int processNext(ParseStack stack) throws java.io.IOException {
        RecordState curState = stack.frames[stack.depth];
        int result = -1;
        curState.done = false;
        while (result < 0) {
            switch (curState.depth) {
                case 0: {
                    result = 0;
                    break;
                }

                case 1:
                case 2:
                case 3: {
                    curState.depth = 0;
                    // The limit is cast to int, so sizes above Integer.MAX_VALUE wrap negative.
                    result = stack.beginRecordWithLimit(
                        59,
                        stack.transform.flagsRecord,
                        (int) stack.frames[stack.depth].position);
                    break;
                }

                default: {
                    stack.frames[stack.depth].depth = 0;
                }
            }
        }
        return result;
    }
}
