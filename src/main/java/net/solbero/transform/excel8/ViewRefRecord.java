/*
 * Decodes a record of one kind byte followed by four bytes kept as a StreamRange view instead of
 * being decoded. read stores the frame's stream and the start offset, builds the range at the
 * offset just after the kind byte, and skips the reader past those four bytes. writeData seeks
 * back to the start and rewrites only the kind byte; the range's bytes stay as they are in the
 * stream. enter and exit pass the frame's count to the cursor's handler.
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
public final class ViewRefRecord implements Cloneable,DataWriter,RecordHandler {

    /**
     * Owning transform.
     */
    final Excel8Transform transform;

    /**
     * Create ViewRefRecord.
     */
    public ViewRefRecord(Excel8Transform transform) {
        this.transform=transform;
    }

    /**
     * Create an unbound instance.
     */
    public ViewRefRecord() {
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
            // The range begins right after the kind byte. For example, a record at offset 10 gives
            // a view over offsets 11 to 14.
            position=reader.getPosition();
            range=new StreamRange(reader,position,4);
            view=range;
            // Building the range does not move the reader, so the skip is what advances it to the
            // next record's data.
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
            ViewRefRecord copy=(ViewRefRecord)super.clone();
            // The copy shares the view and stream with this instance, so both address the same
            // bytes.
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
        context.handler.endViewRefRecord(context.frames[context.depth].count);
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
