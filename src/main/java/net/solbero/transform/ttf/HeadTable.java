package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class HeadTable implements TtfStep, Cloneable, DataWriter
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
	public double version;

	public double fontRevision;

	public long checkSumAdjustment;

	public long magicNumber;

	public boolean yValue0SpecifiesBaseline;

	public boolean xPositionOfLeftMostBlackBitIsLsb;

	public boolean scaledAndActualPointSizeDiffer;

	public boolean useIntegerScaling;

	public boolean mstrueTypeScalerFlag;

	public boolean verticalBaseline;

	public boolean mustBeZero;

	public boolean requiresLayoutArabic;

	public boolean hasMetamorphosisEffects;

	public boolean hasStrongRightToLeftGlyphs;

	public boolean hasIndicStyleRearrangementEffects;

	public int flagsAdobe;
	public int unusedValue;

	public int unitsPerEm;

	public int[] timeCreated;

	public int[] timeModified;

	public int xMin;

	public int yMin;

	public int xMax;

	public int yMax;

	public boolean boldFlag;

	public boolean italicFlag;

	public boolean underlineFlag;

	public boolean outlineFlag;

	public boolean shadowFlag;

	public boolean condensedFlag;

	public boolean extendedFlag;

	public int unusedFontFlag;

	public int lowestRecPpem;
	public short fontDirectionHint;
	public short indexToLocFormat;
	public short glyphDataFormat;
	public ParseContext state;

	public RandomAccessReader stream;

	public long dataStart;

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
			stream = ctx.frames[depth].stream;
			dataStart = stream.getPosition();
			version = Helper.fixed4ToDouble(stream.getInt());
			fontRevision = Helper.fixed4ToDouble(stream.getInt());
			checkSumAdjustment = stream.getUnsignedInt();
			magicNumber = stream.getUnsignedInt();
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
			yValue0SpecifiesBaseline = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			xPositionOfLeftMostBlackBitIsLsb = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			scaledAndActualPointSizeDiffer = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			useIntegerScaling = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			mstrueTypeScalerFlag = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			verticalBaseline = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			mustBeZero = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			requiresLayoutArabic = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			hasMetamorphosisEffects = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			hasStrongRightToLeftGlyphs = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			hasIndicStyleRearrangementEffects = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			// After flagBit10, 5 bits of the second byte remain, so smallBits (2) and mediumBits
			// (3) are taken without another read, and nb_0 ends at 0.
			--nb_0;
			while (nb_0 < 2)
			{
				b_0 |= (int) stream.getUnsignedByte() << nb_0;
				nb_0 += 8;
			}
			flagsAdobe = (b_0) & ((1 << 2) - 1);
			b_0 >>= 2;
			nb_0 -= 2;
			while (nb_0 < 3)
			{
				b_0 |= (int) stream.getUnsignedByte() << nb_0;
				nb_0 += 8;
			}
			unusedValue = (b_0) & ((1 << 3) - 1);
			b_0 >>= 3;
			nb_0 -= 3;
			// The fields from here on are read whole; this only lines up because the bit group
			// above ended exactly on a byte boundary.
			unitsPerEm = stream.getUnsignedShort();
			timeCreated = new int[8];
			for (int i = 0; i < timeCreated.length; i++)
			{
				timeCreated[i] = stream.getUnsignedByte();
			}
			timeModified = new int[8];
			for (int i = 0; i < timeModified.length; i++)
			{
				timeModified[i] = stream.getUnsignedByte();
			}
			xMin = stream.getShort();
			yMin = stream.getShort();
			xMax = stream.getShort();
			yMax = stream.getShort();
			// nb_0 is 0 here, so flagBit11 always starts a fresh byte.
			if (nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			boldFlag = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			italicFlag = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			underlineFlag = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			outlineFlag = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			shadowFlag = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			condensedFlag = (b_0 & 0x01) != 0;
			b_0 >>= 1;
			if (--nb_0 == 0)
			{
				b_0 = stream.getUnsignedByte();
				nb_0 = 8;
			}
			extendedFlag = (b_0 & 0x01) != 0;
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
			unusedFontFlag = (b_0) & ((1 << 9) - 1);
			b_0 >>= 9;
			nb_0 -= 9;
			lowestRecPpem = stream.getUnsignedShort();
			fontDirectionHint = stream.getShort();
			indexToLocFormat = stream.getShort();
			glyphDataFormat = stream.getShort();
		}
		catch (IOException ioe)
		{
			throw new TransformException(ctx.toString(), ioe);
		}
	}

	@Override
	public final void writeData() throws IOException
	{
		// version and fontRevision are kept as stored; writing starts after their 8 bytes.
		stream.setPosition(dataStart + 8);
		((WritableStream) stream).putUnsignedInt(checkSumAdjustment);
		((WritableStream) stream).putUnsignedInt(magicNumber);
		// Each field is ORed in at bit nb_0 and every full byte is flushed low bits first,
		// matching the order read unpacks them.
		int b_0 = 0;
		int nb_0 = 0;
		b_0 |= (yValue0SpecifiesBaseline ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (xPositionOfLeftMostBlackBitIsLsb ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (scaledAndActualPointSizeDiffer ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (useIntegerScaling ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (mstrueTypeScalerFlag ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (verticalBaseline ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (mustBeZero ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (requiresLayoutArabic ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (hasMetamorphosisEffects ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (hasStrongRightToLeftGlyphs ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (hasIndicStyleRearrangementEffects ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		// smallBits must stay within 0..3, mediumBits within 0..7 and wideBits within 0..511. A
		// larger value is ORed into the bits of the next field and changes it.
		b_0 |= (flagsAdobe) << nb_0;
		nb_0 += 2;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (unusedValue) << nb_0;
		nb_0 += 3;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		((WritableStream) stream).putUnsignedShort(unitsPerEm);
		for (int i = 0; i < timeCreated.length; i++)
		{
			((WritableStream) stream).putUnsignedByte((short) timeCreated[i]);
		}
		for (int i = 0; i < timeModified.length; i++)
		{
			((WritableStream) stream).putUnsignedByte((short) timeModified[i]);
		}
		((WritableStream) stream).putShort((short) xMin);
		((WritableStream) stream).putShort((short) yMin);
		((WritableStream) stream).putShort((short) xMax);
		((WritableStream) stream).putShort((short) yMax);
		b_0 |= (boldFlag ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (italicFlag ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (underlineFlag ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (outlineFlag ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (shadowFlag ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (condensedFlag ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (extendedFlag ? 1 : 0) << nb_0;
		nb_0++;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		b_0 |= (unusedFontFlag) << nb_0;
		nb_0 += 9;
		while (nb_0 >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (b_0 & ((1L << 8) - 1)));
			b_0 >>>= 8;
			nb_0 -= 8;
		}
		((WritableStream) stream).putUnsignedShort(lowestRecPpem);
		((WritableStream) stream).putShort(fontDirectionHint);
		((WritableStream) stream).putShort(indexToLocFormat);
		((WritableStream) stream).putShort(glyphDataFormat);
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
			obj.timeCreated = timeCreated == null ? null : timeCreated.clone();
			obj.timeModified = timeModified == null ? null : timeModified.clone();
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
		ctx.frames[ctx.depth - 2].headIndexToLocFormat = indexToLocFormat;
		ctx.frames[ctx.depth - 2].headSet = true;
	}

	@Override
	final public void enter(ParseContext ctx) throws IOException
	{
		this.state = ctx;
		ctx.visitor.visit(ctx.frames[ctx.depth].stepIndex, this);
	}


	@Override
	final public void leave(ParseContext ctx) throws IOException
	{
		this.state = ctx;
		ctx.visitor.leaveHeadTable(ctx.frames[ctx.depth].stepIndex);
	}

	@Override
	final public int step(ParseContext ctx) throws IOException
	{
		return 0;
	}

}
