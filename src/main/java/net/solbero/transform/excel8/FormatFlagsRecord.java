/*
 * Decodes a fixed layout of six unsigned shorts, sixteen bytes, an unsigned int, nine single-bit
 * flags and a 7-bit level packed into two bytes, and a closing short, and writes the same layout
 * back in place. read copies secondShort and six of the flags into the cursor frame one level
 * deeper. handle then reads those values from the current frame to decide which optional
 * sub-records follow, driving a state machine kept in the frame's state field. The sub-record
 * handlers it passes to beginRecord come from fields of cursor.transform, case 8 using the
 * transform's own formatFlagsRecord.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class FormatFlagsRecord
implements Cloneable, DataWriter, RecordHandler
{
    final Excel8Transform transform;

    public FormatFlagsRecord( Excel8Transform t )
    {
        transform = t;
    }

    public FormatFlagsRecord()
    {
        transform = null;
    }

    public int firstShort;
    /**
     * read also stores this as the length of the frame one level deeper, the value handle later
     * adds 4 to when skipping to the end of the record.
     */
    public int secondShort;
    public int thirdShort;
    public int fourthShort;
    public int fifthShort;
    public int sixthShort;
    /**
     * Sixteen entries after read, each an unsigned byte value from 0 to 255; writeData writes
     * codeBytes.length entries, so an array of another size changes the size of the written
     * record.
     */
    public int[] codeBytes;
    public long trailer;
    /**
     * flag0 to flag8 are the low nine bits of two consecutive bytes, least significant first:
     * flag0 to flag7 fill the first byte and flag8 is bit 0 of the second.
     */
    public boolean flag0;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public boolean flag4;
    public boolean flag5;
    public boolean flag6;
    public boolean flag7;
    public boolean flag8;
    /**
     * Range 0 to 127 after read: bits 1 to 7 of the second flag byte.
     */
    public int level;
    public int lastShort;

    final public void read
    ( RecordCursor cursor ) throws IOException
    {
        // shortValue holds the unread bits of the current byte and bitCount how many of them
        // remain; a new byte is fetched only when bitCount has dropped to 0.
        short  shortValue = 0;
        int    bitCount = 0;
        int    bitValue;

        try
        {
        stream = cursor.frames[cursor.depth].stream;
// The second short goes into the next frame's length before anything else is read, so it is set
// even if a later read fails.
startPosition = stream.getPosition();firstShort =  stream.getUnsignedShort();secondShort =  stream.getUnsignedShort();cursor.frames[cursor.depth+1].length = secondShort;
thirdShort =  stream.getUnsignedShort();
fourthShort =  stream.getUnsignedShort();
fifthShort =  stream.getUnsignedShort();
sixthShort =  stream.getUnsignedShort();
codeBytes = new int[ /* length = */16];for( int loopCounter1 = 0; loopCounter1 < codeBytes.length; loopCounter1++ ) {codeBytes[loopCounter1] =  stream.getUnsignedByte();}
trailer =  stream.getUnsignedInt();

// Trace: with bytes 0x81 then 0x0B, flag0 and flag7 are true and flags 1 to 6 false; flag8 is bit
// 0 of 0x0B, true, and the seven bits left, 0x0B >> 1 = 5, become level.
bitCount = 0;

if( bitCount == 0 )
{
    shortValue = stream.getUnsignedByte();
    bitCount += 8;
}
flag0 = (( shortValue & // mask
(1<<0))) != 0;
shortValue = (short)(shortValue >> 1);
bitCount--;
// Only flag0, flag2, flag3, flag4, flag7 and flag8 are passed to the next frame, as flagL, flagM,
// flagN, flagO, flagP and flagQ; flag1, flag5 and flag6 stay only in this object.
cursor.frames[cursor.depth+1].flagL = flag0;
if( bitCount == 0 )
{
    shortValue = stream.getUnsignedByte();
    bitCount += 8;
}
flag1 = (( shortValue & // mask
(1<<0))) != 0;
shortValue = (short)(shortValue >> 1);
bitCount--;
if( bitCount == 0 )
{
    shortValue = stream.getUnsignedByte();
    bitCount += 8;
}
flag2 = (( shortValue & // mask
(1<<0))) != 0;
shortValue = (short)(shortValue >> 1);
bitCount--;
cursor.frames[cursor.depth+1].flagM = flag2;
if( bitCount == 0 )
{
    shortValue = stream.getUnsignedByte();
    bitCount += 8;
}
flag3 = (( shortValue & // mask
(1<<0))) != 0;
shortValue = (short)(shortValue >> 1);
bitCount--;
cursor.frames[cursor.depth+1].flagN = flag3;
if( bitCount == 0 )
{
    shortValue = stream.getUnsignedByte();
    bitCount += 8;
}
flag4 = (( shortValue & // mask
(1<<0))) != 0;
shortValue = (short)(shortValue >> 1);
bitCount--;
cursor.frames[cursor.depth+1].flagO = flag4;
if( bitCount == 0 )
{
    shortValue = stream.getUnsignedByte();
    bitCount += 8;
}
flag5 = (( shortValue & // mask
(1<<0))) != 0;
shortValue = (short)(shortValue >> 1);
bitCount--;
if( bitCount == 0 )
{
    shortValue = stream.getUnsignedByte();
    bitCount += 8;
}
flag6 = (( shortValue & // mask
(1<<0))) != 0;
shortValue = (short)(shortValue >> 1);
bitCount--;
if( bitCount == 0 )
{
    shortValue = stream.getUnsignedByte();
    bitCount += 8;
}
flag7 = (( shortValue & // mask
(1<<0))) != 0;
shortValue = (short)(shortValue >> 1);
bitCount--;
cursor.frames[cursor.depth+1].flagP = flag7;
if( bitCount == 0 )
{
    shortValue = stream.getUnsignedByte();
    bitCount += 8;
}
flag8 = (( shortValue & // mask
(1<<0))) != 0;
shortValue = (short)(shortValue >> 1);
bitCount--;
cursor.frames[cursor.depth+1].flagQ = flag8;
// After flag8 bitCount is 7, so the loop below reads no byte and level comes from the seven bits
// left over in the second byte.
bitValue = shortValue;
while( bitCount < /* length = */7 )
{
    bitValue = bitValue | (stream.getUnsignedByte() << bitCount);
    bitCount += 8;
}
level =  ( bitValue & /*mask = */((1 << /*length = */7)-1) );
bitValue >>= /* length = */7;
bitCount -= /* length = */7;

// lastShort follows the two flag bytes, so the record read here spans 36 bytes from startPosition:
// 12 + 16 + 4 + 2 + 2.
lastShort =  stream.getUnsignedShort();
        }
        catch( IOException e ) { throw new TransformException( cursor.toString(), e ); }
    }

    public RandomAccessReader stream;
    public long startPosition;

    final public void writeData() throws IOException
    {
	// Packs bits least significant first into shortValue, flushing the low byte whenever eight
	// bits are waiting, in the same order read took them out.
	int    shortValue = 0;
	int    bitCount = 0;

        // Needs a prior read for stream and startPosition; the stream must be a WritableStream or
        // the cast throws ClassCastException.
        stream.setPosition( startPosition );
       ((WritableStream) stream).putUnsignedShort( firstShort );
        ((WritableStream) stream).putUnsignedShort( secondShort );
        ((WritableStream) stream).putUnsignedShort( thirdShort );
        ((WritableStream) stream).putUnsignedShort( fourthShort );
        ((WritableStream) stream).putUnsignedShort( fifthShort );
        ((WritableStream) stream).putUnsignedShort( sixthShort );
        // Each int is narrowed to short before writing; values produced by read fit in one byte.
        for( int loopCounter2 = 0; loopCounter2 < codeBytes.length; loopCounter2++ ) {((WritableStream) stream).putUnsignedByte( (short) codeBytes[loopCounter2] );}
        ((WritableStream) stream).putUnsignedInt( trailer );

// During the first eight flags the flush loop writes nothing until flag7 brings bitCount to 8,
// which emits the first byte.
shortValue |= (flag0 ? (1 << bitCount) : 0);
bitCount++;
while( bitCount >= 8 )
{
    ((WritableStream) stream).putUnsignedByte( (short) (shortValue & 255) );
    shortValue >>>= 8;
    bitCount -= 8;
}
shortValue |= (flag1 ? (1 << bitCount) : 0);
bitCount++;
while( bitCount >= 8 )
{
    ((WritableStream) stream).putUnsignedByte( (short) (shortValue & 255) );
    shortValue >>>= 8;
    bitCount -= 8;
}
shortValue |= (flag2 ? (1 << bitCount) : 0);
bitCount++;
while( bitCount >= 8 )
{
    ((WritableStream) stream).putUnsignedByte( (short) (shortValue & 255) );
    shortValue >>>= 8;
    bitCount -= 8;
}
shortValue |= (flag3 ? (1 << bitCount) : 0);
bitCount++;
while( bitCount >= 8 )
{
    ((WritableStream) stream).putUnsignedByte( (short) (shortValue & 255) );
    shortValue >>>= 8;
    bitCount -= 8;
}
shortValue |= (flag4 ? (1 << bitCount) : 0);
bitCount++;
while( bitCount >= 8 )
{
    ((WritableStream) stream).putUnsignedByte( (short) (shortValue & 255) );
    shortValue >>>= 8;
    bitCount -= 8;
}
shortValue |= (flag5 ? (1 << bitCount) : 0);
bitCount++;
while( bitCount >= 8 )
{
    ((WritableStream) stream).putUnsignedByte( (short) (shortValue & 255) );
    shortValue >>>= 8;
    bitCount -= 8;
}
shortValue |= (flag6 ? (1 << bitCount) : 0);
bitCount++;
while( bitCount >= 8 )
{
    ((WritableStream) stream).putUnsignedByte( (short) (shortValue & 255) );
    shortValue >>>= 8;
    bitCount -= 8;
}
shortValue |= (flag7 ? (1 << bitCount) : 0);
bitCount++;
while( bitCount >= 8 )
{
    ((WritableStream) stream).putUnsignedByte( (short) (shortValue & 255) );
    shortValue >>>= 8;
    bitCount -= 8;
}
// flag8 leaves bitCount at 1, so level is shifted left by one and its seven bits make eight,
// flushing the second byte; with only flag0 and flag8 set and level 5 the bytes are 0x01 and 0x0B.
shortValue |= (flag8 ? (1 << bitCount) : 0);
bitCount++;
while( bitCount >= 8 )
{
    ((WritableStream) stream).putUnsignedByte( (short) (shortValue & 255) );
    shortValue >>>= 8;
    bitCount -= 8;
}
// Only the low eight bits are written by the flush, so bits of level above the seventh remain in
// shortValue and are not emitted.
shortValue |= ( level << bitCount);
bitCount += /* length = */7;
while( bitCount >= 8 )
{
    ((WritableStream) stream).putUnsignedByte( (short) (shortValue & 255) );
    shortValue >>>= 8;
    bitCount -= 8;
}

        ((WritableStream) stream).putUnsignedShort( lastShort );
    }

    final public Object clone()
    {
        try
        {
            FormatFlagsRecord result = (FormatFlagsRecord) super .clone();
            result.owner = null;
// codeBytes is the only field copied deeply; without this the clone and the original would share
// one array.
result.codeBytes = (codeBytes == null? null: codeBytes.clone());
        
            return result;
        }
        catch( CloneNotSupportedException e ) { throw new Error("Can't happen???"); }
    }

    public void finish(RecordCursor cursor) throws IOException {}

    /**
     * Each call resumes from state.state and loops until a case yields a non-negative result:
     * beginRecord for an optional sub-record, or case 0, which ends the record. The next state is
     * stored before beginRecord is called, so the following call continues with the next
     * candidate; a negative return from beginRecord lets the loop try the next state at once.
     */
    final public int handle(RecordCursor cursor) throws IOException
    {
            TransformState  state = cursor.frames[cursor.depth];

            int result = -1;
            state.done = false;

            // Steps through the optional sub-records; a failed check skips the sub-record.
            while( result < 0 )
            {
                switch( state.state )
                {
                case 0:
                    // Seeks the parent frame's stream to its saved position plus this frame's
                    // length plus 4, the size of the first two shorts; with position 200 and
                    // length 40 it lands at 244, past the whole record.
                    cursor.frames[cursor.depth-1].stream.setPosition( cursor.frames[cursor.depth-1].position + (cursor.frames[cursor.depth].length + /*length = */4) ); result = 0; break;
                // States 1 to 3 are handled alike; from any of them the order is 4, 5, 6, 7, 8 and
                // then 0.
                case 1:
                case 2:
                case 3:
                    // Needs both flagM and flagO; if either is clear the state advances to 4
                    // without any lookahead.
                    if (cursor.frames[cursor.depth].flagM && cursor.frames[cursor.depth].flagO)
                    {
                        if( !UnicodeStringRecord6.hasRemaining( cursor.transform, state.stream ) )
                        {
                            state.pending = state.savedBase;
                            state.state = 4;
                            break;
                        }
                        state.state = 4; result = cursor.beginRecord( 228, cursor.transform.terminatedPairRecord ); break;
                    }
                    state.state = 4; break;
                case 4:
                    // The later cases follow the same pattern: a flag test, a lookahead check on
                    // the frame's stream, then beginRecord with the next state already set.
                    if (!cursor.frames[cursor.depth].flagP) { state.state = 5; break; }
                    if( !UnicodeStringRecord3.hasMore( cursor.transform, state.stream ) )
                    {
                        state.pending = state.savedBase;
                        state.state = 5;
                        break;
                    }
                    state.state = 5; result = cursor.beginRecord( 229, cursor.transform.byteRecord2 ); break;
                // Cases 5 and 6 share the condition flagL set and flagQ clear, so they are tried
                // together or not at all, while case 7 is tried only when flagQ is set.
                case 5:
                    if (cursor.frames[cursor.depth].flagL && !cursor.frames[cursor.depth].flagQ)
                    {
                        if( !GuidStringRecord.matchesId( cursor.transform, state.stream ) )
                        {
                            state.pending = state.savedBase;
                            state.state = 6;
                            break;
                        }
                        state.state = 6; result = cursor.beginRecord( 230, cursor.transform.tripleShortRecord2 ); break;
                    }
                    state.state = 6; break;
                case 6:
                    if (cursor.frames[cursor.depth].flagL && !cursor.frames[cursor.depth].flagQ)
                    {
                        if( !HeaderRecord3.matchesSignature( cursor.transform, state.stream ) )
                        {
                            state.pending = state.savedBase;
                            state.state = 7;
                            break;
                        }
                        state.state = 7; result = cursor.beginRecord( 231, cursor.transform.intShortPairRecord ); break;
                    }
                    state.state = 7; break;
                case 7:
                    if (!cursor.frames[cursor.depth].flagQ) { state.state = 8; break; }
                    if( !PatternCheck.hasMore( cursor.transform, state.stream ) )
                    {
                        state.pending = state.savedBase;
                        state.state = 8;
                        break;
                    }
                    state.state = 8; result = cursor.beginRecord( 232, cursor.transform.pairRecord2 ); break;
                case 8:
                    if (!cursor.frames[cursor.depth].flagN) { state.state = 0; break; }
                    if( !UnicodeStringRecord2.hasMore( cursor.transform, state.stream ) )
                    {
                        state.pending = state.savedBase;
                        state.state = 0;
                        break;
                    }
                    // State 0 is stored first, so once this nested record of the same kind is
                    // done, the next call at this depth ends the record through case 0.
                    state.state = 0; result = cursor.beginRecord( 233, cursor.transform.formatFlagsRecord ); break;

                // An unknown state is reset to 0, so the loop's next pass ends the record through
                // case 0.
                default: cursor.frames[cursor.depth].state=0;  // unknown state
                }
            }
            return result;
     }

    public RecordCursor owner;

    final public void enter
    ( RecordCursor cursor ) throws IOException
    {
        // Records the cursor as owner and passes this record with the frame's count to the
        // handler; clone clears owner again.
        owner = cursor;
        owner.handler.handle( owner.frames[owner.depth].count, this );
    }

    final public void exit
    ( RecordCursor cursor ) throws IOException
    {
        owner = cursor;
        owner.handler.endFormatFlagsRecord( owner.frames[owner.depth].count );
    }
}
