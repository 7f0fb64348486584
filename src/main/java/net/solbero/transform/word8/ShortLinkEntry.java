/*
 * Reads an unsigned short link value, passes it to the next parse frame, and from process() starts
 * a coded child frame using that link; the value can be rewritten in place at the offset read()
 * recorded. A static helper reports whether a stream has bytes left.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class  ShortLinkEntry implements Cloneable , DataWriter, Word8Record
{
    public int value;
    public RandomAccessReader stream;
    public long offset;
    final Word8Transform transform;
    public ShortLinkEntry(Word8Transform t) { transform = t;
    }
    public ShortLinkEntry() { transform = null;
                     }
    public final void read(final ParseContext context)
        throws IOException 
        {
            try {
            stream = context.frames[ context.depth ].stream;
            offset = stream.getPosition();
            int val = stream.getUnsignedShort(  );
            value = val;
            // Stored one frame deeper; process() reads link from the frame it runs on, which must
            // be the one set here.
            context.frames[ context.depth + 1 ].link = value;
            } catch (IOException e) {
                throw new TransformException( context.toString(), e);
            }
        }
    /**
     * Requires read() first and a stream that is a WritableStream.
     */
    public final void writeData() throws IOException {
        stream.setPosition( offset );
        ((WritableStream) stream).putUnsignedShort( value );
    }
    /**
     * Shallow copy with context cleared; stream and transform are shared.
     */
    public final Object clone() {
        try {
            ShortLinkEntry copy = (ShortLinkEntry)super.clone();
            copy.context = null;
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
        context.currentOwner.visitShortLinkEntry( context.frames[context.depth].elementIndex, this);
    }
public final void unregister(final ParseContext context)
        throws IOException {
            this.context  = context;
            context.currentOwner.endShortLinkEntry(context.frames[context.depth].elementIndex);
    }

/**
 * States 1 to 3 reset to 0 before starting the coded frame, so the next call returns 0 and no
 * second frame starts; state 0 returns 0 at once, and any other state is reset to 0 and then
 * returns 0.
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
          case 1:
          case 2:
          case 3:
            frame.state = 0;
            command = context.beginCodedFrame( 0x5F, context.transform.word8Checkpoint, context.frames[ context.depth ].link );
            break;

          default:
            context.frames[context.depth].state = 0;
        }
    }
    return command;
  }

    /**
     * True while the position is below the size, false at or past the end.
     */
    public static boolean hasRemaining( final ParentedTransform t, final RandomAccessReader stream )
        throws	IOException
                {
                    final  boolean b0 = stream.getPosition(  ) < stream.getSize(  ) ?
                                     true  :
                                    false ;
            return( b0 );
        }
}
