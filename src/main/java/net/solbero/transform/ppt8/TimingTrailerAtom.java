/*
 * Reads and rewrites a fixed-size atom: the 8-byte record header followed by three single-byte
 * flags. The first two header bytes pack a 4-bit instance in the low nibble and a 12-bit version
 * above it, and a 16-bit type and a 32-bit length follow. writeData seeks back to recordStart and
 * writes the same eleven bytes in the same order. process does not descend; it only moves the
 * parent stream past the record using the stored length.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TimingTrailerAtom
    implements
        Cloneable,
        DataWriter,
        RecordHandler
{
//--Members------------------------------------------------------------------
    final Ppt8Transform transform;
    /**
     * Low nibble of the first header byte.
     */
    public int instance;
        // This version number must be either 0xF for a container record type,
        // or some other value for an atom record type.
    public int version;
    public int type;
    public int length;
        // The number of bytes that follow the Atom Header.
    public short flagA;
    public short flagB;
    public short flagC;
    //--------------------------------------------------------------------------

    public RecordCursor context;

    public RandomAccessReader stream;
    /**
     * Where the header begins; writeData overwrites the record starting here.
     */
    public long recordStart;



//--------------------------------------------------------------------------
    public TimingTrailerAtom(Ppt8Transform transform) {
        this.transform = transform;
    }
//--------------------------------------------------------------------------
    public TimingTrailerAtom() {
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
        // Reads a single byte, because sf jumps to 8, which is not below 4. The high nibble
        // carries over into version.
        do {
            f |= (stream.getUnsignedByte() << sf);
        } while ((sf += 8) < 4);
            instance = f & 0xF;
            f >>= 4;
            sf -= 4;
        
            // The second byte is shifted by 4 above that nibble. Example: 0x2A 0x13 gives instance
            // 0xA and version 0x132.
            do {
                f |= (stream.getUnsignedByte() << sf);
            } while ((sf += 8) < 12);
            version = f & 0xFFF;
            f >>= 12;
            sf -= 12;
        
            type = stream.getUnsignedShort();

            // Stored in the child frame too, where process reads it to skip the record; it is not
            // compared with the three flag bytes actually read.
            length = stream.getInt();
        /* 
         * The number of bytes that follow the Atom Header.
         */
        cursor.records[cursor.depth+(1)].length = length;

            // Each flag is one unsigned byte, so flags always occupy 3 bytes after the header.
            flagA = stream.getUnsignedByte();

            flagB = stream.getUnsignedByte();

            flagC = stream.getUnsignedByte();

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
        // Casting to WritableStream below fails with ClassCastException unless stream also
        // implements it.
        stream.setPosition(recordStart);

        bf = 0;
        bfs = 0;
        // The instance nibble is held until the version bits arrive, and then both header bytes
        // are written: 0xA and 0x132 produce 0x2A, 0x13, the reverse of read.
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

        ((WritableStream)stream).putUnsignedByte(flagA);

        ((WritableStream)stream).putUnsignedByte(flagB);

        ((WritableStream)stream).putUnsignedByte(flagC);
    }
//--------------------------------------------------------------------------
    @Override
    public final Object clone() {
        try {
            TimingTrailerAtom newclone =
                (TimingTrailerAtom)super.clone();
            // The copy shares stream and all values with the original; only the cursor link is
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
        // detach issues the matching end call for the same frame index.
        context = cursor;
        cursor.handler.visitTimingTrailerAtom(cursor.records[cursor.depth].index, this);
    }
//--------------------------------------------------------------------------
    @Override
    public final void detach(RecordCursor cursor)
        throws IOException
    {
        context = cursor;
        cursor.handler.endTimingTrailerAtom(cursor.records[cursor.depth].index);
    }
//--------------------------------------------------------------------------
    @Override
    public final int process(RecordCursor cursor)
        throws IOException
    {
        // Move the parent stream past this record.
        cursor.records[cursor.depth-(1)].stream.setPosition(cursor.records[cursor.depth-(1)].startOffset + (8+cursor.records[cursor.depth].length));
        // 0 signals that nothing further is processed inside this atom.
        return 0;
    }
//--------------------------------------------------------------------------
}
