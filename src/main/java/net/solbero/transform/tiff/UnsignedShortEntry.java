/*
 * Reads a two-byte unsigned short into an int, 0 to 65535, and reports it to the visitor as an int
 * value; there are no child nodes.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

public final class UnsignedShortEntry implements TagHandler
{
	int value;

	@Override
	public void readValue(final TiffReadState context) throws IOException {
		// An int is used because the unsigned range does not fit in a short.
		value = context.frames[context.depth].stream.getUnsignedShort();
	}


	@Override
	public void enter(final TiffReadState context) throws IOException {
		// With no visitor, nothing is reported.
		if(context.visitor != null) {
			context.visitor.writeIntValue(context.frames[context.depth].tagId, value);
		}

	}


	@Override
	public void leave(final TiffReadState context) throws IOException {
		if(context.visitor != null) {
			context.visitor.endIntValue(context.frames[context.depth].tagId);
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
