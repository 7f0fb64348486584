/*
 * Reports one char to the parse handler. read consumes nothing from the stream. enter sends the
 * value through charValue and exit closes it with endCharValue; both calls are keyed by the
 * current frame's node id and are skipped when no handler is set.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

public final class CharTransform
implements WmfField {

	char value;

	@Override
	public void read(ParseContext context)
	throws IOException { }

	@Override
	public void enter(ParseContext context)
	throws IOException {
		if (context.handler != null) {
			context.handler.charValue(context.frames[context.depth].nodeId, this.value);
		}
	}

	@Override
	public void exit(ParseContext context)
	throws IOException {
		if (context.handler != null) {
			context.handler.endCharValue(context.frames[context.depth].nodeId);
		}
	}

	@Override
	public void finish(ParseContext context) {
	}

	@Override
	public int step(ParseContext context)
	throws IOException {
		return 0;
	}
}
