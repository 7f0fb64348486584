/*
 * Reads one record and writes it back in place. The record is a compressed type, a compressed
 * size, two unsigned 32-bit fields and a byte payload of size minus 8 bytes. readRecord saves the
 * source stream and start offset. writeData later seeks to that offset and emits every field again
 * in the same order, so it must run after readRecord and on a stream that is also a
 * WritableStream. enterChild and skipChild report the record to the stack's handler, and
 * processNext begins no child records.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A record whose trailing bytes fill the rest of its size (size - 8 bytes).
 */
public final class ArrayRecord implements Cloneable, DataWriter, RecordHandler {

    final Excelbin12Transform transform;
    /** 1st field **/
    public int type;
    /** 2nd field **/
    public long size;
    public long reserved1;
    public long reserved2;
    /** Bytes. **/
    public int[] values;

    //  Data pointers.
    /** Current parent in the stack. **/
    public ParseStack parent;
    /** Stream the record was read from and is written back to. **/
    public RandomAccessReader stream;
    /** The start of this record, including field1. **/
    public long start;

    public ArrayRecord(Excelbin12Transform transform) {
        this.transform = transform;
    }

    public ArrayRecord() {
        transform = null;
    }

    public final void readRecord(ParseStack stack) throws IOException {
        try {
            stream = stack.frames[stack.depth].stream;
            start = stream.getPosition();
            // 1st field :
            type = Helper.readCompressedIntU2(stream);
            // 2nd field :
            size = Helper.readCompressedIntU4(stream);
            reserved1 = stream.getUnsignedInt();
            reserved2 = stream.getUnsignedInt();
            // The payload length comes from size. For example, a size of 20 gives 12 bytes to
            // read, and any size above 100008 is rejected before the array is allocated.
            if (size - 8 > 100000) throw new TransformException("Attempted to allocate an array of " + (size - 8) + " items. The limit is 100000 items");
            values = new int[(int) (size - 8)];
            for (int i = 0; i < values.length; i++) {
                values[i] = stream.getUnsignedByte();
            }
        } catch (IOException ioe) {
            // Only IOException is wrapped here, with the stack's string form as the message and
            // the original exception as the cause.
            throw new TransformException(stack.toString(), ioe);
        }
    }

    public final void writeData() throws IOException {
        stream.setPosition(start);
        // 1st field :
        Helper.writeCompressedIntU2((WritableStream)stream, type);
        // 2nd field :
        Helper.writeCompressedIntU4((WritableStream)stream, size);
        ((WritableStream)stream).putUnsignedInt(reserved1);
        ((WritableStream)stream).putUnsignedInt(reserved2);
        // The number of bytes written is values.length, not size. After editing values, keep size
        // - 8 equal to its length, or a later read will take a different payload.
        for (int i = 0; i < values.length; i++) {
            ((WritableStream)stream).putUnsignedByte((short) values[i]);
        }
    }

    public final Object clone() {
        try {
            // Object.clone copies stream and start as they are, so the copy writes to the same
            // position. The payload array is copied so edits to one object do not appear in the
            // other, and parent is cleared.
            ArrayRecord c = (ArrayRecord) super.clone();
            c.parent = null;
            c.values = values==null ? null : values.clone();
            return c;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }
    public void exitChild(ParseStack stack) throws IOException {}
    public final void enterChild(ParseStack stack) throws IOException {
        parent = stack;
        stack.handler.visitNode17(stack.frames[stack.depth].type, this);
    }

    public final void skipChild(ParseStack stack) throws IOException {
        parent = stack;
        stack.handler.endNode17(stack.frames[stack.depth].type);
    }

    public final int processNext(ParseStack stack) throws IOException {
        return 0;
    }
}
