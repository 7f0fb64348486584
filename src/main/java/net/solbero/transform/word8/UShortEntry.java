/*
 * Reads one unsigned short from the current frame's stream, can write it back at the same offset,
 * and through process() starts a child frame with the transform's bitPackedHeader; register() and
 * unregister() notify the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class  UShortEntry implements Cloneable , DataWriter, Word8Record
{
    public int value;
    public RandomAccessReader stream;
    public long offset;
    final Word8Transform transform;
    public UShortEntry(Word8Transform t) { transform = t;
    }
    public UShortEntry() { transform = null;
                     }
    /**
     * Captures the starting offset before reading so writeData() can return to it; IOExceptions
     * are rethrown as TransformException with the context description.
     */
    public final void read(final ParseContext context)
        throws IOException 
        {
            try {
            stream = context.frames[ context.depth ].stream;
            offset = stream.getPosition();
            int val = stream.getUnsignedShort(  );
            value = val;
            } catch (IOException e) {
                throw new TransformException( context.toString(), e);
            }
            
        }
    /**
     * Only valid after read(); stream must be a WritableStream.
     */
    public final void writeData() throws IOException {
        stream.setPosition( offset );
        ((WritableStream) stream).putUnsignedShort( value );
    }
    public final Object clone() {
        try {
            UShortEntry copy = (UShortEntry)super.clone();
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
/**
 * context.currentOwner must be set; it gets this record with the frame's element index.
 */
public final void register(final ParseContext context)
        throws IOException {
        this.context  = context;
        context.currentOwner.visitUShortEntry( context.frames[context.depth].elementIndex, this);
    }
public final void unregister(final ParseContext context)
        throws IOException {
            this.context  = context;
            context.currentOwner.endUShortEntry(context.frames[context.depth].elementIndex);
    }

/**
 * Starts one child frame per entry into states 1 to 3: the state is set to 0 before beginFrame, so
 * the following call returns 0. Unknown states are reset to 0, which then returns 0 in the same
 * call.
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
            command = context.beginFrame( 0xAA, context.transform.bitPackedHeader);
            break;

          default:
            context.frames[context.depth].state = 0;
        }
    }
    return command;
  }

}
