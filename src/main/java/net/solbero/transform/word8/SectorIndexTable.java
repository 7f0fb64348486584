/*
 * Reads a sector index table and then, as a resumable state machine, parses one child structure
 * for each listed sector of the word stream. read takes the table size from the frame's codedValue
 * and reads n+1 offsets, then n sector numbers, all unsigned 32-bit. It stores n and the sector
 * list on the next-deeper frame as frameLength and sectors. process is called repeatedly. On each
 * pass it seeks the word stream to the next sector and begins child frame 141 there, and on the
 * following call it restores the previous stream and position.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SectorIndexTable implements Cloneable, DataWriter, Word8Record {
    
    // Instance data
    
    final Word8Transform    transform;
    
    // Length data
    
    public long             length;
    
    // Field values
    
    public long[]           offsets;
    /**
     * offsets has one more entry than values; writeData puts both back in the order read used.
     */
    public long[]           values;
    
    // Persistance data
    
    public ParseContext        context;
    public RandomAccessReader    stream;
    public long             offset;
    
    // Constructors
    
    public SectorIndexTable( final Word8Transform transform ) {
        this.transform = transform;
    }
    
    public SectorIndexTable() {
        this.transform = null;
    }
    
    // Methods
    
    @Override
    public final void read( final ParseContext context )
            throws  IOException {
        try {
            stream = context.frames[ context.depth ].stream;
            offset = stream.getPosition();
            // The table spans 8n+4 bytes, n+1 offsets plus n values: for codedValue 36, length is
            // (36-4)/8 = 4, giving 5 offsets and 4 values. Integer division truncates toward zero,
            // so codedValue 0 to 11 yields 0.
            length = ((context.frames[ context.depth ].codedValue - 4) / 8);
            context.frames[ context.depth + 1 ].frameLength = length;
            // The size is checked before the array is allocated, so offsets never exceeds 100000
            // entries.
            if( (length + 1) > 100000 )
                throw new TransformException(
                        "Attempted to allocate an array of "+ (length + 1) +" items. The limit is 100000 items" );
            offsets = new long[ (int) (length + 1) ];
            for( int i = 0 ; i < offsets.length ; i++ )
                offsets[ i ] = stream.getUnsignedInt();
            if( length > 100000 )
                throw new TransformException( "Attempted to allocate an array of "+ length +" items. The limit is 100000 items" );
            values = new long[ (int) length ];
            for( int i = 0 ; i < values.length ; i++ )
                values[ i ] = stream.getUnsignedInt();
            // The array is shared by reference, not copied.
            context.frames[ context.depth + 1 ].sectors = values;
        }
        catch (  IOException cause ) {
            throw new TransformException( context.toString(), cause );
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        stream.setPosition( offset );
        for( int i = 0 ; i < offsets.length ; i++ )
            ((WritableStream) stream).putUnsignedInt( offsets[ i ] );
        for( int i = 0 ; i < values.length ; i++ )
            ((WritableStream) stream).putUnsignedInt( values[ i ] );
    }
    
    @Override
    public final Object clone() {
        try {
            final SectorIndexTable clone = (SectorIndexTable) super.clone();
            clone.context = null;
            // The arrays are copied, so changing a clone's entries leaves the original's
            // untouched.
            clone.offsets = (offsets == null) ? null : offsets.clone();
            clone.values = (values == null) ? null : values.clone();
            return clone;
        }
        catch (  CloneNotSupportedException cause ) {
            throw new Error( "Can't happen???" );
        }
    }
    
    @Override
    public void reset( final ParseContext context )
            throws  IOException { }
    
    @Override
    public final void register( final ParseContext context )
            throws  IOException {
        this.context = context;
        context.currentOwner.visitSectorIndexTable( context.frames[ context.depth ].elementIndex, this );
    }
    
    @Override
    public final void unregister( final ParseContext context )
            throws  IOException {
        this.context = context;
        context.currentOwner.endSectorIndexTable( context.frames[ context.depth ].elementIndex );
    }
    
    @Override
    public final int process( final ParseContext context )
            throws  IOException {
        int nextParse = -1;
        // process takes frameLength and sectors from the frame at its own context.depth, as its
        // loop bound and its seek targets.
        final ParseFrame frame = context.frames[ context.depth ];
        frame.flag = false;
        // States that only change frame.state loop straight on; the loop exits once nextParse is
        // no longer negative, either 0 when done or beginFrame's result.
        while( nextParse < 0 )
            processState:
            switch( frame.state ) {
                case 1:
                case 2: {
                    // On entry the frame's count is saved, then reused as the sector index
                    // starting at 0.
                    frame.savedCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    break processState;
                }
                
                case 3: {
                    // State 3 follows a finished or skipped sector and moves to the next index.
                    ++frame.count;
                    // falls through to the end-of-table check
                }
                case 4: {
                    // After the last sector the saved count is restored; with frameLength 0 no
                    // sector is visited.
                    if( frame.count == context.frames[ context.depth ].frameLength ) {
                        frame.count = frame.savedCount;
                        frame.state = 0;
                        break processState;
                    }
                    // falls through to parse the next sector
                }
                case 5: {
                    // Without a word stream this sector is skipped by going to state 3.
                    if( ((StreamSource2) context.frames[ 0 ].record).getWordStream(context, 0) == null ) {
                        frame.state = 3;
                        break processState;
                    }
                    frame.savedStream = frame.stream;
                    // The current stream and position are saved so state 6 can resume the table's
                    // own stream.
                    frame.savedPosition = frame.stream.getPosition();
                    frame.stream = ((StreamSource2) context.frames[ 0 ].record).getWordStream(context, 0);
                    // Sectors are 512 bytes each, so sector 7 starts at byte 3584.
                    frame.stream.setPosition( 512L * context.frames[ context.depth ].sectors[ frame.count ] );
                    frame.state = 6;
                    // State 6 is set first, so the call after the child frame restores the stream.
                    nextParse = context.beginFrame( 141, context.transform.byteTableEntry );
                    break processState;
                }
                
                case 6: {
                    frame.stream = frame.savedStream;
                    frame.stream.setPosition( frame.savedPosition );
                    frame.state = 3;
                    break processState;
                }
                
                case 0: {
                    nextParse = 0;
                    break processState;
                }
                
                default: {
                    // An unknown state is reset to 0, so the next loop pass returns 0.
                    context.frames[ context.depth ].state = 0;
                    break processState;
                }
            }
        return nextParse;
    }
}
