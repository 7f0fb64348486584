/*
 * Follows a sector chain and emits each sector as a block element. read seeds the level's
 * fatSector with the starting block from the StreamDescriptor one level up and marks the value as
 * set. count, run with the cursor one level below this handler's level, seeks to the sector that
 * value names and begins a BlockStreamHandler child. That child's finish replaces fatSector with
 * the next sector from the bbd stream. variableValue returns the current fatSector and throws
 * until read or finish has set it.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class VariableHandler implements Cloneable, DataWriter, DocfileHandler {
	final DocfileTransform t;

	public StreamCursor context;
	public RandomAccessReader stream;
	public long startPosition;

	public VariableHandler(DocfileTransform t) {
		this.t = t;
	}

	public VariableHandler() {
		this.t = null;
	}
	
	/**
	 * currently cached value of the element at the given level
	 */
	public final int variableValue(StreamCursor cursor, int index)
	throws IOException {
		// Stops the chain from being read before read has stored a starting block.
		if (!cursor.levels[index].extraSizeSet) {
			throw new net.solbero.core.TransformException(
			"Access to uninitialized bf:variable named " + "bigid.");
		}
		return cursor.levels[index].fatSector;
	}

	@Override
	public final void read(StreamCursor cursor) throws IOException {
		try {
		stream = cursor.levels[cursor.depth].stream;
		startPosition = stream.getPosition();
		cursor.levels[cursor.depth].fatSector = ((StreamDescriptor) cursor.levels[cursor.depth - 1].handler).getStreamStartingBlock(cursor, (cursor.depth - 1)) ;
		cursor.levels[cursor.depth].extraSizeSet = true;
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(startPosition);
	}

	@Override
	public final Object clone() {
		try {
			VariableHandler copy = null;

			copy = (VariableHandler) super.clone();

			copy.context = null;

			return copy;
		} catch (CloneNotSupportedException cl) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(StreamCursor cursor) throws IOException {
	}

	@Override
	public final void write(StreamCursor cursor) throws IOException {
		context = cursor;
		context.listener.visitVariableHandler(context.levels[context.depth].elementId, this);
	}

	@Override
	public final void locate(StreamCursor cursor) throws IOException {
		context = cursor;
		context.listener.endVariableHandler(context.levels[context.depth].elementId);
	}

	@Override
	public final int count(StreamCursor cursor) throws IOException {
		// Same state machine as IndexedLoopHandler.count: states 1 or 2 start the loop, 3
		// advances, 4 checks for the end, 5 begins a child and 0 returns 0.
		int next = -1;
		CursorLevel level = cursor.levels[cursor.depth];
		level.dirty = false;

		while (next < 0) {
			switch (level.state) {
			case 0:
				next = (0);
				break;

			case 1:
			case 2:
				level.lastIndex = level.counter;
				level.counter = 0;
				level.state = 4;
				continue;

			case 3:
				level.counter++;

			case 4:
				// always dig deeper, so check for end
				if (level.counter == cursor.levels[(cursor.depth - 0 - 1)].size / ((SectorTable) cursor.levels[0].handler).getSectorSize(cursor, (0)) + 1) {
					// end of loop reached
					level.counter = level.lastIndex;
					level.state = 0;
					break;
				}
				// no: fall through continue

			case 5:
				// A negative chain value makes each remaining pass go straight to the next count
				// without emitting anything until the cap is reached.
				if (((VariableHandler) cursor.levels[(cursor.depth - 0 - 1)].handler).variableValue(cursor, (cursor.depth - 0 - 1)) < 0) {
					// bail-out
					level.state = 3;
					break;
				}
				// Sector n is taken to start at (n+1) sector sizes; for example, the value 3 with
				// 512-byte sectors seeks to 2048.
				level.stream.setPosition((((VariableHandler) cursor.levels[(cursor.depth - 0 - 1)].handler).variableValue(cursor, (cursor.depth - 0 - 1)) + 1)
						* ((SectorTable) cursor.levels[0].handler).getSectorSize(cursor, (0)) );
				level.state = 3;
				// Id 10 names a block; BlockStreamHandler.finish then sets the next value, which
				// this loop reads on its following pass.
				next = cursor.beginElement(10, cursor.transform.blockStreamHandler);
				break;
			default:
				cursor.levels[cursor.depth].state = 0;
			}
		}
		return next;
	}
}
