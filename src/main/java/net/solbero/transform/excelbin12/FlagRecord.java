/*
 * Reads and writes back a record with the common header (compressed type and size, two unsigned
 * 32-bit fields), followed by a one-byte flag and a two-byte code. writeData seeks to the start
 * saved by readRecord and emits the same fields in order. processNext is a small state machine
 * over the current frame's depth. It begins at most one record 60, using the transform's
 * byteArrayPairRecord, before returning 0.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Records with a byte flag and an unsigned short code.
 */
public final class FlagRecord implements Cloneable, DataWriter, RecordHandler {

    final Excelbin12Transform transform;
    /** 1st field **/
    public int type;
    /** 2nd field **/
    public long size;
    public long reserved1;
    public long reserved2;
    /** Flag. **/
    public short flag;
    /** Code. **/
    public int code;

    //  Data pointers.
    /** Current parent in the stack. **/
    public ParseStack parent;
    /** Stream the record was read from and is written back to. **/
    public RandomAccessReader stream;
    /** The start of this record, including field1. **/
    public long start;

    public FlagRecord(Excelbin12Transform transform) {
        this.transform = transform;
    }

    public FlagRecord() {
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
            // The flag byte is read unsigned into a short, giving 0 to 255. The code is read into
            // an int, giving 0 to 65535.
            flag = stream.getUnsignedByte();
            code = stream.getUnsignedShort();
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
        ((WritableStream)stream).putUnsignedByte(flag);
        ((WritableStream)stream).putUnsignedShort(code);
    }

    public final Object clone() {
        try {
            FlagRecord c = (FlagRecord) super.clone();
            c.parent = null;
            return c;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    public void exitChild(ParseStack stack) throws IOException {}

    public final void enterChild(ParseStack stack) throws IOException {
        parent = stack;
        stack.handler.visitNode27(stack.frames[stack.depth].type, this);
    }

    public final void skipChild(ParseStack stack) throws IOException {
        parent = stack;
        stack.handler.endNode27(stack.frames[stack.depth].type);
    }

    public final int processNext(ParseStack stack) throws IOException {

        int next = -1;
        RecordState state = stack.frames[stack.depth];
        state.done = false;

        // The loop runs until next is set. Depth 1, 2 or 3 resets depth to 0 and returns whatever
        // beginRecord gives for record 60; if that is negative, the loop repeats at depth 0 and
        // returns 0. Depth 0 returns 0 at once, so the call after record 60 ends the sequence.
        while (next < 0) {
            switch (state.depth) {
            case 0:
                next = 0;
                continue;
            case 1:
            case 2:
            case 3:
                state.depth = 0;
                next = stack.beginRecord(60, stack.transform.byteArrayPairRecord);
                continue;
            default:
                // Any other depth is reset to 0, so the next pass takes case 0 and returns 0.
                stack.frames[stack.depth].depth = 0;
                continue;
            }
        }

        return next;

    }

}
