/*
 * Reads a fixed 9-byte record from the stream of the current cursor frame: an unsigned byte, then
 * four unsigned 16-bit values. writeData seeks back to the saved start offset and rewrites the
 * same bytes in the same order. read does not touch any deeper frame, and handle returns 0 without
 * seeking, so the stream ends just past the 9 bytes read. enter and exit tell the cursor's handler
 * about the record, and exit uses endByteQuadRecordAlt for its end signal.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteQuadRecordAlt
    implements java.lang.Cloneable, DataWriter, RecordHandler
{
    /*
     * Begin class declarations
     */
    final Excel8Transform owner;

    /**
     * Short rather than byte so values 128 to 255 from the unsigned read keep their value.
     */
    public short kind;
    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;

    /**
     * Cursor from the latest enter or exit call; null in clones.
     */
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * Stream offset of the kind byte, reused by writeData.
     */
    public long startPosition;

    /*
     * Begin constructor section
     */
    public ByteQuadRecordAlt(Excel8Transform parent)
    {
        super();
        owner = parent;
    } // ByteQuadRecordAlt(Excel8Transform)[]

    public ByteQuadRecordAlt()
    {
        super();
        owner = null;
    } // ByteQuadRecordAlt()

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
            // Recorded before reading so the rewrite can start at the same byte.
            startPosition = stream.getPosition();
            kind = stream.getUnsignedByte();
            firstValue = stream.getUnsignedShort();
            secondValue = stream.getUnsignedShort();
            thirdValue = stream.getUnsignedShort();
            fourthValue = stream.getUnsignedShort();
        }
        catch (java.io.IOException e)
        {
            // IOExceptions become TransformExceptions that carry the cursor's description.
            throw new TransformException
                (context.toString(), e);

        }
    } // read(RecordCursor)

    @Override
    public final void writeData()
        throws java.io.IOException
    {
        // Only valid after read, and only when the stream is also a WritableStream; otherwise the
        // field is null or the cast fails.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedByte(kind);
        ((WritableStream) stream).putUnsignedShort(firstValue);
        ((WritableStream) stream).putUnsignedShort(secondValue);
        ((WritableStream) stream).putUnsignedShort(thirdValue);
        ((WritableStream) stream).putUnsignedShort(fourthValue);
    } // writeData()

    /*
     * Begin Object method section
     */
    @Override
    public final Object clone()
    {
        try
        {
            ByteQuadRecordAlt copy =
                (ByteQuadRecordAlt) super.clone();
            // Copy shares stream and startPosition with the original but no longer points at the
            // cursor.
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot be reached, because the class implements Cloneable.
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
        // Called without checking for a null handler, so one must be present.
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
        context.handler.endByteQuadRecordAlt(
            context.frames[context.depth].count
        );
    } // exit(RecordCursor)

    @Override
    public final int handle(RecordCursor context)
        throws java.io.IOException
    {
        // Nothing nested to parse or skip; returning 0 finishes the record.
        return 0;
    }
    /*
     * End of RecordHandler method section
     */

} // ByteQuadRecordAlt
