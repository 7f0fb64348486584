package net.solbero.transform.excelbin12;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record holding a compressed flags value, a compressed size and an unsigned
 * 32-bit value, followed by a child record of type 59.
 */
public final class OffsetRecord implements Cloneable, DataWriter, RecordHandler {

    /**
     * Kept only for binding; the methods shown here never read it.
     */
    final Excelbin12Transform transform;

    public int flags;
    public long size;
    public long offset;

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
    public OffsetRecord(Excelbin12Transform transform) {
        this.transform = transform;
    }

    /**
     * Constructs a record that is not bound to a transform.
     */
    public OffsetRecord() {
        this.transform = null;
    }

    /**
     * Order matters: size is stored as the child limit before the 4-byte offset is read.
     */
    @Override
    public final void readRecord(ParseStack parseStack) throws java.io.IOException {
        try {
            this.stream = parseStack.frames[parseStack.depth].stream;
            this.position = this.stream.getPosition();
            this.flags = Helper.readCompressedIntU2(this.stream);
            this.size = Helper.readCompressedIntU4(this.stream);
            // Set before the offset read, so the limit still includes those 4 bytes and
            // processNext subtracts them.
            parseStack.frames[parseStack.depth + 1].position = this.size;
            // Read as unsigned 32 bits into a long so values above 2^31 stay positive.
            this.offset = this.stream.getUnsignedInt();
        } catch (java.io.IOException e) {
            throw new TransformException(parseStack.toString(), e);
        }
    }

    /**
     * Writes the fields back in read order, including the offset.
     */
    @Override
    public final void writeData() throws java.io.IOException {
        this.stream.setPosition(this.position);
        Helper.writeCompressedIntU2((WritableStream) this.stream, this.flags);
        Helper.writeCompressedIntU4((WritableStream) this.stream, this.size);
        ((WritableStream) this.stream).putUnsignedInt(this.offset);
    }

    /**
     * The copy shares the stream but drops the parse stack.
     */
    @Override
    public final Object clone() {
        try {
            OffsetRecord result = (OffsetRecord) super.clone();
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
        parseStack.handler.visitNode37(parseStack.frames[parseStack.depth].type, this);
    }

    /**
     * This method forwards the call to the callback interface.
     *
     * @param parseStack the parse stack.
     */
    @Override
    public final void skipChild(ParseStack parseStack) throws java.io.IOException {
        this.context = parseStack;
        parseStack.handler.endNode37(parseStack.frames[parseStack.depth].type);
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
                    // Cleared before the call so the next call returns 0.
                    curState.depth = 0;

                    // The limit excludes the 4-byte offset already read.
                    result = stack.beginRecordWithLimit(
                        59,
                        stack.transform.flagsRecord,
                        (int) (stack.frames[stack.depth].position - 4L));
                    // Example: a size of 20 gives the child a limit of 16 bytes; a size below 4
                    // gives a negative limit.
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
