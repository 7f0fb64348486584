package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

/**
 * Reads size bytes from the current position as UTF-16, with 2 bytes per character.
 */
final public class Utf16StringHandler implements DocfileHandler {
	EncodedString string;

	@Override
	public void read(StreamCursor p) throws IOException  {
		// The string is decoded lazily over the stream; the stream position does not move here.
		string = new EncodedString(p.levels[p.depth].stream, p.levels[p.depth].stream.getPosition(), p.levels[p.depth].size, 2, CharMaps.UNICODE_UTF16);
	}

	@Override
	public void write(StreamCursor p) throws IOException {
		if (p.listener != null)
			p.listener.visitEncodedString3(p.levels[p.depth].elementId, string);
	}

	@Override
	public void locate(StreamCursor p) throws IOException {
		if (p.listener != null)
			p.listener.endEncodedString3(p.levels[p.depth].elementId);
	}

	@Override
	public void finish(StreamCursor p) {
	}

	@Override
	public int count(StreamCursor p) throws IOException {
		return 0;
	}
}
