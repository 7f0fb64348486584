/*
 * Reads a signed four-byte int and reports it to the visitor as an int offset value; there are no
 * child nodes.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

public final class SignedIntEntry implements TagHandler
{
	int value;

	@Override
	public void readValue(final TiffReadState context) throws IOException {
		// The stream advances by four bytes.
		value = context.frames[context.depth].stream.getInt();
	}


	@Override
	public void enter(final TiffReadState context) throws IOException {
		// With no visitor, nothing is reported.
		if(context.visitor != null) {
			context.visitor.writeIntOffsetValue(context.frames[context.depth].tagId, value);
		}

	}


	@Override
	public void leave(final TiffReadState context) throws IOException {
		if(context.visitor != null) {
			context.visitor.endIntOffsetValue(context.frames[context.depth].tagId);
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
