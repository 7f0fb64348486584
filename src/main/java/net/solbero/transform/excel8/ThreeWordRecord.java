package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record of three unsigned words; the second word is the body length.
 */
public final class ThreeWordRecord implements Cloneable,DataWriter,RecordHandler {

    /**
     * Owning transform.
     */
    final Excel8Transform transform;

    /**
     * Create ThreeWordRecord.
     */
    public ThreeWordRecord(Excel8Transform transform) {
        this.transform=transform;
    }

    /**
     * Create an unbound instance.
     */
    public ThreeWordRecord() {
        transform=null;
    }
    public int firstWord;
    public int secondWord;
    public int thirdWord;

    /**
     * Read record contents from a stream.
     */
    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            RandomAccessReader __reader;
            long __pos;
            int __ushort;
            // The three words are read in order; the second is also handed to the next depth as
            // its length.
            __reader=context.frames[context.depth].stream;
            this.stream=__reader;
            __pos=__reader.getPosition();
            this.position=__pos;
            __ushort=__reader.getUnsignedShort();
            firstWord=__ushort;
            __ushort=__reader.getUnsignedShort();
            secondWord=__ushort;
            /* Pass the body length to the child frame. */
            int __val=__ushort;
            // The child frame's length must be set before it is handled, because handle computes
            // the skip from it.
            context.frames[context.depth + 1].length=__val;
            __ushort=__reader.getUnsignedShort();
            thirdWord=__ushort;
        }
        catch(IOException e) {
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
        int __val;
        int __ushort;
        RandomAccessReader __reader;
        long __pos;
        __reader=this.stream;
        __pos=this.position;
        // Rewinding to the start keeps the record in place; the three words are rewritten with no
        // length recalculation.
        __reader.setPosition(__pos);
        __writer=(WritableStream)this.stream;
        __val=this.firstWord;
        __ushort=__val;
        __writer.putUnsignedShort(__ushort);
        __writer=(WritableStream)this.stream;
        __val=this.secondWord;
        __ushort=__val;
        __writer.putUnsignedShort(__ushort);
        __writer=(WritableStream)this.stream;
        __val=this.thirdWord;
        __ushort=__val;
        __writer.putUnsignedShort(__ushort);
    }

    /**
     * Clone instance.
     */
    @Override
    public final Object clone() {
        try {
            ThreeWordRecord __clone=(ThreeWordRecord)super.clone();
            // The cursor is dropped from the clone and set again on enter or exit.
            __clone.context=null;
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
        context.handler.endThreeWordRecord(context.frames[context.depth].count);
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
        /* Position the parent stream after this record's data. */
        RandomAccessReader __reader=context.frames[context.depth - 1].stream;
        // The parent frame's position marks where this record begins in the parent stream.
        long __pos=context.frames[context.depth - 1].position;
        // The skip is length plus 4, covering the four header bytes; for length 10 the reader
        // moves to start + 14.
        __reader.setPosition(__pos + (context.frames[context.depth].length + 4));
        return 0;
    }

}
