/*
 * Reads one 32-bit floating point value from the current level's stream. When the cursor has a
 * listener, write and locate report it there. The element never has children.
 */
package net.solbero.transform.docfile;

/**
 * Transform to represent simple 32-bit floating point values.
 */
public final class FloatValue implements DocfileHandler {

	float value;
	
	@Override
	public void read(StreamCursor cursor) throws java.io.IOException {
		// Reads from the current position, so the stream must already point at the value.
		value = cursor.levels[cursor.depth].stream.getFloat();
	}
	
	@Override
	public void write(StreamCursor cursor) throws java.io.IOException {
		if (cursor.listener != null) {
			cursor.listener.visitFloat(cursor.levels[cursor.depth].elementId, value);
		}
	}

	@Override
	public void locate(StreamCursor cursor) throws java.io.IOException {
		if (cursor.listener != null) {
			cursor.listener.endFloat(cursor.levels[cursor.depth].elementId);
		}
	}

	@Override
	public void finish(StreamCursor cursor) {
	}

    @Override
    public int count(StreamCursor cursor) throws java.io.IOException {
        return 0;
    }

}
