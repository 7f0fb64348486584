/*
 * Reads and rewrites a fixed-layout record: the 8-byte header, one byte packing four 2-bit flags,
 * then 51 bytes of fixed-width fields, 60 bytes in all. read saves the stream and start offset,
 * and writeData depends on it because it rewinds there and writes the same fields back in the same
 * order and widths. attach and detach report the record to the cursor's handler, and process moves
 * the parent stream past length plus 8 bytes.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SlideAtom implements Cloneable, DataWriter, RecordHandler{

    final Ppt8Transform transform;
    public SlideAtom() { transform = null; }
    public SlideAtom(final Ppt8Transform transform) { this.transform = transform; }

    public int version;
    public int instance;
    public int recType;
    public int length;

    // four 2-bit fields packed into one byte
    public int flag1;
    /**
     * flag1 takes the lowest two bits of the shared byte, flag2 the next two, flag3 the two after
     * that and flag4 the top two.
     */
    public int flag2;
    public int flag3;
    public int flag4;
    public short typeByte; // 1 byte
    /**
     * Unsigned 32-bit value, hence long.
     */
    public long headerFlags; 
    /**
     * Unsigned 16-bit value, hence int; smallValue1 and smallValue2 below are read signed.
     */
    public int shortValue;

    public short smallValue1; // 2 bytes
    public short smallValue2; // 2 bytes

    /**
     * Nine signed 32-bit values read in order, 36 bytes in all.
     */
    public int intValue1;
    public int intValue2;
    public int intValue3;
    public int intValue4;
    public int intValue5;
    public int intValue6;
    public int intValue7;
    public int intValue8;
    public int intValue9;

    /**
     * Unsigned bytes kept in short so that 128 to 255 stay positive.
     */
    public short byteValue1; // byte
    public short byteValue2; // byte
    public short byteValue3; // byte
    public short byteValue4; // byte

    public RecordCursor transformState;
    public RandomAccessReader stream;
    public long recordStart;

    @Override
    public final void read(final RecordCursor context) throws IOException {
        try {
            int i=0;
            int j=0;
            stream = context.records[context.depth].stream;
            recordStart = stream.getPosition();
            // Header unpacking ends with i and j both at 0, so the flag byte below starts a fresh
            // bit buffer.
            for(i=0; i<4; i+=8)
                j |= stream.getUnsignedByte() << i;
            version = j & 0xf;
            j = j >> 4;
            i-=4;
            for(; i<12; i+=8)
                j |= stream.getUnsignedByte() << i;
            instance = j & 0xfff;
            j = j >> 12;
            i-=12;
            recType = stream.getUnsignedShort();
            length = stream.getInt();
            context.records[context.depth + 1].length = length;

            // Only this loop reads a byte (i goes to 8); each later flag takes the next two bits.
            // Example: byte 0xE4 gives flag1 0, flag2 1, flag3 2, flag4 3.
            for(; i<2; i+=8) j |= stream.getUnsignedByte() << i;
            flag1 = j & 0x3;
            j = j >> 2;
            i-=2;

            // i is 6 here, so no byte is read.
            for(; i<2; i+=8) j |= stream.getUnsignedByte() << i;
            flag2 = j & 0x3;
            j = j >> 2;
            i-=2;

            for(; i<2; i+=8) j |= stream.getUnsignedByte() << i;
            flag3 = j & 0x3;
            j = j >> 2;
            i-=2;

            for(; i<2; i+=8) j |= stream.getUnsignedByte() << i;
            flag4 = j & 0x3;
            j = j >> 2;
            // i is back to 0, so all 8 bits of the flag byte are used and the next field starts on
            // a byte boundary.
            i-=2;

            typeByte = stream.getUnsignedByte();
            headerFlags = stream.getUnsignedInt();
            shortValue = stream.getUnsignedShort();

            // Read signed, unlike shortValue.
            smallValue1 = stream.getShort();
            smallValue2 = stream.getShort();

            intValue1 = stream.getInt();
            intValue2 = stream.getInt();
            intValue3 = stream.getInt();
            intValue4 = stream.getInt();
            intValue5 = stream.getInt();
            intValue6 = stream.getInt();
            intValue7 = stream.getInt();
            intValue8 = stream.getInt();
            intValue9 = stream.getInt();

            byteValue1 = stream.getUnsignedByte();
            byteValue2 = stream.getUnsignedByte();
            byteValue3 = stream.getUnsignedByte();
            byteValue4 = stream.getUnsignedByte();
        }
        catch (final IOException ex) {
            // I/O failures are rethrown with the cursor's description attached.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        int i=0;
        int j=0;
        // Rewinds to the saved start; version, instance and the flags are not masked, so each must
        // fit its width (4, 12 and 2 bits) or it overwrites its neighbours.
        stream.setPosition(recordStart);
        j |= version << i;
        i+=4;
        while(i>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(j & 0xff));
            j = j >>> 8;
            i-=8;
        }
        j |= instance << i;
        i+=12;
        while(i>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(j & 0xff));
            j = j >>> 8;
            i-=8;
        }
        ((WritableStream)stream).putUnsignedShort(recType);
        ((WritableStream)stream).putInt(length);

        // The header left j and i at 0, so the flags build a new byte: flag1 shifted by 0, flag2
        // by 2, flag3 by 4, flag4 by 6.
        j |= flag1 << i;
        i+=2;
        while(i>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(j & 0xff));
            j = j >>> 8;
            i-=8;
        }

        j |= flag2 << i;
        i+=2;
        while(i>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(j & 0xff));
            j = j >>> 8;
            i-=8;
        }

        j |= flag3 << i;
        i+=2;
        while(i>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(j & 0xff));
            j = j >>> 8;
            i-=8;
        }

        j |= flag4 << i;
        i+=2;
        // The byte is emitted only once flag4 brings i to 8; flags 0, 1, 2 and 3 write 0xE4.
        while(i>=8)
        {
            ((WritableStream)stream).putUnsignedByte((short)(j & 0xff));
            j = j >>> 8;
            i-=8;
        }

        ((WritableStream)stream).putUnsignedByte(typeByte);
        ((WritableStream)stream).putUnsignedInt(headerFlags);
        ((WritableStream)stream).putUnsignedShort(shortValue);
        ((WritableStream)stream).putShort(smallValue1);
        ((WritableStream)stream).putShort(smallValue2);

        ((WritableStream)stream).putInt(intValue1);
        ((WritableStream)stream).putInt(intValue2);
        ((WritableStream)stream).putInt(intValue3);
        ((WritableStream)stream).putInt(intValue4);
        ((WritableStream)stream).putInt(intValue5);
        ((WritableStream)stream).putInt(intValue6);
        ((WritableStream)stream).putInt(intValue7);
        ((WritableStream)stream).putInt(intValue8);
        ((WritableStream)stream).putInt(intValue9);

        ((WritableStream)stream).putUnsignedByte(byteValue1);
        ((WritableStream)stream).putUnsignedByte(byteValue2);
        ((WritableStream)stream).putUnsignedByte(byteValue3);
        ((WritableStream)stream).putUnsignedByte(byteValue4);
    }

    @Override
    public final Object clone() {
        try {
            SlideAtom copy = (SlideAtom)super.clone();
            // Shallow copy; the cursor reference is dropped from the copy.
            copy.transformState = null;
            return copy;
        }
        catch (final CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void postRead(final RecordCursor context) throws IOException
    {
    }

    @Override
    public final void attach(final RecordCursor context) throws IOException {
        transformState = context;
        // Reports this record to the handler under the current frame's index.
        context.handler.visitSlideAtom(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(final RecordCursor context) throws IOException {
        transformState = context;
        context.handler.endSlideAtom(context.records[context.depth].index);
    }

    /**
     * Example: parent startOffset 0 and length 52 move the parent stream to 60.
     */
    @Override
    public final int process(final RecordCursor context) throws IOException {
           // set parent's position past this record
                context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset +
                                                                   (context.records[context.depth].length+8));
                return 0;
    }
}
