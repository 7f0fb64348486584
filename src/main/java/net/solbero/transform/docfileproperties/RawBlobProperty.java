/*
 * Handles a property value kept as raw bytes. read records a StreamRange over the next childCount
 * bytes and moves the stream past them; begin and end report that range to the listener when one
 * is set.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

public final class RawBlobProperty implements RecordHandler {
	net.solbero.core.StreamRange blob;

	@Override
	public void read(ParseContext context) throws IOException {
		blob = new net.solbero.core.StreamRange(context.frames[context.depth].stream, context.frames[context.depth].stream.getPosition(), context.frames[context.depth].childCount);
		// The range is built before this skip, so it starts at the first blob byte while the
		// stream ends up just past it; for a childCount of 16, the position moves 16 bytes on.
		context.frames[context.depth].stream.skip(context.frames[context.depth].childCount);
	}

	@Override
	public void begin(ParseContext context) throws IOException {
		if (context.listener!=null) context.listener.onValue(context.frames[context.depth].tag, this.blob);
	}

	@Override
	public void end(ParseContext context) throws IOException {
		if (context.listener!=null) context.listener.onEndStreamRange(context.frames[context.depth].tag);
	}


	@Override
	public void init(ParseContext context) {
		// do nothing
	}

	@Override
	public int advance(ParseContext context) throws IOException {
		return 0;
	}

} // end of class RawBlobProperty
