package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.EncodedString;

/**
 * Reads size bytes as a 1-byte-per-character string in the level's codepage.
 */
final public class AnsiStringHandler implements DocfileHandler {
	EncodedString string;

	@Override
	public void read(StreamCursor p) throws IOException  {
		// Neither the position nor the skip past the string is changed here.
		string = new EncodedString(p.levels[p.depth].stream, p.levels[p.depth].stream.getPosition(), p.levels[p.depth].size, 1, p.levels[p.depth].codepage);
	}

	@Override
	public void write(StreamCursor p) throws IOException {
		if (p.listener != null)
			p.listener.visitEncodedString(p.levels[p.depth].elementId, string);
	}

	@Override
	public void locate(StreamCursor p) throws IOException {
		if (p.listener != null)
			p.listener.endEncodedString(p.levels[p.depth].elementId);
	}

	@Override
	public void finish(StreamCursor p) {
	}

	@Override
	public int count(StreamCursor p) throws IOException {
		return 0;
	}
}
