/*
 * Walks the extended block index sectors of a docfile. read notes the stream and start position,
 * and stores the header's xbd start block in its level, where getExtendedId reads it back. count
 * begins one generated child and then checks the header's counts. It then begins one data child
 * per extended block, each time seeking to the sector named by the parent level's extended id.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ExtendedBlockIndex implements Cloneable, DataWriter, DocfileHandler {
	final DocfileTransform transform;
	public StreamCursor owner;
	public RandomAccessReader input;
	public long startPosition;

	public ExtendedBlockIndex(DocfileTransform transform) {
		this.transform = transform;
	}

	public ExtendedBlockIndex() {
		this.transform = null;
	}

	public final int getExtendedId(StreamCursor cursor, int index) throws IOException {
		// blockCountSet is set only by read, so asking before read has run at that level throws.
		if (!cursor.levels[index].blockCountSet) throw new TransformException("Access to uninitialized bf:variable named extendedid.");
		return cursor.levels[index].blockSize;
	}

	@Override
	public final void read(StreamCursor cursor) throws IOException {
		try {
			input = cursor.levels[cursor.depth].stream;
			startPosition = input.getPosition();
			cursor.levels[cursor.depth].blockSize = ((DocfileHeader)cursor.levels[cursor.depth - 1].handler).getXbdStartBlock(cursor, cursor.depth - 1);
			cursor.levels[cursor.depth].blockCountSet = true;
		}
		catch(IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		// Only moves the stream back to where read began; this handler has no fields to write.
		input.setPosition(startPosition);
	}

	@Override
	public final Object clone() {
		try {
			ExtendedBlockIndex copy = (ExtendedBlockIndex)super.clone();
			// The copy is detached from the cursor that last visited the original.
			copy.owner = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(StreamCursor cursor) throws IOException {}

	@Override
	public final void write(StreamCursor cursor) throws IOException {
		this.owner = cursor;
		cursor.listener.visitExtendedBlockIndex(cursor.levels[cursor.depth].elementId, this);
	}

	@Override
	public final void locate(StreamCursor cursor) throws IOException {
		owner = cursor;
		cursor.listener.endExtendedBlockIndex(cursor.levels[cursor.depth].elementId);
	}

	// Steps through the level's parse states until a child element is begun or the entry is done.
	@Override
	public final int count(StreamCursor cursor) throws IOException {
		int result = -1;
		CursorLevel level = cursor.levels[cursor.depth];
		level.dirty = false;
		while (result < 0) {
			switch(level.state) {
				case 0:
					result = 0;
					break;
				case 1: case 2: case 3:
					level.state = 4;
					result = cursor.beginSizedElement(15, cursor.transform.generatedHandler, 436);
					break;
				case 4:
					// No data children are begun unless the DocfileHeader two levels up reports a
					// positive xbd count, a non-negative start block and more than 109 bbd blocks.
					// Otherwise the counter is parked in maxIndex and restarts at zero.
					if (((DocfileHeader)cursor.levels[cursor.depth - 1 - 1].handler).getXbdCount(cursor, cursor.depth - 1 - 1) <= 0 ||
						((DocfileHeader)cursor.levels[cursor.depth - 1 - 1].handler).getXbdStartBlock(cursor, cursor.depth - 1 - 1) < 0 ||
						((DocfileHeader)cursor.levels[cursor.depth - 1 - 1].handler).getNumOfBbdBlocks(cursor, cursor.depth - 1 - 1) <= 109) level.state = 0;
					else {
						level.maxIndex = level.counter;
						level.counter = 0;
						level.state = 6;
					}
					break;
				case 5:
					// With an xbd count of 2, children are begun at counter 0 and 1, and reaching
					// 2 ends the loop and restores maxIndex.
					level.counter++;
				case 6:
					if (level.counter == ((DocfileHeader)cursor.levels[cursor.depth - 1 - 1].handler).getXbdCount(cursor, cursor.depth - 1 - 1)) {
						level.counter = level.maxIndex;
						level.state = 0;
						break;
					}
				case 7:
					// The offset is (1 + extended id) * sector size, so id 3 with 512-byte sectors
					// seeks to 2048.
					level.stream.setPosition((1 + ((ExtendedBlockIndex)cursor.levels[cursor.depth - 0 - 1].handler).getExtendedId(cursor, cursor.depth - 0 - 1)) * ((SectorTable)cursor.levels[0].handler).getSectorSize(cursor, 0));
					level.state = 5;
					result = cursor.beginElement(16, cursor.transform.dataHandler);
					break;
				default:
					cursor.levels[cursor.depth].state = 0;
			}
		}
		return result;
	}

}
