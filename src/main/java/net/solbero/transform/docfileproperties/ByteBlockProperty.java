/*
 * Handles a property value that is a run of single-byte encoded characters. read wraps the bytes
 * at the current frame's stream position in an EncodedString. begin hands that string to the
 * listener, and end signals its close; both do nothing when no listener is set.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

public final class ByteBlockProperty implements RecordHandler {
	net.solbero.core.EncodedString block;

	@Override
	public void read(ParseContext context) throws IOException {
		// The length is the current frame's childCount, read with unit 1 in the frame's char map;
		// unlike RawBlobProperty, this method does not skip the stream past the bytes.
		block = new net.solbero.core.EncodedString(context.frames[context.depth].stream, context.frames[context.depth].stream.getPosition(), context.frames[context.depth].childCount, 1, context.frames[context.depth].charMap);
	}

	@Override
	public void begin(ParseContext context) throws IOException {
		if (context.listener!=null) context.listener.onValue(context.frames[context.depth].tag, this.block);
	}

	@Override
	public void end(ParseContext context) throws IOException {
		if (context.listener!=null) context.listener.onEndEncodedString(context.frames[context.depth].tag);
	}


	@Override
	public void init(ParseContext context) {
		// do nothing
	}

	@Override
	public int advance(ParseContext context) throws IOException {
		return 0;
	}

} // end of class ByteBlockProperty
