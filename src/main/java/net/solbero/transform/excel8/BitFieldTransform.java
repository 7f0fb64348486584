/*
 * Reads and rewrites in place one fixed-layout record: a 4-byte type and size header, row and
 * column, two alignment bytes, two bytes of packed bit fields, a 4-byte reserved value and a
 * trailing unsigned short. read captures the stream and start position and decodes every field.
 * writeData later seeks back to that position and re-encodes the same fields in the same order, so
 * read must run first. read also stores the size and the trailing value in the frame one level
 * deeper, as its length and offset. handle uses a frame's length and offset either to skip the
 * parent stream past the record or to open a nested opaque record at that offset.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * An Excel 8 record with packed bit fields, followed by a nested record.
 */
public final class BitFieldTransform
    implements java.lang.Cloneable, DataWriter, RecordHandler
{
    /**
     * The enclosing transform; null when the object is built with the no-argument constructor.
     */
    final Excel8Transform transform;
    public BitFieldTransform(Excel8Transform transform)
    {
        this.transform=transform;
    }

    public BitFieldTransform()
    {
        transform=null;
    }

    public int type; //00
    public int size; //02: unsigned_short

    public int row;
    public int column;
    public short horizontalAlign;
    public short verticalAlign;
    public boolean wrap;
    public boolean shrink;
    public int indent;
    public int rotation;
    public long reserved;
    public int flags;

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
            // handle adds 4 to this length to cover the type and size bytes when it skips the
            // record.
            cursor.frames[cursor.depth+1].length=size;
            row=stream.getUnsignedShort();
            column=stream.getUnsignedShort();
            horizontalAlign=stream.getUnsignedByte();
            verticalAlign=stream.getUnsignedByte();
            bitCount=0;
            // bitCount was just set to zero, so the first field always reads a fresh byte.
            if((bitCount==0))
            {
                bits=stream.getUnsignedByte();
                bitCount=bitCount+8;
            }
            // One byte carries wrap in bit 0, shrink in bit 1 and indent in bits 2 to 7; for
            // example, 0x0D gives wrap true, shrink false and indent 3 (0x0D >> 2).
            wrap=(bits&1)!=0;
            bits=(short)(bits>>1);
            bitCount--;
            // Seven bits remain here, so shrink reads no new byte.
            if((bitCount==0))
            {
                bits|=stream.getUnsignedByte();
                bitCount=bitCount+8;
            }
            shrink=(bits&1)!=0;
            bits=(short)(bits>>1);
            bitCount--;
            // After two shifts six bits remain, exactly enough for indent, so this loop reads
            // nothing and bitCount then drops to zero.
            while ((bitCount<6))
            {
                bits|=stream.getUnsignedByte()<<bitCount;
                bitCount=(bitCount+8);
            }
            indent=(bits&63);
            bits=(short)(bits>>6);
            bitCount=(bitCount-6);
            // bitCount is zero here, so rotation always takes the whole second byte.
            while ((bitCount<8))
            {
                bits|=stream.getUnsignedByte()<<bitCount;
                bitCount=(bitCount+8);
            }
            rotation=bits&255;
            bits=(short)(bits>>8);
            bitCount=(bitCount-8);
            reserved=stream.getUnsignedInt();
            flags=stream.getUnsignedShort();
            // flags becomes the next frame's offset, which handle reads from a frame when it
            // starts the nested record.
            cursor.frames[cursor.depth+1].offset=flags;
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
        // Overwrites the bytes that were read, so the stream must be a WritableStream, and the
        // field values must keep the record the same length.
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(type);
        ((WritableStream)stream).putUnsignedShort(size);
        ((WritableStream)stream).putUnsignedShort(row);
        ((WritableStream)stream).putUnsignedShort(column);
        ((WritableStream)stream).putUnsignedByte(horizontalAlign);
        ((WritableStream)stream).putUnsignedByte(verticalAlign);
        // Fields are packed from the low bit up, and each completed byte is flushed. Wrap, shrink
        // and indent fill the first byte, so indent must stay within 0..63, or its high bits carry
        // into the rotation byte. With wrap true, shrink false and indent 3, the first byte is 1 |
        // 0<<1 | 3<<2 = 0x0D.
        bits|=(((wrap?1:0))<<bitCount);
        bitCount=bitCount+1;
        while(bitCount>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(bits&255));
            bits=bits>>>8;
            bitCount=(bitCount-8);
        }
        bits|=(((shrink?1:0))<<bitCount);
        bitCount=bitCount+1;
        while(bitCount>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(bits&255));
            bits=bits>>>8;
            bitCount=(bitCount-8);
        }
        bits|=(indent<<bitCount);
        bitCount=bitCount+6;
        while(bitCount>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(bits&255));
            bits=bits>>>8;
            bitCount=(bitCount-8);
        }
        // bitCount is zero again, so rotation is written as the whole second byte and nothing is
        // left pending.
        bits|=(rotation<<bitCount);
        bitCount=bitCount+8;
        while(bitCount>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(bits&255));
            bits=bits>>>8;
            bitCount=(bitCount-8);
        }
        ((WritableStream)stream).putUnsignedInt(reserved);
        ((WritableStream)stream).putUnsignedShort(flags);
    }

    @Override
    public final java.lang.Object clone()
    {
        try
        {
            BitFieldTransform clone=(BitFieldTransform)super.clone();
            // The copy shares stream and position with the original but drops the cursor
            // reference.
            clone.context=null;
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
        cursor.handler.endBitFieldTransform(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws java.io.IOException
    {
        int status=-1;
        TransformState frame=cursor.frames[cursor.depth];
        frame.done=false;

        // Loops until a case sets a non-negative status; default resets the state so that the next
        // pass takes case 0.
        while(status<0)
            switch(frame.state)
            {
                // Example: with the parent frame at position 100 and a length of 14, the parent
                // stream moves to 118, the 4 header bytes plus the 14 bytes.
                case 0:
                {
                    // skip the parent stream past this record
                    cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
                    status=0;
                    break;
                }

                // States 1 and 2 fall through to 3. The state is reset first, so a negative status
                // from beginRecordWithLimit makes the next pass skip the parent stream and return
                // 0.
                case 1:

                case 2:

                case 3:
                    frame.state=0;
                    status=cursor.beginRecordWithLimit(190,cursor.transform.opaqueRecord,cursor.frames[cursor.depth].offset);
                    break;
                default:
                {
                    cursor.frames[cursor.depth].state=0;
                }
            }

        return status;
    }
}
