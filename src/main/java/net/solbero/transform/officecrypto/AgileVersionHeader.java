/*
 * Parses and rewrites an 8-byte header made of two unsigned shorts and an unsigned int, then leads
 * the cursor into one child record with id 5 through the transform's keyDataHandler. The cursor
 * calls read to capture the fields and the start position, and begin and end to hand this object
 * to the listener. It calls advance to choose the next child. writeData later seeks back to the
 * captured position and writes the fields, which callers may have edited. The static
 * isAgileVersionHeader probe tests the bytes without consuming them.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;

public final class AgileVersionHeader implements Cloneable, DataWriter, RecordHandler
{
	/**
	 * Owning transform; null when the no-argument constructor is used.
	 */
	final OfficeCryptoTransform transform;
    public int versionMajor;

    public int versionMinor;

    public long flags;

    /**
     * Cursor from the latest begin or end call; clones drop it.
     */
    public RecordCursor context;
    public RandomAccessReader stream;
    /**
     * Start of the header as seen by read, so writeData overwrites exactly the same 8 bytes.
     */
    public long streamPosition;

    public void read(RecordCursor cursor) throws java.io.IOException
    {
        try {
            stream = cursor.frames[cursor.depth].stream;
            streamPosition = stream.getPosition();
            // Consumes 2 + 2 + 4 = 8 bytes in this order, and writeData must mirror that order.
            versionMajor = (stream.getUnsignedShort());
            versionMinor = (stream.getUnsignedShort());
            flags = (stream.getUnsignedInt());
        } catch (java.io.IOException e)
        {
            // Read failures are rethrown with the cursor's description for context.
            throw new net.solbero.core.TransformException(cursor.toString(), e);
        }
    }

    public final void writeData()  throws java.io.IOException
    {
        // Needs a prior read and a stream that is a WritableStream, otherwise the cast fails;
        // widths and order match read.
        stream.setPosition(streamPosition);
        ((WritableStream)stream).putUnsignedShort(versionMajor);
        ((WritableStream)stream).putUnsignedShort(versionMinor);
        ((WritableStream)stream).putUnsignedInt(flags);
          
    }


    public final Object clone()
    {
        try {
            AgileVersionHeader value = (AgileVersionHeader) super.clone();
            // Deep copy any arrays
            value.context = null;
            return value;
        }
        catch (CloneNotSupportedException e) {
            // This should not happen if Cloneable is properly implemented!
            throw new Error("Can't happen???");
        }
    }

    public AgileVersionHeader(OfficeCryptoTransform trans) {
	transform = trans;
    }

    public AgileVersionHeader() {
	transform = null;
    }


    public void complete(RecordCursor cursor) throws java.io.IOException {

    }

    public final void begin(RecordCursor cur) throws java.io.IOException {
	context = cur;
	cur.listener.visitAgileVersionHeader(cur.frames[cur.depth].offset, this);
    }

    public final void end(RecordCursor cur) throws java.io.IOException {
	context = cur;
	cur.listener.endAgileVersionHeader(cur.frames[cur.depth].offset);
    }

    public final int advance(RecordCursor cursor)  throws java.io.IOException
    {
        int next = -1;
        ParseState state = cursor.frames[cursor.depth];
        state.hasValue = false;
        // Begins the XML encryption descriptor; state 0 ends the walk
        while (next < 0)
        {
            switch (state.state)
            {
                case 0 :
                    next = 0;
                    break;
                case 1 :
                case 2 :
                case 3 :
                    // State is set to 0 before the child starts, so the next advance on this frame
                    // returns 0 and the walk of this record ends.
                    state.state = 0;
                    next = cursor.beginRecord(5 /* xmlEncryptionDescriptor */, cursor.transform.keyDataHandler);
                    break;
                default :
                    // Unknown states fall back to 0 and the loop runs again, returning 0 on that
                    // pass.
                    cursor.frames[cursor.depth].state = 0;
                    break;
            }
        }
        return(next);
    }

    public static boolean isAgileVersionHeader(ParentedTransform transform, RandomAccessReader reader) throws java.io.IOException {
        long base = reader.getPosition();
        boolean condition = true;
        int versionMajor =  0;
        int versionMinor = 0;
    try
        {
            // Accepts only a first short of 4 and a second short of 4, so 4,4 is true and 4,2 is
            // false; read errors give false, and finally restores the caller's position.
            reader.setPosition(base + 0);
            int foo = reader.getUnsignedShort();
            condition &= ((foo == 0x04 || foo == 0x04));
            reader.setPosition(base + 2);
            foo = reader.getUnsignedShort();
            condition &= ((foo == 0x04));
            return(condition);
        } catch (IOException e)
        {
            return(false);
        } finally
        {
            reader.setPosition(base);
        }

    }
}
