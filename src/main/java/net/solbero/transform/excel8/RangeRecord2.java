/*
 * Parses a record of two unsigned 16-bit values, where the second gives the length of a data run
 * that follows. The run is captured as a StreamRange without copying it, and read skips the stream
 * past it. finish then adds the range to the parent frame's dataBlock and sets the parent's
 * tempFlag, so finish must come after read. writeData rewrites only the two header values at the
 * saved offset.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Excel RangeRecord2
 */
public final class RangeRecord2 implements DataWriter, Cloneable, RecordHandler {

    final Excel8Transform transform;

    /**
     * Create a new RangeRecord2 using the associated transform
     */
    public RangeRecord2(Excel8Transform transform_) {
        transform = transform_;
    }

    /**
     * Create a new RangeRecord2 with no associated transform
     */
    public RangeRecord2() {
        this.transform = null;
    }


    // fields
    public int first;
    /**
     * Byte count of the trailing run. A value of 0 gives an empty range and no skip.
     */
    public int length;
    // end fields

    public RecordCursor owner;

    public RandomAccessReader stream;
    public long position;

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            // -> 2 unsigned shorts, range length
            first = stream.getUnsignedShort();
            length = stream.getUnsignedShort();
            // Example: a header at offset 200 with length 6 gives a range over 204..209 and leaves
            // the stream at 210.
            range = new StreamRange(stream,stream.getPosition(),length);
            stream.skip(length);
        } catch (IOException x) {
            throw new TransformException(cursor.toString(),x);
        }

    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        // -> 2 unsigned shorts, range length
        ((WritableStream)stream).putUnsignedShort(first);
        ((WritableStream)stream).putUnsignedShort(length);
    }

    @Override
    public Object clone() {
        try {
            RangeRecord2 newMe = (RangeRecord2)super.clone();
            // The clone shares the same range object as the original.
            newMe.owner = null;

            return newMe;
        } catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException {
        // A parent frame must exist, so depth must be at least 1; at depth 0 the index is -1 and
        // the array access throws.
        int parentDepth = cursor.depth-1;
        // add my data to the parent dataBlock
        cursor.frames[parentDepth].dataBlock.addRange(range);
        cursor.frames[parentDepth].tempFlag = true;
    }

    // Ranges on this component
    public StreamRange range;
    // end Ranges

    /**
     * Event notifier for RangeRecord2
     */
    @Override
    public final void enter(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.handle(myOwner.frames[myOwner.depth].count, this);
    }

    /**
     * Event notifier for RangeRecord2
     */
    @Override
    public final void exit(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.endRangeRecord2(myOwner.frames[myOwner.depth].count);
    }

    @Override
    final public int handle(RecordCursor cursor) throws IOException {
        return 0;
    }
}
