/*
 * Loops over the sectors listed in a bbd list stream and emits each one as a block one sector
 * long. count is a resumable state machine kept in the current CursorLevel: each call either
 * begins the next child and returns its result, or returns 0 when the list is done. Both the loop
 * bound and the list come from the DocfileHeader two levels above the cursor's depth. read only
 * records the stream and its start position, which writeData rewinds to.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

final public class IndexedLoopHandler implements Cloneable, DataWriter, DocfileHandler {
	final DocfileTransform t;

	public StreamCursor context;
	public RandomAccessReader stream;
	public long startPosition;

	public IndexedLoopHandler(DocfileTransform t) {
		this.t = t;
	}

	public IndexedLoopHandler() {
		this.t = null;
	}

	@Override
	public final void read(StreamCursor cursor) throws IOException {
		try {
		stream = cursor.levels[cursor.depth].stream;
		startPosition = stream.getPosition();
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
			IndexedLoopHandler copy = null;

			copy = (IndexedLoopHandler) super.clone();

			copy.context = null;

			return copy;
		} catch (CloneNotSupportedException cl) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(StreamCursor cursor)  {
	}

	@Override
	public final void write(StreamCursor cursor) throws IOException {
		context = cursor;
		context.listener.visitIndexedLoopHandler(context.levels[context.depth].elementId, this);
	}

	@Override
	public final void locate(StreamCursor cursor) throws IOException {
		context = cursor;
		context.listener.endIndexedLoopHandler(context.levels[context.depth].elementId);
	}

	@Override
	public final int count(StreamCursor cursor) throws IOException {
		// States: 1 or 2 start the loop, 3 advances the counter, 4 checks for the end, 5 begins a
		// child and 0 reports completion; 3 falls through into 4, and 4 into 5.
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
				// The counter value from before the loop is saved in lastIndex and restored when
				// the loop ends.
				level.lastIndex = level.counter;
				level.counter = 0;
				level.state = 4;
				continue;

			case 3:
				level.counter++;

			case 4:
				// always dig deeper, so check for end
				if (level.counter == ((DocfileHeader) cursor.levels[(cursor.depth - 1 - 1)].handler).getNumOfBbdBlocks(cursor, (cursor.depth - 1 - 1))) {
					// end of loop reached
					level.counter = level.lastIndex;
					level.state = 0;
					break;
				}
				// no: fall through continue

			case 5:
				// Entry number counter in the list, 4 bytes each, holds a sector number n whose
				// data is taken to start at (n+1) sector sizes; for example, counter 2 reading the
				// value 5 with 512-byte sectors seeks to 3072.
				level.stream.setPosition((1 + ((DocfileHeader) cursor.levels[(cursor.depth - 1 - 1)].handler).getBbdListStream(cursor, (cursor.depth - 1 - 1)).setPosition(4 * cursor.levels[cursor.depth].counter).getInt()) * ((SectorTable) cursor.levels[0].handler).getSectorSize(cursor, (0)) );
				level.state = 3;
				// State 3 is set first so the next call moves on to the following entry; id 10
				// names a block element, one sector long, handled by rangeHandler.
				next = cursor.beginSizedElement(10, cursor.transform.rangeHandler,((SectorTable) cursor.levels[0].handler).getSectorSize(cursor, (0)));
				break;
			default:
				// An unknown state is forced to 0, so the next pass of the loop ends it by
				// returning 0.
				cursor.levels[cursor.depth].state = 0;
			}
		}
		return next;
	}
}
