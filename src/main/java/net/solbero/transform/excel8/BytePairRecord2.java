/*
 * Reads a fixed 12-byte record from the stream of the current cursor frame: two unsigned 16-bit
 * values, two unsigned bytes, then two more 16-bit values. It can write the same fields back over
 * the bytes they came from. read keeps the stream and its start offset for writeData, and passes
 * the second value down as the length of the frame one level deeper. enter and exit report the
 * frame's count to the cursor's handler, and handle moves the parent stream past the record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BytePairRecord2
    implements java.lang.Cloneable, DataWriter, RecordHandler
{
    /*
     * Begin class declarations
     */
    final Excel8Transform owner;

    public int first;
    public int second;
    public short byteA;
    public short byteB;
    public int shortA;
    public int shortB;

    /**
     * Cursor last passed to enter or exit; clones start with null here.
     */
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * Offset of the record's first byte, so writeData rewrites exactly the 12 bytes read took.
     */
    public long startPosition;

    /*
     * Begin constructor section
     */
    public BytePairRecord2(Excel8Transform parent)
    {
        super();
        owner = parent;
    } // BytePairRecord2(Excel8Transform)[]

    public BytePairRecord2()
    {
        super();
        owner = null;
    } // BytePairRecord2()

    /*
     * Begin read/write method section
     */
    @Override
    public final void read(RecordCursor context)
        throws IOException
    {
        try
        {
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();
            first = stream.getUnsignedShort();
            second = stream.getUnsignedShort();
            // The second 16-bit value becomes the length of the next-deeper frame, which handle
            // later uses to skip the body.
            context.frames[context.depth+1].length = second;
            byteA = stream.getUnsignedByte();
            byteB = stream.getUnsignedByte();
            shortA = stream.getUnsignedShort();
            shortB = stream.getUnsignedShort();
        }
        catch (java.io.IOException e)
        {
            // Any read failure is rethrown with the cursor's description attached, so the failing
            // record can be located.
            throw new TransformException
                (context.toString(), e);

        }
    } // read(RecordCursor)

    @Override
    public final void writeData()
        throws java.io.IOException
    {
        // Needs a prior read to set stream and startPosition, and the stream must be a
        // WritableStream or the casts below throw ClassCastException; fields go out in read's
        // order.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(first);
        ((WritableStream) stream).putUnsignedShort(second);
        ((WritableStream) stream).putUnsignedByte(byteA);
        ((WritableStream) stream).putUnsignedByte(byteB);
        ((WritableStream) stream).putUnsignedShort(shortA);
        ((WritableStream) stream).putUnsignedShort(shortB);
    } // writeData()

    /*
     * Begin Object method section
     */
    @Override
    public final Object clone()
    {
        try
        {
            BytePairRecord2 copy =
                (BytePairRecord2) super.clone();
            // The shallow copy still shares stream and startPosition with the original, so both
            // write to the same bytes, but the copy is bound to no cursor.
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            // Object.clone throws this only for classes that are not Cloneable, and this class is.
            throw new Error("Can't happen???");
        }
    } // clone()

    /*
     * Begin RecordHandler method section
     */
    @Override
    public void finish(RecordCursor context)
        throws java.io.IOException
    {
    } // finish(RecordCursor)

    @Override
    public final void enter(RecordCursor context)
        throws java.io.IOException
    {
        this.context = context;
        // context.handler is called without a null check, so it must be set before enter runs.
        context.handler.handle(
            context.frames[context.depth].count,
            this
        );
    } // enter(RecordCursor)

    @Override
    public final void exit(RecordCursor context)
        throws java.io.IOException
    {
        this.context = context;
        context.handler.endBytePairRecord2(
            context.frames[context.depth].count
        );
    } // exit(RecordCursor)

    /**
     * Seeks the parent frame's stream to its saved position plus this frame's length plus 4; for
     * example, position 200 with length 8 gives 212. It returns 0 once the record is skipped.
     */
    @Override
    public final int handle(RecordCursor context)
        throws java.io.IOException
    {
        // skip record body
        context.frames[context.depth-1].stream.setPosition(
            context.frames[context.depth-1].position +
                (context.frames[context.depth].length + 4)
        );

        // done
        return 0;
    }
    /*
     * End of RecordHandler method section
     */

} // BytePairRecord2
