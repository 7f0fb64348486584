/*
 * Reads an 8-byte header into public fields: type (low 4 bits of a 16-bit word), index (high 12
 * bits), count and size. writeData writes the header back where it was read. read copies type and
 * size into the next-deeper frame as its mode and length. For a mode-15 body, process picks each
 * child by peeking at the stream. A current-user signature runs a current-user atom and then a
 * data block; otherwise the generic stream handler takes the next record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RetryRecord implements java.lang.Cloneable, DataWriter, RecordHandler {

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
			// Type 15 leaves hasData false; other types set hasData and a skipSize of 1.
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

	public RetryRecord(final Ppt8Transform transform) {
		this.transform = transform;
	}

	public RetryRecord() {
		transform = null;
	}

	// member functions

	@Override
	public final Object clone() {
		try {
			final RetryRecord r = (RetryRecord) super.clone();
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
		recordCursor.handler.visitRetryRecord(recordCursor.records[recordCursor.depth].index, this);
	}

	@Override
	public final void detach(RecordCursor recordCursor) throws IOException {
		this.context = recordCursor;
		recordCursor.handler.endRetryRecord(recordCursor.records[recordCursor.depth].index);
	}

	@Override
	public final int process(RecordCursor recordCursor) throws IOException {
		// State machine over the frame's state, left when a handler is scheduled (ret 0 or more)
		// or the record is skipped.
		int ret = -1;
		final ParseFrame f = recordCursor.records[recordCursor.depth];
		f.dirty = false;
		while(ret < 0) {
		switch(f.state) {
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
				// Saves the body start and the outer count, then counts children from 0.
				f.markPosition = f.stream.getPosition();
				f.savedCount = f.count;
				f.count = 0;
				f.state = 4;
				break;

			case 3:
				f.count++;
			case 4:
				// While bytes since markPosition stay below length, nextState picks the next step;
				// once they reach length, the saved count is restored and state 0 skips to the
				// end.
				if(f.stream.getPosition() - f.markPosition < recordCursor.records[recordCursor.depth].length) {
					f.state = nextState(recordCursor);
					break;
				}
				f.count = f.savedCount;
				f.state = 0;
				break;
			// A signature match schedules two handlers in turn, because state 7 follows the
			// current-user atom with the data block; the pair then counts as one child in state 3.
			case 5:
			case 6:
				f.state = 7;
				ret = recordCursor.setCurrentHandler(204, recordCursor.parentTransform.currentUserAtom);
				break;
			case 7:
				f.state = 3;
				ret = recordCursor.setCurrentHandler(205, recordCursor.parentTransform.dataBlock);
				break;
			// A generic child goes through the stream handler and returns to state 3 to be
			// counted.
			case 8:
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


	/**
	 * The signature is tested first, so the current-user path wins even when generic records would
	 * also match. Returns 0 when neither test passes, which ends the record through state 0.
	 */
	private int nextState(RecordCursor recordCursor) throws java.io.IOException {
		int data = 0;
		data = 0;
		if(CurrentUserAtom.checkSignature(recordCursor.parentTransform, recordCursor.records[recordCursor.depth].stream)) {
			return 5;
		}
		if(Ppt8StreamHandler.hasMore(recordCursor.parentTransform, recordCursor.records[recordCursor.depth].stream)) {
			return 8;
		}
		return 0;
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
