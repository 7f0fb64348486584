/*
 * Reads, re-writes and skips a fixed-layout record. read decodes the 8-byte header, then a body of
 * a 32-bit flags word, eight unsigned bytes, two unsigned 32-bit values, and a 16-bit group
 * holding three single-bit flags and a 13-bit shapeId. writeData seeks back to the saved start and
 * writes the same fields in the same order and bit packing. process jumps the parent stream past
 * the record by its stated length, and clone gives the copy its own values array.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.TransformException;

public final
class ExtendedPropertyAtom
    implements Cloneable, DataWriter, RecordHandler
{
    
    final
    Ppt8Transform transform;
    
    
    public int version;
    public int instance;
    public int recType;
    public int length;
    
    /**
     * Body fields in read order: flags, values, the two unsigned values, then three one-bit flags
     * and shapeId packed into two bytes.
     */
    public int flags;
    public int[] values;
    public long firstTimestamp;
    public long secondTimestamp;
    public boolean boolFlagA;
    public boolean boolFlagB;
    public boolean boolFlagC;
    public int shapeId;
    
    
    
    
    
    /**
     * read sets stream and startPos for writeData's seek back; context is set by attach and detach
     * and cleared in clones.
     */
    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long startPos;
    
    
    
    
    public
    ExtendedPropertyAtom(Ppt8Transform trans) {
        transform = trans;
    }
    
    public
    ExtendedPropertyAtom() {
        transform=null;
    }
    
    
    
    //- first pass read
    @Override
    public final void
    read(final RecordCursor cursor)
        throws IOException
    {
        int bits, nBits;
        
        try {
            
            stream = cursor.records[cursor.depth].stream;
            startPos = stream.getPosition();
            nBits = 0;
            
            
            bits = 0;

            
            // The header unpacking leaves nBits at 0, which the bit-flag reads below depend on to
            // load a fresh byte.
            while ( nBits < 4 ) {
                bits |= (stream.getUnsignedByte() << nBits);
                nBits += 8;
            }
            
            version = (bits & 0xf);
            bits = bits >> 4;
            nBits -= 4;
            
            
            while ( nBits < 12 ) {
                bits |= (stream.getUnsignedByte() << nBits);
                nBits += 8;
            }
            
            instance = (bits & 0xfff);
            bits = bits >> 12;
            nBits -= 12;
            
            recType = stream.getUnsignedShort();
        
            length = stream.getInt();
        
            // The length goes onto the frame one level below the current depth.
            cursor.records[cursor.depth+1].length = length;
        
            
            // After the header the body occupies 22 bytes: 4 for flags, 8 for values, 4 and 4 for
            // the two unsigned values, and 2 for the packed group.
            flags = stream.getInt();
            
            
            // values always gets eight entries, each an unsigned byte from 0 to 255.
            values = new int[8];
            for (int i=0; i < values.length; i++) {
                values[i] = stream.getUnsignedByte();
            };
            
            
            // Both unsigned 32-bit values are stored in long fields, which hold the full unsigned
            // range.
            firstTimestamp = stream.getUnsignedInt();
            
            
            secondTimestamp = stream.getUnsignedInt();
            
            
            // With no pending bits, a fresh byte is loaded, and flags A, B and C are its bits 0, 1
            // and 2. Bytes 0x05 then 0x01 give A true, B false and C true.
            if ( nBits == 0 ) {
                bits = stream.getUnsignedByte();
                nBits += 8;
            }
            
            boolFlagA = (bits & 0x1) != 0;
            bits = bits >> 1;
            nBits -= 1;
            
            
            if ( nBits == 0 ) {
                bits = stream.getUnsignedByte();
                nBits += 8;
            }
            
            boolFlagB = (bits & 0x1) != 0;
            bits = bits >> 1;
            nBits -= 1;
            
            
            if ( nBits == 0 ) {
                bits = stream.getUnsignedByte();
                nBits += 8;
            }
            
            boolFlagC = (bits & 0x1) != 0;
            bits = bits >> 1;
            nBits -= 1;
            
            
            // The 5 bits left from the first byte and 8 from the next form shapeId. In that
            // example 0x01 is shifted by 5 to 0x20, so shapeId is 32 and nBits is back to 0.
            while ( nBits < 13 ) {
                bits |= (stream.getUnsignedByte() << nBits);
                nBits += 8;
            }
            
            shapeId = (bits & 0x1fff);
            bits = bits >> 13;
            nBits -= 13;
            
            
            
        }
        catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
        
    }
    
    
    
    //- second pass read
    @Override
    public void postRead(RecordCursor cursor) throws IOException
    {
    }
    
    
    //- final pass
    @Override
    public final void writeData() throws IOException {
        
        int bits, nBits;
        
        nBits = 0;
        bits = 0;
        
        
        
        // read must run first for startPos and stream, and the stream must also be a
        // WritableStream or the casts throw.
        stream.setPosition(startPos);
        
        
        bits |= (version << nBits);
        nBits += 4;
        while ( nBits >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short)(bits & 0xFF));
            bits = bits >>> 8;
            nBits = nBits - 8;
        }
        
        
        // Version and instance fill 16 bits and leave as two bytes, so bits and nBits are back to
        // zero before the body fields.
        bits |= (instance << nBits);
        nBits += 12;
        while ( nBits >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short)(bits & 0xFF));
            bits = bits >>> 8;
            nBits = nBits - 8;
        }
        
        
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(recType);
        
        ((net.solbero.core.WritableStream)stream).putInt(length);
        
        
        ((net.solbero.core.WritableStream)stream).putInt(flags);
        
        
        // Each entry is narrowed to short for the writer; read stores unsigned bytes there.
        for (int i=0; i < values.length; i++) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short)values[i]);
        }
        
        
        
        ((net.solbero.core.WritableStream)stream).putUnsignedInt(firstTimestamp);
        
        
        ((net.solbero.core.WritableStream)stream).putUnsignedInt(secondTimestamp);
        
        
        // The three flags collect as bits 0 to 2 without a byte being written, since nBits stays
        // below 8 until shapeId is added.
        bits |= ( (boolFlagA ? 1 : 0) << nBits);
        nBits += 1;
        while ( nBits >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short)(bits & 0xFF));
            bits = bits >>> 8;
            nBits = nBits - 8;
        }
        
        
        bits |= ( (boolFlagB ? 1 : 0) << nBits);
        nBits += 1;
        while ( nBits >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short)(bits & 0xFF));
            bits = bits >>> 8;
            nBits = nBits - 8;
        }
        
        
        bits |= ( (boolFlagC ? 1 : 0) << nBits);
        nBits += 1;
        while ( nBits >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short)(bits & 0xFF));
            bits = bits >>> 8;
            nBits = nBits - 8;
        }
        
        
        // shapeId is not masked here, so a value above 0x1FFF would spill bits into the accumulator past the 16
        // written.
        bits |= (shapeId << nBits);
        nBits += 13;
        // shapeId's 13 bits bring the count to 16, so two bytes go out: A and C true with shapeId
        // 32 give 0x05 then 0x01, matching the read example.
        while ( nBits >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short)(bits & 0xFF));
            bits = bits >>> 8;
            nBits = nBits - 8;
        }
        
        
        
    }
    
    
    
    
    @Override
    public final Object
    clone()
    {
        try {
            ExtendedPropertyAtom copy = (ExtendedPropertyAtom)super.clone();
            
            copy.context = null;
            
            // The array is copied so changes to the copy's values do not reach the original; a
            // null array stays null.
            copy.values = (values == null ? null: values.clone());
            
            return(copy);
        }
        
        catch(CloneNotSupportedException shouldNeverHappen) {
            throw(new Error("Can't happen???"));
        }
    }
    
    
    
    
    //- Attach the current handler to the stream.
    @Override
    public final void
    attach(final RecordCursor cursor) throws IOException
    {
        context = cursor;
        cursor.handler.visitExtendedPropertyAtom(cursor.records[cursor.depth].index,this);
    }
    
    
    //- Detach the current handler from the stream.
    @Override
    public final void
    detach(final RecordCursor cursor)
        throws IOException
    {
        context = cursor;
        cursor.handler.endExtendedPropertyAtom(cursor.records[cursor.depth].index);
    }
    
    
    
    /**************************************************************************************
     * Process record: skip to the end of the record
     ***************************************************************************************/
    @Override
    public final int
    process(final RecordCursor cursor)
        throws IOException
    {
        
        int retVal;
        
        final long newPos;
        
        // Parent startOffset 40 and length 22 move the parent stream to 70.
        newPos = cursor.records[cursor.depth-1].startOffset + (cursor.records[cursor.depth].length + 8);
        cursor.records[cursor.depth-1].stream.setPosition(newPos);
        
        retVal = 0;
        
        
        
        return(retVal);
    }
    
    
} // ExtendedPropertyAtom
