package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.EncodedString;

/**
 * Exposes the current frame's bytes as an encoded substream with a width of 1.
 */
public final class SubStreamStep
    implements RecordHandler {

    EncodedString substream;

    @Override
    public void read(RecordCursor frame)
	throws IOException {
	// A limit of -1 means unbounded, so the substream then runs without a length.
	if (frame.frames[frame.depth].limit != -1) {

	    substream = new EncodedString(
		frame.frames[frame.depth].stream,
		frame.frames[frame.depth].stream.getPosition(),
		frame.frames[frame.depth]
                    .limit, 1,
		frame.frames[frame.depth]
                    .charMap);
	} else {
	    substream = new EncodedString(
		frame.frames[frame.depth].stream,
		frame.frames[frame.depth].stream.getPosition(),
		1,
		frame.frames[frame.depth]
                    .charMap);
	}

    }

    @Override
    public void enter(RecordCursor frame)
        throws IOException {

        // Skips notifications when no handler is attached.
        if (frame.handler != null) {
            frame.handler.exit(frame.frames[frame
                .depth].count, substream);
        }
    }

    @Override
    public void exit(RecordCursor frame)
        throws IOException {

        if (frame.handler != null) {
            frame.handler.endEncodedStringD(frame.frames[frame
                .depth].count);
        }
    }

    @Override
    public void finish(RecordCursor frame) {

    }

    @Override
    public int handle(RecordCursor frame)
        throws IOException {
        return 0;
    }
}
