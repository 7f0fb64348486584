package net.solbero.transform.docfileproperties;

import java.io.IOException;

public final class UnicodeStringProperty2 implements RecordHandler {
	net.solbero.core.EncodedString text;

	@Override
	public void read(ParseContext context) throws IOException {
		// The frame count is passed as the number of two-byte UTF-16 units, not as a byte length.
		text = new net.solbero.core.EncodedString(context.frames[context.depth].stream, context.frames[context.depth].stream.getPosition(), context.frames[context.depth].count, 2, net.solbero.core.charmap.CharMaps.UNICODE_UTF16);
	}

	@Override
	public void begin(ParseContext context) throws IOException {
		if (context.listener!=null) context.listener.onUnicodeString(context.frames[context.depth].propertyId, this.text);
	}

	@Override
	public void end(ParseContext context) throws IOException {
		if (context.listener!=null) context.listener.endUnicodeString(context.frames[context.depth].propertyId);
	}


	@Override
	public void init(ParseContext context) {
		// do nothing
	}

	@Override
	public int advance(ParseContext context) throws IOException {
		return 0;
	}

} // end of class UnicodeStringProperty2
