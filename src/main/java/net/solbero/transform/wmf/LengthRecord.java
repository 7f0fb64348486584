package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * A META_CREATEREGION record; only its header is read. Reads the record size in 16-bit words and the function word; step() moves the
 * parent past the whole record.
 */
public final class LengthRecord implements Cloneable, WmfField {
	final WmfTransform transform;
	public long offset;
	public long size;
	public int function;
	public ParseContext context;
	public RandomAccessReader stream;

	public LengthRecord(WmfTransform transform) {
		this.transform = transform;
	}

	public LengthRecord() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			this.offset = stream.getPosition();
			this.size = stream.getUnsignedInt();
			// step() reads it back from the child frame as the record end.
			context.frames[context.depth + 1].endPos = this.size;
			this.function = stream.getUnsignedShort();
		}
		catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final Object clone() {
		try {
			LengthRecord result = (LengthRecord)super.clone();
			// The stream is shared with the copy, while the context is cleared until enter or
			// exit.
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
		context.handler.enterLengthRecord(context.frames[context.depth].nodeId, this);
	}

	@Override
	public final void exit(ParseContext context) throws IOException {
		this.context = context;
		context.handler.exitLengthRecord(context.frames[context.depth].nodeId);
	}

	/**
	 * Example: a size of 10 words from a parent start of 40 sets the parent position to 60.
	 */
	@Override
	public final int step(ParseContext context) throws IOException {
		// The size counts 16-bit words from the record start.
		context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].startPos + context.frames[context.depth].endPos * 2L);
		return 0;
	}
}
