/*
 * Reads, re-writes and skips a record holding a UTF-16 text field followed by four single-byte
 * values. read decodes the 8-byte header, builds an EncodedString from the position after it with
 * a fixed size argument of 32 and UTF-16 encoding, then reads four unsigned bytes. writeData seeks
 * back to the saved start and writes the header, the text and the four bytes in that order.
 * process skips the parent stream past the record using the header length, and attach and detach
 * report the record to the cursor's handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.TransformException;

public final
class UnicodeStringAtom
    implements Cloneable, DataWriter, RecordHandler
{
    
    final
    Ppt8Transform transform;
    
    
    public int version;
    public int instance;
    public int recType;
    public int length;
    
    
    
    
    /**
     * read sets text and the four flag fields, and writeData writes them back in the same order.
     */
    public net.solbero.core.EncodedString text;
    public short flagA;
    public short flagB;
    public short flagC;
    public short flagD;
    
    
    
    
    
    /**
     * stream and startPos come from read and let writeData rewrite the record in place; context is
     * set by attach and detach and nulled in clones.
     */
    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long startPos;
    
    
    
    
    public
    UnicodeStringAtom(Ppt8Transform trans) {
        transform = trans;
    }
    
    public
    UnicodeStringAtom() {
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

            
            // Version takes the low 4 bits of the first byte; instance takes the other 4 plus the
            // whole second byte, for example 0x3F, 0x12 giving version 0xF and instance 0x123.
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
        
            // The length goes onto the frame one level deeper, not onto this record's frame.
            cursor.records[cursor.depth+1].length = length;
        
            
            // The size argument is the constant 32L, not the record length, with 2 and UTF-16 as
            // the remaining arguments.
            text = new EncodedString(stream, stream.getPosition(), 32L, 2, net.solbero.core.charmap.CharMaps.UNICODE_UTF16);
            
            
            
            // The four unsigned bytes are read from the stream's position once the EncodedString
            // exists and are kept in short fields, which hold 0 to 255.
            flagA = stream.getUnsignedByte();
            flagB = stream.getUnsignedByte();
            flagC = stream.getUnsignedByte();
            flagD = stream.getUnsignedByte();
            
            
            
            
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
        
        
        
        // read must run first, and the stream must also be a WritableStream or the casts below
        // throw ClassCastException.
        stream.setPosition(startPos);
        
        
        bits |= (version << nBits);
        nBits += 4;
        while ( nBits >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short)(bits & 0xFF));
            bits = bits >>> 8;
            nBits = nBits - 8;
        }
        
        
        bits |= (instance << nBits);
        nBits += 12;
        while ( nBits >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short)(bits & 0xFF));
            bits = bits >>> 8;
            nBits = nBits - 8;
        }
        
        
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(recType);
        
        ((net.solbero.core.WritableStream)stream).putInt(length);
        
        
        // The text is written straight after the length and before the four single-byte values,
        // the order read used.
        text.write((net.solbero.core.WritableStream)stream);
        
        
        
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(flagA);
        
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(flagB);
        
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(flagC);
        
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(flagD);
        
        
        
    }
    
    
    
    
    @Override
    public final Object
    clone()
    {
        try {
            // Object.clone is shallow, so the copy shares text and stream with this object; only
            // context is cleared.
            UnicodeStringAtom copy = (UnicodeStringAtom)super.clone();
            
            copy.context = null;
            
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
        cursor.handler.visitUnicodeStringAtom(cursor.records[cursor.depth].index,this);
    }
    
    
    //- Detach the current handler from the stream.
    @Override
    public final void
    detach(final RecordCursor cursor)
        throws IOException
    {
        context = cursor;
        cursor.handler.endUnicodeStringAtom(cursor.records[cursor.depth].index);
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
        
        // Parent startOffset 8 and length 36 put the parent stream at 52.
        newPos = cursor.records[cursor.depth-1].startOffset + (cursor.records[cursor.depth].length + 8);
        cursor.records[cursor.depth-1].stream.setPosition(newPos);
        
        retVal = 0;
        
        
        
        return(retVal);
    }
    
    
} // UnicodeStringAtom
