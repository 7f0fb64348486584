package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

/**
 * A META_DRAWTEXT record: the record size in 16-bit words, the function word, the format flags,
 * the formatting rectangle, the text length and the text in code page 1252. step() moves the
 * parent past the whole record.
 */
public final class PolyTextRecord implements Cloneable, WmfField {
	final WmfTransform transform;
	public long size;
	public int function;
	public int flags;
	public int[] rect;
	public int textLength;
	public EncodedString text;
	public ParseContext context;
	public RandomAccessReader stream;
	public long position;

	public PolyTextRecord(WmfTransform transform) {
		this.transform = transform;
	}

	public PolyTextRecord() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			this.position = stream.getPosition();
			this.size = stream.getUnsignedInt();
			// step() reads it back from the child frame as the record end.
			context.frames[context.depth + 1].endPos = this.size;
			this.function = stream.getUnsignedShort();
			this.flags = stream.getUnsignedShort();
			// A new array on every read, so a clone taken earlier keeps its own rectangle.
			this.rect = new int[4];
			for (int i = 0; i < rect.length; i++) {
				rect[i] = stream.getShort();
			}
			this.textLength = stream.getUnsignedShort();
			// The text begins right after the length word. step() sets the parent position
			// absolutely, so nothing depends on where this read leaves the stream.
			this.text = new EncodedString(stream, stream.getPosition(), textLength, 1, CharMaps.CODEPAGE_1252);
		}
		catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final Object clone() {
		try {
			PolyTextRecord result = (PolyTextRecord)super.clone();
			result.context = null;
			// rect is the only field copied deeply. Without this line a clone and its source would
			// share one array, while text and stream stay shared references.
			result.rect = rect == null ? null : rect.clone();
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
		context.handler.enterPolyTextRecord(context.frames[context.depth].nodeId, this);
	}

	@Override
	public final void exit(ParseContext context) throws IOException {
		this.context = context;
		context.handler.exitPolyTextRecord(context.frames[context.depth].nodeId);
	}

	/**
	 * Example: a record starting at 200 with a size of 12 words moves the parent to 224.
	 */
	@Override
	public final int step(ParseContext context) throws IOException {
		// The size counts 16-bit words from the record start.
		context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].startPos + context.frames[context.depth].endPos * 2L);
		return 0;
	}
}
