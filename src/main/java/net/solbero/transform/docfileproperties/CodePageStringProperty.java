/*
 * Handles a property value that is a code-page string. read wraps the text at the current stream
 * position in an EncodedString, and begin and end report it to the listener when one is set.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

public final class CodePageStringProperty implements RecordHandler {
	net.solbero.core.EncodedString value;

	@Override
	public void read(ParseContext context) throws IOException {
		// A childCount of -1 selects the EncodedString constructor that takes no length; any other
		// count is passed as the length with unit 1 and the frame's char map.
		if (context.frames[context.depth].childCount!=-1) {
			this.value = new net.solbero.core.EncodedString(context.frames[context.depth].stream, context.frames[context.depth].stream.getPosition(), context.frames[context.depth].childCount, 1, context.frames[context.depth].charMap);
		} else {
			this.value = new net.solbero.core.EncodedString(context.frames[context.depth].stream, context.frames[context.depth].stream.getPosition(), 1, context.frames[context.depth].charMap);
		}
	}

	@Override
	public void begin(ParseContext context) throws IOException {
		if (context.listener!=null) context.listener.onEncodedStringEnd(context.frames[context.depth].tag, this.value);
	}

	@Override
	public void end(ParseContext context) throws IOException {
		if (context.listener!=null) context.listener.onEndEncodedStringEnd(context.frames[context.depth].tag);
	}


	@Override
	public void init(ParseContext context) {
		// do nothing
	}

	@Override
	public int advance(ParseContext context) throws IOException {
		return 0;
	}

} // end of class CodePageStringProperty
