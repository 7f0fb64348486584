/*
 * Wraps the bytes at the current frame's stream position in an EncodedString, passing that frame's
 * charMap, and reports it to the cursor's handler on enter. exit then signals the end through
 * endEncodedStringD, and handle returns 0 at once.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.EncodedString;

public final class SubStreamStep
    implements RecordHandler {

    EncodedString substream;

    @Override
    public void read(RecordCursor cursor)
	throws IOException {
	// A limit of -1 selects the constructor form without a length argument. Any other limit is
	// passed as the length, followed by the 1.
	if (cursor.frames[cursor.depth].limit != -1) {

	    substream = new EncodedString(
		cursor.frames[cursor.depth].stream,
		cursor.frames[cursor.depth].stream.getPosition(),
		cursor.frames[cursor.depth]
                    .limit, 1,
		cursor.frames[cursor.depth]
                    .charMap);
	} else {
	    substream = new EncodedString(
		cursor.frames[cursor.depth].stream,
		cursor.frames[cursor.depth].stream.getPosition(),
		1,
		cursor.frames[cursor.depth]
                    .charMap);
	}

    }

    @Override
    public void enter(RecordCursor cursor)
        throws IOException {

        // Both enter and exit do nothing when the cursor has no handler.
        if (cursor.handler != null) {
            cursor.handler.exit(cursor.frames[cursor
                .depth].count, substream);
        }
    }

    @Override
    public void exit(RecordCursor cursor)
        throws IOException {

        if (cursor.handler != null) {
            cursor.handler.endEncodedStringD(cursor.frames[cursor
                .depth].count);
        }
    }

    @Override
    public void finish(RecordCursor cursor) {

    }

    @Override
    public int handle(RecordCursor cursor)
        throws IOException {
        return 0;
    }
}
