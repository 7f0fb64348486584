/*
 * Reads a 512-byte page whose last byte holds an entry count n and whose start holds n+1 unsigned
 * 32-bit values, and can write those fields back to the positions it read them from. read records
 * the page positions and the count, and the count becomes the entry limit of the next deeper parse
 * frame. process runs a resumable state machine over the parse frames: for each entry it seeks to
 * that entry's 13-byte record, starts a child frame, then uses the offset that child stores to
 * pick one of two further records or to skip the entry. register and unregister tell the context's
 * current owner where the page starts and ends.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FkpPage implements Cloneable, DataWriter, Word8Record
{public short count ;
public long[] values ;
final Word8Transform transform;
public RandomAccessReader stream ;
public long savedPosition;
public long dataOffset;
public long arrayPosition;
public FkpPage (Word8Transform WT) {this.transform = WT;}
public FkpPage() { this.transform = null; }
public ParseContext owner ;
/**
 * Returns the value held in the given parse frame and throws if that frame is not marked
 * initialized; process calls it on the frame one level up to get the current entry's word offset.
 */
public final int getItemOffset (ParseContext context, int must_be_zero_r) throws IOException
  { if (!context.frames [must_be_zero_r].initialized)
      {
        throw new TransformException ("Access to uninitialized bf:variable named bxoffset.");
      }
    return context.frames [must_be_zero_r].value ;
  }
@Override
public final void read (ParseContext context ) throws IOException
  {
    try
    {
      this.stream = context.frames [context.depth].stream ;
      savedPosition = stream.getPosition ();
    // the entry count is stored in the last byte of the page
    dataOffset = context.frames [context.depth].position + 511 ;
    stream.setPosition (dataOffset );
    {this.count = stream.getUnsignedByte ();
    }
    // The next deeper frame walks exactly count entries.
    context.frames [context.depth + 1].limit = this.count ;
    arrayPosition = context.frames [context.depth].position + 0 ;
    stream.setPosition (arrayPosition );
    if ( this.count + 1 > 100000 )
    {
      throw new TransformException ("Attempted to allocate an array of " +  ( this.count + 1 ) + " items. The limit is 100000 items"  );
    }
    // n entries need n+1 values; for example, count 2 gives three 4-byte values in bytes 0 to 11
    // of the page.
    this.values = new long [this.count  + 1 ];
    for (int j = 0 ; j < this.values.length ; j ++)
    {
      this.values [j] = (stream.getUnsignedInt ());
    }
    // Cleared so that getItemOffset on this frame throws until something sets it again.
    context.frames [context.depth].initialized = false ;
    return ;
    }   catch ( IOException ex1 )
{
throw new TransformException ( context.toString (), ex1 );
}
  } 
@Override
public final void writeData () throws IOException
  {
    stream.setPosition (savedPosition);
    // Fields go back to the offsets captured by read, so read must run first; the stream must
    // implement WritableStream or the cast fails.
    stream.setPosition (dataOffset);
    ((WritableStream) stream).putUnsignedByte (count);
    stream.setPosition (arrayPosition);
    for (int j = 0 ; j < values.length ; j ++)
    {
      ((WritableStream) stream).putUnsignedInt (values [j]);
    }
  }
@Override
public final Object clone ()
    {
      try
      {
        FkpPage obj = (FkpPage)super.clone ();
        obj.owner = null;
        // The array is copied so the clone can change its values without touching this page; owner
        // is cleared and set again by register.
        obj.values = this.values == null ? null : this.values.clone ();
        return obj;
      }
      catch (CloneNotSupportedException ex)
      {
        throw new Error ("Can't happen???");
      }
    }

@Override
public  void reset( ParseContext context ) throws IOException {
		
	}
@Override
public final void register ( ParseContext context ) throws IOException
	{
    this.owner = context;
    // The current frame's elementIndex identifies this page to the owner, and unregister passes
    // the same index to endFkpPage.
    context.currentOwner.visitFkpPage( context.frames [context.depth].elementIndex, this );
	}

	
@Override
public final void unregister(ParseContext context) throws IOException
	{
    this.owner = context;
    context.currentOwner.endFkpPage(context.frames [context.depth].elementIndex );
	}

// Steps through the page entries until a child frame is started or the page is done
@Override
public final int process ( ParseContext context ) throws IOException
{

int res = -1;
// Each pass handles one state; continue goes to the loop test, so the loop runs until state 0 sets
// res to 0 or beginFrame returns a non-negative value.
ParseFrame ParseFrame = context.frames [context.depth];
ParseFrame.pending = false;
do
{
switch ( ParseFrame.state )
{
    case 0 :
    {
        res = 0;
        continue;
    }

    case 1 :
    case 2 :
    {
        // The current index is kept in saved and restored when state 4 finds every entry done.
        ParseFrame.saved  = ParseFrame.index ;
        ParseFrame.index = 0;
        ParseFrame.state = 4;
        continue;
    }

    case 3 :
    {
        ParseFrame.index ++;
    }
    // falls through to the limit check

    case 4 :
    {
        // Once index reaches the limit set by read, the frame finishes; otherwise control leaves
        // the switch to start the current entry's child frame.
        if ( ParseFrame.index == context.frames [context.depth].limit )
        {
            ParseFrame.index = ParseFrame.saved;
            ParseFrame.state = 0;
            continue;
        }
        break;
    }

    case 5 :
    {
        break;
    }

    case 6 :
    {
        {
 // An offset of zero means the entry has no further record, so it is skipped by advancing the
 // index.
 if ( ((FkpPage) context.frames [context.depth - 0 - 1].record).getItemOffset (context, context.depth - 0 - 1) == 0 )
        {
            ParseFrame.state = 3;
            continue;
        }
        // The offset counts 2-byte words from the page start; for example, an offset of 40 seeks
        // 80 bytes into the page.
        ParseFrame.stream.setPosition (context.frames [context.depth - 1].position + 2 * ((FkpPage) context.frames [context.depth - 0 - 1].record).getItemOffset (context, context.depth - 0 - 1));
    }
 // detectKind checks bytes at the new position and returns 7 or 8 to start a record, or 3 to skip
 // the entry.
 ParseFrame.state = detectKind ( context );
        continue;
    }

    case 7 :
    {
        // The state is set to 3 before starting the child, so when this frame resumes it moves on
        // to the next entry.
        ParseFrame.state = 3;
        res = context.beginFrame (146, context.transform.byteShortRecord2 );
        continue;
    }

    case 8 :
    {
        ParseFrame.state = 3;
        res = context.beginFrame (146, context.transform.byteShortRecord3 );
        continue;
    }

    default :
    {
        // An unknown state ends processing of this frame.
        context.frames [context.depth].state = 0;
        continue;
    }
}
// Entry records follow the limit+1 four-byte values and are 13 bytes each; for example, with limit
// 3, entry 2 starts at 16+26 = 42 bytes into the page.
ParseFrame.stream.setPosition (context.frames [context.depth - 1].position + (((int) context.frames [context.depth].limit + 1) * 4 + ParseFrame.index * 13));
// State 6 runs once this child frame ends and reads the offset it stored.
ParseFrame.state = 6;
res = context.beginFrame (145, context.transform.byteRecord2 );
}
while ( res < 0);

return res;
}
private int detectKind ( ParseContext context ) throws IOException
{

if ( ByteShortRecord2.hasNonZeroByte (context.transform, context.frames [context.depth].stream))
{
   return 7;
}
if ( ByteShortRecord3.checkFirstByteZero (context.transform, context.frames [context.depth].stream))
{
   return 8;
}
return 3;

}
}
