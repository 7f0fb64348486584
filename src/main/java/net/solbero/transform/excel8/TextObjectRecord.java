/*
 * Reads a record laid out as six unsigned shorts, then a two-byte bit field, then four more
 * unsigned shorts. The bit field holds six flags, a 2-bit orientation and an 8-bit value.
 * writeData rewrites all of these at the saved start position in the same order and bit layout.
 * read stores verticalAlignment as the next frame's length, and handle moves the parent stream to
 * its position plus 4 plus that length. enter and exit report the frame count to the cursor's
 * handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class TextObjectRecord implements Cloneable, DataWriter, RecordHandler {

	final Excel8Transform transform;

	public TextObjectRecord(Excel8Transform transform) {
		this.transform = transform;
	}

	public TextObjectRecord() {
		transform = null;
	}

	public int horizontalAlignment;

	public int verticalAlignment;

	public int textRotation;

	public int fillFlags;

	public int reservedOne;

	public int selectionFlags;

	public boolean locked;

	public boolean lockText;

	public boolean justLastLine;

	public boolean autoSize;

	public boolean wordWrap;

	public boolean autoColor;

	public int textOrientation;

	public int reservedTwo;

	public int textLength;

	public int formatRunCount;

	public int reservedThree;

	public int reservedFour;

	@Override
	public final void read(RecordCursor cursor) throws IOException {
		int bitCount = 0;
		short buffer = 0;
		try {
			dataStream = cursor.frames[cursor.depth].stream;
			dataPosition = dataStream.getPosition();
			horizontalAlignment = dataStream.getUnsignedShort();
			verticalAlignment = dataStream.getUnsignedShort();
			// The second short is also taken as the deeper frame's length, which handle adds to
			// the parent position. That frame keeps the value read here even if the field is
			// changed later.
			cursor.frames[cursor.depth + 1].length = verticalAlignment;
			textRotation = dataStream.getUnsignedShort();
			fillFlags = dataStream.getUnsignedShort();
			reservedOne = dataStream.getUnsignedShort();
			selectionFlags = dataStream.getUnsignedShort();
			// flag bits are unpacked lowest bit first
			if (bitCount == 0) {
				buffer = dataStream.getUnsignedByte();
				bitCount += 8;
			}
			locked = ((buffer & 0x1) != 0);
			buffer = (short) (buffer >> 1);
			// Each test refills the buffer only when all eight bits are used. The six flags all
			// come from the one byte read above, so none of these refills fires.
			if (--bitCount == 0) {
				buffer = dataStream.getUnsignedByte();
				bitCount += 8;
			}
			lockText = ((buffer & 0x1) != 0);
			buffer = (short) (buffer >> 1);
			if (--bitCount == 0) {
				buffer = dataStream.getUnsignedByte();
				bitCount += 8;
			}
			justLastLine = ((buffer & 0x1) != 0);
			buffer = (short) (buffer >> 1);
			if (--bitCount == 0) {
				buffer = dataStream.getUnsignedByte();
				bitCount += 8;
			}
			autoSize = ((buffer & 0x1) != 0);
			buffer = (short) (buffer >> 1);
			if (--bitCount == 0) {
				buffer = dataStream.getUnsignedByte();
				bitCount += 8;
			}
			wordWrap = ((buffer & 0x1) != 0);
			buffer = (short) (buffer >> 1);
			if (--bitCount == 0) {
				buffer = dataStream.getUnsignedByte();
				bitCount += 8;
			}
			autoColor = ((buffer & 0x1) != 0);
			buffer = (short) (buffer >> 1);
			--bitCount;
			// Two bits remain in the first byte, so this loop reads nothing and textOrientation
			// takes bits 6 and 7. For example, a first byte 0xC5 sets locked and justLastLine,
			// clears the other four flags and gives textOrientation 3. bitCount then drops to 0,
			// so the next loop reads the second byte whole into reservedTwo.
			while (bitCount < 2) {
				buffer = (short) (buffer | dataStream.getUnsignedByte() << bitCount);
				bitCount += 8;
			}
			textOrientation = buffer & 0x3;
			buffer = (short) (buffer >> 2);
			bitCount -= 2;
			while (bitCount < 8) {
				buffer = (short) (buffer | dataStream.getUnsignedByte() << bitCount);
				bitCount += 8;
			}
			reservedTwo = buffer & 0xff;
			buffer = (short) (buffer >> 8);
			bitCount -= 8;
			textLength = dataStream.getUnsignedShort();
			formatRunCount = dataStream.getUnsignedShort();
			reservedThree = dataStream.getUnsignedShort();
			reservedFour = dataStream.getUnsignedShort();
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	public RandomAccessReader dataStream;

	public long dataPosition;

	@Override
	public final void writeData() throws IOException {
		int bitCount = 0;
		int buffer = 0;
		dataStream.setPosition(dataPosition);
		((WritableStream) dataStream).putUnsignedShort(horizontalAlignment);
		((WritableStream) dataStream).putUnsignedShort(verticalAlignment);
		((WritableStream) dataStream).putUnsignedShort(textRotation);
		((WritableStream) dataStream).putUnsignedShort(fillFlags);
		((WritableStream) dataStream).putUnsignedShort(reservedOne);
		((WritableStream) dataStream).putUnsignedShort(selectionFlags);
		// Flags are ORed in from bit 0 upward, mirroring read. The six flags and the 2-bit
		// orientation fill exactly one byte, which is emitted when bitCount reaches 8 at the
		// orientation step, so reservedTwo starts a fresh byte.
		buffer |= (locked ? 0x1 : 0x0) << bitCount;
		if (++bitCount >= 8) {
			((WritableStream) dataStream).putUnsignedByte((short) (buffer & 0xff));
			buffer >>>= 8;
			bitCount -= 8;
		}
		buffer |= (lockText ? 0x1 : 0x0) << bitCount;
		if (++bitCount >= 8) {
			((WritableStream) dataStream).putUnsignedByte((short) (buffer & 0xff));
			buffer >>>= 8;
			bitCount -= 8;
		}
		buffer |= (justLastLine ? 0x1 : 0x0) << bitCount;
		if (++bitCount >= 8) {
			((WritableStream) dataStream).putUnsignedByte((short) (buffer & 0xff));
			buffer >>>= 8;
			bitCount -= 8;
		}
		buffer |= (autoSize ? 0x1 : 0x0) << bitCount;
		if (++bitCount >= 8) {
			((WritableStream) dataStream).putUnsignedByte((short) (buffer & 0xff));
			buffer >>>= 8;
			bitCount -= 8;
		}
		buffer |= (wordWrap ? 0x1 : 0x0) << bitCount;
		if (++bitCount >= 8) {
			((WritableStream) dataStream).putUnsignedByte((short) (buffer & 0xff));
			buffer >>>= 8;
			bitCount -= 8;
		}
		buffer |= (autoColor ? 0x1 : 0x0) << bitCount;
		if (++bitCount >= 8) {
			((WritableStream) dataStream).putUnsignedByte((short) (buffer & 0xff));
			buffer >>>= 8;
			bitCount -= 8;
		}
		buffer |= textOrientation << bitCount;
		bitCount += 2;
		if (bitCount >= 8) {
			((WritableStream) dataStream).putUnsignedByte((short) (buffer & 0xff));
			buffer >>>= 8;
			bitCount -= 8;
		}
		// With bitCount back at 0, reservedTwo fills the whole second byte and is emitted at once,
		// leaving bitCount at 0 before the four trailing shorts.
		buffer |= reservedTwo << bitCount;
		bitCount += 8;
		if (bitCount >= 8) {
			((WritableStream) dataStream).putUnsignedByte((short) (buffer & 0xff));
			buffer >>>= 8;
			bitCount -= 8;
		}
		((WritableStream) dataStream).putUnsignedShort(textLength);
		((WritableStream) dataStream).putUnsignedShort(formatRunCount);
		((WritableStream) dataStream).putUnsignedShort(reservedThree);
		((WritableStream) dataStream).putUnsignedShort(reservedFour);
	}

	@Override
	public final Object clone() {
		try {
			TextObjectRecord result = (TextObjectRecord) super.clone();
			// This is a shallow copy: the clone shares dataStream and keeps dataPosition, so its
			// writeData overwrites the same bytes. owner is cleared until the clone is entered
			// again.
			result.owner = null;
			return result;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public RecordCursor owner;

	@Override
	public void finish(RecordCursor cursor) throws IOException {
	}

	@Override
	public final void enter(RecordCursor cursor) throws IOException {
		owner = cursor;
		cursor.handler.handle(cursor.frames[cursor.depth].count, this);
	}

	@Override
	public final void exit(RecordCursor cursor) throws IOException {
		owner = cursor;
		cursor.handler.endTextObjectRecord(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor) throws IOException {
		// move the enclosing stream past the end of this record
		TransformState parent = cursor.frames[cursor.depth - 1];
		// Example: parent position 200 and frame length 30 set the parent stream to 234.
		parent.stream.setPosition(parent.position
				+ (4 + cursor.frames[cursor.depth].length));
		return 0;
	}
}
