/*
 * Wraps the text at the current stream position as an EncodedString using the UTF-16 char map
 * during read. It passes that object to the handler's stringExtra on enter and closes it with
 * endStringExtra on exit.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class StringTransform
implements WmfField {

	EncodedString stringReader;

	@Override
	public void read(ParseContext context)
	throws IOException {
		// A savedIndex of -1 means none was stored, and only then is the constructor without it
		// used; otherwise the index is passed through to the EncodedString.
		if (context.frames[context.depth].savedIndex != -1) {
			this.stringReader = new EncodedString(
				context.frames[context.depth].stream,
				context.frames[context.depth].stream.getPosition(),
				context.frames[context.depth].savedIndex,
				2, CharMaps.UNICODE_UTF16);
		}
		else {
			this.stringReader = new EncodedString(
				context.frames[context.depth].stream,
				context.frames[context.depth].stream.getPosition(),
				2, CharMaps.UNICODE_UTF16);
		}
	}

	@Override
	public void enter(ParseContext context)
	throws IOException {
		if (context.handler != null) {
			context.handler.stringExtra(context.frames[context.depth].nodeId, this.stringReader);
		}
	}

	@Override
	public void exit(ParseContext context)
	throws IOException {
		if (context.handler != null) {
			context.handler.endStringExtra(context.frames[context.depth].nodeId);
		}
	}

	@Override
	public void finish(ParseContext context) {
	}

	@Override
	public int step(ParseContext context)
	throws IOException {
		return 0;
	}
}
