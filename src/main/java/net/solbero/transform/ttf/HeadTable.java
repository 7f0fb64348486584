package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class HeadTable implements TableStruct, Cloneable, DataWriter
{

	public HeadTable(TtfTransform p)
	{
		parent = p;
	}

	// Constructor without a parent transform
	public HeadTable()
	{
		parent = null;
	}
	// fixed
	public double fontVersion;

	public double fontRevision;

	public long created;

	public long modified;

	public boolean flagBit0;

	public boolean flagBit1;

	public boolean flagBit2;

	public boolean flagBit3;

	public boolean flagBit4;

	public boolean flagBit5;

	public boolean flagBit6;

	public boolean flagBit7;

	public boolean flagBit8;

	public boolean flagBit9;

	public boolean flagBit10;

	public int smallBits;
	public int mediumBits;

	public int extraCount;

	public int[] weightsA;

	public int[] weightsB;

	public int unicodeRange0;

	public int unicodeRange1;

	public int unicodeRange2;

	public int unicodeRange3;

	public boolean flagBit11;

	public boolean flagBit12;

	public boolean flagBit13;

	public boolean flagBit14;

	public boolean flagBit15;

	public boolean flagBit16;

	public boolean flagBit17;

	public int wideBits;

	public int codePageRange;
	public short ascender;
	public short descender;
	public short lineGap;
	public ParseContext state;

	public RandomAccessReader stream;

	public long position;

	/**
	 * Bit fields are unpacked low bit first, and each byte is read only when the bits already held
	 * run out.
	 */
	@Override
	public final void read(ParseContext ctx) throws IOException
	{
		try
		{
			int depth = ctx.depth;
			stream = ctx.frames[depth].reader;
			position = stream.getPosition();
			fontVersion = Helper.fixed4ToDouble(stream.getInt());
			fontRevision = Helper.fixed4ToDouble(stream.getInt());
			created = stream.getUnsignedInt();
			modified = stream.getUnsignedInt();
			int b_0 = 0;
			int nb_0 = 0;
			// nb_0 was just set to 0, so the first flag byte is always read here.
			if (nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			// For example, a first byte of 0x05 gives flagBit0 true, flagBit1 false and flagBit2
			// true.
			flagBit0 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit1 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit2 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit3 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit4 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit5 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit6 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit7 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit8 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit9 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit10 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			// After flagBit10, 5 bits of the second byte remain, so smallBits (2) and mediumBits
			// (3) are taken without another read, and nb_0 ends at 0.
			--nb_0;
			while (nb_0 < 2)
			{
				b_0 |= (int) stream.getUnsignedByte() << nb_0;
				nb_0 += 8;
			}
			smallBits = (b_0) & ((1 << 2) - 1);
			b_0 >>= 2;
			nb_0 -= 2;
			while (nb_0 < 3)
			{
				b_0 |= (int) stream.getUnsignedByte() << nb_0;
				nb_0 += 8;
			}
			mediumBits = (b_0) & ((1 << 3) - 1);
			b_0 >>= 3;
			nb_0 -= 3;
			// The fields from here on are read whole; this only lines up because the bit group
			// above ended exactly on a byte boundary.
			extraCount = stream.getUnsignedShort();
			weightsA = new int[(int) (8)];
			for (int i = 0; i < weightsA.length; i++)
			{
				weightsA[i] = stream.getUnsignedByte();
			}
			weightsB = new int[(int) (8)];
			for (int i = 0; i < weightsB.length; i++)
			{
				weightsB[i] = stream.getUnsignedByte();
			}
			unicodeRange0 = stream.getUnsignedShort();
			unicodeRange1 = stream.getUnsignedShort();
			unicodeRange2 = stream.getUnsignedShort();
			unicodeRange3 = stream.getUnsignedShort();
			// nb_0 is 0 here, so flagBit11 always starts a fresh byte.
			if (nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit11 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit12 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit13 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit14 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit15 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit16 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			flagBit17 = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			--nb_0;
			// One bit remains after flagBit17, so one byte is read and shifted left by 1 to sit
			// above it. For example, a leftover bit of 1 and a byte of 0x03 give wideBits 7, with
			// nb_0 back at 0.
			while (nb_0 < 9)
			{
				b_0 |= (int) stream.getUnsignedByte() << nb_0;
				nb_0 += 8;
			}
			wideBits = (b_0) & ((1 << 9) - 1);
			b_0 >>= 9;
			nb_0 -= 9;
			codePageRange = stream.getUnsignedShort();
			ascender = stream.getShort();
			descender = stream.getShort();
			lineGap = stream.getShort();
		}
		catch (IOException ioe)
		{
			throw new TransformException(ctx.toString(), ioe);
		}
	}

	@Override
	public final void writeData() throws IOException
	{
		stream.setPosition(position);
		((WritableStream) stream).putUnsignedInt(created);
		((WritableStream) stream).putUnsignedInt(modified);
		// Each field is ORed in at bit nb_0 and every full byte is flushed low bits first,
		// matching the order read unpacks them.
		int b_0 = 0;
		int nb_0 = 0;
		b_0 |= (flagBit0 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit1 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit2 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit3 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit4 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit5 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit6 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit7 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit8 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit9 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit10 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		// smallBits must stay within 0..3, mediumBits within 0..7 and wideBits within 0..511. A
		// larger value is ORed into the bits of the next field and changes it.
		b_0 |= (smallBits) << nb_0;
		nb_0 += 2;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (mediumBits) << nb_0;
		nb_0 += 3;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		((WritableStream) stream).putUnsignedShort(extraCount);
		for (int i = 0; i < weightsA.length; i++)
		{
			((WritableStream) stream).putUnsignedByte((short) weightsA[i]);
		}
		for (int i = 0; i < weightsB.length; i++)
		{
			((WritableStream) stream).putUnsignedByte((short) weightsB[i]);
		}
		((WritableStream) stream).putUnsignedShort(unicodeRange0);
		((WritableStream) stream).putUnsignedShort(unicodeRange1);
		((WritableStream) stream).putUnsignedShort(unicodeRange2);
		((WritableStream) stream).putUnsignedShort(unicodeRange3);
		b_0 |= (flagBit11 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit12 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit13 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit14 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit15 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit16 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (flagBit17 ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (wideBits) << nb_0;
		nb_0 += 9;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		((WritableStream) stream).putUnsignedShort(codePageRange);
		((WritableStream) stream).putShort(ascender);
		((WritableStream) stream).putShort(descender);
		((WritableStream) stream).putShort(lineGap);
	}


	@Override
	public final Object clone()
	{
		try
		{
			HeadTable obj = (HeadTable) super.clone();
			// The arrays are copied so that changing weights through a clone leaves the original's
			// arrays untouched; stream is still shared by reference.
			obj.state = null;
			obj.weightsA = weightsA == null ? null : (int[]) weightsA.clone();
			obj.weightsB = weightsB == null ? null : (int[]) weightsB.clone();
			return obj;
		}
		catch(CloneNotSupportedException e)
		{
			throw new Error("Can't happen???");
		}
	}

	final TtfTransform parent;

	@Override
	public void assignVariable(ParseContext ctx) throws IOException
	{
		// descender goes two frames up, not into this frame, so this needs a depth of at least 2.
		ctx.frames[ctx.depth - 2].assignedShort = (short) (descender);
		ctx.frames[ctx.depth - 2].hasAssignedShort = true;
	}

	@Override
	final public void enter(ParseContext ctx) throws IOException
	{
		this.state = (ParseContext) ctx;
		ctx.visitor.begin(ctx.frames[ctx.depth].target, this);
	}


	@Override
	final public void leave(ParseContext ctx) throws IOException
	{
		this.state = (ParseContext) ctx;
		ctx.visitor.endHeadTable(ctx.frames[ctx.depth].target);
	}

	@Override
	final public int step(ParseContext ctx) throws IOException
	{
		return 0;
	}

}
