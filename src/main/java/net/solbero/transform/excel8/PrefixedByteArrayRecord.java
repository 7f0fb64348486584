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
            RandomAccessReader __reader;
            long __pos;
            short __ubyte;
            // The current frame's stream is kept so writeData can later rewrite the same bytes in
            // place at the saved position.
            __reader=context.frames[context.depth].stream;
            this.stream=__reader;
            __pos=__reader.getPosition();
            this.position=__pos;
            __ubyte=__reader.getUnsignedByte();
            flags=__ubyte;
            // A fresh nine-element array is allocated on every read, so each record holds exactly
            // nine values, each 0 to 255.
            values=new int[9];
            for(int i=0;i < values.length;i++) {
                __ubyte=__reader.getUnsignedByte();
                values[i]=__ubyte;
            }
        }
        catch(IOException e) {
            // Read failures are rethrown with the cursor description so the message shows where in
            // the record tree parsing stopped.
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
        WritableStream __writer;
        short __ubyte;
        RandomAccessReader __reader;
        long __pos;
        __reader=this.stream;
        __pos=this.position;
        // Rewinding to the recorded start is required; writing from the current position would
        // overwrite whatever follows the record.
        __reader.setPosition(__pos);
        __writer=(WritableStream)this.stream;
        __ubyte=this.flags;
        __writer.putUnsignedByte(__ubyte);
        for(int i=0;i < values.length;i++) {
            __writer=(WritableStream)this.stream;
            int __val=values[i];
            // The int is narrowed to short before writing, so values above 255 keep only what
            // putUnsignedByte accepts of the low bits.
            __ubyte=(short)__val;
            __writer.putUnsignedByte(__ubyte);
        }
    }

    /**
     * Clone instance.
     */
    @Override
    public final Object clone() {
        try {
            PrefixedByteArrayRecord __clone=(PrefixedByteArrayRecord)super.clone();
            // The clone does not inherit the cursor; it is set again when the clone is next
            // entered or exited.
            __clone.context=null;
            // The values array is copied so edits to the clone do not change the source record.
            __clone.values=(this.values == null ? null : this.values.clone());
            return __clone;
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
