/*
 * Handler for a 4-byte fixed-point number. read takes one int from the current level's stream and
 * converts it with Helper.fixed2ToDouble. write and locate pass the value and its end to the
 * listener's Double4 callbacks when a listener is set. The element has no children, so count
 * returns 0.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.Helper;

final public class Fixed2Handler implements DocfileHandler {
	double value;

	@Override
	public void read(StreamCursor cursor) throws IOException {
		value = Helper.fixed2ToDouble(cursor.levels[cursor.depth].stream.getInt());
	}

	@Override
	public void write(StreamCursor cursor) throws IOException {
		if (cursor.listener != null)
			cursor.listener.visitDouble4(cursor.levels[cursor.depth].elementId, value);
	}

	@Override
	public void locate(StreamCursor cursor) throws IOException {
		if (cursor.listener != null)
			cursor.listener.endDouble4(cursor.levels[cursor.depth].elementId);
	}

	@Override
	public void finish(StreamCursor cursor) {
	}

	@Override
	public int count(StreamCursor cursor) throws IOException {
		return 0;
	}
}
