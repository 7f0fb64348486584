/*
 * Parses an 8-byte header: a 16-bit word holding type (low 4 bits) and index (high 12 bits), then
 * count and size. The header can be rewritten in place by writeData once read has captured the
 * stream and startPos. read passes type and size to the next-deeper frame as its mode and length.
 * process either walks a mode-15 body one child at a time through the stream handler, or seeks
 * straight past the body. The handler is notified in attach and detach.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PollRecord implements java.lang.Cloneable, DataWriter, RecordHandler {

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

			type = data & 0xF;
			data >>= 4;
			pos -= 4;

			recordCursor.records[recordCursor.depth+1].mode = type;
			for(; pos < 12; pos += 8) {
				data |= stream.getUnsignedByte() << pos;
			}

			index = data & 0xFFF;
			data >>= 12;
			pos -= 12;

			count = stream.getUnsignedShort();

			size = stream.getInt();

			recordCursor.records[recordCursor.depth+1].length = size;
			// Only type 15 clears hasData; every other type sets it along with skipSize 1.
			if(type != 15) {
				skipSize = 1;
				hasData = true;
			} else {
				hasData = false;
			}

		} catch(java.io.IOException e) {
			throw new TransformException(recordCursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws java.io.IOException {
		int data, pos;
		data = 0;
		pos = 0;
		// write the fields
		stream.setPosition(startPos);
		data |= type << pos;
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

		if(hasData) {
		}

	}

	public PollRecord(final Ppt8Transform transform) {
		this.transform = transform;
	}

	public PollRecord() {
		transform = null;
	}

	// member functions

	@Override
	public final Object clone() {
		try {
			final PollRecord r = (PollRecord) super.clone();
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
		recordCursor.handler.visitPollRecord(recordCursor.records[recordCursor.depth].index, this);
	}

	@Override
	public final void detach(RecordCursor recordCursor) throws IOException {
		this.context = recordCursor;
		recordCursor.handler.endPollRecord(recordCursor.records[recordCursor.depth].index);
	}

	@Override
	public final int process(RecordCursor recordCursor) throws IOException {
		// Loops over f.state until a child handler has been scheduled or the record has been
		// skipped; the frame holds that state from one call to the next.
		int ret = -1;
		final ParseFrame f = recordCursor.records[recordCursor.depth];
		f.dirty = false;
		while(ret < 0) {
		switch(f.state) {
			// The skip target is parent startOffset + length + 8; with 500 and 16 the parent
			// stream moves to 524.
			case 0:
				// skip to the end of record
				recordCursor.records[recordCursor.depth-1].stream.setPosition(recordCursor.records[recordCursor.depth-1].startOffset+(recordCursor.records[recordCursor.depth].length+8));
				return 0;
			case 1:
			case 2:
				if(recordCursor.records[recordCursor.depth].mode != 15) {
					f.state = 0;
					break;
				}
				// markPosition anchors the byte count of the body, and the outer count is parked
				// in savedCount while children are counted from 0.
				f.markPosition = f.stream.getPosition();
				f.savedCount = f.count;
				f.count = 0;
				f.state = 4;
				break;

			// Falls through to the bounds check after counting the child that just finished.
			case 3:
				f.count++;
			case 4:
				// Body ends when there is no more data or position minus markPosition reaches
				// length; for length 24 starting at 300, position 324 restores count and skips.
				if(!Ppt8StreamHandler.hasMore(recordCursor.parentTransform, f.stream) || f.stream.getPosition() - f.markPosition >= recordCursor.records[recordCursor.depth].length) {
					f.count = f.savedCount;
					f.state = 0;
					break;
				}
				f.state = 3;
				ret = recordCursor.setCurrentHandler(5, recordCursor.parentTransform.ppt8StreamHandler);
				break;
			case 5:
				f.state = 3;
				ret = recordCursor.setCurrentHandler(5, recordCursor.parentTransform.ppt8StreamHandler);
				break;
			default:
				recordCursor.records[recordCursor.depth].state = 0;
				break;

		}
		}
		return ret;

	}

	// data members

	final Ppt8Transform transform;

	// data members
	public int type, index, count, size;
	public short skipSize;
	public boolean hasData;

	// context
	public RecordCursor context;
	public RandomAccessReader stream;
	public long startPos;

}
