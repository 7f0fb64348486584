/*
 * Reads a 4-byte offset, a 2-byte count and 2-byte flags, then passes the offset down as the end
 * position of the next depth's frame. step, run at that depth, moves the parent stream to its
 * startPos plus twice that end position. The handler is told on enter and exit.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class OffsetPairNode implements Cloneable, WmfField {
	final WmfTransform transform;
	public long offset;
	public int count;
	public int flags;
	public ParseContext context;
	public RandomAccessReader stream;
	public long startPosition;

	public OffsetPairNode(WmfTransform transform) {
		this.transform = transform;
	}

	public OffsetPairNode() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
			try {
				this.stream = context.frames[context.depth].stream;
				this.startPosition = stream.getPosition();
				this.offset = stream.getUnsignedInt();
				// Stored before count and flags are read so that the child frame knows where the
				// record stops, measured in 16-bit words.
				context.frames[context.depth + 1].endPos = this.offset;
				this.count = stream.getUnsignedShort();
				this.flags = stream.getUnsignedShort();
			}
			catch (IOException e) {
				throw new TransformException(context.toString(), e);
			}
	}

	@Override
	public final Object clone() {
		try {
			OffsetPairNode result = (OffsetPairNode)super.clone();
			// The clone keeps the fields that were read and the stream, but clears the context.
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
		context.handler.enterOffsetPairNode(context.frames[context.depth].nodeId, this);
	}

	@Override
	public final void exit(ParseContext context) throws IOException {
		this.context = context;
		context.handler.exitOffsetPairNode(context.frames[context.depth].nodeId);
	}

	@Override
	public final int step(ParseContext context) throws IOException {
 		// The parent's position becomes startPos + endPos*2; for example, startPos 40 and endPos
 		// 10 give 60, regardless of how much the child consumed.
 		context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].startPos + context.frames[context.depth].endPos * 2L);
		return 0;
	}
}
