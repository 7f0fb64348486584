/*
 * Reads a block record and passes the whole object to the sink. The record is an unsigned-short
 * tag, an unsigned-int count, that many unsigned bytes copied into data, an unsigned-int
 * dataLength, and a payload exposed as dataRange and skipped rather than copied. emit and
 * emitStart store the cursor in parent first, and I/O failures become TransformException.
 */
package net.solbero.transform.packager;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;

public final class SizedBlock implements Cloneable, Element2 {

	public final void read(PackagerCursor cursor) throws IOException {
		try {
			input = cursor.frames[cursor.depth].reader;
			startPosition = input.getPosition();
			tag = input.getUnsignedShort();
			length = input.getUnsignedInt();
			// The cap runs before allocation, so length is at most 100000 when it reaches the int
			// cast below and the cast cannot overflow.
			if (length > 100000) {
				throw new TransformException("Attempted to allocate an array of " + length + " items. The limit is 100000 items");
			}
			data = new int[(int) length];
			for (int i = 0; i < data.length; i++) {
				data[i] = input.getUnsignedByte();
			}
			dataLength = input.getUnsignedInt();
			dataRange = StreamFactory.createRange(input, input.getPosition(), dataLength);
			// Skipping the payload leaves the reader at the next record: with length 3 and
			// dataLength 10, the reader ends 2+4+3+4+10 = 23 bytes past startPosition.
			input.setPosition(input.getPosition() + dataLength);
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	public SizedBlock() {
		transform = null;
	}

	public SizedBlock(PackagerTransform transform) {
		this.transform = transform;
	}

	final public Object clone() {
		try {
			SizedBlock copy = (SizedBlock) super.clone();
			copy.parent = null;
			// data is copied so a clone can change its bytes independently, while dataRange and
			// input stay shared with the original.
			copy.data = data == null ? null : data.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public void finish(PackagerCursor cursor) throws IOException {
	}

	final public void emit(PackagerCursor cursor) throws IOException {
		parent = cursor;
		cursor.sink.setBlock(cursor.frames[cursor.depth].elementIndex, this);
	}

	final public void emitStart(PackagerCursor cursor) throws IOException {
		parent = cursor;
		cursor.sink.endBlock(cursor.frames[cursor.depth].elementIndex);
	}

	final public int getSize(PackagerCursor cursor) throws IOException {
		return 0;
	}

	final PackagerTransform transform;
	public int tag;
	public long length;
	public int[] data;
	public long dataLength;
	public RandomAccessReader dataRange;
	public PackagerCursor parent;
	public RandomAccessReader input;
	public long startPosition;

}
