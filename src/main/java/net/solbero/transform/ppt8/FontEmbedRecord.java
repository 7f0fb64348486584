/*
 * Reads one font-embedding record in full: the 8-byte header, eleven unsigned 32-bit values, a
 * UTF-16 font name, one more 32-bit value, two 16-byte tables, and a count-prefixed run of font
 * data bytes. writeData seeks back to recordStart and writes every field again in the same order,
 * so read and writeData must change together. The record has no children: process only moves the
 * parent stream past it. attach and detach report the record to the cursor's handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class FontEmbedRecord
    implements
        Cloneable,
        DataWriter,
        RecordHandler
{
//--Members------------------------------------------------------------------
    final Ppt8Transform transform;
    /**
     * Low nibble of the first header byte; the high nibble and the second byte form version.
     */
    public int instance;
    public int version;
    public int type;
    public int length;
        // The total length of the record data, in bytes.
    public long valueA;
    public long valueB;
    public long valueC;
    public long valueD;
    public long valueE;
    public long valueF;
    public long valueG;
    public long valueH;
    public long valueI;
    public long valueJ;
    public long valueK;
    public EncodedString fontName;
        // A UTF-16 string specifying the font name.
    public long valueL;
    /**
     * read always makes it 16 entries, but writeData writes tableA.length bytes, so a replacement
     * array of another size changes the written size.
     */
    public int[] tableA;
        // An array of 16 bytes.
    public int[] tableB;
        // An array of 16 bytes.
    public long count;
        // The number of embedded font data bytes that follow.
    public int[] entries;
        // The embedded font data bytes.
    //--------------------------------------------------------------------------

    public RecordCursor context;

    public RandomAccessReader stream;
    /**
     * Start of the header; writeData seeks here before writing.
     */
    public long recordStart;



//--------------------------------------------------------------------------
    public FontEmbedRecord(Ppt8Transform transform) {
        this.transform = transform;
    }
//--------------------------------------------------------------------------
    public FontEmbedRecord() {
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
        // One byte per loop: the first gives the instance nibble, and the second, shifted above
        // the leftover nibble, completes the 12-bit version.
        do {
            f |= (stream.getUnsignedByte() << sf);
        } while ((sf += 8) < 4);
            instance = f & 0xF;
            f >>= 4;
            sf -= 4;
        
            do {
                f |= (stream.getUnsignedByte() << sf);
            } while ((sf += 8) < 12);
            version = f & 0xFFF;
            f >>= 12;
            sf -= 12;
        
            type = stream.getUnsignedShort();

            // The length is not checked against the bytes read below. process relies on it alone
            // to skip the record.
            length = stream.getInt();
        /* 
         * The total length of the record data, in bytes.
         */
        cursor.records[cursor.depth+(1)].length = length;

            valueA = stream.getUnsignedInt();

            valueB = stream.getUnsignedInt();

            valueC = stream.getUnsignedInt();

            valueD = stream.getUnsignedInt();

            this.valueE = stream.getUnsignedInt();

            valueF = stream.getUnsignedInt();

            valueG = stream.getUnsignedInt();

            valueH = stream.getUnsignedInt();

            this.valueI = stream.getUnsignedInt();

            valueJ = stream.getUnsignedInt();

            valueK = stream.getUnsignedInt();

            // The name is built at the current position with width 2 and the UTF-16 map; valueL is
            // then read from wherever the stream stands when the constructor returns.
            fontName = new EncodedString(stream, stream.getPosition(), 2, CharMaps.UNICODE_UTF16);
        /* 
         * A UTF-16 string specifying the font name.
         */

            valueL = stream.getUnsignedInt();

        // Each entry holds one unsigned byte widened to int; both tables take exactly 16 bytes.
        tableA = new int[16];
        for (int i = 0; i < tableA.length; ++i) {
            
                tableA[i] = stream.getUnsignedByte();
        }

        tableB = new int[16];
        for (int i = 0; i < tableB.length; ++i) {
            
                tableB[i] = stream.getUnsignedByte();
        }

            count = stream.getUnsignedInt();
        /* 
         * The number of embedded font data bytes that follow.
         */
        if (count > 100000) {
            // The limit is checked before allocating: a count of 100000 passes and 100001 throws.
            throw new TransformException(
                "Attempted to allocate an array of "+count+
                " items. The limit is 100000 items"
            );
        }
        // count comes from an unsigned 32-bit read and is at most 100000 here, so the cast to int
        // cannot overflow.
        entries = new int[(int)count];

        for (int i = 0; i < entries.length; ++i) {
            
                entries[i] = stream.getUnsignedByte();
        }
        /* 
         * The embedded font data bytes.
         */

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
        // stream must also be a WritableStream, or every cast below throws ClassCastException.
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
        bf |= (version << bfs);
        bfs += 12;
        while (bfs >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(bf & 0xFF));
            bf >>>= 8;
            bfs -= 8;
        }
        
        ((WritableStream)stream).putUnsignedShort(type);

        ((WritableStream)stream).putInt(length);

        ((WritableStream)stream).putUnsignedInt(valueA);

        ((WritableStream)stream).putUnsignedInt(valueB);

        ((WritableStream)stream).putUnsignedInt(valueC);

        ((WritableStream)stream).putUnsignedInt(valueD);

        ((WritableStream)stream).putUnsignedInt(this.valueE);

        ((WritableStream)stream).putUnsignedInt(valueF);

        ((WritableStream)stream).putUnsignedInt(valueG);

        ((WritableStream)stream).putUnsignedInt(valueH);

        ((WritableStream)stream).putUnsignedInt(this.valueI);

        ((WritableStream)stream).putUnsignedInt(valueJ);

        ((WritableStream)stream).putUnsignedInt(valueK);

        // The name is written directly after valueK, matching its position in read.
        fontName.write((WritableStream)stream);

        ((WritableStream)stream).putUnsignedInt(valueL);

        
        for (int i = 0; i < tableA.length; ++i) {
            ((WritableStream)stream).putUnsignedByte((short)tableA[i]);
        }
        
        
        for (int i = 0; i < tableB.length; ++i) {
            ((WritableStream)stream).putUnsignedByte((short)tableB[i]);
        }
        
        ((WritableStream)stream).putUnsignedInt(count);

        
        // The count field is written as stored, followed by entries.length bytes, so count must
        // equal entries.length for the record to read back the same way.
        for (int i = 0; i < entries.length; ++i) {
            ((WritableStream)stream).putUnsignedByte((short)entries[i]);
        }
        
    }
//--------------------------------------------------------------------------
    @Override
    public final Object clone() {
        try {
            FontEmbedRecord newclone =
                (FontEmbedRecord)super.clone();
            newclone.context = null;
            // The three arrays are copied, so edits to a clone's tables or font bytes don't reach
            // the original; fontName and stream remain shared references.
            newclone.tableA = tableA == null ? null : tableA.clone();
            newclone.tableB = tableB == null ? null : tableB.clone();
            newclone.entries = entries == null ? null : entries.clone();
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
        context = cursor;
        cursor.handler.visitFontEmbedRecord(cursor.records[cursor.depth].index, this);
    }
//--------------------------------------------------------------------------
    @Override
    public final void detach(RecordCursor cursor)
        throws IOException
    {
        context = cursor;
        cursor.handler.endFontEmbedRecord(cursor.records[cursor.depth].index);
    }
//--------------------------------------------------------------------------
    @Override
    public final int process(RecordCursor cursor)
        throws IOException
    {
        // Move the parent stream past this record.
        cursor.records[cursor.depth-(1)].stream.setPosition(cursor.records[cursor.depth-(1)].startOffset + (8+cursor.records[cursor.depth].length));
        // Returns 0 at once, since this record has no child records to hand off.
        return 0;
    }
//--------------------------------------------------------------------------
}
