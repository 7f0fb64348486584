package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record of an unsigned 16-bit value, then nine single-bit flags and a 7-bit field packed low bit
 * first into two bytes.
 */
public final class BitFlagsTransform implements Cloneable, DataWriter, Word8Record
{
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
			stream = context.frames[context.depth].stream;
			position = stream.getPosition();
			value16 = stream.getUnsignedShort();
			// The bit buffer starts empty, so the first flag reads a byte.
			short bits_0 = 0;
			int bitCount_0 = 0;
			if(bitCount_0 == 0)
			{
				bits_0 = stream.getUnsignedByte();
				bitCount_0 += 8;
			}
			// Flags are taken from the least significant bit up, so flag0 is bit 0 of the first
			// byte.
			flag0 = (bits_0 & 1) != 0;
			bits_0 >>= 1;
			bitCount_0 -= 1;
			if(bitCount_0 == 0)
			{
				bits_0 = stream.getUnsignedByte();
				bitCount_0 += 8;
			}
			flag1 = (bits_0 & 1) != 0;
			bits_0 >>= 1;
			bitCount_0 -= 1;
			if(bitCount_0 == 0)
			{
				bits_0 = stream.getUnsignedByte();
				bitCount_0 += 8;
			}
			flag2 = (bits_0 & 1) != 0;
			bits_0 >>= 1;
			bitCount_0 -= 1;
			if(bitCount_0 == 0)
			{
				bits_0 = stream.getUnsignedByte();
				bitCount_0 += 8;
			}
			flag3 = (bits_0 & 1) != 0;
			bits_0 >>= 1;
			bitCount_0 -= 1;
			if(bitCount_0 == 0)
			{
				bits_0 = stream.getUnsignedByte();
				bitCount_0 += 8;
			}
			flag4 = (bits_0 & 1) != 0;
			bits_0 >>= 1;
			bitCount_0 -= 1;
			if(bitCount_0 == 0)
			{
				bits_0 = stream.getUnsignedByte();
				bitCount_0 += 8;
			}
			flag5 = (bits_0 & 1) != 0;
			bits_0 >>= 1;
			bitCount_0 -= 1;
			if(bitCount_0 == 0)
			{
				bits_0 = stream.getUnsignedByte();
				bitCount_0 += 8;
			}
			flag6 = (bits_0 & 1) != 0;
			bits_0 >>= 1;
			bitCount_0 -= 1;
			if(bitCount_0 == 0)
			{
				bits_0 = stream.getUnsignedByte();
				bitCount_0 += 8;
			}
			flag7 = (bits_0 & 1) != 0;
			bits_0 >>= 1;
			bitCount_0 -= 1;
			if(bitCount_0 == 0)
			{
				bits_0 = stream.getUnsignedByte();
				bitCount_0 += 8;
			}
			// flag8 uses up the first byte, so it is bit 0 of the second byte.
			flag8 = (bits_0 & 1) != 0;
			bits_0 >>= 1;
			bitCount_0 -= 1;
			// Fills the buffer until it holds 7 bits; after flag8, 7 bits of the second byte
			// remain, so no byte is read.
			while(bitCount_0 < 7)
			{
				bits_0 |= stream.getUnsignedByte() << bitCount_0;
				bitCount_0 += 8;
			}
			// value7 is bits 1 to 7 of the second byte.
			value7 = (bits_0 & ((1 << 7) - 1));
			bits_0 >>= 7;
			bitCount_0 -= 7;
}
		catch(final IOException e)
		{
			throw new TransformException(context.toString(), e);
		}
	}
	
	@Override
	public final void writeData() throws IOException
	{
		stream.setPosition(position);
		((WritableStream) stream).putUnsignedShort(value16);
		// Packs the bits in the same low-bit-first order that read uses, sending out each byte
		// once 8 bits are filled.
		int bits_1 = 0;
		int bitCount_1 = 0;
		bits_1 |= (flag0 ? 1: 0) << bitCount_1;
		bitCount_1 += 1;
		while(bitCount_1 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits_1 & 0xFF));
			bits_1 >>>= 8;
			bitCount_1 -= 8;
		}
		bits_1 |= (flag1 ? 1: 0) << bitCount_1;
		bitCount_1 += 1;
		while(bitCount_1 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits_1 & 0xFF));
			bits_1 >>>= 8;
			bitCount_1 -= 8;
		}
		bits_1 |= (flag2 ? 1: 0) << bitCount_1;
		bitCount_1 += 1;
		while(bitCount_1 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits_1 & 0xFF));
			bits_1 >>>= 8;
			bitCount_1 -= 8;
		}
		bits_1 |= (flag3 ? 1: 0) << bitCount_1;
		bitCount_1 += 1;
		while(bitCount_1 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits_1 & 0xFF));
			bits_1 >>>= 8;
			bitCount_1 -= 8;
		}
		bits_1 |= (flag4 ? 1: 0) << bitCount_1;
		bitCount_1 += 1;
		while(bitCount_1 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits_1 & 0xFF));
			bits_1 >>>= 8;
			bitCount_1 -= 8;
		}
		bits_1 |= (flag5 ? 1: 0) << bitCount_1;
		bitCount_1 += 1;
		while(bitCount_1 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits_1 & 0xFF));
			bits_1 >>>= 8;
			bitCount_1 -= 8;
		}
		bits_1 |= (flag6 ? 1: 0) << bitCount_1;
		bitCount_1 += 1;
		while(bitCount_1 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits_1 & 0xFF));
			bits_1 >>>= 8;
			bitCount_1 -= 8;
		}
		bits_1 |= (flag7 ? 1: 0) << bitCount_1;
		bitCount_1 += 1;
		while(bitCount_1 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits_1 & 0xFF));
			bits_1 >>>= 8;
			bitCount_1 -= 8;
		}
		bits_1 |= (flag8 ? 1: 0) << bitCount_1;
		bitCount_1 += 1;
		while(bitCount_1 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits_1 & 0xFF));
			bits_1 >>>= 8;
			bitCount_1 -= 8;
		}
		// value7 is not masked, so a value above 127 spills into bits past the record's 16 bits
		// and is lost, as only full bytes are written.
		bits_1 |= value7 << bitCount_1;
		bitCount_1 += 7;
		// 9 flags and 7 bits make 16, so the last byte is written here and nothing is left over.
		while(bitCount_1 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short)(bits_1 & 0xFF));
			bits_1 >>>= 8;
			bitCount_1 -= 8;
		}
	}
	
	@Override
	public final Object clone()
	{
		try
		{
			final BitFlagsTransform copy = (BitFlagsTransform)super.clone();
			// The copy drops the context; register or unregister sets it again.
			copy.context = null;
			return copy;
		}
		catch(final CloneNotSupportedException e)
		{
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
		return 0;
	}
}
