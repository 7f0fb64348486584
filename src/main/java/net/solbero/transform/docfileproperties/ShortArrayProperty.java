package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 * Reads a run of signed 16-bit values whose count is the current frame's index, and hands the
 * whole array to the listener in begin.
 */
public final class ShortArrayProperty implements RecordHandler {
	int[] values;
	@Override
	public void read(ParseContext __parent) throws IOException {
		// Counts above 100000 are rejected before allocation, so a corrupt count cannot force a
		// huge array; a count of 0 yields an empty array.
		if (__parent.frames[__parent.depth].index > 100000) {
			throw new TransformException("Attempted to allocate an array of " + __parent.frames[__parent.depth
					].index + " items. The limit is 100000 items");
		}
		values = new int[__parent.frames[__parent.depth].index];
		for (int __i0 = 0; __i0 < values.length; __i0++) {
			// Each short is widened to int, keeping its sign.
			values[__i0] = __parent.frames[__parent.depth].stream.getShort();
		}
	}

	@Override
	public void init(ParseContext parent) {}

	@Override
	public void begin(ParseContext parent) throws IOException {
		if (parent.listener != null) {
			parent.listener.onIntArrayAlt2(parent.frames[parent.depth].tag
					, values);
		}
	}

	@Override
	public void end(ParseContext parent) throws IOException {
		if (parent.listener != null) {
			parent.listener.onEndIntArrayAlt2(parent.frames[parent.depth].tag);
		}
	}

	@Override
	public int advance(ParseContext context) throws IOException {
		return 0;
	}
}
