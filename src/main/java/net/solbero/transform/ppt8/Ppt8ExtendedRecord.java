/*
 * Reads one fixed-layout record from the current frame's stream and can rewrite it in place. The
 * layout is two bytes packing a 4-bit type and a 12-bit count, then 16-bit flags, a 32-bit size,
 * an unsigned 32-bit value, four 32-bit edges and a one-byte mode. read remembers where it began
 * so that writeData can seek back and overwrite the same bytes. That needs the stream to also be a
 * WritableStream. process only moves the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8ExtendedRecord implements Cloneable, DataWriter, RecordHandler {
	final Ppt8Transform transform;

	public int type;
	public int count;
	public int flags;
	public int size;
	public long value;
	public int left;
	public int top;
	public int right;
	public int bottom;
	public short mode;

	public RandomAccessReader stream;
	public long startPosition;
	public RecordCursor context;

	public Ppt8ExtendedRecord(final Ppt8Transform transform) {
		this.transform = transform;
	}

	public Ppt8ExtendedRecord() {
		transform = null;
	}

	@Override
	public final void read(final RecordCursor context) throws IOException {
		int tmpVal, bitSel;

		try {
			stream = context.records[context.depth].stream;
			startPosition = stream.getPosition();

			// 4-bit type and 12-bit count share the first two bytes, low bits first
			tmpVal = 0;
			// One byte is read, which leaves bitSel at 8, and its low nibble is the type; the
			// other four bits carry over into count. For example, bytes 0x2F 0x01 give type 15.
			for (bitSel = 0; bitSel < 4; tmpVal |= stream.getUnsignedByte() << bitSel, bitSel += 8) {
			}
			type = tmpVal & 0xf;
			tmpVal >>= 4;
			bitSel -= 4;

			// The second byte is shifted in above the four leftover bits, so 0x2F 0x01 gives count
			// 0x012, which is 18.
			for (; bitSel < 12; tmpVal |= stream.getUnsignedByte() << bitSel, bitSel += 8) {
			}
			count = tmpVal & 0xfff;
			tmpVal >>= 12;
			bitSel -= 12;

			flags = stream.getUnsignedShort();

			size = stream.getInt();
			// The size becomes the next-deeper frame's length, so that frame must already exist.
			context.records[context.depth + 1].length = size;

			value = stream.getUnsignedInt();

			left = stream.getInt();
			top = stream.getInt();
			right = stream.getInt();
			bottom = stream.getInt();
			mode = stream.getUnsignedByte();
		} catch (final IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		int tmpVal, bitSel;

		stream.setPosition(startPosition);
		tmpVal = bitSel = 0;

		tmpVal |= type << bitSel;
		// After the 4-bit type, bitSel is only 4, so no byte is written yet. The count then fills
		// bits 4 to 15 and two bytes go out, so type 15 with count 18 writes 0x2F 0x01 again.
		for (bitSel += 4; bitSel >= 8; bitSel -= 8) {
			((WritableStream) stream).putUnsignedByte((short) (tmpVal & 0xff));
			tmpVal >>>= 8;
		}
		tmpVal |= count << bitSel;
		for (bitSel += 12; bitSel >= 8; bitSel -= 8) {
			((WritableStream) stream).putUnsignedByte((short) (tmpVal & 0xff));
			tmpVal >>>= 8;
		}

		((WritableStream) stream).putUnsignedShort(flags);
		((WritableStream) stream).putInt(size);
		((WritableStream) stream).putUnsignedInt(value);
		((WritableStream) stream).putInt(left);
		((WritableStream) stream).putInt(top);
		((WritableStream) stream).putInt(right);
		((WritableStream) stream).putInt(bottom);
		((WritableStream) stream).putUnsignedByte(mode);
	}

	@Override
	public final Object clone() {
		Ppt8ExtendedRecord o = null;

		try {
			o = (Ppt8ExtendedRecord) super.clone();
			o.context = null;
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
		return o;
	}

	@Override
	public final void attach(final RecordCursor context) throws IOException {
		this.context = context;
		context.handler.visitPpt8ExtendedRecord(context.records[context.depth].index, this);
	}

	@Override
	public final void detach(final RecordCursor context) throws IOException {
		this.context = context;
		context.handler.endPpt8ExtendedRecord(context.records[context.depth].index);
	}

	@Override
	public final int process(final RecordCursor context) throws IOException {
		// With a parent start offset of 100 and a length of 40, the parent stream moves to 148.
		// The 8 equals the bytes up to the end of the size field.
		context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset
				+ (context.records[context.depth].length + 8));

		return 0;
	}

	@Override
	public void postRead(final RecordCursor context) throws IOException {

	}
}
