/*
 * Handles a number stored as a single 4-byte int. read converts it to a double, and begin and end
 * report it to the listener when one is set.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

public final class RkNumberProperty implements RecordHandler {
	double number;

	@Override
	public void read(ParseContext context) throws IOException {
		// The int is read at the current position and passed to Helper.excelRkToDouble; only the
		// resulting double is kept.
		number = net.solbero.core.Helper.excelRkToDouble(context.frames[context.depth].stream.getInt());
	}

	@Override
	public void begin(ParseContext context) throws IOException {
		if (context.listener!=null) context.listener.onDoubleEnd(context.frames[context.depth].tag, this.number);
	}

	@Override
	public void end(ParseContext context) throws IOException {
		if (context.listener!=null) context.listener.onEndDoubleEnd(context.frames[context.depth].tag);
	}


	@Override
	public void init(ParseContext context) {
		// do nothing
	}

	@Override
	public int advance(ParseContext context) throws IOException {
		return 0;
	}

} // end of class RkNumberProperty
