/*
 * Parses and rewrites a five-byte record: a kind byte followed by two unsigned 16-bit values. read
 * saves the frame's stream and start offset before reading. writeData seeks back to that offset
 * and writes the three fields in read order, so the record is rewritten in place at the same size.
 * The event methods report the record to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Excel ByteAndWordsRecord
 */
public final class ByteAndWordsRecord implements DataWriter, Cloneable, RecordHandler {

    final Excel8Transform transform;

    /**
     * Create a new ByteAndWordsRecord using the associated transform
     */
    public ByteAndWordsRecord(Excel8Transform transform_) {
        transform = transform_;
    }

    /**
     * Create a new ByteAndWordsRecord with no associated transform
     */
    public ByteAndWordsRecord() {
        this.transform = null;
    }


    // fields
    public short kind;
    public int first;
    public int second;
    // end fields

    public RecordCursor owner;

    /**
     * Saved by read and needed by writeData; if read has never run, stream is null and writeData
     * throws.
     */
    public RandomAccessReader stream;
    public long position;

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            // -> 1 byte, 2 unsigned shorts
            kind = stream.getUnsignedByte();
            // The size is 1 + 2 + 2 = 5 bytes, so a record that starts at offset 10 leaves the
            // stream at 15.
            first = stream.getUnsignedShort();
            second = stream.getUnsignedShort();
        } catch (IOException x) {
            throw new TransformException(cursor.toString(),x);
        }

    }

    @Override
    public final void writeData() throws IOException {
        // Seeking first puts the write over the original bytes, whatever position the shared
        // stream holds now.
        stream.setPosition(position);
        // -> 1 byte, 2 unsigned shorts
        ((WritableStream)stream).putUnsignedByte(kind);
        ((WritableStream)stream).putUnsignedShort(first);
        ((WritableStream)stream).putUnsignedShort(second);
    }

    @Override
    public Object clone() {
        try {
            ByteAndWordsRecord newMe = (ByteAndWordsRecord)super.clone();
            // The shallow copy keeps every field except owner, including the same stream and
            // offset.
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
     * Event notifier for ByteAndWordsRecord
     */
    @Override
    public final void enter(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        owner.handler.handle(myOwner.frames[myOwner.depth].count, this);
    }

    /**
     * Event notifier for ByteAndWordsRecord
     */
    @Override
    public final void exit(RecordCursor myOwner) throws IOException {
        owner = myOwner;
        // exit passes the same frame count that enter passes.
        owner.handler.endByteAndWordsRecord(myOwner.frames[myOwner.depth].count);
    }

    @Override
    final public int handle(RecordCursor cursor) throws IOException {
        return 0;
    }
}
