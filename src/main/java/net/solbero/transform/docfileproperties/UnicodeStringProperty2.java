/*
 * Handles a property value that is a UTF-16 string. read wraps the text at the current position,
 * and begin and end report it to the listener when one is set.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

public final class UnicodeStringProperty2 implements RecordHandler {
	net.solbero.core.EncodedString text;

	@Override
	public void read(ParseContext context) throws IOException {
		// childCount is passed with a unit of 2 and the UTF-16 char map, where the single-byte
		// handlers pass 1 and the frame's char map.
		text = new net.solbero.core.EncodedString(context.frames[context.depth].stream, context.frames[context.depth].stream.getPosition(), context.frames[context.depth].childCount, 2, net.solbero.core.charmap.CharMaps.UNICODE_UTF16);
	}

	@Override
	public void begin(ParseContext context) throws IOException {
		if (context.listener!=null) context.listener.onEncodedStringAlt(context.frames[context.depth].tag, this.text);
	}

	@Override
	public void end(ParseContext context) throws IOException {
		if (context.listener!=null) context.listener.onEndEncodedStringAlt(context.frames[context.depth].tag);
	}


	@Override
	public void init(ParseContext context) {
		// do nothing
	}

	@Override
	public int advance(ParseContext context) throws IOException {
		return 0;
	}

} // end of class UnicodeStringProperty2
