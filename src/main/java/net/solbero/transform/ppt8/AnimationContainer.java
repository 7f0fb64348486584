/*
 * Reads and rewrites the 8-byte header of a container record, then walks its children by handing
 * control to the shared stream handler. read splits the first two bytes into a 4-bit instance and
 * a 12-bit version, then reads a 16-bit type and a 32-bit length. It copies the instance and
 * length into the next cursor frame. process runs a state machine on the current frame that loops
 * while bytes remain inside the record, then moves the parent stream past the record. writeData
 * seeks back to recordStart and writes the same header in place.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class AnimationContainer
    implements
        Cloneable,
        DataWriter,
        RecordHandler
{
//--Members------------------------------------------------------------------
    final Ppt8Transform transform;
    /**
     * Low nibble of the first header byte; read also stores it as the next frame's mode, which
     * process compares with 0x0F.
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
     * Where the header starts, so writeData can seek back and overwrite it in place.
     */
    public long recordStart;



//--------------------------------------------------------------------------
    public AnimationContainer(Ppt8Transform transform) {
        this.transform = transform;
    }
//--------------------------------------------------------------------------
    public AnimationContainer() {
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
        // sf starts at 0, so the condition fails after one pass and exactly one byte is read; its
        // high nibble stays in f to become the low bits of version.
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
            // sf is 4 here, so one more byte lands above the leftover nibble. Example: bytes 0x2A
            // 0x13 give instance 0xA and version 0x132.
            do {
                f |= (stream.getUnsignedByte() << sf);
            } while ((sf += 8) < 12);
            version = f & 0xFFF;
            f >>= 12;
            sf -= 12;
        
            type = stream.getUnsignedShort();

            // Signed read with no range check, so a length with the high bit set is stored as a
            // negative value here and in the child frame.
            length = stream.getInt();
        /* 
         * The number of bytes that follow the Atom Header.
         */
        cursor.records[cursor.depth+(1)].length = length;

        // childOffset is only assigned when instance is not 15; otherwise it keeps its previous
        // value.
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
        // stream must also implement WritableStream, or the casts below throw ClassCastException.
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
        // The 4 instance bits alone don't fill a byte, so nothing is written yet; with the 12
        // version bits added, two bytes go out. Instance 0xA and version 0x132 give 0x2A then
        // 0x13, which is what read expects.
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
            AnimationContainer newclone =
                (AnimationContainer)super.clone();
            // The copy is shallow: it shares stream and header values with the original and only
            // loses its cursor binding.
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
        // detach sends the matching end call with the same frame index.
        context = cursor;
        cursor.handler.visitAnimationContainer(cursor.records[cursor.depth].index, this);
    }
//--------------------------------------------------------------------------
    @Override
    public final void detach(RecordCursor cursor)
        throws IOException
    {
        context = cursor;
        cursor.handler.endAnimationContainer(cursor.records[cursor.depth].index);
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
                // 8 is the header size, so the parent stream lands past this record's header and
                // body; returning 0 ends this record.
                cursor.records[cursor.depth-(1)].stream.setPosition(cursor.records[cursor.depth-(1)].startOffset + (8+cursor.records[cursor.depth].length));
                retval = 0;
                continue;
            case 1:
            case 2:
                if ((cursor.records[cursor.depth].mode != 0x0F)) {
                    frame.state = 0; continue;
                }
                
                // Child bytes start here, and state 4 measures consumption from this mark; the
                // caller's count is saved and restored when the loop ends.
                frame.markPosition = frame.stream.getPosition();
                frame.savedCount = frame.count;
                frame.count = 0;
                frame.state = 4;
                continue;
            case 3:
                // State 3 is re-entered after each delegated child, so count goes up once per
                // child.
                ++frame.count;
                // fall through
            case 4:
                // Leaves the loop when the stream handler reports no more data or when the bytes
                // consumed since markPosition reach length. With length 24, 24 consumed bytes end
                // it.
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
            frame.state = 3;
            // State 3 is set first so that the next pass over this frame counts the finished
            // child; a negative result keeps this loop running.
            retval = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
        }

        return retval;
    }
//--------------------------------------------------------------------------
}
