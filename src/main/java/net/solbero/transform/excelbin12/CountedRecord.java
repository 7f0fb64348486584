/*
 * Reads and writes back the common record header: a compressed type, a compressed size and two
 * unsigned 32-bit fields, with nothing after them. The size is kept and written back as read, but
 * no payload bytes are consumed, so the stream is left just after the header. writeData seeks to
 * the saved start and emits the same four fields in order. It needs readRecord to have run and a
 * stream that is also a WritableStream.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Simple record with a compressed type and size followed by two unsigned ints.
 */
public final class CountedRecord implements Cloneable, DataWriter, RecordHandler {

    final Excelbin12Transform transform;
    /** 1st field **/
    public int type;
    /** 2nd field **/
    public long size;
    public long reserved1;
    public long reserved2;

    //  Data pointers.
    /** Current parent in the stack. **/
    public ParseStack parent;
    /** Stream the record was read from and is written back to. **/
    public RandomAccessReader stream;
    /** The start of this record, including field1. **/
    public long start;

    public CountedRecord(Excelbin12Transform transform) {
        this.transform = transform;
    }

    public CountedRecord() {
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
            // Each reserved field is a 4-byte unsigned value held in a long, so values above 2^31
            // - 1 keep their value when written back.
            reserved1 = stream.getUnsignedInt();
            reserved2 = stream.getUnsignedInt();
        } catch (IOException ioe) {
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
    }

    public final Object clone() {
        try {
            CountedRecord c = (CountedRecord) super.clone();
            c.parent = null;
            return c;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    public void exitChild(ParseStack stack) throws IOException {}

    /**
     * Both callbacks store the stack as parent before calling visitNode34 or endNode34 with the
     * current frame's type. processNext returns 0, so no child records are begun.
     */
    public final void enterChild(ParseStack stack) throws IOException {
        parent = stack;
        stack.handler.visitNode34(stack.frames[stack.depth].type, this);
    }

    public final void skipChild(ParseStack stack) throws IOException {
        parent = stack;
        stack.handler.endNode34(stack.frames[stack.depth].type);
    }

    public final int processNext(ParseStack stack) throws IOException {

        return 0;

    }

}
