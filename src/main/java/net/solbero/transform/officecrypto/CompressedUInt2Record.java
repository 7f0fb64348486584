/*
 * Decodes a compressed unsigned integer with Helper.readCompressedIntU2, which reads from the
 * frame's stream. It reports the int through visitInt2 and endInt2 when a listener is attached.
 */
package net.solbero.transform.officecrypto;

import net.solbero.core.Helper;

public final class CompressedUInt2Record implements RecordHandler
{

	int value;

	public void read(RecordCursor cursor) throws java.io.IOException {

		value = Helper.readCompressedIntU2(cursor.frames[cursor.depth].stream);
	}

	public void begin(RecordCursor cursor)  throws java.io.IOException {

		if (cursor.listener != null) {
			cursor.listener.visitInt2(cursor.frames[cursor.depth].offset, value);
		}
	}

	public void end(RecordCursor cursor)  throws java.io.IOException  {

		if (cursor.listener != null) {
			cursor.listener.endInt2(cursor.frames[cursor.depth].offset);
		}
	}

	public void complete(RecordCursor cursor) {

	}

	public final int advance(RecordCursor cursor) throws java.io.IOException {

		// 0 tells the cursor this record has no children.
		return(0);
	}

}
