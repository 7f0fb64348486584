/*
 * Reads an array of unsigned ints whose item count is the current frame's index and stores them as
 * longs. The array goes to the listener at begin, end signals its end, and there are no children.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class UnsignedIntArrayProperty implements RecordHandler {
	/**
	 * Longs are needed because an unsigned int can reach 4294967295, beyond the int range.
	 */
	long[] values;
	@Override
	public void read(ParseContext context) throws IOException {
		// The 100000-item limit is checked before allocating, so an oversized count throws without
		// reading any bytes.
		if (context.frames[context.depth].index > 100000) {
			throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth
					].index + " items. The limit is 100000 items");
		}
		values = new long[context.frames[context.depth].index];
		for (int i = 0; i < values.length; i++) {
			values[i] = context.frames[context.depth].stream.getUnsignedInt();
		}
	}

	@Override
	public void init(ParseContext context) {}

	@Override
	public void begin(ParseContext context) throws IOException {
		if (context.listener != null) {
			context.listener.onLongArray(context.frames[context.depth
					].tag, values);
		}
	}

	@Override
	public void end(ParseContext context) throws IOException {
		if (context.listener != null) {
			context.listener.onEndLongArray(context.frames[context.depth
					].tag);
		}
	}

	@Override
	public int advance(ParseContext context) throws IOException {
		return 0;
	}
}
