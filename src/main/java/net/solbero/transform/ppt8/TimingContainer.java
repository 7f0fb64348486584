/*
 * Handles the 8-byte header of a container record and drives traversal of its children. read
 * unpacks a 4-bit instance and a 12-bit version from the first two bytes, then a 16-bit type and a
 * 32-bit length, and passes the instance and length down to the next frame. process keeps handing
 * control to the shared stream handler while bytes remain within the record, counting children as
 * it goes. It then moves the parent stream beyond the record. writeData re-encodes the header at
 * recordStart.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TimingContainer
    implements
        Cloneable,
        DataWriter,
        RecordHandler
{
//--Members------------------------------------------------------------------
    final Ppt8Transform transform;
    /**
     * Copied into the next frame's mode; process visits children only when that mode equals 0x0F.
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
     * Position of the first header byte, used by writeData to rewrite the header in place.
     */
    public long recordStart;



//--------------------------------------------------------------------------
    public TimingContainer(Ppt8Transform transform) {
        this.transform = transform;
    }
//--------------------------------------------------------------------------
    public TimingContainer() {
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
        // The loop body runs once, since sf becomes 8, which is not below 4. The byte's upper
        // nibble is kept for version.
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
            // Starting at sf 4, one more byte is read. The bytes 0x2A 0x13 decode to instance 0xA
            // and version 0x132.
            do {
                f |= (stream.getUnsignedByte() << sf);
            } while ((sf += 8) < 12);
            version = f & 0xFFF;
            f >>= 12;
            sf -= 12;
        
            type = stream.getUnsignedShort();

            // No range check, so a length with its high bit set is held as a negative int.
            length = stream.getInt();
        /* 
         * The number of bytes that follow the Atom Header.
         */
        cursor.records[cursor.depth+(1)].length = length;

        // childOffset changes only here; an instance of 15 leaves it as it was.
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
        // The casts below require stream to implement WritableStream.
        stream.setPosition(recordStart);

        bf = 0;
        bfs = 0;
        // No byte is emitted for the 4 instance bits alone. After the 12 version bits are added,
        // two bytes follow: 0xA and 0x132 become 0x2A, 0x13.
        bf |= (instance << bfs);
        bfs += 4;
        while (bfs >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(bf & 0xFF));
            bf >>>= 8;
            bfs -= 8;
        }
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
            TimingContainer newclone =
                (TimingContainer)super.clone();
            // Shallow copy that shares stream and header values; only the cursor reference is
            // cleared.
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
        // Reports this record under the frame's index; detach later ends it with that same index.
        context = cursor;
        cursor.handler.visitTimingContainer(cursor.records[cursor.depth].index, this);
    }
//--------------------------------------------------------------------------
    @Override
    public final void detach(RecordCursor cursor)
        throws IOException
    {
        context = cursor;
        cursor.handler.endTimingContainer(cursor.records[cursor.depth].index);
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
                // Sets the parent stream to its startOffset plus the 8 header bytes plus this
                // record's length; returning 0 finishes the record.
                cursor.records[cursor.depth-(1)].stream.setPosition(cursor.records[cursor.depth-(1)].startOffset + (8+cursor.records[cursor.depth].length));
                retval = 0;
                continue;
            case 1:
            case 2:
                // A mode other than 0x0F skips every child and goes straight to the final
                // reposition.
                if ((cursor.records[cursor.depth].mode != 0x0F)) {
                    frame.state = 0; continue;
                }
                
                // Child data starts at markPosition. The caller's count is parked in savedCount
                // while this loop counts children from 0.
                frame.markPosition = frame.stream.getPosition();
                frame.savedCount = frame.count;
                frame.count = 0;
                frame.state = 4;
                continue;
            case 3:
                // Entered each time a delegated child completes, adding one to count.
                ++frame.count;
                // fall through
            case 4:
                // Stops once data runs out or the bytes consumed since markPosition reach length.
                // With length 16, the loop ends after 16 bytes have been consumed.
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
            // State 3 is stored before delegating so the child is counted when this frame resumes;
            // a negative result continues the loop here.
            frame.state = 3;
            retval = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
        }

        return retval;
    }
//--------------------------------------------------------------------------
}
