/*
 * Decodes and re-encodes a fixed ten-byte record: a flags byte followed by nine unsigned byte
 * values. read stores the frame's stream and the record's start offset, then fills flags and a
 * newly allocated nine-element array. writeData seeks back to that offset and writes the same ten
 * bytes in order, so it needs read to have run first. enter and exit report the frame's count to
 * the cursor's handler, and handle has nothing further to process.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record of a flag byte followed by nine byte values.
 */
public final class PrefixedByteArrayRecord implements Cloneable,DataWriter,RecordHandler {

    /**
     * Owning transform.
     */
    final Excel8Transform transform;

    /**
     * Create PrefixedByteArrayRecord.
     */
    public PrefixedByteArrayRecord(Excel8Transform transform) {
        this.transform=transform;
    }

    /**
     * Create an unbound instance.
     */
    public PrefixedByteArrayRecord() {
        transform=null;
    }
    public short flags;
    public int[] values;

    /**
     * Read record contents from a stream.
     */
    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            RandomAccessReader reader;
            long position;
            short byteValue;
            reader=context.frames[context.depth].stream;
            this.stream=reader;
            position=reader.getPosition();
            this.position=position;
            byteValue=reader.getUnsignedByte();
            flags=byteValue;
            // A new array is allocated on every read, so a values array obtained earlier keeps its
            // old contents.
            values=new int[9];
            for(int i=0;i < values.length;i++) {
                byteValue=reader.getUnsignedByte();
                values[i]=byteValue;
            }
        }
        catch(IOException e) {
            // Read failures surface as TransformException tagged with the cursor's description.
            throw new TransformException(context.toString(),e);
        }
    }
    public RandomAccessReader stream;
    public long position;

    /**
     * Write data back to stream.
     */
    @Override
    public final void writeData() throws IOException {
        WritableStream writer;
        short byteValue;
        RandomAccessReader reader;
        long position;
        reader=this.stream;
        position=this.position;
        // This rewinds to the start offset captured by read. The stream must also implement
        // WritableStream for the casts to succeed.
        reader.setPosition(position);
        writer=(WritableStream)this.stream;
        byteValue=this.flags;
        writer.putUnsignedByte(byteValue);
        for(int i=0;i < values.length;i++) {
            writer=(WritableStream)this.stream;
            int value=values[i];
            // The length of values decides how many bytes follow flags: an array filled by read
            // gives nine. Each element is narrowed and written as one byte.
            byteValue=(short)value;
            writer.putUnsignedByte(byteValue);
        }
    }

    /**
     * Clone instance.
     */
    @Override
    public final Object clone() {
        try {
            PrefixedByteArrayRecord copy=(PrefixedByteArrayRecord)super.clone();
            copy.context=null;
            // values is duplicated so the copy can be edited on its own. stream and position stay
            // shared, so both instances write to the same bytes.
            copy.values=(this.values == null ? null : this.values.clone());
            return copy;
        }
        catch(CloneNotSupportedException e) {
            throw new Error("Can\'t happen???");
        }
    }
    public RecordCursor context;

    /**
     * Handler method for enter action.
     */
    @Override
    public final void enter(RecordCursor context) throws IOException {
        this.context=context;
        context.handler.handle(context.frames[context.depth].count,this);
    }

    /**
     * Handler method for leave action.
     */
    @Override
    public final void exit(RecordCursor context) throws IOException {
        this.context=context;
        context.handler.endPrefixedByteArrayRecord(context.frames[context.depth].count);
    }

    /**
     * Handler method for at-element action.
     */
    @Override
    public void finish(RecordCursor context) throws IOException {
    }

    /**
     * Handler method for handle-element action.
     */
    @Override
    public final int handle(RecordCursor context) throws IOException {
        return 0;
    }

}
