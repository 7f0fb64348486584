/*
 * Wraps a UTF-16 string value in an EncodedString for the visitor to read, and has no child nodes.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.charmap.CharMaps;

public final class Utf16StringEntry implements TagHandler
{
	EncodedString valueReader;

	@Override
	public void readValue(final TiffReadState context) throws IOException {
		// The reader starts at the current position, covers valueCount with two-byte units and the
		// UTF-16 char map; readValue makes no skip of its own.
		valueReader = new EncodedString(context.frames[context.depth].stream,
			context.frames[context.depth].stream.getPosition(),
			context.frames[context.depth].valueCount, 2, CharMaps.UNICODE_UTF16);
	}


	@Override
	public void enter(final TiffReadState context) throws IOException {
		// With no visitor, nothing is reported, and the reader is still replaced on the next
		// readValue.
		if(context.visitor != null) {
			context.visitor.writeCharOffsetValue(context.frames[context.depth].tagId,
					valueReader);
		}

	}


	@Override
	public void leave(final TiffReadState context) throws IOException {
		if(context.visitor != null) {
			context.visitor.endCharOffsetValue(context.frames[context.depth].tagId);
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
