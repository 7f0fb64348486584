/*
 * Reads a prefix of three unsigned shorts, the third of which is an item count, followed by that
 * many unsigned shorts into values. The length field is handed down to the next frame, and handle
 * later skips the parent stream past the record. writeData writes the prefix and items back from
 * the recorded offset. Clones get their own copy of values. Failures in read are wrapped in
 * TransformException with the cursor's text.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortArrayRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public int index;
    public int length;
    public int count;
    public int[] values;
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * Offset of the first prefix byte, recorded before any read.
     */
    public long position;
    
    public ShortArrayRecord(final Excel8Transform transform) {
        this.transform = transform;
    }
    
    public ShortArrayRecord() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            index = stream.getUnsignedShort();
            length = stream.getUnsignedShort();
            // The next frame holds the body whose size was just read
            cursor.frames[cursor.depth+1].length = length;
            count = stream.getUnsignedShort();
            // This check happens before allocation, so an oversized count throws without creating
            // an array.
            if(count > 100000) {
                throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
                
            }
            // A count of 0 gives an empty array and reads no items.
            values = new int[count];
            for(int i = 0; i < values.length; i++) {
                // Items fill values[0] upward in stream order.
                values[i] = stream.getUnsignedShort();
            }
        } catch (IOException ex) {
            throw new TransformException(cursor.toString(), ex);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // Requires read to have run and stream to be a WritableStream. count is written as stored,
        // followed by every element of values. If values is replaced with an array of another
        // size, count must be updated to match, or the written count and items disagree.
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(index);
        ((WritableStream)stream).putUnsignedShort(length);
        ((WritableStream)stream).putUnsignedShort(count);
        for(int i = 0; i < values.length; i++) {
            ((WritableStream)stream).putUnsignedShort(values[i]);
        }
    }

    @Override
    public final Object clone() {
        try {
            final ShortArrayRecord clone = (ShortArrayRecord)super.clone();
            clone.context = null;
            // Deep-copies values, so editing the clone's array leaves the original's untouched;
            // stream is still shared.
            clone.values = (values == null)?null:values.clone();
            return clone;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(final RecordCursor cursor) throws IOException {
    }

    @Override
    public final void enter(final RecordCursor cursor) throws IOException {
        context = cursor;
        // The handler receives this object and the handler must be non-null, since it is called
        // without a check.
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(final RecordCursor cursor) throws IOException {
        context = cursor;
        cursor.handler.endShortArrayRecord(cursor.frames[cursor.depth].count);
    }

    /**
     * Moves the parent stream to the parent frame's position plus the current frame's length plus
     * 4. For example, position 0 and length 10 give 14. It needs depth of at least 1 and uses the
     * length held at the current depth, which read writes one level below the depth it reads at.
     */
    @Override
    public final int handle(final RecordCursor cursor) throws IOException {
        // Move the parent stream past this record
        cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position + (cursor.frames[cursor.depth].length + 4));
        return 0;
    }


}
