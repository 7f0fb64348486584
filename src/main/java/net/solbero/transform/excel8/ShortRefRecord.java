/*
 * Decodes a record made of one kind byte followed by four bytes that are kept as a StreamRange
 * view over the stream instead of being decoded. read records the frame's stream and the start
 * offset, captures the range just after the kind byte and skips past it, leaving the reader five
 * bytes further on. writeData seeks back to the start and rewrites only the kind byte; the four
 * range bytes are left as they stand in the stream. enter and exit report the frame's count to the
 * cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record of a kind byte followed by a four-byte range.
 */
public final class ShortRefRecord implements Cloneable,DataWriter,RecordHandler {

    /**
     * Owning transform.
     */
    final Excel8Transform transform;

    /**
     * Create ShortRefRecord.
     */
    public ShortRefRecord(Excel8Transform transform) {
        this.transform=transform;
    }

    /**
     * Create an unbound instance.
     */
    public ShortRefRecord() {
        transform=null;
    }
    public short kind;
    public StreamRange view;

    /**
     * Read record contents from a stream.
     */
    @Override
    public final void read(RecordCursor context) throws IOException {
        try {
            RandomAccessReader reader;
            long position;
            short byteValue;
            StreamRange range;
            reader=context.frames[context.depth].stream;
            this.stream=reader;
            position=reader.getPosition();
            this.position=position;
            byteValue=reader.getUnsignedByte();
            kind=byteValue;
            // Taking the position again after the kind byte makes the range begin one byte past
            // the record start. For example, a record at offset 40 gives a range covering offsets
            // 41 to 44.
            position=reader.getPosition();
            range=new StreamRange(reader,position,4);
            view=range;
            // The range only describes the bytes, so skip is needed to move the reader past them
            // for whatever follows.
            reader.skip(4);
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
        WritableStream writer;
        short byteValue;
        RandomAccessReader reader;
        long position;
        reader=this.stream;
        position=this.position;
        // Only the kind byte is rewritten. The stream must also be a WritableStream for the cast
        // to succeed.
        reader.setPosition(position);
        writer=(WritableStream)this.stream;
        byteValue=this.kind;
        writer.putUnsignedByte(byteValue);
    }

    /**
     * Clone instance.
     */
    @Override
    public final Object clone() {
        try {
            ShortRefRecord copy=(ShortRefRecord)super.clone();
            // The copy keeps the same view object and stream, so both instances refer to the same
            // underlying bytes.
            copy.context=null;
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
        context.handler.endShortRefRecord(context.frames[context.depth].count);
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
