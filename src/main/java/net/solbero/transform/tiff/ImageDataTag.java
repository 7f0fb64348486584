package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.EncodedString;

/**
 * Tag handler for a run of one-byte characters of the frame's value count, decoded with the
 * frame's character map.
 */
public final class ImageDataTag implements TagHandler
{
	EncodedString valueReader;

	@Override
	public void readValue(final TiffReadState context) throws IOException {
		// Built from the current position and the frame's valueCount. The 1 is the width of each
		// character in bytes.
		valueReader = new EncodedString(context.frames[context.depth].stream,
			context.frames[context.depth].stream.getPosition(),
			context.frames[context.depth].valueCount, 1,
			context.frames[context.depth].charMap);
	}


	@Override
	public void enter(final TiffReadState context) throws IOException {
		// Without a visitor, nothing is reported.
		if(context.visitor != null) {
			context.visitor.writeCharFieldValue(context.frames[context.depth].tagId, valueReader);
		}
	}


	@Override
	public void leave(final TiffReadState context) throws IOException {
		if(context.visitor != null) {
			context.visitor.endCharFieldValue(context.frames[context.depth].tagId);
		}
	}


	@Override
	public void finish(final TiffReadState context) {
	}


	@Override
	public int next(final TiffReadState context) throws IOException {
		// Leaf: no child nodes follow.
		return 0;
	}

}
