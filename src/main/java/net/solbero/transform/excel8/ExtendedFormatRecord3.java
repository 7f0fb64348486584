/*
 * Decodes and re-encodes a fixed seven-byte record: a flag byte, one id byte, a mode byte, three
 * extra bytes and an unsigned 16-bit count. read takes the stream of the current frame, remembers
 * where the record starts and fills the public fields. writeData seeks back to that remembered
 * position and writes the fields in the same order, so read must have run on the same instance
 * first. enter and exit report the frame's count to the cursor's handler, and handle does no
 * further work, returning 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record of byte fields followed by an unsigned word.
 */
public final class ExtendedFormatRecord3 implements Cloneable,DataWriter,RecordHandler {

    /**
     * Owning transform.
     */
    final Excel8Transform transform;

    /**
     * Create ExtendedFormatRecord3.
     */
    public ExtendedFormatRecord3(Excel8Transform transform) {
        this.transform=transform;
    }

    /**
     * Create an unbound instance.
     */
    public ExtendedFormatRecord3() {
        transform=null;
    }
    public short flag;
    public int[] ids;
    public short mode;
    public int[] extras;
    public int count;

    /**
     * Read record contents from a stream.
     */
    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            RandomAccessReader reader;
            long position;
            short byteValue;
            int wordValue;
            // The stream reference and start offset are kept so writeData can return to this exact
            // spot later.
            reader=context.frames[context.depth].stream;
            this.stream=reader;
            position=reader.getPosition();
            this.position=position;
            byteValue=reader.getUnsignedByte();
            flag=byteValue;
            // ids always gets one element and extras three, so every read consumes exactly seven
            // bytes: three single bytes, three extra bytes and a two-byte word.
            ids=new int[1];
            for(int i=0;i < ids.length;i++) {
                byteValue=reader.getUnsignedByte();
                ids[i]=byteValue;
            }
            byteValue=reader.getUnsignedByte();
            mode=byteValue;
            extras=new int[3];
            for(int i=0;i < extras.length;i++) {
                byteValue=reader.getUnsignedByte();
                extras[i]=byteValue;
            }
            wordValue=reader.getUnsignedShort();
            count=wordValue;
        }
        catch(IOException e) {
            // Read failures are rethrown as TransformException carrying the cursor's description,
            // so the caller can tell which record failed.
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
        int value;
        short byteValue;
        int wordValue;
        RandomAccessReader reader;
        long position;
        reader=this.stream;
        position=this.position;
        // Writing overwrites the bytes in place from the start offset captured by read. The stream
        // must also implement WritableStream, or the casts below throw ClassCastException.
        reader.setPosition(position);
        writer=(WritableStream)this.stream;
        byteValue=this.flag;
        writer.putUnsignedByte(byteValue);
        for(int i=0;i < ids.length;i++) {
            writer=(WritableStream)this.stream;
            value=ids[i];
            // Each element is narrowed to a short and written as one unsigned byte, so values that
            // read produced (0 to 255) round-trip unchanged.
            byteValue=(short)value;
            writer.putUnsignedByte(byteValue);
        }
        writer=(WritableStream)this.stream;
        byteValue=this.mode;
        writer.putUnsignedByte(byteValue);
        for(int i=0;i < extras.length;i++) {
            writer=(WritableStream)this.stream;
            value=extras[i];
            byteValue=(short)value;
            writer.putUnsignedByte(byteValue);
        }
        writer=(WritableStream)this.stream;
        wordValue=this.count;
        writer.putUnsignedShort(wordValue);
    }

    /**
     * Clone instance.
     */
    @Override
    public final Object clone() {
        try {
            ExtendedFormatRecord3 copy=(ExtendedFormatRecord3)super.clone();
            // The copy drops the cursor but keeps the same stream and position, so it writes back
            // to the same place. The arrays are duplicated so that editing the copy's ids or
            // extras leaves this instance intact.
            copy.context=null;
            copy.ids=(this.ids == null ? null : this.ids.clone());
            copy.extras=(this.extras == null ? null : this.extras.clone());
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
        context.handler.endExtendedFormatRecord3(context.frames[context.depth].count);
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
        // No child records follow this one, so there is nothing more to process.
        return 0;
    }

}
