/*
 * Reads a fixed 6-byte record of three unsigned 16-bit values from the current cursor frame and
 * can rewrite them at the offset where reading started. The second value is handed to the
 * next-deeper frame as its length. handle later uses the current frame's length to seek the parent
 * stream past the record. enter and exit report the frame's count to the cursor's handler, which
 * must be present.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortTripleRecord3
    implements java.lang.Cloneable, DataWriter, RecordHandler
{
    /*
     * Begin class declarations
     */
    final Excel8Transform owner;

    /**
     * First 16-bit value, rewritten first by writeData.
     */
    public int first;
    /**
     * Second 16-bit value; also becomes the length of the next-deeper frame.
     */
    public int second;
    public int third;

    /**
     * Cursor from the last enter or exit; clone resets it to null.
     */
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * Offset of the first value, where writeData seeks before writing.
     */
    public long startPosition;

    /*
     * Begin constructor section
     */
    public ShortTripleRecord3(Excel8Transform parent)
    {
        super();
        owner = parent;
    } // ShortTripleRecord3(Excel8Transform)[]

    public ShortTripleRecord3()
    {
        super();
        owner = null;
    } // ShortTripleRecord3()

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
            // Saved before reading so the rewrite covers the same 6 bytes.
            startPosition = stream.getPosition();
            first = stream.getUnsignedShort();
            second = stream.getUnsignedShort();
            // The deeper frame's length is set from the second value, ready for handle to skip the
            // body.
            context.frames[context.depth+1].length = second;
            third = stream.getUnsignedShort();
        }
        catch (java.io.IOException e)
        {
            // A failed read is rethrown with the cursor's description for context.
            throw new TransformException
                (context.toString(), e);

        }
    } // read(RecordCursor)

    @Override
    public final void writeData()
        throws java.io.IOException
    {
        // Relies on read having set stream and startPosition, and on the stream being a
        // WritableStream for the casts below.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(first);
        ((WritableStream) stream).putUnsignedShort(second);
        ((WritableStream) stream).putUnsignedShort(third);
    } // writeData()

    /*
     * Begin Object method section
     */
    @Override
    public final Object clone()
    {
        try
        {
            ShortTripleRecord3 temp =
                (ShortTripleRecord3) super.clone();
            // Only the cursor link is cleared; the copy still writes through the same stream and
            // offset.
            temp.context = null;
            return temp;
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot happen, because the class implements Cloneable.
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
        // The handler is called directly, so a cursor without one throws here.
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
        context.handler.endShortTripleRecord3(
            context.frames[context.depth].count
        );
    } // exit(RecordCursor)

    /**
     * Moves the parent stream to its saved position plus this frame's length plus 4; for example,
     * 64 and 2 give 70, and 0 is returned to end handling.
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

} // ShortTripleRecord3
