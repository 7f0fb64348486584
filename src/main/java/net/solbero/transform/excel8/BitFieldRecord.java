/*
 * Reads a record of six 16-bit fields, two bytes of bit-packed values and one trailing byte, and
 * writes it back over the same bytes. read stores the stream and start offset that writeData
 * reuses, so read must come first. The packed bytes are split least significant bit first into
 * flagOne, a 7-bit index, a 3-bit type, flagTwo, flagThree and a 3-bit level, sixteen bits in all.
 * enter and exit report to the cursor's handler, and handle skips the parent stream past the
 * record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/** <dfn>Bit Field Record</dfn> */
public final class BitFieldRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;
    public int firstField;
    public int secondField;
    public int thirdField;
    public int fourthField;
    public int fifthField;
    public int sixthField;
    public boolean flagOne;
    /** 7-bit value */
    public int packedIndex;
    /** 3-bit value */
    public int packedType;
    public boolean flagTwo;
    public boolean flagThree;
    /** 3-bit value */
    public int packedLevel;
    public int[] values;
    
    public RecordCursor owner;
    public RandomAccessReader stream;
    public long startPosition;
    
    
    public BitFieldRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public BitFieldRecord() {
        this.transform = null;
    }
    
    /** Read Record from underlying stream */
    @Override
    public final void read(RecordCursor cursor) throws IOException {
        // accum holds fetched bits not yet consumed, with the next one in bit 0; bitcount says how
        // many of them are valid.
        int accum = 0;
        int bitcount = 0;
        try {
            stream         = cursor.frames[cursor.depth].stream;
            startPosition  = stream.getPosition();

            firstField     = stream.getUnsignedShort();
            secondField    = stream.getUnsignedShort();
            // secondField becomes the length of the frame one level deeper, which handle reads
            // back to skip the record.
            cursor.frames[cursor.depth+1].length = secondField;
            thirdField     = stream.getUnsignedShort();
            fourthField    = stream.getUnsignedShort();
            fifthField     = stream.getUnsignedShort();
            sixthField     = stream.getUnsignedShort();
            // bit-packed fields, lowest bits first
            if ( bitcount == 0 ) {
                accum |= stream.getUnsignedByte() << bitcount;
                bitcount += 8;
            }
            flagOne        = (accum & 1) != 0;
            accum >>= 1; bitcount--;
            // Refills only when fewer bits remain than the field needs; seven bits are left after
            // flagOne, so no byte is read here.
            while ( bitcount < 7 ) {
                accum |= stream.getUnsignedByte() << bitcount;
                bitcount += 8;
            }
            packedIndex    = accum & 127;
            accum >>= 7; bitcount -= 7;
            // bitcount is zero after packedIndex, so the second byte is fetched here.
            while ( bitcount < 3 ) {
                accum |= stream.getUnsignedByte() << bitcount;
                bitcount += 8;
            }
            packedType     = accum & 7;
            accum >>= 3; bitcount -= 3;
            if ( bitcount == 0 ) {
                accum |= stream.getUnsignedByte() << bitcount;
                bitcount += 8;
            }
            flagTwo        = (accum & 1) != 0;
            accum >>= 1; bitcount--;
            if ( bitcount == 0 ) {
                accum |= stream.getUnsignedByte() << bitcount;
                bitcount += 8;
            }
            flagThree      = (accum & 1) != 0;
            accum >>= 1; bitcount--;
            while ( bitcount < 3 ) {
                accum |= stream.getUnsignedByte() << bitcount;
                bitcount += 8;
            }
            packedLevel    = accum & 7;
            accum >>= 3; bitcount -= 3;

            values = new int[1];
            for (int i = 0; i < values.length; i++) {
                values[i] = stream.getUnsignedByte();
            }

        } catch ( IOException ex ) {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    /** Write Record */
    @Override
    public final void writeData() throws IOException {

        int accum = 0;
        int bitcount = 0;
        stream.setPosition(startPosition);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(firstField);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(secondField);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(thirdField);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(fourthField);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(fifthField);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(sixthField);
        // bit-packed fields, lowest bits first; whole bytes are flushed as they fill
        accum |= ((flagOne ? 1 : 0) << bitcount); bitcount++;
        while ( bitcount >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(accum & 255));
            // The unsigned shift keeps the queued bits free of sign fill.
            accum >>>= 8;
            bitcount -= 8;
        }
        accum |= (packedIndex << bitcount); bitcount += 7;
        while ( bitcount >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(accum & 255));
            accum >>>= 8;
            bitcount -= 8;
        }
        accum |= (packedType << bitcount); bitcount += 3;
        while ( bitcount >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(accum & 255));
            accum >>>= 8;
            bitcount -= 8;
        }
        accum |= ((flagTwo ? 1 : 0) << bitcount); bitcount++;
        while ( bitcount >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(accum & 255));
            accum >>>= 8;
            bitcount -= 8;
        }
        accum |= ((flagThree ? 1 : 0) << bitcount); bitcount++;
        while ( bitcount >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(accum & 255));
            accum >>>= 8;
            bitcount -= 8;
        }
        accum |= (packedLevel << bitcount); bitcount += 3;
        while ( bitcount >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(accum & 255));
            accum >>>= 8;
            bitcount -= 8;
        }
        for (int i = 0; i < values.length; i++) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)values[i]);
        }

    }

    @Override
    public final Object clone() {
        try {
            BitFieldRecord result = (BitFieldRecord)super.clone();
            result.owner = null;
            // Copies the values array so the clone can be edited on its own; stream, startPosition
            // and transform stay shared.
            result.values = (this.values == null) ? null : this.values.clone();
            return result;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException {
    }

    @Override
    public final void enter(RecordCursor cursor) throws IOException {
        owner = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count,this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException {
        owner = cursor;
        cursor.handler.endBitFieldRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // skip to end of record here
        cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+ 4));
        return 0;
    }

}
