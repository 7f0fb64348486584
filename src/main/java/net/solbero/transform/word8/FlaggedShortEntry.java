/*
 * Holds an unsigned short followed by an unsigned byte read from the current frame's stream,
 * remembers where they started, and writes both back there in the same order after editing;
 * register() and unregister() report it to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class  FlaggedShortEntry implements Cloneable , DataWriter, Word8Record
{
    public int value;
    /**
     * Unsigned byte value, kept in a short, which holds the full 0 to 255 range.
     */
    public short flag;
    public RandomAccessReader stream;
    public long offset;
    final Word8Transform transform;
    public FlaggedShortEntry(Word8Transform t) { transform = t;
    }
    public FlaggedShortEntry() { transform = null;
                     }
    /**
     * Consumes the two values back to back from the current position; a failed read surfaces as
     * TransformException with the context's description.
     */
    public final void read(final ParseContext context)
        throws IOException 
        {
            try {
            stream = context.frames[ context.depth ].stream;
            offset = stream.getPosition();
            int val = stream.getUnsignedShort(  );
            value = val;
            short val2 = stream.getUnsignedByte(  );
            flag = val2;
            } catch (IOException e) {
                throw new TransformException( context.toString(), e);
            }
        }
    /**
     * Needs read() first for stream and offset, and a WritableStream behind stream for the casts.
     */
    public final void writeData() throws IOException {
        stream.setPosition( offset );
        ((WritableStream) stream).putUnsignedShort( value );
        ((WritableStream) stream).putUnsignedByte( flag );
    }
    /**
     * A field-by-field copy that shares stream and transform and drops context.
     */
    public final Object clone() {
        try {
            FlaggedShortEntry copy = (FlaggedShortEntry)super.clone();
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
 * context.currentOwner must be non-null; it receives this record and the frame's element index.
 */
public final void register(final ParseContext context)
        throws IOException {
        this.context  = context;
        context.currentOwner.visitFlaggedShortEntry( context.frames[context.depth].elementIndex, this);
    }
public final void unregister(final ParseContext context)
        throws IOException {
            this.context  = context;
            context.currentOwner.endFlaggedShortEntry(context.frames[context.depth].elementIndex);
    }

public final int process(final ParseContext context)
    throws IOException
  {
    return 0;
  }

}
