/*
 * Holds one record made of a compressed two-byte flags field and a compressed four-byte value,
 * read from the current ParseStack frame's stream. readRecord stores the start offset and both
 * fields, and writeData seeks back to that offset and writes them again. enterChild and skipChild
 * report the record to the stack's visitor. processNext returns 0, so the record never has
 * children.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;

public final class CountedRecord2 implements Cloneable, DataWriter,
        RecordHandler {

    final Excelbin12Transform transform;

    public CountedRecord2() {
        this.transform = null;
    }

    public CountedRecord2(Excelbin12Transform transform) {
        this.transform = transform;
    }

    // Instance variables
    public RandomAccessReader stream;

    /**
     * Offset of the flags field, taken before reading so that writeData rewrites from the same
     * place.
     */
    public long position;

    public int flags;

    public long value;

    // State
    public ParseStack stack;

    @Override
    public final void readRecord(ParseStack stack) throws IOException {
        try {
            this.stream = stack.frames[stack.depth].stream;
            this.position = stream.getPosition();
            flags = net.solbero.core.Helper.readCompressedIntU2(stream);
            value = net.solbero.core.Helper.readCompressedIntU4(stream);
        } catch (IOException e) {
            // The message carries the stack's path of record names and offsets, which shows where
            // reading failed.
            throw new net.solbero.core.TransformException(stack.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Set the stream offset to our position
        stream.setPosition(position);
        net.solbero.core.Helper.writeCompressedIntU2((WritableStream) stream,
                this.flags);
        net.solbero.core.Helper.writeCompressedIntU4((WritableStream) stream,
                this.value);
    }

    @Override
    public final Object clone() {
        try {
            // The copy keeps the fields that were read but is detached from any parse until
            // enterChild or skipChild sets stack again.
            final CountedRecord2 copy = (CountedRecord2) super.clone();
            copy.stack = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void exitChild(ParseStack stack) throws IOException {
    }

    @Override
    public final int processNext(ParseStack stack) throws IOException {
        return 0;
    }

    @Override
    public final void enterChild(ParseStack stack) throws IOException {
        this.stack = stack;
        // ParseStack.parse calls this right after readRecord, so the visitor sees the fields
        // already filled in; endNode15 in skipChild closes the same node after its children.
        stack.handler.visitNode15(stack.frames[stack.depth].type, this);
    }

    @Override
    public final void skipChild(ParseStack stack) throws IOException {
        this.stack = stack;
        stack.handler.endNode15(stack.frames[stack.depth].type);
    }

}
