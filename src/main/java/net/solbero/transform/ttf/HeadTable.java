/*
 * Parses a 54-byte font header record into fields and writes it back in place. read takes it in
 * order: two fixed-point values converted to double, two unsigned 32-bit values, a 16-bit field of
 * eleven single-bit flags plus a 2-bit and a 3-bit value packed low bit first, unitsPerEm, two
 * 8-byte timestamps kept as raw bytes, four signed bounds, a second 16-bit field of seven style
 * flags plus a 9-bit value, and four trailing 16-bit values. writeData repacks the same layout
 * from the fields, starting after the first 8 bytes. assignVariable publishes indexToLocFormat to
 * the frame two levels up.
 */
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

	/**
	 * Read as unsigned 32-bit into a long, so values above 0x7FFFFFFF stay positive; magicNumber
	 * is held the same way.
	 */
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

	/**
	 * Bits 3-4 of the second flag byte; writeData ORs it in unmasked, so it must stay within 0..3
	 * or it spills into unusedValue's bits.
	 */
	public int flagsAdobe;
	/**
	 * Bits 5-7 of the second flag byte; must stay within 0..7 for writeData to keep the layout.
	 */
	public int unusedValue;

	public int unitsPerEm;

	/**
	 * Eight raw bytes in stream order; neither read nor writeData interprets them as a time.
	 */
	public int[] timeCreated;

	public int[] timeModified;

	/**
	 * The four bounds come from signed 16-bit reads and are cast back to short on write, so each
	 * must stay within -32768..32767.
	 */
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

	/**
	 * Nine bits: bit 7 of the first style byte and all 8 bits of the next; it must stay below 512
	 * or writeData spills past the two bytes.
	 */
	public int unusedFontFlag;

	public int lowestRecPpem;
	public short fontDirectionHint;
	public short indexToLocFormat;
	public short glyphDataFormat;
	public ParseContext state;

	public RandomAccessReader stream;

	/**
	 * Stream position where read started; writeData seeks relative to it.
	 */
	public long dataStart;

	@Override
	public final void read(ParseContext ctx) throws IOException
	{
		try
		{
			int depth = ctx.depth;
			stream = ctx.frames[depth].stream;
			// Recorded so writeData can return to this record after later reads have moved the
			// stream.
			dataStart = stream.getPosition();
			// Each is a 4-byte signed value converted by Helper.fixed4ToDouble.
			version = Helper.fixed4ToDouble(stream.getInt());
			fontRevision = Helper.fixed4ToDouble(stream.getInt());
			checkSumAdjustment = stream.getUnsignedInt();
			magicNumber = stream.getUnsignedInt();
			// bits holds the unused bits of the current byte with the next flag at bit 0, and
			// available counts them; each flag tests bit 0, shifts right, and reads a new byte
			// when available drops to 0.
			int bits = 0;
			int available = 0;
			// available was just set to 0, so the first flag byte is always read here.
			if (available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			yValue0SpecifiesBaseline = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			xPositionOfLeftMostBlackBitIsLsb = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			scaledAndActualPointSizeDiffer = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			useIntegerScaling = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			mstrueTypeScalerFlag = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			verticalBaseline = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			mustBeZero = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			requiresLayoutArabic = (bits & 0x01) != 0;
			bits >>= 1;
			// After the eighth flag available reaches 0 here, so the second flag byte is read and
			// hasMetamorphosisEffects comes from its bit 0.
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			hasMetamorphosisEffects = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			hasStrongRightToLeftGlyphs = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			hasIndicStyleRearrangementEffects = (bits & 0x01) != 0;
			bits >>= 1;
			// After flagBit10, 5 bits of the second byte remain, so smallBits (2) and mediumBits
			// (3) are taken without another read, and available ends at 0.
			--available;
			while (available < 2)
			{
				bits |= (int) stream.getUnsignedByte() << available;
				available += 8;
			}
			// Example: a second flag byte of 0x18 gives the three flags before it false,
			// flagsAdobe (0x18 >> 3) & 3 = 3 and unusedValue (0x18 >> 5) & 7 = 0.
			flagsAdobe = (bits) & ((1 << 2) - 1);
			bits >>= 2;
			available -= 2;
			while (available < 3)
			{
				bits |= (int) stream.getUnsignedByte() << available;
				available += 8;
			}
			unusedValue = (bits) & ((1 << 3) - 1);
			bits >>= 3;
			available -= 3;
			// Both flag bytes are fully consumed, so unitsPerEm starts at byte 18 of the record.
			unitsPerEm = stream.getUnsignedShort();
			// Each timestamp array always gets 8 entries, which fixes the record length.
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
			// available is 0 here, so flagBit11 always starts a fresh byte.
			if (available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			// The seven style flags take bits 0-6 of this byte, boldFlag first; only bit 7 is left
			// for unusedFontFlag.
			boldFlag = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			italicFlag = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			underlineFlag = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			outlineFlag = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			shadowFlag = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			condensedFlag = (bits & 0x01) != 0;
			bits >>= 1;
			if (--available == 0)
			{
				bits = stream.getUnsignedByte();
				available = 8;
			}
			extendedFlag = (bits & 0x01) != 0;
			bits >>= 1;
			--available;
			// One bit remains after flagBit17, so one byte is read and shifted left by 1 to sit
			// above it. For example, a leftover bit of 1 and a byte of 0x03 give wideBits 7, with
			// available back at 0.
			while (available < 9)
			{
				bits |= (int) stream.getUnsignedByte() << available;
				available += 8;
			}
			unusedFontFlag = (bits) & ((1 << 9) - 1);
			bits >>= 9;
			available -= 9;
			// The 9-bit value ends on a byte boundary, so the trailing 16-bit fields are read
			// whole.
			lowestRecPpem = stream.getUnsignedShort();
			fontDirectionHint = stream.getShort();
			indexToLocFormat = stream.getShort();
			glyphDataFormat = stream.getShort();
		}
		catch (IOException ioe)
		{
			// Wraps the I/O failure in TransformException with the parse context's string as its
			// message.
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
		// Each field is ORed in at bit available and every full byte is flushed low bits first,
		// matching the order read unpacks them.
		int bits = 0;
		int available = 0;
		// Each single flag is written as 0 or 1 at bit available; the loop below flushes once 8
		// bits are pending, so the first byte goes out after the eighth flag.
		bits |= (yValue0SpecifiesBaseline ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (xPositionOfLeftMostBlackBitIsLsb ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (scaledAndActualPointSizeDiffer ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (useIntegerScaling ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (mstrueTypeScalerFlag ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (verticalBaseline ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (mustBeZero ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (requiresLayoutArabic ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (hasMetamorphosisEffects ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (hasStrongRightToLeftGlyphs ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (hasIndicStyleRearrangementEffects ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		// After the eleven flags 3 bits are pending, so flagsAdobe lands at bits 3-4 and
		// unusedValue at bits 5-7, as read expects.
		bits |= (flagsAdobe) << available;
		available += 2;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (unusedValue) << available;
		// Reaching 8 here flushes the second flag byte and leaves available at 0 and bits empty.
		available += 3;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		((WritableStream) stream).putUnsignedShort(unitsPerEm);
		// Writes as many bytes as the array holds, so each timestamp array must keep 8 entries for
		// the record to stay 54 bytes.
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
		// bits and available carry over from the first group, which ended on a byte boundary with
		// available 0, so boldFlag opens a new byte.
		bits |= (boldFlag ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (italicFlag ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (underlineFlag ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (outlineFlag ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (shadowFlag ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (condensedFlag ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		bits |= (extendedFlag ? 1 : 0) << available;
		available++;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
		}
		// With 7 style flags pending, unusedFontFlag starts at bit 7 and available reaches 16, so
		// two bytes are flushed. Example: value 7 with all style flags false gives bits 0x380,
		// written as 0x80 then 0x03, which read turns back into 1 | (0x03 << 1) = 7.
		bits |= (unusedFontFlag) << available;
		available += 9;
		while (available >= 8)
		{
			((WritableStream) stream).putUnsignedByte((short) (bits & ((1L << 8) - 1)));
			bits >>>= 8;
			available -= 8;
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
			HeadTable copy = (HeadTable) super.clone();
			copy.state = null;
			// Timestamp arrays are copied so changing the copy's bytes leaves the original alone;
			// stream and parent stay shared references.
			copy.timeCreated = timeCreated == null ? null : timeCreated.clone();
			copy.timeModified = timeModified == null ? null : timeModified.clone();
			return copy;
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
		// Stores into the frame two levels above this one; headSet marks the value as present
		// there.
		ctx.frames[ctx.depth - 2].headIndexToLocFormat = indexToLocFormat;
		ctx.frames[ctx.depth - 2].headSet = true;
	}

	@Override
	final public void enter(ParseContext ctx) throws IOException
	{
		// state keeps the latest context; clone resets it to null.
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
		// No frames nest under this record, so the step ends at once with 0.
		return 0;
	}

}
