package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.EncodedString;

/**
 * Tag handler for one-byte strings that uses the frame's own character map.
 */
public final class AsciiStringEntry implements TagHandler
{
	EncodedString valueReader;

	@Override
	public void readValue(final TiffReadState context) throws IOException {
		// With a count, only records the range to decode and the stream position is not advanced.
		// A type of -1 means no count was set (an element of an ASCII list), so the string runs to
		// its NUL, which is consumed.
		if (context.frames[context.depth].type != -1) {
			valueReader = new EncodedString(context.frames[context.depth].stream,
				context.frames[context.depth].stream.getPosition(),
				context.frames[context.depth].valueCount, 1,
				context.frames[context.depth].charMap);
		} else {
			valueReader = new EncodedString(context.frames[context.depth].stream,
				context.frames[context.depth].stream.getPosition(), 1,
				context.frames[context.depth].charMap);
		}
	}


	@Override
	public void enter(final TiffReadState context) throws IOException {
		// A missing visitor is allowed; no event is reported then.
		if(context.visitor != null) {
			context.visitor.writeCharSourceValue(context.frames[context.depth].tagId,
					valueReader);
		}

	}


	@Override
	public void leave(final TiffReadState context) throws IOException {
		if(context.visitor != null) {
			context.visitor.endCharSourceValue(context.frames[context.depth].tagId);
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
