/*
 * Handles one record whose version decides whether process walks its body as child records or
 * jumps over it. read decodes the 8-byte header, passes version and length on to the frame at
 * depth+1 and sets hasChildren. writeData seeks back and writes only the header again. process
 * runs a state machine on the current frame: when that frame's mode is 15, it repeatedly hands
 * control to the stream handler until the body's bytes or the stream run out. It then moves the
 * parent stream past the record. attach and detach report the record to the cursor's handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.TransformException;

public final
class ContainerFlagAtom
    implements Cloneable, DataWriter, RecordHandler
{
    
    final
    Ppt8Transform transform;
    
    
    public int version;
    public int instance;
    public int recType;
    public int length;
    
    
    /**
     * nextStep and hasChildren are set only by read, from version.
     */
    public short nextStep;
    public boolean hasChildren;
    
    
    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long startPos;
    
    
    
    
    public
    ContainerFlagAtom(Ppt8Transform trans) {
        transform = trans;
    }
    
    public
    ContainerFlagAtom() {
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

            
            // One byte gives 8 bits; the low 4 become version and the other 4 stay in the accumulator as the
            // low bits of instance.
            while ( nBits < 4 ) {
                bits |= (stream.getUnsignedByte() << nBits);
                nBits += 8;
            }
            
            version = (bits & 0xf);
            bits = bits >> 4;
            nBits -= 4;
            // version becomes the mode of the frame one level deeper. process compares a frame's
            // mode with 15 to choose between scanning children and skipping.
            cursor.records[cursor.depth+1].mode = version;
            
            
            while ( nBits < 12 ) {
                bits |= (stream.getUnsignedByte() << nBits);
                nBits += 8;
            }
            
            instance = (bits & 0xfff);
            bits = bits >> 12;
            nBits -= 12;
            
            recType = stream.getUnsignedShort();
        
            length = stream.getInt();
        
            cursor.records[cursor.depth+1].length = length;
            
            
            // Any version other than 15 sets hasChildren true and nextStep 1. Version 15 sets
            // hasChildren false and leaves nextStep as it was.
            if ( version != 15 ) {
                nextStep=1;
                hasChildren = true;
            }
            else {
                
                hasChildren = false;
                
            }
        
            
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
        
        
        // startPos and stream come from read, so read must run first, and the stream must also be
        // a WritableStream for the casts below.
        stream.setPosition(startPos);
        
        
        
        bits |= (version << nBits);
        nBits += 4;
        while ( nBits >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short)(bits & 0xFF));
            bits = bits >>> 8;
            nBits = nBits - 8;
        }
        
        
        
        // Instance is shifted past the 4 version bits so both leave as two bytes, low byte first:
        // version 0xF and instance 0x010 give 0x0F then 0x01.
        bits |= (instance << nBits);
        nBits += 12;
        while ( nBits >= 8 ) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte( (short)(bits & 0xFF));
            bits = bits >>> 8;
            nBits = nBits - 8;
        }
        
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(recType);
        
        ((net.solbero.core.WritableStream)stream).putInt(length);
        
        
        if ( hasChildren ) {
        }
        
    }
    
    
    
    
    @Override
    public final Object
    clone()
    {
        try {
            // The copy shares stream and transform with this object; only the cursor link is
            // dropped.
            ContainerFlagAtom copy = (ContainerFlagAtom)super.clone();
            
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
        cursor.handler.visitContainerFlagAtom(cursor.records[cursor.depth].index,this);
    }
    
    
    //- Detach the current handler from the stream.
    @Override
    public final void
    detach(final RecordCursor cursor)
        throws IOException
    {
        context = cursor;
        cursor.handler.endContainerFlagAtom(cursor.records[cursor.depth].index);
    }
    
    
    
    // Method state
    //  0 - skip to end of record and return
    //  1 - start
    //  2 - between children
    //  3 - process child
    //  4 - search for unknown eof
    //  5 - signal from searcher
    
    /**************************************************************************************
     * Process record
     ***************************************************************************************/
    @Override
    public final int
    process(final RecordCursor cursor)
        throws IOException
    {
        
        int retVal;
        ParseFrame frame;
        
        // retVal stays negative until a state produces a result, so each pass of the loop
        // dispatches again on the state just set without returning. The frame's dirty flag is
        // cleared on each entry.
        retVal = -1;
        
        frame = cursor.records[cursor.depth];
        frame.dirty = false;
        
        while (retVal < 0) {
            switch (frame.state) {
                case 0:
                    final long newPos;
                    
                    // Parent startOffset 500 and length 40 move the parent stream to 548, past the
                    // 8-byte header and the body.
                    newPos = cursor.records[cursor.depth-1].startOffset + (cursor.records[cursor.depth].length + 8);
                    cursor.records[cursor.depth-1].stream.setPosition(newPos);
                    
                    retVal = 0;
                    break;
                    
                case 1:
                case 2:
                    // States 1 and 2 decide: a mode other than 15 drops to the skip state, and
                    // mode 15 starts a scan of the body.
                    if(cursor.records[cursor.depth].mode != 15) {
                        frame.state = 0;
                        break;
                    }
                    
                    // The scan measures bytes consumed from markPosition and counts children from
                    // zero, with the earlier count kept in savedCount.
                    frame.markPosition = frame.stream.getPosition();
                    frame.savedCount = frame.count;
                    
                    frame.count = 0;
                    frame.state = 4;
                    break;
                    
                case 3:
                    // State 3 is reached after a child has been handled; it adds one to count and
                    // falls through to the end test.
                    frame.count += 1;
                    
                    
                case 4:
                    // The scan stops when hasMore reports no more data or when at least length
                    // bytes have been used since the mark; with mark 200 and length 40 it stops
                    // once the position reaches 240. Otherwise control falls through to state 5.
                    if(  ( net.solbero.transform.ppt8.Ppt8StreamHandler.hasMore(cursor.parentTransform, frame.stream) == false )
                         || ((  frame.stream.getPosition() - frame.markPosition)  >= cursor.records[cursor.depth].length)
                         )
                    {
                        // When the scan stops, count goes back to its value from before the scan
                        // and the record is skipped through state 0.
                        frame.count = frame.savedCount;
                        frame.state = 0;
                        break;
                    }
                    
                    
                case 5:
                    // The state is set to 3 before the hand-off, so the next entry counts the
                    // child just handled. The stream handler is installed with code 5, and its
                    // result ends the loop only if it is not negative.
                    frame.state = 3;
                    
                    retVal = cursor.setCurrentHandler(5,cursor.parentTransform.ppt8StreamHandler);
                    break;
                    
                default:
                    // An unknown state is reset to 0, so the next pass through the loop skips the
                    // record.
                    cursor.records[cursor.depth].state = 0;
            }
        }
        
        
        return(retVal);
    }
    
    
} // ContainerFlagAtom
