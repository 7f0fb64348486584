/*
 * Reads and writes back a record of just two compressed integers: the first through
 * readCompressedIntU2, the second through readCompressedIntU4. readRecord takes the stream and
 * start offset from the current frame. writeData seeks back there and encodes both values again
 * with the matching write helpers, so it needs readRecord first and a WritableStream. The record
 * is reported through visitNode58 and endNode58, and processNext begins no children.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A pair of compressed integers.
 */
public final class CompressedIntPairRecord implements Cloneable, DataWriter, RecordHandler {

    final Excelbin12Transform transform;
    /** 1st field **/
    public int firstValue;
    /** 2nd field **/
    public long secondValue;

    //  Data pointers.
    /** Current parent in the stack. **/
    public ParseStack parent;
    /** Stream the record was read from and is written back to. **/
    public RandomAccessReader stream;
    /** The start of this record, including field1. **/
    public long start;

    public CompressedIntPairRecord(Excelbin12Transform transform) {
        this.transform = transform;
    }

    public CompressedIntPairRecord() {
        transform = null;
    }

    public final void readRecord(ParseStack stack) throws IOException {
        try {
            stream = stack.frames[stack.depth].stream;
            start = stream.getPosition();
            // 1st field :
            firstValue = Helper.readCompressedIntU2(stream);
            // 2nd field :
            secondValue = Helper.readCompressedIntU4(stream);
        } catch (IOException ioe) {
            // The stack's string form becomes the message, and the original IOException becomes
            // the cause.
            throw new TransformException(stack.toString(), ioe);
        }
    }

    public final void writeData() throws IOException {
        stream.setPosition(start);
        // 1st field :
        Helper.writeCompressedIntU2((WritableStream)stream, firstValue);
        // 2nd field :
        Helper.writeCompressedIntU4((WritableStream)stream, secondValue);
    }

    public final Object clone() {
        try {
            // There are no arrays to duplicate, so the shallow copy from Object.clone is complete
            // once parent is cleared.
            CompressedIntPairRecord c = (CompressedIntPairRecord) super.clone();
            c.parent = null;
            return c;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }
    public void exitChild(ParseStack stack) throws IOException {}
    public final void enterChild(ParseStack stack) throws IOException {
        parent = stack;
        stack.handler.visitNode58(stack.frames[stack.depth].type, this);
    }

    public final void skipChild(ParseStack stack) throws IOException {
        parent = stack;
        stack.handler.endNode58(stack.frames[stack.depth].type);
    }

    public final int processNext(ParseStack stack) throws IOException {
        return 0;
    }
}
