/*
 * Reads and rewrites in place a record holding a cell position, a format index, an 8-byte double,
 * two bytes of packed flags, a reserved unsigned int, an indent value and whatever bytes remain up
 * to the record's end. read captures the stream and start position and decodes the fixed fields.
 * It then sizes the extra array from the declared size minus the bytes already consumed. writeData
 * seeks back to the saved position and writes every field, extra bytes included, in read order, so
 * read must come first. handle only moves the parent stream past the record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * An Excel 8 record with a cell position, a double value and packed flag bits.
 */
public final class FlagsRecordTransform
    implements java.lang.Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;
    public FlagsRecordTransform(Excel8Transform transform)
    {
        this.transform=transform;
    }

    public FlagsRecordTransform()
    {
        transform=null;
    }

    public int type; //00
    public int size; //02: unsigned_short

    public int row;
    public int column;
    public int xfIndex;
    public double value;
    public boolean locked;
    public boolean hidden;
    public boolean wrapText;
    public boolean shrinkToFit;
    public int alignment;
    public int rotation;
    public long reserved;
    public int indent;
    /**
     * Trailing bytes, one unsigned byte per element, kept so that writeData can reproduce the
     * record.
     */
    public int[] extra;

    @Override
    public final void read(RecordCursor cursor) throws java.io.IOException
    {

        // bits holds bits not yet consumed, with the next field at the low end; bitCount is how
        // many of them are valid.
        short bits=0;
        int bitCount=0;
        try
        {
            stream=cursor.frames[cursor.depth].stream;
            position=stream.getPosition();

            //00: unsigned_short
            type=stream.getUnsignedShort();
            //02: unsigned_short
            size=stream.getUnsignedShort();
            // handle adds 4 to this length, for the type and size bytes, when it skips the record.
            cursor.frames[cursor.depth+1].length=size;
            row=stream.getUnsignedShort();
            column=stream.getUnsignedShort();
            xfIndex=stream.getUnsignedShort();
            // getDouble takes 8 bytes, so the flag bits start 18 bytes into the record.
            value=stream.getDouble();
            bitCount=0;
            if((bitCount==0))
            {
                bits=stream.getUnsignedByte();
                bitCount=bitCount+8;
            }
            // The first flag byte holds locked, hidden, wrapText and shrinkToFit in bits 0 to 3
            // and alignment in bits 4 to 7. For example, 0x35 gives locked true, hidden false,
            // wrapText true, shrinkToFit false and alignment 3.
            locked=(bits&1)!=0;
            bits=(short)(bits>>1);
            bitCount--;
            // bitCount is still above zero at each single-bit step, so none of these steps reads a
            // new byte.
            if((bitCount==0))
            {
                bits|=stream.getUnsignedByte();
                bitCount=bitCount+8;
            }
            hidden=(bits&1)!=0;
            bits=(short)(bits>>1);
            bitCount--;
            if((bitCount==0))
            {
                bits|=stream.getUnsignedByte();
                bitCount=bitCount+8;
            }
            wrapText=(bits&1)!=0;
            bits=(short)(bits>>1);
            bitCount--;
            if((bitCount==0))
            {
                bits|=stream.getUnsignedByte();
                bitCount=bitCount+8;
            }
            shrinkToFit=(bits&1)!=0;
            bits=(short)(bits>>1);
            bitCount--;
            // Four bits remain after the four flags, so no byte is read and alignment takes all
            // four.
            while ((bitCount<4))
            {
                bits|=stream.getUnsignedByte()<<bitCount;
                bitCount=(bitCount+8);
            }
            alignment=(bits&15);
            bits=(short)(bits>>4);
            bitCount=(bitCount-4);
            // bitCount is zero here, so rotation is the whole second flag byte.
            while ((bitCount<8))
            {
                bits|=stream.getUnsignedByte()<<bitCount;
                bitCount=(bitCount+8);
            }
            rotation=bits&255;
            bits=(short)(bits>>8);
            bitCount=(bitCount-8);
            // The fixed part ends after reserved and indent, 26 bytes in total counting from the
            // type field.
            reserved=stream.getUnsignedInt();
            indent=stream.getUnsignedShort();
            // The extra count is 4 + size minus the bytes consumed since the frame's position, and
            // a count over 100000 is refused. When that position is the record start, 26 bytes
            // have been consumed, so a size of 30 leaves 34 - 26 = 8 extra bytes.
            if(((((4+(size)))-(cursor.frames[cursor.depth].stream.getPosition()-cursor.frames[cursor.depth].position)))>100000)
                throw new TransformException("Attempted to allocate an array of "+
                ((((4+(size)))-(cursor.frames[cursor.depth].stream.getPosition()-cursor.frames[cursor.depth].position)))+" items. The limit is 100000 items");
            extra=new int[(int)(((4+(size)))-(cursor.frames[cursor.depth].stream.getPosition()-cursor.frames[cursor.depth].position))];
            for(int i=0;i<extra.length;i++)
            {
                extra[i]=stream.getUnsignedByte();
            }
        }
        catch(IOException exc)
        {
            // Any read failure is rethrown with the cursor's description attached.
            throw new TransformException(cursor.toString(),exc);
        }
    }

    @Override
    public final void writeData() throws java.io.IOException
    {

        int bits =0;
        int bitCount =0;
        // Overwrites the bytes that were read, so the stream must be a WritableStream.
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(type);
        ((WritableStream)stream).putUnsignedShort(size);
        ((WritableStream)stream).putUnsignedShort(row);
        ((WritableStream)stream).putUnsignedShort(column);
        ((WritableStream)stream).putUnsignedShort(xfIndex);
        ((WritableStream)stream).putDouble(value);
        // The four flags fill the first byte from bit 0 and alignment its top four bits, so
        // alignment must stay within 0..15. Locked true, wrapText true and alignment 3 give 1 |
        // 1<<2 | 3<<4 = 0x35.
        bits|=(((locked?1:0))<<bitCount);
        bitCount=bitCount+1;
        while(bitCount>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(bits&255));
            bits=bits>>>8;
            bitCount=(bitCount-8);
        }
        bits|=(((hidden?1:0))<<bitCount);
        bitCount=bitCount+1;
        while(bitCount>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(bits&255));
            bits=bits>>>8;
            bitCount=(bitCount-8);
        }
        bits|=(((wrapText?1:0))<<bitCount);
        bitCount=bitCount+1;
        while(bitCount>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(bits&255));
            bits=bits>>>8;
            bitCount=(bitCount-8);
        }
        bits|=(((shrinkToFit?1:0))<<bitCount);
        bitCount=bitCount+1;
        while(bitCount>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(bits&255));
            bits=bits>>>8;
            bitCount=(bitCount-8);
        }
        bits|=(alignment<<bitCount);
        bitCount=bitCount+4;
        while(bitCount>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(bits&255));
            bits=bits>>>8;
            bitCount=(bitCount-8);
        }
        // bitCount is zero here, so rotation is written as the whole second byte.
        bits|=(rotation<<bitCount);
        bitCount=bitCount+8;
        while(bitCount>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(bits&255));
            bits=bits>>>8;
            bitCount=(bitCount-8);
        }
        ((WritableStream)stream).putUnsignedInt(reserved);
        ((WritableStream)stream).putUnsignedShort(indent);
        // Writes one byte per extra element while size is written as stored, so changing extra's
        // length needs a matching change to size for the record to read back the same.
        for(int i=0;i<extra.length;i++)
        {
            ((WritableStream)stream).putUnsignedByte((short)(extra[i]));
        }
    }

    @Override
    public final java.lang.Object clone()
    {
        try
        {
            FlagsRecordTransform clone=(FlagsRecordTransform)super.clone();
            clone.context=null;
            // The extra array is copied, so changes to the clone's array do not reach the
            // original.
            clone.extra=extra==null?null:(extra).clone();
            return clone;
        }
        catch(CloneNotSupportedException exc)
        {
            throw new Error("Can't happen???");
        }
    }


    public RecordCursor context;
    public RandomAccessReader stream;
    public long position;

    @Override
    public void finish(RecordCursor cursor) throws java.io.IOException
    {}

    @Override
    public final void enter(RecordCursor cursor) throws java.io.IOException
    {
        context=cursor;
        // Passes the current frame's count and this record to the cursor's handler.
        cursor.handler.handle(cursor.frames[cursor.depth].count,this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws java.io.IOException
    {
        context=cursor;
        // Tells the cursor's handler that this record, identified by the frame count, is finished.
        cursor.handler.endFlagsRecordTransform(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws java.io.IOException
    {
        // skip the parent stream past this record
        cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
        // Returning 0 ends handling without opening any nested record.
        return 0;
    }
}
