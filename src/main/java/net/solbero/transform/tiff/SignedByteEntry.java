/*
 * Reads one signed byte, -128 to 127, and reports it to the visitor as a byte value; there are no
 * child nodes.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

public final class SignedByteEntry implements TagHandler  {
	byte value;

	@Override
	public void readValue(final TiffReadState context) throws IOException {
		// The stream advances by one byte.
		value = context.frames[context.depth].stream.getByte();
	}


	@Override
	public void enter(final TiffReadState context) throws IOException {
		// With no visitor, nothing is reported.
		if(context.visitor != null) {
			context.visitor.writeByteValue(context.frames[context.depth].tagId, value);
		}

	}


	@Override
	public void leave(final TiffReadState context) throws IOException {
		if(context.visitor != null) {
			context.visitor.endByteValue(context.frames[context.depth].tagId);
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
