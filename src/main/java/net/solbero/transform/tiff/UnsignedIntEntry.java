/*
 * Reads a four-byte unsigned int into a long, 0 to 4294967295, and reports it to the visitor as a
 * long value; there are no child nodes.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

public final class UnsignedIntEntry implements TagHandler
{
	long value;

	@Override
	public void readValue(final TiffReadState context) throws IOException {
		// A long is used because the unsigned range does not fit in an int.
		value = context.frames[context.depth].stream.getUnsignedInt();
	}


	@Override
	public void enter(final TiffReadState context) throws IOException {
		// With no visitor, nothing is reported.
		if(context.visitor != null) {
			context.visitor.writeLongValue(context.frames[context.depth].tagId, value);
		}

	}


	@Override
	public void leave(final TiffReadState context) throws IOException {
		if(context.visitor != null) {
			context.visitor.endLongValue(context.frames[context.depth].tagId);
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
