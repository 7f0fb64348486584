/*
 * Decodes a four-byte record: an unsigned 16-bit value, then one byte whose bits 0 to 7 become
 * flag0 to flag7, then a second byte whose bit 0 is flag8 and whose upper seven bits are value7.
 * read fills the public fields and records the stream and start offset. writeData must come after
 * read: it seeks back to that offset and packs the fields in the same least-significant-bit-first
 * order, so edited values overwrite the original bytes. register and unregister hand the record to
 * the context's current owner, and process has no further states.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BitFlagsTransform implements Cloneable, DataWriter, Word8Record
{
	/**
	 * Owning transform; it stays null when the no-argument constructor is used.
	 */
	final Word8Transform transform;
	public int value16;
	public boolean flag0;
	public boolean flag1;
	public boolean flag2;
	public boolean flag3;
	public boolean flag4;
	public boolean flag5;
	public boolean flag6;
	public boolean flag7;
	public boolean flag8;
	public int value7;
	public ParseContext context;
	/**
	 * Stream and offset captured by read; writeData depends on both, so it cannot run before read.
	 */
	public RandomAccessReader stream;
	public long position;
	
	public BitFlagsTransform(final Word8Transform transform)
	{
		this.transform = transform;
	}
	public BitFlagsTransform()
	{
		this.transform = null;
	}
	
	@Override
	public final void read(final ParseContext context) throws IOException
	{
		try
		{
			// Reads from the stream of the frame at the current depth, so the context's depth must
			// already point at this record's frame.
			stream = context.frames[context.depth].stream;
			position = stream.getPosition();
			value16 = stream.getUnsignedShort();
			short bits = 0;
			int bitCount = 0;
			// bitCount starts at zero, so this check always loads the first flag byte; each later
			// check refills only after eight bits are used up. Example: after the 16-bit value,
			// bytes 0x05 0x03 give flag0 and flag2 true, flag1 and flag3 to flag7 false, flag8
			// true and value7 equal to 1.
			if(bitCount == 0)
			{
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			flag0 = (bits & 1) != 0;
			bits >>= 1;
			bitCount -= 1;
			if(bitCount == 0)
			{
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			flag1 = (bits & 1) != 0;
			bits >>= 1;
			bitCount -= 1;
			if(bitCount == 0)
			{
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			flag2 = (bits & 1) != 0;
			bits >>= 1;
			bitCount -= 1;
			if(bitCount == 0)
			{
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			flag3 = (bits & 1) != 0;
			bits >>= 1;
			bitCount -= 1;
			if(bitCount == 0)
			{
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			flag4 = (bits & 1) != 0;
			bits >>= 1;
			bitCount -= 1;
			if(bitCount == 0)
			{
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			flag5 = (bits & 1) != 0;
			bits >>= 1;
			bitCount -= 1;
			if(bitCount == 0)
			{
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			flag6 = (bits & 1) != 0;
			bits >>= 1;
			bitCount -= 1;
			if(bitCount == 0)
			{
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			flag7 = (bits & 1) != 0;
			bits >>= 1;
			bitCount -= 1;
			if(bitCount == 0)
			{
				bits = stream.getUnsignedByte();
				bitCount += 8;
			}
			flag8 = (bits & 1) != 0;
			bits >>= 1;
			bitCount -= 1;
			// After flag8, seven bits of the second byte remain, so bitCount is already 7 and this
			// loop reads nothing; value7 takes bits 1 to 7 of that byte, a range of 0 to 127.
			while(bitCount < 7)
			{
				bits |= stream.getUnsignedByte() << bitCount;
				bitCount += 8;
			}
			value7 = (bits & ((1 << 7) - 1));
			bits >>= 7;
			bitCount -= 7;
}
		catch(final IOException e)
		{
			// Read failures are rethrown as TransformException carrying the context's description.
			throw new TransformException(context.toString(), e);
		}
	}
	
	@Override
	public final void writeData() throws IOException
	{
		// Rewinds to where read started; the stream must also be a WritableStream, or the casts
		// below throw ClassCastException.
		stream.setPosition(position);
		((WritableStream) stream).putUnsignedShort(value16);
		int bits = 0;
		int bitCount = 0;
		bits |= (flag0 ? 1: 0) << bitCount;
		bitCount += 1;
		// A byte is written only once eight bits are queued: the first byte goes out after flag7,
		// and the second goes out after value7 is shifted in above flag8, so the layout read
		// expects is reproduced.
		while(bitCount >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits & 0xFF));
			bits >>>= 8;
			bitCount -= 8;
		}
		bits |= (flag1 ? 1: 0) << bitCount;
		bitCount += 1;
		while(bitCount >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits & 0xFF));
			bits >>>= 8;
			bitCount -= 8;
		}
		bits |= (flag2 ? 1: 0) << bitCount;
		bitCount += 1;
		while(bitCount >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits & 0xFF));
			bits >>>= 8;
			bitCount -= 8;
		}
		bits |= (flag3 ? 1: 0) << bitCount;
		bitCount += 1;
		while(bitCount >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits & 0xFF));
			bits >>>= 8;
			bitCount -= 8;
		}
		bits |= (flag4 ? 1: 0) << bitCount;
		bitCount += 1;
		while(bitCount >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits & 0xFF));
			bits >>>= 8;
			bitCount -= 8;
		}
		bits |= (flag5 ? 1: 0) << bitCount;
		bitCount += 1;
		while(bitCount >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits & 0xFF));
			bits >>>= 8;
			bitCount -= 8;
		}
		bits |= (flag6 ? 1: 0) << bitCount;
		bitCount += 1;
		while(bitCount >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits & 0xFF));
			bits >>>= 8;
			bitCount -= 8;
		}
		bits |= (flag7 ? 1: 0) << bitCount;
		bitCount += 1;
		while(bitCount >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits & 0xFF));
			bits >>>= 8;
			bitCount -= 8;
		}
		bits |= (flag8 ? 1: 0) << bitCount;
		bitCount += 1;
		while(bitCount >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits & 0xFF));
			bits >>>= 8;
			bitCount -= 8;
		}
		bits |= value7 << bitCount;
		bitCount += 7;
		while(bitCount >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits & 0xFF));
			bits >>>= 8;
			bitCount -= 8;
		}
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			// super.clone copies every field, so the copy shares stream and position with the
			// original; only context is cleared, and register or unregister sets it again.
			final BitFlagsTransform copy = (BitFlagsTransform)super.clone();
			copy.context = null;
			return copy;
		}
		catch(final CloneNotSupportedException e)
		{
			// Not reachable, since the class implements Cloneable.
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public void reset(final ParseContext context) throws IOException
	{
	}
	
	@Override
	public final void register(final ParseContext context) throws IOException
	{
		this.context = context;
		// Passes this record and the frame's element index to the current owner; unregister makes
		// the matching end call with the same index.
		context.currentOwner.visitBitFlagsTransform(context.frames[context.depth].elementIndex, this);
	}
	
	@Override
	public final void unregister(final ParseContext context) throws IOException
	{
		this.context = context;
		context.currentOwner.endBitFlagsTransform(context.frames[context.depth].elementIndex);
	}
	
	@Override
	public final int process(final ParseContext context) throws IOException
	{
		// Returns 0 at once because the record has no further states to run.
		return 0;
	}
}
