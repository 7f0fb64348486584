/*
 * Reads a 38-byte record from the current frame's stream: seven unsigned 16-bit values, a byte of
 * eight flags, one more byte, two unsigned 16-bit values, two doubles and a final 16-bit value.
 * The start offset is kept so writeData can seek back and overwrite the bytes in the same layout.
 * writeData packs the flags low bit first, the same order read unpacks them. read stores lastRow
 * as the next deeper frame's length. handle only skips the parent stream past the record and
 * begins no child records.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Parses and rewrites in place a record of seven 16-bit values, packed flags,
 * two doubles and a trailing 16-bit value.
 */
public final class FlaggedDoubleRecord implements java.lang.Cloneable, DataWriter, RecordHandler {

	/* transform state available to this parser */
	final net.solbero.transform.excel8.Excel8Transform transform;

	/* parsed attributes */
	public int firstRow;

	public int lastRow;

	public int firstCol;

	public int lastCol;

	public int xOffset;

	public int yOffset;

	public int width;

	/**
	 * optionOne to optionEight hold bits 0 to 7 of the flags byte, in that order.
	 */
	public boolean optionOne;
	public boolean optionTwo;

	public boolean optionThree;
	public boolean optionFour;

	public boolean optionFive;
	public boolean optionSix;

	public boolean optionSeven;
	public boolean optionEight;

	/**
	 * The byte after the flags; writeData puts back only its low 8 bits.
	 */
	public int extraBits;

	public int pixelWidth;

	public int pixelHeight;

	public double scaleX;

	public double scaleY;

	public int zoom;

	/* parse context and data stream references */
	public RecordCursor context;
	public RandomAccessReader dataStream;
	/**
	 * Offset of firstRow, captured before reading so writeData rewrites from the same place.
	 */
	public long dataPosition;

	public FlaggedDoubleRecord(net.solbero.transform.excel8.Excel8Transform transform) {
		this.transform = transform;
	}

	public FlaggedDoubleRecord() { this.transform = null; }

	@Override
	public final void read(final RecordCursor context) throws IOException {
		try {
			dataStream = context.frames[context.depth].stream;
			dataPosition = dataStream.getPosition();
			firstRow = dataStream.getUnsignedShort();
			lastRow = dataStream.getUnsignedShort();
			// Seeds the deeper frame's length; handle reads a frame's length to find where the
			// record ends.
			context.frames[context.depth + 1].length = lastRow;
			firstCol = dataStream.getUnsignedShort();
			lastCol = dataStream.getUnsignedShort();
			xOffset = dataStream.getUnsignedShort();
			yOffset = dataStream.getUnsignedShort();
			width = dataStream.getUnsignedShort();
			// eight single-bit flags followed by an 8-bit value, packed low bit first
			int bitFieldCnt = 0;
			int bits = 0;
			// The count starts at 0, so this first check always loads a byte. The next seven
			// checks find 7 down to 1 bits left and read nothing, so all eight flags come from one
			// byte. Example: 0x05 sets optionOne and optionThree and clears the rest.
			if (bitFieldCnt == 0) {
				bits = dataStream.getUnsignedByte();
				bitFieldCnt += 8;
			}
			optionOne = (bits & 1) != 0;
			bits = bits >> 1;
			--bitFieldCnt;

			if (bitFieldCnt == 0) {
				bits = dataStream.getUnsignedByte();
				bitFieldCnt += 8;
			}
			optionTwo = (bits & 1) != 0;
			bits = bits >> 1;
			--bitFieldCnt;

			if (bitFieldCnt == 0) {
				bits = dataStream.getUnsignedByte();
				bitFieldCnt += 8;
			}
			optionThree = (bits & 1) != 0;
			bits = bits >> 1;
			--bitFieldCnt;

			if (bitFieldCnt == 0) {
				bits = dataStream.getUnsignedByte();
				bitFieldCnt += 8;
			}
			optionFour = (bits & 1) != 0;
			bits = bits >> 1;
			--bitFieldCnt;

			if (bitFieldCnt == 0) {
				bits = dataStream.getUnsignedByte();
				bitFieldCnt += 8;
			}
			optionFive = (bits & 1) != 0;
			bits = bits >> 1;
			--bitFieldCnt;

			if (bitFieldCnt == 0) {
				bits = dataStream.getUnsignedByte();
				bitFieldCnt += 8;
			}
			optionSix = (bits & 1) != 0;
			bits = bits >> 1;
			--bitFieldCnt;

			if (bitFieldCnt == 0) {
				bits = dataStream.getUnsignedByte();
				bitFieldCnt += 8;
			}
			optionSeven = (bits & 1) != 0;
			bits = bits >> 1;
			--bitFieldCnt;

			if (bitFieldCnt == 0) {
				bits = dataStream.getUnsignedByte();
				bitFieldCnt += 8;
			}
			optionEight = (bits & 1) != 0;
			bits = bits >> 1;
			--bitFieldCnt;


			// After the eighth flag both the count and bits are 0, so this loop reads exactly one
			// byte unshifted and extraBits equals it.
			while (bitFieldCnt < 8) {
				bits |= dataStream.getUnsignedByte() << bitFieldCnt;
				bitFieldCnt += 8;
			}
			extraBits = bits & 0xff;
			bits = bits >> 8;
			bitFieldCnt -= 8;
			pixelWidth = dataStream.getUnsignedShort();
			pixelHeight = dataStream.getUnsignedShort();
			scaleX = dataStream.getDouble();
			scaleY = dataStream.getDouble();
			zoom = dataStream.getUnsignedShort();
		} catch (IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	/**
	 * Needs read to have run and a WritableStream underneath. bits collects each value at
	 * bitOffset, and every loop flushes whole bytes. The loops after the first seven flags write
	 * nothing, the one after optionEight writes the flag byte, and the one after extraBits writes
	 * that byte.
	 */
	@Override
	public final void writeData() throws IOException {
		int bits = 0;
		int bitOffset = 0;
		dataStream.setPosition(dataPosition);
		((WritableStream)dataStream).putUnsignedShort(firstRow);
		((WritableStream)dataStream).putUnsignedShort(lastRow);
		((WritableStream)dataStream).putUnsignedShort(firstCol);
		((WritableStream)dataStream).putUnsignedShort(lastCol);
		((WritableStream)dataStream).putUnsignedShort(xOffset);
		((WritableStream)dataStream).putUnsignedShort(yOffset);
		((WritableStream)dataStream).putUnsignedShort(width);
		bits |= (optionOne ? 1 : 0) << bitOffset;
		++bitOffset;
		while (bitOffset >= 8) {
			((WritableStream)dataStream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
			bitOffset -= 8;
		}
		bits |= (optionTwo ? 1 : 0) << bitOffset;
		++bitOffset;
		while (bitOffset >= 8) {
			((WritableStream)dataStream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
			bitOffset -= 8;
		}
		bits |= (optionThree ? 1 : 0) << bitOffset;
		++bitOffset;
		while (bitOffset >= 8) {
			((WritableStream)dataStream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
			bitOffset -= 8;
		}
		bits |= (optionFour ? 1 : 0) << bitOffset;
		++bitOffset;
		while (bitOffset >= 8) {
			((WritableStream)dataStream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
			bitOffset -= 8;
		}
		bits |= (optionFive ? 1 : 0) << bitOffset;
		++bitOffset;
		while (bitOffset >= 8) {
			((WritableStream)dataStream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
			bitOffset -= 8;
		}
		bits |= (optionSix ? 1 : 0) << bitOffset;
		++bitOffset;
		while (bitOffset >= 8) {
			((WritableStream)dataStream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
			bitOffset -= 8;
		}
		bits |= (optionSeven ? 1 : 0) << bitOffset;
		++bitOffset;
		while (bitOffset >= 8) {
			((WritableStream)dataStream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
			bitOffset -= 8;
		}
		bits |= (optionEight ? 1 : 0) << bitOffset;
		++bitOffset;
		while (bitOffset >= 8) {
			((WritableStream)dataStream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
			bitOffset -= 8;
		}
		// bitOffset is 0 here, so extraBits lands unshifted; any bits above the low 8 stay in bits
		// and are never written.
		bits |= extraBits << bitOffset;
		bitOffset += 8;
		while (bitOffset >= 8) {
			((WritableStream)dataStream).putUnsignedByte((short)(bits & 0xff));
			bits >>>= 8;
			bitOffset -= 8;
		}
		((WritableStream)dataStream).putUnsignedShort(pixelWidth);
		((WritableStream)dataStream).putUnsignedShort(pixelHeight);
		((WritableStream)dataStream).putDouble(scaleX);
		((WritableStream)dataStream).putDouble(scaleY);
		((WritableStream)dataStream).putUnsignedShort(zoom);
	}

	@Override
	public final Object clone() {
		try {
			FlaggedDoubleRecord retval = (FlaggedDoubleRecord)super.clone();
			// The copy shares dataStream and dataPosition; only the cursor reference is dropped.
			retval.context = null;
			return retval;
		} catch (CloneNotSupportedException ex) {
			// all objects support clone
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(RecordCursor context) throws IOException {
	}


	/**
	 * Binds the cursor and passes this parsed record to the handler with the frame's count.
	 */
	@Override
	public final void enter(final RecordCursor context) throws IOException {
		this.context = context;
		context.handler.handle(context.frames[context.depth].count, this);
	}

	/**
	 * Re-binds the cursor and reports the end of this record to the handler under the frame's
	 * count.
	 */
	@Override
	public final void exit(final RecordCursor context) throws IOException {
		this.context = context;
		context.handler.endFlaggedDoubleRecord(context.frames[context.depth].count);
	}

	/**
	 * Always returns 0 after moving the parent stream to its frame position plus this frame's
	 * length plus 4; position 50 and length 38 give 92.
	 */
	@Override
	public final int handle(final RecordCursor context) throws IOException {
		// skip past this record in the enclosing stream
		context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + (context.frames[context.depth].length + 4));
		return 0;
	}
}
