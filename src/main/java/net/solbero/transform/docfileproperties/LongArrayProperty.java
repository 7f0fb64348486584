/*
 * Reads an array of longs whose item count is the current frame's index. The whole array goes to
 * the listener at begin, end signals its end, and there are no children.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class LongArrayProperty implements RecordHandler {
	long[] values;
	@Override
	public void read(ParseContext context) throws IOException {
		// Counts up to 100000 are accepted; 100001 or more throw before any allocation. Example:
		// an index of 3 reads three longs, 24 bytes.
		if (context.frames[context.depth].index > 100000) {
			throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth
					].index + " items. The limit is 100000 items");
		}
		values = new long[context.frames[context.depth].index];
		for (int i = 0; i < values.length; i++) {
			values[i] = context.frames[context.depth].stream.getLong();
		}
	}

	@Override
	public void init(ParseContext context) {}

	@Override
	public void begin(ParseContext context) throws IOException {
		// Listener calls here and in end are skipped when no listener is set.
		if (context.listener != null) {
			context.listener.onLongArrayEnd(context.frames[context.depth].tag
					, values);
		}
	}

	@Override
	public void end(ParseContext context) throws IOException {
		if (context.listener != null) {
			context.listener.onEndLongArrayEnd(context.frames[context.depth].tag);
		}
	}

	@Override
	public int advance(ParseContext context) throws IOException {
		return 0;
	}
}
