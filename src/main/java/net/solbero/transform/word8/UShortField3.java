/*
 * Reads one unsigned 16-bit value at the current frame's offset and keeps the stream and offset,
 * so writeData can overwrite those two bytes with a changed value. Processing starts a single
 * child frame. register hands the entry to the current owner as a DataWriter, which needs a
 * non-null currentOwner. clone returns a copy with its context cleared.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortField3
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform owner;

    public UShortField3(Word8Transform transform)
    {
        owner = transform;
    }

    public UShortField3()
    {
        owner = null;
    }

    @Override
    public final void read(ParseContext context)
        throws IOException
    {
    	try {
    		stream = context.frames[context.depth].stream;
    		position = stream.getPosition();
    		// value is an int so the full 0..65535 range stays positive; bytes 0xFF 0xFF read as
    		// 65535 rather than -1.
    		value = stream.getUnsignedShort();
    	} catch (IOException x) {
    		throw new TransformException(context.toString(), x);
    	}
    }

    @Override
    public final void writeData()
        throws IOException
    {                     		
        // Needs read to have set stream and position, and the stream must be a WritableStream for
        // the cast to succeed.
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedShort(value);
    }

    @Override
    public final Object clone()
    {
        try
        {
            UShortField3 s = (UShortField3)super.clone();
            // The shallow copy still shares stream and position; only context is cleared.
            s.context = null;
            return s;
        }
        catch(CloneNotSupportedException cloneNotSupportedException){
        	throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context)
        throws IOException
    {
    }

    @Override
    public final void register(ParseContext context)
        throws IOException
    {
        this.context = context;
        context.currentOwner.visitUShortField3(context
        		.frames[context.depth].elementIndex, (DataWriter)this);
    }

    @Override
    public final void unregister(ParseContext context)
        throws IOException
    {
        this.context = context;
        context.currentOwner.endUShortField3(context
        		.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context)
        throws IOException
    {
    	int result = -1;

    	label0:
            do
            {
                ParseFrame frame = context.frames[context.depth];
                frame.done = false;
                do
                {
                    if(result < 0)
                        switch(frame.state)
                        {
                        // An unknown state falls back to 0, and the call then returns 0.
                        default:
                            context.frames[context.depth].state = 0;
                            break;

                        case 0:
                            result = 0;
                            break;

                        case 1:
                        case 2:
                        case 3:
                            // parse the child structure once, then finish
                            frame.state = 0;
                            // State is set to 0 before beginFrame. So if beginFrame returns a
                            // negative result, the loop reaches case 0 and returns 0, and a later
                            // call also returns 0 at once.
                            result = context.beginFrame(171, context.transform.word8Entry11);
                            break;
                        }
                    else
                        break label0;
                } while(true);
            } while(true);
    	return result;
    }

    public ParseContext context;
    public RandomAccessReader stream;
    public long	position;
    public int value;
}
