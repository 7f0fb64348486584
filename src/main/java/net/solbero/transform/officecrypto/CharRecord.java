/*
 * Reports one char value through visitChar and endChar when a listener is attached; read consumes
 * no bytes, and advance returns 0 since no child records follow.
 */
package net.solbero.transform.officecrypto;

public final class CharRecord implements RecordHandler
{

	char value;

	public void read(RecordCursor cursor) throws java.io.IOException {

	}

	public void begin(RecordCursor cursor)  throws java.io.IOException {

		if (cursor.listener != null) {
			cursor.listener.visitChar(cursor.frames[cursor.depth].offset, value);
		}
	}

	public void end(RecordCursor cursor)  throws java.io.IOException {

		if (cursor.listener != null) {
			cursor.listener.endChar(cursor.frames[cursor.depth].offset);
		}
	}

	public void complete(RecordCursor cursor) {

	}

	public final int advance(RecordCursor cursor) throws java.io.IOException {

		return(0);
	}

}
