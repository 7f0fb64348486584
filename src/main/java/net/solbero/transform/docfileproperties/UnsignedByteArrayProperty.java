/*
 * Reads an array of unsigned bytes, each held as an int from 0 to 255, whose item count is the
 * current frame's index. begin passes the array to the listener, end signals its end, and there
 * are no children.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class UnsignedByteArrayProperty implements RecordHandler {
	int[] values;
	@Override
	public void read(ParseContext context) throws IOException {
		// Counts above 100000 throw a TransformException before allocation; exactly 100000 is
		// accepted.
		if (context.frames[context.depth].index > 100000) {
			throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth
					].index + " items. The limit is 100000 items");
		}
		values = new int[context.frames[context.depth].index];
		for (int i = 0; i < values.length; i++) {
			values[i] =  context.frames[context.depth].stream.getUnsignedByte();
		}
	}

	@Override
	public void init(ParseContext context) {}

	@Override
	public void begin(ParseContext context) throws IOException {
		// Skipped when no listener is set, as is the call in end.
		if (context.listener != null) {
			context.listener.onIntArray(context.frames[context.depth
					].tag, values);
		}
	}

	@Override
	public void end(ParseContext context) throws IOException {
		if (context.listener != null) {
			context.listener.onEndIntArray(context.frames[context.depth
					].tag);
		}
	}

	@Override
	public int advance(ParseContext context) throws IOException {
		return 0;
	}
}
