/*
 * Reads one unsigned byte into a short, 0 to 255, and reports it to the visitor as a short value;
 * there are no child nodes.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

public final class UnsignedByteEntry implements TagHandler {
	short value;

	@Override
	public void readValue(final TiffReadState context) throws IOException {
		// The short holds the full unsigned range; the stream advances by one byte.
		value = context.frames[context.depth].stream.getUnsignedByte();
	}


	@Override
	public void enter(final TiffReadState context) throws IOException {
		// With no visitor, nothing is reported.
		if(context.visitor != null) {
			context.visitor.writeShortValue(context.frames[context.depth].tagId, value);
		}

	}


	@Override
	public void leave(final TiffReadState context) throws IOException {
		if(context.visitor != null) {
			context.visitor.endShortValue(context.frames[context.depth].tagId);
		}
	}


	@Override
	public void finish(final TiffReadState context) {
	}


	@Override
	public int next(final TiffReadState context) throws IOException {
		return 0;
	}

}
