package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Reads a 4-byte fixed-point value and passes it on as a double.
 */
final public class Fixed2Handler implements DocfileHandler {
	double value;

	@Override
	public void read(StreamCursor p) throws IOException {
		value = Helper.fixed2ToDouble(p.levels[p.depth].stream.getInt());
	}

	@Override
	public void write(StreamCursor p) throws IOException {
		// With no listener the value is read but not reported.
		if (p.listener != null)
			p.listener.visitDouble4(p.levels[p.depth].elementId, value);
	}

	@Override
	public void locate(StreamCursor p) throws IOException {
		if (p.listener != null)
			p.listener.endDouble4(p.levels[p.depth].elementId);
	}

	@Override
	public void finish(StreamCursor p) {
	}

	@Override
	public int count(StreamCursor p) throws IOException {
		return 0;
	}
}
