/*
 * Reads an unsigned 32-bit offset and an unsigned 16-bit count from the current frame and notifies
 * the handler's tertiary-offset callbacks on enter and exit. step repositions the parent frame's
 * stream to its startPos plus twice this frame's endPos. read leaves the offset in the next deeper
 * frame's endPos, where a step run at that depth picks it up.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TertiaryOffsetTransform
implements Cloneable, WmfField {

	final WmfTransform transform;
	public long offset;
	public int count;

	public TertiaryOffsetTransform(WmfTransform transform) {
		this.transform = transform;
	}

	public TertiaryOffsetTransform() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context)
	throws IOException {
		try {
			reader = context.frames[context.depth].stream;
			position = reader.getPosition();

			offset = reader.getUnsignedInt();
			// The frames array must have a slot at depth+1 for this write.
			context.frames[context.depth+1].endPos = offset;
			count = reader.getUnsignedShort();
		}
		catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final Object clone() {
		try {
			TertiaryOffsetTransform copy = (TertiaryOffsetTransform)super.clone();
			// The clone loses the parse context but keeps sharing the reader reference and the
			// recorded position.
			copy.context = null;
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void finish(ParseContext context)
	throws IOException {
	}

	public ParseContext context;
	public RandomAccessReader reader;
	public long position;

	@Override
	public final void enter(ParseContext context)
	throws IOException {
		this.context = context;
		context.handler.enterTertiaryOffsetTransform(context.frames[context.depth].nodeId, this);
	}

	@Override
	public final void exit(ParseContext context)
	throws IOException {
		this.context = context;
		context.handler.exitTertiaryOffsetTransform(context.frames[context.depth].nodeId);
	}

	/**
	 * For example, a parent startPos of 0 and an endPos of 25 seek the parent stream to 50; 2L
	 * keeps the multiplication in long.
	 */
	@Override
	public final int step(ParseContext context)
	throws IOException {
		// seek the parent reader to its base plus the offset given in 16-bit words
		context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].startPos + context.frames[context.depth].endPos * 2L);
		return 0;
	}
}
