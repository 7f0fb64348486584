/*
 * Reads a fixed record from the current frame's stream into public fields, can write those fields
 * back where they were read, and reports the record to the cursor's handler. The layout is a
 * 16-bit little-endian word holding level in the low 4 bits and index in the high 12, then count,
 * size and offset, then a second 16-bit word holding three flags in bits 0 to 2 and width in bits
 * 3 to 15. read must run before writeData, because writeData reuses the stream and startPos that
 * read captured.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BitPackedRecord implements java.lang.Cloneable, DataWriter, RecordHandler {

	@Override
	public final void read(RecordCursor recordCursor) throws IOException {
		try {
			// read the fields
			stream = recordCursor.records[recordCursor.depth].stream;
			startPos = stream.getPosition();

			int data, pos;
			pos = 0;
			data = 0;
			for(; pos < 4; pos += 8) {
				data |= stream.getUnsignedByte() << pos;
			}

			level = data & 0xF;
			data >>= 4;
			pos -= 4;

			// The next byte is shifted above the 4 leftover bits, so index = (byte0 >> 4) | (byte1
			// << 4); for bytes 0x35 0x12, level is 5 and index is 0x123.
			for(; pos < 12; pos += 8) {
				data |= stream.getUnsignedByte() << pos;
			}

			index = data & 0xFFF;
			data >>= 12;
			pos -= 12;

			count = stream.getUnsignedShort();

			size = stream.getInt();

			// size becomes the length of the frame one level deeper than the current one.
			recordCursor.records[recordCursor.depth+1].length = size;

			offset = stream.getUnsignedInt();

			if(pos == 0) {
				data = stream.getUnsignedByte();
				pos += 8;
			}

			isFlagged = (data & 0x1) != 0;
			data >>= 1;
			pos--;
			// All three flags come from one byte: pos goes 8, 7, 6, 5, so these refill checks do
			// not fire here.
			if(pos == 0) {
				data = stream.getUnsignedByte();
				pos += 8;
			}

			flagB = (data & 0x1) != 0;
			data >>= 1;
			pos--;
			if(pos == 0) {
				data = stream.getUnsignedByte();
				pos += 8;
			}

			flagC = (data & 0x1) != 0;
			data >>= 1;
			pos--;

			// width takes the 5 remaining bits of the flag byte plus the next byte; for 0xFF 0x01
			// every flag is true and width is 0x1F | (0x01 << 5) = 0x3F.
			for(; pos < 13; pos += 8) {
				data |= stream.getUnsignedByte() << pos;
			}

			width = data & 0x1FFF;
			data >>= 13;
			pos -= 13;

		} catch(java.io.IOException e) {
			throw new TransformException(recordCursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws java.io.IOException {
		// Mirrors read: each field is ORed into data above the pos bits already held, and whole
		// bytes are flushed low byte first. The stream must be a WritableStream, or the casts
		// throw ClassCastException.
		int data, pos;
		data = 0;
		pos = 0;
		// write the fields
		stream.setPosition(startPos);
		// level must be below 16 and index below 4096, since both are shifted in unmasked;
		// together they fill exactly 16 bits, so both bytes go out after index.
		data |= level << pos;
		pos += 4;
		while(pos >= 8) {
			((WritableStream) stream).putUnsignedByte((short) (data & 0xFF));
			data >>>= 8;
			pos -= 8;
		}

		data |= index << pos;
		pos += 12;
		while(pos >= 8) {
			((WritableStream) stream).putUnsignedByte((short) (data & 0xFF));
			data >>>= 8;
			pos -= 8;
		}

		((WritableStream) stream).putUnsignedShort(count);

		((WritableStream) stream).putInt(size);

		((WritableStream) stream).putUnsignedInt(offset);

		data |= (isFlagged?1:0) << pos;
		pos += 1;
		while(pos >= 8) {
			((WritableStream) stream).putUnsignedByte((short) (data & 0xFF));
			data >>>= 8;
			pos -= 8;
		}

		data |= (flagB?1:0) << pos;
		pos += 1;
		while(pos >= 8) {
			((WritableStream) stream).putUnsignedByte((short) (data & 0xFF));
			data >>>= 8;
			pos -= 8;
		}

		data |= (flagC?1:0) << pos;
		pos += 1;
		while(pos >= 8) {
			((WritableStream) stream).putUnsignedByte((short) (data & 0xFF));
			data >>>= 8;
			pos -= 8;
		}

		data |= width << pos;
		pos += 13;
		while(pos >= 8) {
			((WritableStream) stream).putUnsignedByte((short) (data & 0xFF));
			data >>>= 8;
			pos -= 8;
		}

	}

	public BitPackedRecord(final Ppt8Transform transform) {
		this.transform = transform;
	}

	public BitPackedRecord() {
		transform = null;
	}

	// member functions

	@Override
	public final Object clone() {
		try {
			final BitPackedRecord r = (BitPackedRecord) super.clone();
			r.context = null;
			return r;
		} catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void postRead(RecordCursor recordCursor) throws IOException {
		// do nothing
	}

	@Override
	public final void attach(RecordCursor recordCursor) throws IOException {
		this.context = recordCursor;
		recordCursor.handler.visitBitPackedRecord(recordCursor.records[recordCursor.depth].index, this);
	}

	@Override
	public final void detach(RecordCursor recordCursor) throws IOException {
		this.context = recordCursor;
		recordCursor.handler.endBitPackedRecord(recordCursor.records[recordCursor.depth].index);
	}

	/**
	 * Seeks the parent stream to the parent's startOffset plus this frame's length plus 8, for
	 * example 100 + 20 + 8 = 128, and parses nothing.
	 */
	@Override
	public final int process(RecordCursor recordCursor) throws IOException {
		// skip to the end of record
		recordCursor.records[recordCursor.depth-1].stream.setPosition(recordCursor.records[recordCursor.depth-1].startOffset+(recordCursor.records[recordCursor.depth].length+8));

		return 0;
	}

	// data members

	final Ppt8Transform transform;

	// data members
	public int level, index, count, size;
	public long offset;
	public boolean isFlagged, flagB, flagC;
	public int width;

	// context
	public RecordCursor context;
	public RandomAccessReader stream;
	public long startPos;

}
