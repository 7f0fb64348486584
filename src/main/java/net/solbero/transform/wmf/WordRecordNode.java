/*
 * Reads a 4-byte offset and a 2-byte count and reports the node to the handler on enter and exit.
 * Unlike OffsetNode, the offset is only stored here: no frame's endPos is set, and step returns 0
 * without moving any stream.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class WordRecordNode implements Cloneable, WmfField {
	final WmfTransform transform;
	public long offset;
	public int count;
	public ParseContext context;
	public RandomAccessReader stream;
	public long startPosition;

	public WordRecordNode(WmfTransform transform) {
		this.transform = transform;
	}

	public WordRecordNode() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
			try {
				this.stream = context.frames[context.depth].stream;
				this.startPosition = stream.getPosition();
				// Kept only in this field; nothing here turns it into a seek, so the stream stays
				// 6 bytes past startPosition.
				this.offset = stream.getUnsignedInt();
				this.count = stream.getUnsignedShort();
			}
			catch (IOException e) {
				throw new TransformException(context.toString(), e);
			}
	}

	@Override
	public final Object clone() {
		try {
			// The clone keeps offset, count and stream, but clears the context.
			WordRecordNode result = (WordRecordNode)super.clone();
			result.context = null;
			return result;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(ParseContext context) throws IOException {
	}

	@Override
	public final void enter(ParseContext context) throws IOException {
		this.context = context;
		// Requires context.handler to be non-null.
		context.handler.enterWordRecordNode(context.frames[context.depth].nodeId, this);
	}

	@Override
	public final void exit(ParseContext context) throws IOException {
		this.context = context;
		context.handler.exitWordRecordNode(context.frames[context.depth].nodeId);
	}

	@Override
	public final int step(ParseContext context) throws IOException {
		return 0;
	}
}
