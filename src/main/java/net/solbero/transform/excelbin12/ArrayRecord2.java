package net.solbero.transform.excelbin12;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record holding a compressed flags value, a compressed size and four unsigned
 * 32-bit values, followed by a child record of type 60.
 */
public final class ArrayRecord2 implements Cloneable, DataWriter, RecordHandler {

    /**
     * Kept only for binding; the methods shown here never read it.
     */
    final Excelbin12Transform transform;

    public int flags;
    public long size;
    /**
     * Always four entries after readRecord; null before it.
     */
    public long[] values;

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
    public ArrayRecord2(Excelbin12Transform transform) {
        this.transform = transform;
    }

    /**
     * Constructs a record that is not bound to a transform.
     */
    public ArrayRecord2() {
        this.transform = null;
    }

    /**
     * Reads the header then four unsigned 32-bit values; size is not passed on as a limit.
     */
    @Override
    public final void readRecord(ParseStack parseStack) throws java.io.IOException {
        try {
            this.stream = parseStack.frames[parseStack.depth].stream;
            this.position = this.stream.getPosition();
            this.flags = Helper.readCompressedIntU2(this.stream);
            this.size = Helper.readCompressedIntU4(this.stream);
            // A new array on each read, so earlier clones keep their own values.
            this.values = new long[4];
            for (int i = 0; i < this.values.length; i++) {
                this.values[i] = this.stream.getUnsignedInt();
            }
        } catch (java.io.IOException e) {
            throw new TransformException(parseStack.toString(), e);
        }
    }

    /**
     * Writes as many values as the array holds, so resizing it changes the record length.
     */
    @Override
    public final void writeData() throws java.io.IOException {
        this.stream.setPosition(this.position);
        Helper.writeCompressedIntU2((WritableStream) this.stream, this.flags);
        Helper.writeCompressedIntU4((WritableStream) this.stream, this.size);
        for (int i = 0; i < this.values.length; i++) {
            ((WritableStream) this.stream).putUnsignedInt(this.values[i]);
        }
    }

    /**
     * The array is copied so the clone and the original can change values independently.
     */
    @Override
    public final Object clone() {
        try {
            ArrayRecord2 result = (ArrayRecord2) super.clone();
            result.context = null;
            result.values = (this.values == null ? null : this.values.clone());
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
        parseStack.handler.visitNode40(parseStack.frames[parseStack.depth].type, this);
    }

    /**
     * This method forwards the call to the callback interface.
     *
     * @param parseStack the parse stack.
     */
    @Override
    public final void skipChild(ParseStack parseStack) throws java.io.IOException {
        this.context = parseStack;
        parseStack.handler.endNode40(parseStack.frames[parseStack.depth].type);
    }

    /**
     * Starts one child of type 60 with no length limit, then ends.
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
                    result = stack.beginRecord(
                        60,
                        stack.transform.byteArrayPairRecord);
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
