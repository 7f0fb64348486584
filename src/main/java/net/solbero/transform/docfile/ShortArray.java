/*
 * Reads as many signed 16-bit values as the current level's size, storing them in an int array.
 * When the cursor has a listener, it reports them through visitIntArray4. The element never has
 * children.
 */
package net.solbero.transform.docfile;

/**
 * Transform to represent an array of signed 16-bit values.
 */
public final class ShortArray implements DocfileHandler {
	
	int[] values;

	@Override
	public void read(StreamCursor cursor) throws java.io.IOException {
		// The size is capped at 100000 items before anything is allocated. A size of 0 gives an
		// empty array. A negative size passes this check, and the allocation then throws
		// NegativeArraySizeException.
		if (cursor.levels[cursor.depth].size > 100000) {
			throw new net.solbero.core.TransformException("Attempted to allocate an array of " + cursor.levels[cursor.depth].size + " items. The limit is 100000 items");
		}
		values = new int[cursor.levels[cursor.depth].size];
		
		for (int i = 0; i < values.length; i++) {
			// Each short is sign-extended into the int, so a stored 0xFFFF becomes -1.
			values[i] = cursor.levels[cursor.depth].stream.getShort();
		}
	}
	
	@Override
	public void write(StreamCursor cursor) throws java.io.IOException {
		if (cursor.listener != null) {
			cursor.listener.visitIntArray4(cursor.levels[cursor.depth].elementId, values);
		}
	}

	@Override
	public void locate(StreamCursor cursor) throws java.io.IOException {
		if (cursor.listener != null) {
			cursor.listener.endIntArray4(cursor.levels[cursor.depth].elementId);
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
