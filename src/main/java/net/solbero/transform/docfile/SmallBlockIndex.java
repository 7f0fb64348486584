/*
 * Walks the small block index chain. read notes the stream and start position, and copies the sbd
 * start block from the SectorTable at level 0 into its level, where getSbdId returns it. count
 * runs with this handler's level as parent: while the parent's sbd id is non-negative, it seeks to
 * that block's sector and begins an entry child.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class SmallBlockIndex implements Cloneable, DataWriter, DocfileHandler {
	final DocfileTransform transform;
	public StreamCursor owner;
	public RandomAccessReader input;
	public long startPosition;

	public SmallBlockIndex(DocfileTransform transform) {
		this.transform = transform;
	}

	public SmallBlockIndex() {
		this.transform = null;
	}

	public final int getSbdId(StreamCursor cursor, int index) throws IOException {
		// entryIndexSet is set only by read, so calling this before read has run at that level
		// throws.
		if (!cursor.levels[index].entryIndexSet) throw new TransformException("Access to uninitialized bf:variable named sbdid.");
		return cursor.levels[index].blockIndex;
	}

	@Override
	public final void read(StreamCursor cursor) throws IOException {
		try {
			input = cursor.levels[cursor.depth].stream;
			startPosition = input.getPosition();
			cursor.levels[cursor.depth].blockIndex = ((SectorTable)cursor.levels[0].handler).getSbdStartBlock(cursor, 0);
			cursor.levels[cursor.depth].entryIndexSet = true;
		}
		catch(IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		// Only restores the stream to where read began; nothing is written back.
		input.setPosition(startPosition);
	}

	@Override
	public final Object clone() {
		try {
			SmallBlockIndex copy = (SmallBlockIndex)super.clone();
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
		cursor.listener.visitSmallBlockIndex(cursor.levels[cursor.depth].elementId, this);
	}

	@Override
	public final void locate(StreamCursor cursor) throws IOException {
		owner = cursor;
		cursor.listener.endSmallBlockIndex(cursor.levels[cursor.depth].elementId);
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
				case 1: case 2:
					// The running counter is parked in lastIndex and put back once the chain ends,
					// so children are counted from zero.
					level.lastIndex = level.counter;
					level.counter = 0;
					level.state = 4;
					break;
				case 3:
					level.counter++;
				case 5: case 4:
					// A negative sbd id on the parent level ends the walk and restores the parked
					// counter.
					if (((SmallBlockIndex)cursor.levels[cursor.depth - 0 - 1].handler).getSbdId(cursor, cursor.depth - 0 - 1) < 0) {
						level.counter = level.lastIndex;
						level.state = 0;
					}
					else {
						if (((SmallBlockIndex)cursor.levels[cursor.depth - 0 - 1].handler).getSbdId(cursor, cursor.depth - 0 - 1) < 0) {
							level.state = 3;
						}
						else {
							// Seeks to (id + 1) * sector size, so id 2 with 512-byte sectors lands
							// at 1536.
							level.stream.setPosition((((SmallBlockIndex)cursor.levels[cursor.depth - 0 - 1].handler).getSbdId(cursor, cursor.depth - 0 - 1)  + 1) * ((SectorTable)cursor.levels[0].handler).getSectorSize(cursor, 0));
							// State 3 is set first so that, when the entry child ends, the counter
							// is bumped and the id is checked again.
							level.state = 3;
							result = cursor.beginElement(10, cursor.transform.entryHandler);
						}
					}
					break;
				default:
					cursor.levels[cursor.depth].state = 0;
			}
		}
		return result;
	}

}
