/*
 * Parses and rewrites a 12-byte version header made of two unsigned shorts and two unsigned ints,
 * then runs two child records in turn. The first has id 6 and goes through cipherHandler; the
 * second has id 7, goes through encryptedKeyHandler and is given a count of 60. read captures the
 * stream and start offset, begin and end hand this object to the listener, and writeData writes
 * the fields back at that offset. isVersionHeader checks the first four bytes without consuming
 * them.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;

public final class EncryptionVersionHeader implements Cloneable, DataWriter, RecordHandler
{
	final OfficeCryptoTransform transform;
    public int versionMajor;

    public int versionMinor;

    public long flags;
    
    public long headerFlags;
    
    public long streamPosition;

    public RecordCursor context;
    public RandomAccessReader stream;

    public void read(RecordCursor cursor) throws java.io.IOException
    {
        try {
            stream = cursor.frames[cursor.depth].stream;
            // Kept so writeData can come back here; the four reads below consume 2 + 2 + 4 + 4 =
            // 12 bytes.
            streamPosition = stream.getPosition();
            versionMajor = stream.getUnsignedShort();
            versionMinor = stream.getUnsignedShort();
            flags = stream.getUnsignedInt();
            headerFlags = stream.getUnsignedInt();
        } catch (java.io.IOException e)
        {
            // Read failures are rethrown with the cursor's description for context.
            throw new net.solbero.core.TransformException(cursor.toString(), e);
        }
    }

    public final void writeData()  throws java.io.IOException
    {
        // Needs a prior read and a writable stream; order and widths match read, so the header
        // stays 12 bytes.
        stream.setPosition(streamPosition);
        ((WritableStream)stream).putUnsignedShort(versionMajor);
        ((WritableStream)stream).putUnsignedShort(versionMinor);
        ((WritableStream)stream).putUnsignedInt(flags);
        ((WritableStream)stream).putUnsignedInt(headerFlags);
          
    }


    public final Object clone()
    {
        try {
            EncryptionVersionHeader value = (EncryptionVersionHeader) super.clone();
            // Deep copy any arrays
            value.context = null;
            return value;
        }
        catch (CloneNotSupportedException e) {
            // This should not happen if Cloneable is properly implemented!
            throw new Error("Can't happen???");
        }
    }

    public EncryptionVersionHeader(OfficeCryptoTransform trans) {
	transform = trans;
    }

    public EncryptionVersionHeader() {
	transform = null;
    }

    public void complete(RecordCursor cursor) throws java.io.IOException {

    }

    public final void begin(RecordCursor cur) throws java.io.IOException {
	context = cur;
	// Requires a listener on the cursor; the offset comes from the current frame.
	cur.listener.visitEncryptionVersionHeader(cur.frames[cur.depth].offset, this);
    }

        
    public final void end(RecordCursor cur) throws java.io.IOException {
	context = cur;
	cur.listener.endEncryptionVersionHeader(cur.frames[cur.depth].offset);
    }

    public final int advance(RecordCursor cursor)  throws java.io.IOException
    {
        int next = -1;
        ParseState state = cursor.frames[cursor.depth];
        state.hasValue = false;
        // Begins the encryption header, then the verifier; state 0 ends the walk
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
                    // State moves to 4 before the child starts, so the next advance on this frame
                    // begins the verifier.
                    state.state = 4;
                    next = cursor.beginRecord(6 /* encryptionHeader */, cursor.transform.cipherHandler);
                    break;
                case 4 :
                    // Setting state 0 here makes the third advance on this frame return 0, ending
                    // the sequence after the verifier.
                    state.state = 0;
                    next = cursor.beginRecordWithCount(7 /* encryptionVerifier */, cursor.transform.encryptedKeyHandler, 60);
                    break;
                default :
                    // Unknown states fall back to 0 and the loop returns 0 on its next pass.
                    cursor.frames[cursor.depth].state = 0;
                    break;
            }
        }
        return(next);
    }

    public static boolean isVersionHeader(net.solbero.core.ParentedTransform transform, RandomAccessReader reader) throws java.io.IOException
    {
        long base = reader.getPosition();
        boolean condition = true;
        int versionMajor = 0;
        int versionMinor = 0;
        try
        {
            // Accepts a first short of 2, 3 or 4 and a second short of 2: 3,2 passes and 4,4
            // fails, which keeps this apart from the agile probe. Errors give false, and finally
            // restores the start position.
            reader.setPosition(base + 0);
            int foo = reader.getUnsignedShort();
            condition &= ((foo == 0x02) || (foo == 0x03) || (foo == 0x04));
            reader.setPosition(base + 2);
            foo = reader.getUnsignedShort();
            condition &= ((foo == 0x02));
            return (condition);
        } catch (IOException e)
        {
            return (false);
        } finally
        {
            reader.setPosition(base);
        }
    }
}
