/*
 * Reads an array of signed shorts, kept as ints, whose item count is the current frame's index.
 * The array goes to the listener at begin, end signals its end, and there are no children.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class ShortArrayProperty implements RecordHandler {
	int[] values;
	@Override
	public void read(ParseContext context) throws IOException {
		// Sizes up to 100000 items are allowed; larger counts throw before the array is allocated.
		if (context.frames[context.depth].index > 100000) {
			throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth
					].index + " items. The limit is 100000 items");
		}
		values = new int[context.frames[context.depth].index];
		for (int i = 0; i < values.length; i++) {
			// getShort is signed, so each stored value lies between -32768 and 32767 after
			// widening to int.
			values[i] = context.frames[context.depth].stream.getShort();
		}
	}

	@Override
	public void init(ParseContext context) {}

	@Override
	public void begin(ParseContext context) throws IOException {
		if (context.listener != null) {
			context.listener.onIntArrayAlt2(context.frames[context.depth].tag
					, values);
		}
	}

	@Override
	public void end(ParseContext context) throws IOException {
		if (context.listener != null) {
			context.listener.onEndIntArrayAlt2(context.frames[context.depth].tag);
		}
	}

	@Override
	public int advance(ParseContext context) throws IOException {
		return 0;
	}
}
