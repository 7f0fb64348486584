/*
 * Reads an array of unsigned shorts, held as ints from 0 to 65535, whose item count is the current
 * frame's index. begin passes the array to the listener and end signals its end. advance returns 0
 * because there are no children.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class UnsignedShortArrayProperty implements RecordHandler {
	int[] values;
	@Override
	public void read(ParseContext context) throws IOException {
		// Counts above 100000 throw before the array is allocated; exactly 100000 is allowed.
		if (context.frames[context.depth].index > 100000) {
			throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth
					].index + " items. The limit is 100000 items");
		}
		values = new int[context.frames[context.depth].index];
		for (int i = 0; i < values.length; i++) {
			values[i] =  context.frames[context.depth].stream.getUnsignedShort();
		}
	}

	@Override
	public void init(ParseContext context) {}

	@Override
	public void begin(ParseContext context) throws IOException {
		// Both listener calls are skipped when no listener is set.
		if (context.listener != null) {
			context.listener.onIntArrayEnd(context.frames[context.depth
					].tag, values);
		}
	}

	@Override
	public void end(ParseContext context) throws IOException {
		if (context.listener != null) {
			context.listener.onEndIntArrayEnd(context.frames[context.depth
					].tag);
		}
	}

	@Override
	public int advance(ParseContext context) throws IOException {
		return 0;
	}
}
