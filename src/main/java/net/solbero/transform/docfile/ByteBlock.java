/*
 * Takes a block as long as the current level's size as a stream range, without copying its bytes,
 * and moves the stream past it. When the cursor has a listener, write and locate report the block
 * to it. count always returns 0, so the block never has child elements.
 */
package net.solbero.transform.docfile;

/**
 * Transform to represent a block of bytes.
 */
public final class ByteBlock implements DocfileHandler {

	net.solbero.core.StreamRange range;
	
	@Override
	public void read(StreamCursor cursor) throws java.io.IOException {
	    range = new net.solbero.core.StreamRange(cursor.levels[cursor.depth].stream, cursor.levels[cursor.depth].stream.getPosition(), cursor.levels[cursor.depth].size);
	    // The range is captured before this skip, so it starts where the block begins. The skip
	    // then leaves the stream at the first byte of the next element.
	    cursor.levels[cursor.depth].stream.skip(cursor.levels[cursor.depth].size);
	}
	
	@Override
	public void write(StreamCursor cursor) throws java.io.IOException {
		if (cursor.listener != null) {
			cursor.listener.visitStreamRange(cursor.levels[cursor.depth].elementId, range);
		}
	}

	@Override
	public void locate(StreamCursor cursor) throws java.io.IOException {
		if (cursor.listener != null) {
			cursor.listener.endStreamRange(cursor.levels[cursor.depth].elementId);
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
