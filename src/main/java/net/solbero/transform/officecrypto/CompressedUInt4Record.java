/*
 * Decodes a compressed unsigned integer with Helper.readCompressedIntU4 into a long. It reports
 * the value through visitLong2 and endLong2 when a listener is attached.
 */
package net.solbero.transform.officecrypto;

import net.solbero.core.Helper;

public final class CompressedUInt4Record implements RecordHandler
{

	long value;

	public void read(RecordCursor cursor) throws java.io.IOException {

		value = Helper.readCompressedIntU4(cursor.frames[cursor.depth].stream);
	}

	public void begin(RecordCursor cursor)  throws java.io.IOException {

		if (cursor.listener != null) {
			cursor.listener.visitLong2(cursor.frames[cursor.depth].offset, value);
		}
	}

	public void end(RecordCursor cursor)  throws java.io.IOException {

		if (cursor.listener != null) {
			cursor.listener.endLong2(cursor.frames[cursor.depth].offset);
		}
	}

	public void complete(RecordCursor cursor) {

	}

	public final int advance(RecordCursor cursor) throws java.io.IOException {

		// 0 tells the cursor this record has no children.
		return(0);
	}

}
