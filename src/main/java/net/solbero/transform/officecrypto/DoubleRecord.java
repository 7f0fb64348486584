/*
 * Reads one double from the frame's stream and reports it through visitDouble and endDouble when a
 * listener is attached; advance returns 0 because nothing nests inside.
 */
package net.solbero.transform.officecrypto;

public final class DoubleRecord implements RecordHandler
{

	double value;

	public void read(RecordCursor cursor) throws java.io.IOException {

		value = cursor.frames[cursor.depth].stream.getDouble();
	}

	public void begin(RecordCursor cursor)  throws java.io.IOException {

		if (cursor.listener != null) {
			cursor.listener.visitDouble(cursor.frames[cursor.depth].offset, value);
		}
	}

	public void end(RecordCursor cursor)  throws java.io.IOException  {

		if (cursor.listener != null) {
			cursor.listener.endDouble(cursor.frames[cursor.depth].offset);
		}
	}

	public void complete(RecordCursor cursor) {

	}

	public final int advance(RecordCursor cursor) throws java.io.IOException {

		return(0);
	}

}
