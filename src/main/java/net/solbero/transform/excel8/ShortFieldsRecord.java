/*
 * Reads five consecutive unsigned 16-bit fields, ten bytes in all, from the current frame's
 * stream, and can rewrite them over the same bytes. read saves the stream and start offset for
 * writeData and puts secondField into the next frame's length, which handle uses to skip the
 * parent stream past the record. enter and exit report to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/** <dfn>Short Fields Record</dfn> */
public final class ShortFieldsRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;
    public int firstField;
    public int secondField;
    public int thirdField;
    public int fourthField;
    public int fifthField;
    
    /**
     * Set by enter and exit to the cursor that last drove this record, and null in clones.
     */
    public RecordCursor owner;
    public RandomAccessReader stream;
    public long startPosition;
    
    
    public ShortFieldsRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public ShortFieldsRecord() {
        this.transform = null;
    }
    
    /** Read Record from underlying stream */
    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream         = cursor.frames[cursor.depth].stream;
            startPosition  = stream.getPosition();

            firstField     = stream.getUnsignedShort();
            secondField    = stream.getUnsignedShort();
            // The value stored here is what handle adds to the parent position when it skips.
            cursor.frames[cursor.depth+1].length = secondField;
            thirdField     = stream.getUnsignedShort();
            fourthField    = stream.getUnsignedShort();
            fifthField     = stream.getUnsignedShort();

        } catch ( IOException ex ) {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    /** Write Record */
    @Override
    public final void writeData() throws IOException {

        // Rewrites all five fields from read's start offset in read's order, so it needs a prior
        // read and a WritableStream.
        stream.setPosition(startPosition);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(firstField);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(secondField);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(thirdField);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(fourthField);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(fifthField);

    }

    @Override
    public final Object clone() {
        try {
            ShortFieldsRecord result = (ShortFieldsRecord)super.clone();
            // All fields are primitives or references, so the copy is independent except for the
            // shared stream and transform; owner is cleared.
            result.owner = null;
            return result;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException {
    }

    @Override
    public final void enter(RecordCursor cursor) throws IOException {
        owner = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count,this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException {
        owner = cursor;
        cursor.handler.endShortFieldsRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // skip to end of record here
        cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+ 4));
        return 0;
    }

}
