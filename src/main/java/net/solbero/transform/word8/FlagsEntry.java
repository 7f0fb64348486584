package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Four bytes: a short of flags, then two bytes that each hold a 7-bit number in the low bits and a
 * boolean in bit 7. It registers as a writer so that writeData can rewrite them in place.
 */
public final class FlagsEntry
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform owner;

    public FlagsEntry(Word8Transform transform)
    {
        owner = transform;
    }

    public FlagsEntry()
    {
        owner = null;
    }

    @Override
    public final void read(ParseContext context)
        throws IOException
    {
    	try {
    		int temp;
    		int shifter;
    		
    		stream = context.frames[context.depth].stream;
    		// The start offset is kept so that writeData can seek back and overwrite the same four
    		// bytes.
    		position = stream.getPosition();
    		flags = stream.getShort();
    		// unpack a 7-bit index, a flag bit, a 7-bit count and a marker bit
    		temp = 0;
    		shifter = 0;
    		while (shifter < 7) {
    			temp |= ((int) stream.getUnsignedByte()) << shifter;
    			shifter += 8;
    		}
    		// For example, bytes 0x85 0x03 after the short give index 5, flag true, count 3 and
    		// marker false.
    		index = temp & 0x7F;
    		temp >>= 7;
    		shifter -= 7;
    		// After a 7-bit field, one bit of the byte just read is left. So flag and marker take
    		// bit 7 without reading another byte.
    		if (shifter == 0) {
    			temp = ((int) stream.getUnsignedByte());
    			shifter += 8;
    		}
    		flag = (temp & 1) != 0;
    		temp >>= 1;
    		shifter--;
    		while (shifter < 7) {
    			temp |= ((int) stream.getUnsignedByte()) << shifter;
    			shifter += 8;
    		}
    		count = temp & 0x7F;
    		temp >>= 7;
    		shifter -= 7;
    		if (shifter == 0) {
    			temp = ((int) stream.getUnsignedByte());
    			shifter += 8;
    		}
    		marker = (temp & 1) != 0;
    		temp >>= 1;
    		shifter--;
    	} catch (IOException x) {
    		// Wraps the failure with the context's text so the error shows where parsing stopped.
    		throw new TransformException(context.toString(), x);
    	}
    }

    @Override
    public final void writeData()
        throws IOException
    {         		
        int temp;
        int shifter;

        // writeData needs read to have run first, and a stream that is a WritableStream, or the
        // cast fails.
        stream.setPosition(position);
        ((WritableStream) stream).putShort(flags);
        temp = 0;
        shifter = 0;
        // index and count must be 0..127. Larger values spill into the flag or marker bit and then
        // into the next byte.
        temp |= index << shifter;
        shifter += 7;
        while (shifter >= 8) {
        	((WritableStream) stream).putUnsignedByte((short) (temp & 0x0FF));
        	temp >>>= 8;
        	shifter -= 8;
        }
        temp |= (flag ? 1 : 0) << shifter;
        shifter++;
        while (shifter >= 8) {
        	((WritableStream) stream).putUnsignedByte((short) (temp & 0x0FF));
        	temp >>>= 8;
        	shifter -= 8;
        }
        temp |= count << shifter;
        shifter += 7;
        while (shifter >= 8) {
        	((WritableStream) stream).putUnsignedByte((short) (temp & 0x0FF));
        	temp >>>= 8;
        	shifter -= 8;
        }
        temp |= (marker ? 1 : 0) << shifter;
        shifter++;
        while (shifter >= 8) {
        	((WritableStream) stream).putUnsignedByte((short) (temp & 0x0FF));
        	temp >>>= 8;
        	shifter -= 8;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            FlagsEntry s = (FlagsEntry)super.clone();
            // The copy shares the stream and position but has no context until it is registered
            // again.
            s.context = null;
            return s;
        }
        catch(CloneNotSupportedException cloneNotSupportedException){
        	throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext parsecontext)
        throws IOException
    {
    }

    @Override
    public final void register(ParseContext context)
        throws IOException
    {
        this.context = context;
        // Unlike the compressed fields, this requires a non-null current owner.
        context.currentOwner.visitFlagsEntry(context
        		.frames[context.depth].elementIndex, (DataWriter)this);
    }

    @Override
    public final void unregister(ParseContext context)
        throws IOException
    {
        this.context = context;
        context.currentOwner.endFlagsEntry(context
        		.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext parsecontext)
        throws IOException
    {
    	return 0;
    }

    public RandomAccessReader stream;
    public long	position;
    public ParseContext context;
    public short flags;
    public int index;
    public boolean flag;
    public int count;
    public boolean marker;
}
