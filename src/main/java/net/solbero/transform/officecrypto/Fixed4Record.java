/*
 * Reads a 32-bit int, converts it with Helper.fixed4ToDouble, and reports the double through
 * visitDouble3 and endDouble3 when a listener is attached; advance returns 0 as the record has no
 * children.
 */
package net.solbero.transform.officecrypto;

import net.solbero.core.Helper;

public final class Fixed4Record implements RecordHandler
{

	double value;

	public void read(RecordCursor cursor) throws java.io.IOException {

		int fixed;
		// Exactly 4 bytes are consumed, whatever the conversion yields.
		fixed = cursor.frames[cursor.depth].stream.getInt();
		value = Helper.fixed4ToDouble(fixed);
	}

	public void begin(RecordCursor cursor)  throws java.io.IOException {

		if (cursor.listener != null) {
			cursor.listener.visitDouble3(cursor.frames[cursor.depth].offset, value);
		}
	}

	public void end(RecordCursor cursor)  throws java.io.IOException {

		if (cursor.listener != null) {
			cursor.listener.endDouble3(cursor.frames[cursor.depth].offset);
		}
	}

	public void complete(RecordCursor cursor) {

	}

	public final int advance(RecordCursor cursor) throws java.io.IOException {

		return(0);
	}

}
