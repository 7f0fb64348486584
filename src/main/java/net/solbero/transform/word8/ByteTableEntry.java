/*
 * Reads a table whose length byte sits 511 bytes past the frame's position, then count + 1
 * unsigned ints and count unsigned bytes starting at the position itself, and can write all three
 * back. read() passes the count and the byte values one frame deeper as byteCount and offsetTable;
 * process(), run against that deeper frame, walks those values and starts a child frame for each
 * nonzero one. writeData() needs a prior read() for its stream and offsets.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class  ByteTableEntry implements Cloneable , DataWriter, Word8Record
{
    public short count;
    public long tableOffset;
    public long countOffset;
    public long[] offsets;
    public int[] values;
    public RandomAccessReader stream;
    public long startOffset;
    final Word8Transform transform;
    public ByteTableEntry(Word8Transform t) { transform = t;
    }
    public ByteTableEntry() { transform = null;
                     }
    public final void read(final ParseContext context)
        throws IOException 
        {
            try {
            stream = context.frames[ context.depth ].stream;
            startOffset = stream.getPosition();
            // The count must be read first because it sizes both arrays that follow.
            countOffset = context.frames[ context.depth ].position + 511L;
            stream.setPosition(countOffset);
            short val = stream.getUnsignedByte(  );
            count = val;
            // Stored in the next frame, where process() reads byteCount and offsetTable.
            context.frames[ context.depth + 1 ].byteCount = count;
            tableOffset = context.frames[ context.depth ].position + 0L;
            stream.setPosition( tableOffset );
            if (count + 1 > 100000) {
                throw new TransformException( "Attempted to allocate an array of " + (count + 1) + " items. The limit is 100000 items" );
            }
            long[] val2 = new long[count + 1];
            for (int i = 0; i < val2.length; i++)
            {
                val2[ i ] = stream.getUnsignedInt(  );
            }
            offsets = val2;
            if (count > 100000) {
                throw new TransformException( "Attempted to allocate an array of " + count + " items. The limit is 100000 items" );
            }
            // The byte values follow the last offset directly: with count 2, three offsets then
            // two bytes.
            int[] val3 = new int[count];
            for (int i = 0; i < val3.length; i++)
            {
                int val333 = stream.getUnsignedByte(  );
                val3[ i ] = val333;
            }
            values = val3;
            context.frames[ context.depth + 1 ].offsetTable = values;
            } catch (IOException e) {
                throw new TransformException( context.toString(), e);
            }
        }
    /**
     * Writes count back at countOffset, then the offsets and values in one sequential run from
     * tableOffset, so changing either array's length changes how much is written.
     */
    public final void writeData() throws IOException {
        stream.setPosition( startOffset );
        stream.setPosition( countOffset );
        ((WritableStream) stream).putUnsignedByte( count );
        stream.setPosition( tableOffset );
        for ( int i=0; i < offsets.length; ++i )
        {
            ((WritableStream) stream).putUnsignedInt( offsets[ i ] );
        }
        for ( int i=0; i < values.length; ++i )
        {
            ((WritableStream) stream).putUnsignedByte( (short) values[ i ] );
        }
    }
    public final Object clone() {
        try {
            ByteTableEntry copy = (ByteTableEntry)super.clone();
            copy.context = null;
            copy.offsets = offsets == null ? null : offsets.clone();
            copy.values = values == null ? null : values.clone();
            return copy;
         }
         catch (CloneNotSupportedException e)
         {
                throw new java.lang.Error( "Can't happen???");
         }
    }
public void reset(final ParseContext context) throws IOException {   }
public ParseContext context;
public final void register(final ParseContext context)
        throws IOException {
        this.context  = context;
        context.currentOwner.visitByteTableEntry( context.frames[context.depth].elementIndex, this);
    }
public final void unregister(final ParseContext context)
        throws IOException {
            this.context  = context;
            context.currentOwner.endByteTableEntry(context.frames[context.depth].elementIndex);
    }

/**
 * A resumable loop over offsetTable driven by frame.state: it returns 0 when finished, or the
 * command from beginFrame when an entry needs a child frame, and on the next call resumes at state
 * 3 to advance. Worked example with byteCount 2 and offsetTable {0, 7}: entry 0 is skipped, entry
 * 1 seeks to the parent frame's position + 14 and begins a child frame, and on the following call
 * index reaches 2, the saved index is restored and 0 comes back.
 */
public final int process(final ParseContext context)
    throws IOException
  {
    int command = -1;
    ParseFrame frame = context.frames[context.depth];
    frame.pending = false;
    while (command < 0)
    {
        switch(frame.state)
        {
          case 0:
            command =  0;
            break;
          case 1:  //  Simulate a sequence of a fixed length
          case 2:
            frame.savedIndex = frame.index;  //  Save the current index
            frame.index = 0;  //  set index to 0
            frame.state = 4;
          case 4:
            if (frame.index == context.frames[ context.depth ].byteCount)  //  done yet ?...
            {
                 frame.index = frame.savedIndex;  //  Yes , restore the index
                 // Command is still -1, so the loop goes round once more and state 0 returns 0; a
                 // byteCount of 0 ends here at once.
                 frame.state = 0;
                 break;
            }
          case 5:  //  Simulate optional chunk
           if (context.frames[ context.depth ].offsetTable[ context.frames[ context.depth ].index ] == 0) {
               // Zero entries are skipped without a child frame by passing through state 3 within
               // this call.
               frame.state = 3;  //  no chunk
               break;
           }
          else
          {
          //  Set position to that offset
          frame.stream.setPosition( context.frames[ context.depth - 1 ].position + 2 * context.frames[ context.depth ].offsetTable[ context.frames[ context.depth ].index ] );
          frame.state = 3;
          command = context.beginFrame( 0x90, context.transform.uByteLinkTransform);
          break;
          }
          case 3:
            /*  Advance to the next record number   */
            ++frame.index;
             frame.state = 4;
          break;

          default:
            // An unknown state is reset to 0, ending the loop on the next pass with 0.
            context.frames[context.depth].state = 0;
        }
    }
    return command;
  }

}
