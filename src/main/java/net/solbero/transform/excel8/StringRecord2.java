/*
 * Reads a record made of four unsigned shorts, a packed byte holding a flag and a 7-bit character
 * count, and an optional text run. The flag decides whether that text is decoded as single-byte
 * code page 1252 or as two-byte UTF-16. writeData seeks back to the saved start, writes the same
 * fields with the byte packed the same way, then writes whichever text read found. read stores
 * secondField as the next frame's length, which handle uses to move the parent stream past the
 * record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class StringRecord2 implements Cloneable, DataWriter, RecordHandler {

	final Excel8Transform transform;

	public StringRecord2(Excel8Transform transform) {
		this.transform = transform;
	}

	public StringRecord2() {
		transform = null;
	}

	public int firstField;

	public int secondField;

	public int thirdField;

	public int fourthField;

	public boolean compressed;

	public int charCount;

	public EncodedString ansiText;

	public boolean hasAnsiText;

	public EncodedString utf16Text;

	public boolean hasUtf16Text;

	@Override
	public final void read(RecordCursor cursor) throws IOException {
		int bitCount = 0;
		short buffer = 0;
		try {
			dataStream = cursor.frames[cursor.depth].stream;
			dataPosition = dataStream.getPosition();
			firstField = dataStream.getUnsignedShort();
			secondField = dataStream.getUnsignedShort();
			cursor.frames[cursor.depth + 1].length = secondField;
			thirdField = dataStream.getUnsignedShort();
			fourthField = dataStream.getUnsignedShort();
			// one flag bit followed by a 7-bit value
			if (bitCount == 0) {
				buffer = dataStream.getUnsignedByte();
				bitCount += 8;
			}
			compressed = ((buffer & 0x1) != 0);
			buffer = (short) (buffer >> 1);
			--bitCount;
			while (bitCount < 7) {
				buffer = (short) (buffer | dataStream.getUnsignedByte() << bitCount);
				bitCount += 8;
			}
			charCount = buffer & 0x7f;
			buffer = (short) (buffer >> 7);
			bitCount -= 7;
			// At most one branch applies because they test opposite flag values. With secondField
			// 25, ANSI text is kept for fourthField up to 20 characters and UTF-16 text for up to
			// 10; otherwise no text is kept.
			if (!compressed && fourthField <= secondField - 5) {
				ansiText = new EncodedString(dataStream,
						dataStream.getPosition(), fourthField, 1,
						CharMaps.CODEPAGE_1252);
				hasAnsiText = true;
			} else
				hasAnsiText = false;
			if (compressed && fourthField <= (secondField - 5) / 2) {
				utf16Text = new EncodedString(dataStream,
						dataStream.getPosition(), fourthField, 2,
						CharMaps.UNICODE_UTF16);
				hasUtf16Text = true;
			} else
				hasUtf16Text = false;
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
		((WritableStream) dataStream).putUnsignedShort(firstField);
		((WritableStream) dataStream).putUnsignedShort(secondField);
		((WritableStream) dataStream).putUnsignedShort(thirdField);
		((WritableStream) dataStream).putUnsignedShort(fourthField);
		// Bits are packed lowest first, the same way read unpacks them: the flag takes bit 0 and
		// charCount bits 1 to 7. The single byte is emitted once the count brings bitCount to 8.
		buffer |= (compressed ? 0x1 : 0x0) << bitCount;
		if (++bitCount >= 8) {
			((WritableStream) dataStream).putUnsignedByte((short) (buffer & 0xff));
			buffer >>>= 8;
			bitCount -= 8;
		}
		buffer |= charCount << bitCount;
		bitCount += 7;
		if (bitCount >= 8) {
			((WritableStream) dataStream).putUnsignedByte((short) (buffer & 0xff));
			buffer >>>= 8;
			bitCount -= 8;
		}
		if (hasAnsiText)
			ansiText.write((WritableStream) dataStream);
		if (hasUtf16Text)
			utf16Text.write((WritableStream) dataStream);
	}

	@Override
	public final Object clone() {
		try {
			StringRecord2 result = (StringRecord2) super.clone();
			// super.clone is shallow, so the clone shares dataStream and any EncodedString objects
			// with this record; only owner is cleared.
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
		cursor.handler.endStringRecord2(cursor.frames[cursor.depth].count);
	}

	@Override
	public final int handle(RecordCursor cursor) throws IOException {
		// move the enclosing stream past the end of this record
		TransformState parent = cursor.frames[cursor.depth - 1];
		parent.stream.setPosition(parent.position
				+ (4 + cursor.frames[cursor.depth].length));
		return 0;
	}
}
