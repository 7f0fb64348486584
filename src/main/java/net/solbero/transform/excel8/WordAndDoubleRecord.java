/*
 * Parses and rewrites a twelve-byte record of two unsigned 16-bit values and a double. read also
 * copies the second value into the next frame's length, and handle later uses the current frame's
 * length plus 4 to reposition the parent frame's stream. writeData seeks back to the saved offset
 * and writes the three fields in read order.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Excel WordAndDoubleRecord
 */
public final class WordAndDoubleRecord implements DataWriter, Cloneable, RecordHandler {

    final Excel8Transform transform;

    /**
     * Create a new WordAndDoubleRecord using the associated transform
     */
    public WordAndDoubleRecord(Excel8Transform transform_) {
        transform = transform_;
    }

    /**
     * Create a new WordAndDoubleRecord with no associated transform
     */
    public WordAndDoubleRecord() {
        this.transform = null;
    }


    // fields
    public int first;
    public int second;
    /**
     * Read and written with the stream's double accessors as eight bytes.
     */
    public double value;
    // end fields

    public RecordCursor owner;

    public RandomAccessReader stream;
    public long position;

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            // -> 2 unsigned shorts, a double
            first = stream.getUnsignedShort();
            second = stream.getUnsignedShort();
            // Stores the second value as the length of the frame one level deeper, so a frame must
            // exist at depth+1. handle reads the length at its own depth, so this value is the one
            // it uses only when it runs with the cursor one level below where read ran.
            cursor.frames[cursor.depth+1].length = second;
            value = stream.getDouble();
        } catch (IOException x) {
            throw new TransformException(cursor.toString(),x);
        }

    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        // -> 2 unsigned shorts, a double
        ((WritableStream)stream).putUnsignedShort(first);
        ((WritableStream)stream).putUnsignedShort(second);
        ((WritableStream)stream).putDouble(value);
    }

    @Override
    public Object clone() {
        try {
            WordAndDoubleRecord newMe = (WordAndDoubleRecord)super.clone();
            // Clearing owner detaches the clone; every other field is copied as is.
            newMe.owner = null;

            return newMe;
        } catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException {
        return;
    }

    /**
     * Event notifier for WordAndDoubleRecord
     */
    @Override
    public final void enter(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.handle(myOwner.frames[myOwner.depth].count, this);
    }

    /**
     * Event notifier for WordAndDoubleRecord
     */
    @Override
    public final void exit(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.endWordAndDoubleRecord(myOwner.frames[myOwner.depth].count);
    }

    @Override
    final public int handle(RecordCursor cursor) throws IOException {
        // move the parent stream past this record's data
        cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
        return 0;
    }
}
