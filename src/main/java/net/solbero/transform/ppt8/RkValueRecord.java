/*
 * Reads one 32-bit value and converts it to a double with Helper.excelRkToDouble. attach and
 * detach report the value through visitDouble2 and endDouble2, but only when the cursor has a
 * handler. process returns 0 without moving the stream.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;

public final class RkValueRecord implements RecordHandler {

	@Override
	public void read(RecordCursor c) throws java.io.IOException {
		value = Helper.excelRkToDouble(c.records[c.depth].stream.getInt());
	}

	@Override
	public void postRead(RecordCursor c) {
	}

	@Override
	public void attach(RecordCursor c) throws java.io.IOException {
		if(c.handler != null) {
			c.handler.visitDouble2(c.records[c.depth].index, value);
		}
	}

	@Override
	public void detach(RecordCursor recordCursor) throws IOException {
		if(recordCursor.handler != null) {
			recordCursor.handler.endDouble2(recordCursor.records[recordCursor.depth].index);
		}
	}

	@Override
	public int process(RecordCursor recordCursor) throws java.io.IOException {
		return 0;
	}

	double value;
};
