package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * A META_SELECTOBJECT record: the record size in 16-bit words, the function word and the index of
 * the object to select. step() moves the parent past the whole record.
 */
public final class SimpleRecord implements Cloneable, WmfField {
	final WmfTransform transform;
	public long size;
	public int function;
	public int flags;
	public ParseContext context;
	public RandomAccessReader stream;
	public long position;

	public SimpleRecord(WmfTransform transform) {
		this.transform = transform;
	}

	public SimpleRecord() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			// Reads exactly 8 bytes: the size, the function word and the index kept in flags.
			this.stream = context.frames[context.depth].stream;
			this.position = stream.getPosition();
			this.size = stream.getUnsignedInt();
			// step() reads it back from the child frame as the record end.
			context.frames[context.depth + 1].endPos = this.size;
			this.function = stream.getUnsignedShort();
			this.flags = stream.getUnsignedShort();
		}
		catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final Object clone() {
		try {
			SimpleRecord result = (SimpleRecord)super.clone();
			// The copy shares the stream, and its context is null until enter or exit.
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
		context.handler.enterSimpleRecord(context.frames[context.depth].nodeId, this);
	}

	@Override
	public final void exit(ParseContext context) throws IOException {
		this.context = context;
		context.handler.exitSimpleRecord(context.frames[context.depth].nodeId);
	}

	/**
	 * Example: a size of 4 words covers exactly the 4 + 2 + 2 bytes read here, so the parent lands
	 * just past the index.
	 */
	@Override
	public final int step(ParseContext context) throws IOException {
		// The size counts 16-bit words from the record start.
		context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].startPos + context.frames[context.depth].endPos * 2L);
		return 0;
	}
}
