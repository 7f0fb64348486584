/*
 * Reads a four-byte value, converts it to a double with the two-part fixed-point helper, and
 * reports it to the visitor as a double array value.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.Helper;

public final class Fixed16Entry implements TagHandler
{
	double value;

	@Override
	public void readValue(final TiffReadState context) throws IOException {
		// The conversion is left entirely to Helper; the stream advances by the four bytes read.
		value = Helper.fixed2ToDouble(context.frames[context.depth].stream.
				getInt());
	}


	@Override
	public void enter(final TiffReadState context) throws IOException {
		// With no visitor, nothing is reported.
		if(context.visitor != null) {
			context.visitor.writeDoubleArrayValue(context.frames[context.depth].tagId, value);
		}

	}


	@Override
	public void leave(final TiffReadState context) throws IOException {
		if(context.visitor != null) {
			context.visitor.endDoubleArrayValue(context.frames[context.depth].tagId);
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
