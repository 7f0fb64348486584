package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * A fixed4 value-reading handler.
 */
final public class Fixed4Handler implements DocfileHandler {
	double value;

	@Override
	public void read(StreamCursor p) throws IOException {
		value = Helper.fixed4ToDouble(p.levels[p.depth].stream.getInt());

	}

	@Override
	public void write(StreamCursor p) throws IOException {
		// With no listener, read still runs but nothing is reported.
		if (p.listener != null) {
			p.listener.visitDouble3(p.levels[p.depth].elementId, value);
		}
	}

	@Override
	public void locate(StreamCursor p) throws IOException {
		if (p.listener != null) {
			p.listener.endDouble3(p.levels[p.depth].elementId);
		}
	}

	@Override
	public void finish(StreamCursor p) {
	}

	@Override
	public int count(StreamCursor p) throws IOException {
		return 0;
	}
}
