/*
 * Handler for a block element that covers exactly one sector. read captures a StreamRange one
 * sector long at the current position, taking the size from the SectorTable at level 0, and skips
 * the stream past it. finish then advances the chain held by the parent level's VariableHandler by
 * reading the next sector index from the bbd stream, which drives the next pass of
 * VariableHandler.count. write and locate report the element to the cursor's listener.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

/**
 * A handler for BlockStream elements.
 */
final public class BlockStreamHandler implements Cloneable, DataWriter, DocfileHandler {
	final DocfileTransform t;

	public StreamRange range;
	public StreamCursor context;
	public RandomAccessReader stream;
	public long startPosition;

	public BlockStreamHandler(DocfileTransform t) {
		this.t = t;
	}

	public BlockStreamHandler() {
		this.t = null;
	}

	@Override
	public final void read(StreamCursor cursor) throws IOException {
		try {
		stream = cursor.levels[cursor.depth].stream;
		startPosition = stream.getPosition();
		// The sector size comes from the level-0 handler, which DocfileTransform.getSink sets to a
		// SectorTable.
		range = new StreamRange(stream, stream.getPosition(), ((SectorTable) cursor.levels[0].handler).getSectorSize(cursor, (0)) );
		stream.skip(((SectorTable) cursor.levels[0].handler).getSectorSize(cursor, (0)) );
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
			BlockStreamHandler copy = null;

			copy = (BlockStreamHandler) super.clone();

			// A clone shares stream and range with this handler but drops the cursor reference.
			copy.context = null;

			return copy;
		} catch (CloneNotSupportedException cl) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(StreamCursor cursor) throws IOException {
		// Entries in the bbd stream are 4-byte ints indexed by sector number; for example, a
		// current value of 7 reads the int at byte 28 and stores it as the parent's fatSector.
		cursor.levels[cursor.depth - 1].fatSector = ((SectorTable) cursor.levels[0].handler).getBbdStream(cursor, (0)).setPosition(4 * ((VariableHandler) cursor.levels[cursor.depth - 1].handler).variableValue(cursor, (cursor.depth - (1)))).getInt();
		// Marks the value as set, because variableValue rejects a level without this flag.
		cursor.levels[cursor.depth - 1].extraSizeSet = true;
	}

	@Override
	public final void write(StreamCursor cursor) throws IOException {
		context = cursor;
		context.listener.visitBlockStreamHandler(context.levels[context.depth].elementId, this);
	}

	@Override
	public final void locate(StreamCursor cursor) throws IOException {
		context = cursor;
		context.listener.endBlockStreamHandler(context.levels[context.depth].elementId);
	}

	@Override
	public final int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
