/*
 * Reads one float from the frame's stream and reports it through visitFloat and endFloat when a
 * listener is attached; advance returns 0 because nothing nests inside.
 */
package net.solbero.transform.officecrypto;

public final class FloatRecord implements RecordHandler
{

	float value;

	public void read(RecordCursor cursor) throws java.io.IOException {

		value = cursor.frames[cursor.depth].stream.getFloat();
	}

	public void begin(RecordCursor cursor)  throws java.io.IOException {

		if (cursor.listener != null) {
			cursor.listener.visitFloat(cursor.frames[cursor.depth].offset, value);
		}
	}

	public void end(RecordCursor cursor)  throws java.io.IOException {

		if (cursor.listener != null) {
			cursor.listener.endFloat(cursor.frames[cursor.depth].offset);
		}
	}

	public void complete(RecordCursor cursor) {

	}

	public final int advance(RecordCursor cursor) throws java.io.IOException {

		return(0);
	}

}
