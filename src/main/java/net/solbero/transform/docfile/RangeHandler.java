/*
 * Handler for a sized element that spans the level's whole size. read records a StreamRange from
 * the current position and skips past it. finish hands that range to an ancestor level's
 * blockStream and marks that level's end as reached. IndexedLoopHandler.count begins these one
 * sector long each, so the ranges are added in the order the sectors are listed. write and locate
 * report the element to the listener.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

final public class RangeHandler implements Cloneable, DataWriter, DocfileHandler {
	final DocfileTransform t;

	public StreamRange range;
	public StreamCursor context;
	public RandomAccessReader stream;
	public long startPosition;

	public RangeHandler(DocfileTransform t) {
		this.t = t;
	}

	public RangeHandler() {
		this.t = null;
	}

	@Override
	public final void read(StreamCursor cursor) throws IOException {
		try {
		stream = cursor.levels[cursor.depth].stream;
		startPosition = stream.getPosition();
		range = new StreamRange(stream, stream.getPosition(), cursor.levels[cursor.depth].size );
		// Skipping the full size leaves the stream at the start of the next element.
		stream.skip(cursor.levels[cursor.depth].size );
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
			RangeHandler copy = null;

			copy = (RangeHandler) super.clone();

			copy.context = null;

			return copy;
		} catch (CloneNotSupportedException cl) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(StreamCursor cursor) throws IOException {
		int level = cursor.findAncestorLevel((1));
		// Each finished range is appended to the ancestor's blockStream, and endReached is set
		// again for each one.
		cursor.levels[level].blockStream.addRange(range);
		cursor.levels[level].endReached = true;
	}

	@Override
	public final void write(StreamCursor cursor) throws IOException {
		context = cursor;
		context.listener.visitRangeHandler(context.levels[context.depth].elementId, this);
	}

	@Override
	public final void locate(StreamCursor cursor) throws IOException {
		context = cursor;
		context.listener.endRangeHandler(context.levels[context.depth].elementId);
	}

	@Override
	public final int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
