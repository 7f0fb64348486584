package net.solbero.transform.tiff;

import java.io.IOException;

/**
 * Tag handler for a single two-byte character.
 */
public final class CharTag implements TagHandler
{
	char value;

	@Override
	public void readValue(final TiffReadState context) throws IOException {
		// Reads two bytes at the frame stream's current position.
		value = context.frames[context.depth].stream.getChar();
	}


	@Override
	public void enter(final TiffReadState context) throws IOException {
		// With no visitor set, the value is read but not reported.
		if(context.visitor != null) {
			context.visitor.writeCharValue(context.frames[context.depth].tagId, value);
		}
	}


	@Override
	public void leave(final TiffReadState context) throws IOException {
		if(context.visitor != null) {
			context.visitor.endCharValue(context.frames[context.depth].tagId);
		}
	}


	@Override
	public void finish(final TiffReadState context) {
	}


	@Override
	public int next(final TiffReadState context) throws IOException {
		// No child nodes, so the field is finished after its value.
		return 0;
	}

}
