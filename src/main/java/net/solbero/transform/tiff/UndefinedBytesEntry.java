/*
 * Records a raw byte value as a range of the stream, skips past it, and reports the range to the
 * visitor; there are no child nodes.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.StreamRange;

public final class UndefinedBytesEntry implements TagHandler
{
	StreamRange byteRange;

	@Override
	public void readValue(final TiffReadState context) throws IOException {
		// The range starts at the current position and spans valueCount bytes, narrowed to int.
		byteRange = new StreamRange(context.frames[context.depth].stream,
			context.frames[context.depth].stream.getPosition(),
			(int)context.frames[context.depth].valueCount);
		// Skipping the same length leaves the stream just after the value, so the next read starts
		// at the following field.
		context.frames[context.depth].stream.skip((int)context.
				frames[context.depth].valueCount);
	}


	@Override
	public void enter(final TiffReadState context) throws IOException {
		// With no visitor, nothing is reported.
		if(context.visitor != null) {
			context.visitor.writeStreamRangeValue(context.frames[context.depth].tagId,
					byteRange);
		}
	}


	@Override
	public void leave(final TiffReadState context) throws IOException {
		if(context.visitor != null) {
			context.visitor.endStreamRangeValue(context.frames[context.depth].tagId);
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
