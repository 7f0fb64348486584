/*
 * Reads and rewrites the 8-byte header of a container record and walks its children through the
 * shared stream handler. The first two header bytes hold a 4-bit instance in the low nibble and a
 * 12-bit version above it; a 16-bit type and a 32-bit length follow. read copies the instance and
 * length into the next cursor frame. It rejects lengths that do not fit in a signed int. process
 * loops while bytes remain inside the record, then moves the parent stream past it. writeData
 * writes the header back at recordStart in the same layout.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ExtTimingContainer
    implements
        Cloneable,
        DataWriter,
        RecordHandler
{
//--Members------------------------------------------------------------------
    final Ppt8Transform transform;
    /**
     * Stored by read as the next frame's mode; process skips children unless that mode is 0x0F.
     */
    public int instance;
        // This version number must be either 0xF for a container record type,
        // or some other value for an atom record type.
    public int version;
    public int type;
    public int length;
        // The number of bytes that follow the Atom Header.
    public short childOffset;
    //--------------------------------------------------------------------------
    public boolean hasChildren;

    public RecordCursor context;

    public RandomAccessReader stream;
    /**
     * Start of the header, used by writeData to overwrite it in place.
     */
    public long recordStart;



//--------------------------------------------------------------------------
    public ExtTimingContainer(Ppt8Transform transform) {
        this.transform = transform;
    }
//--------------------------------------------------------------------------
    public ExtTimingContainer() {
        this.transform = null;
    }
//--Methods------------------------------------------------------------------
    @Override
    public final void read(RecordCursor cursor)
        throws IOException
    {        try {
        int f;
        int sf;
        stream = cursor.records[cursor.depth].stream;
        recordStart = stream.getPosition();
                f = 0;
        sf = 0;
        // Only one byte is read because sf reaches 8, which is not below 4. The leftover high
        // nibble becomes the low bits of version.
        do {
            f |= (stream.getUnsignedByte() << sf);
        } while ((sf += 8) < 4);
            instance = f & 0xF;
            f >>= 4;
            sf -= 4;
        /* 
         * This version number must be either 0xF for a container record type,
         * or some other value for an atom record type.
         */
        cursor.records[cursor.depth+(1)].mode = instance;
            // With sf at 4, the second byte is shifted above that nibble. Example: 0x2A 0x13
            // yields instance 0xA and version 0x132.
            do {
                f |= (stream.getUnsignedByte() << sf);
            } while ((sf += 8) < 12);
            version = f & 0xFFF;
            f >>= 12;
            sf -= 12;
        
            type = stream.getUnsignedShort();

            length = stream.getInt();
            // A length with the high bit set is negative as an int. Its unsigned value goes into
            // the message, and the catch below wraps the exception with the cursor description.
            if (length < 0) {
                throw new IOException("Invalid record length: " + (length & 0xFFFFFFFFL));
            }
        /* 
         * The number of bytes that follow the Atom Header.
         */
        cursor.records[cursor.depth+(1)].length = length;

        // childOffset is set only in this branch; when instance is 15 it keeps its old value.
        if (instance != 15) {
            childOffset = 1;
            hasChildren = true;
        }
        else {
            hasChildren = false;
        }

        } catch (IOException e) {
	    	throw new TransformException(cursor.toString(), e);
	    }
    }
//--------------------------------------------------------------------------
    @Override
    public final void writeData()
        throws IOException
    {
        int bf;
        int bfs;
        // Needs stream to be a WritableStream as well; otherwise the casts throw
        // ClassCastException.
        stream.setPosition(recordStart);

        bf = 0;
        bfs = 0;
        bf |= (instance << bfs);
        bfs += 4;
        while (bfs >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(bf & 0xFF));
            bf >>>= 8;
            bfs -= 8;
        }
        // The instance nibble waits in bf until the version bits bring it to 16 bits, and then two
        // bytes are written. Instance 0xA and version 0x132 write 0x2A, 0x13, mirroring read.
        bf |= (version << bfs);
        bfs += 12;
        while (bfs >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(bf & 0xFF));
            bf >>>= 8;
            bfs -= 8;
        }
        
        ((WritableStream)stream).putUnsignedShort(type);

        ((WritableStream)stream).putInt(length);

        if (hasChildren) {
        }
        else {
        }
    }
//--------------------------------------------------------------------------
    @Override
    public final Object clone() {
        try {
            ExtTimingContainer newclone =
                (ExtTimingContainer)super.clone();
            // Shallow copy: stream and header fields are shared, and only the cursor binding is
            // dropped.
            newclone.context = null;
            return newclone;
	    } catch (CloneNotSupportedException e) {
	    	throw new Error("Can't happen???");
	    }
    }
//--------------------------------------------------------------------------
    @Override
    public void postRead(RecordCursor cursor)
        throws IOException
    {    }
//--------------------------------------------------------------------------
    @Override
    public final void attach(RecordCursor cursor)
        throws IOException
    {
        // The handler sees this record under the frame's index; detach sends the end call with the
        // same index.
        context = cursor;
        cursor.handler.visitExtTimingContainer(cursor.records[cursor.depth].index, this);
    }
//--------------------------------------------------------------------------
    @Override
    public final void detach(RecordCursor cursor)
        throws IOException
    {
        context = cursor;
        cursor.handler.endExtTimingContainer(cursor.records[cursor.depth].index);
    }
//--------------------------------------------------------------------------
    @Override
    public final int process(RecordCursor cursor)
        throws IOException
    {
        int retval = -1;
        ParseFrame frame = cursor.records[cursor.depth];

        frame.dirty = false;

        while (retval < 0) {
            switch (frame.state) {
            case 0:
                // Adds the 8 header bytes and this record's length to the parent's startOffset to
                // move past the record; 0 tells the caller this record is done.
                cursor.records[cursor.depth-(1)].stream.setPosition(cursor.records[cursor.depth-(1)].startOffset + (8+cursor.records[cursor.depth].length));
                retval = 0;
                continue;
            case 1:
            case 2:
                // Reads the mode a header read placed in this frame; any value other than 0x0F
                // skips the children.
                if ((cursor.records[cursor.depth].mode != 0x0F)) {
                    frame.state = 0; continue;
                }
                
                // Marks where the child bytes begin and saves the caller's count so it can be
                // restored once the children are exhausted.
                frame.markPosition = frame.stream.getPosition();
                frame.savedCount = frame.count;
                frame.count = 0;
                frame.state = 4;
                continue;
            case 3:
                // Reached after each child returns, so count grows by one per child.
                ++frame.count;
                // fall through
            case 4:
                // Ends the loop when no data is left or when the bytes consumed since markPosition
                // reach length. For example, 40 bytes consumed against a length of 40 stops it.
                if (!(Ppt8StreamHandler.hasMore(cursor.parentTransform, frame.stream) && (frame.stream.getPosition() - frame.markPosition) < cursor.records[cursor.depth].length)) {
                    frame.count = frame.savedCount;
                    frame.state = 0; continue;
                }
                break;
            case 5:
                break;
            default:
                cursor.records[cursor.depth].state = 0;
                continue;
            }
            // Setting state 3 before delegating means that the next time this frame runs, it
            // counts the child just handled; only a non-negative result leaves this loop.
            frame.state = 3;
            retval = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
        }

        return retval;
    }
//--------------------------------------------------------------------------
}
