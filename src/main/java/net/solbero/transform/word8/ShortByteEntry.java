/*
 * Wraps one unsigned short and the unsigned byte right after it in the current frame's stream:
 * read() captures both along with their starting offset, and writeData() seeks back there to write
 * them in the same order. register() and unregister() notify the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class  ShortByteEntry implements Cloneable , DataWriter, Word8Record
{
    public int value;
    /**
     * A short so the unsigned byte's 0 to 255 range is kept intact.
     */
    public short flag;
    public RandomAccessReader stream;
    public long offset;
    final Word8Transform transform;
    public ShortByteEntry(Word8Transform t) { transform = t;
    }
    public ShortByteEntry() { transform = null;
                     }
    /**
     * Any IOException while reading is rewrapped as TransformException naming the context.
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
     * Valid only after read() has set stream and offset; stream must be a WritableStream.
     */
    public final void writeData() throws IOException {
        stream.setPosition( offset );
        ((WritableStream) stream).putUnsignedShort( value );
        ((WritableStream) stream).putUnsignedByte( flag );
    }
    /**
     * Shares stream and transform with the original; only context is reset to null.
     */
    public final Object clone() {
        try {
            ShortByteEntry copy = (ShortByteEntry)super.clone();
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
        context.currentOwner.visitShortByteEntry( context.frames[context.depth].elementIndex, this);
    }
public final void unregister(final ParseContext context)
        throws IOException {
            this.context  = context;
            context.currentOwner.endShortByteEntry(context.frames[context.depth].elementIndex);
    }

public final int process(final ParseContext context)
    throws IOException
  {
    return 0;
  }

}
