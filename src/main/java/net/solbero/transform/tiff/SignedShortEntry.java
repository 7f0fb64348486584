/*
 * Reads a signed two-byte short, -32768 to 32767, and reports it to the visitor as a short field
 * value; there are no child nodes.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

public final class SignedShortEntry implements TagHandler
{
	short value;

	@Override
	public void readValue(final TiffReadState context) throws IOException {
		// The stream advances by two bytes.
		value = context.frames[context.depth].stream.getShort();
	}


	@Override
	public void enter(final TiffReadState context) throws IOException {
		// With no visitor, nothing is reported.
		if(context.visitor != null) {
			context.visitor.writeShortFieldValue(context.frames[context.depth].tagId, value);
		}

	}


	@Override
	public void leave(final TiffReadState context) throws IOException {
		if(context.visitor != null) {
			context.visitor.endShortFieldValue(context.frames[context.depth].tagId);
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
