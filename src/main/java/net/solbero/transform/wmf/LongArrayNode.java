/*
 * Reads an array of unsigned 32-bit values, stored as longs, whose length is taken from the
 * current frame's savedIndex. enter hands the array to the handler, exit signals its end, and step
 * returns 0 because the node has no children.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class LongArrayNode implements WmfField {

    /**
     * Null until read runs; enter passes on whatever it holds at that point.
     */
    long[] values;

    @Override
    public void read(ParseContext context) throws IOException {
		int length = context.frames[context.depth].savedIndex;
		// Counts above 100000 are refused before anything is allocated; a negative count passes
		// this check and fails at the allocation instead.
		if (length > 100000) throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth].savedIndex + " items. The limit is 100000 items");
		values = new long[context.frames[context.depth].savedIndex];
		for(int i = 0; i < values.length; i++) {
			// A long keeps values above 2^31-1 positive, which an int could not hold.
			values[i] = context.frames[context.depth].stream.getUnsignedInt();
		}
    }

    @Override
    public void enter(ParseContext context) throws IOException {
		// Handler calls are skipped when no handler is set.
		if (context.handler != null)
			context.handler.longArrayParam(context.frames[context.depth].nodeId, values);
    }

    @Override
    public void exit(ParseContext context) throws IOException {
		if (context.handler != null)
			context.handler.endLongArrayParam(context.frames[context.depth].nodeId);
    }

    @Override
    public void finish(ParseContext context) {
    }

    @Override
    public int step(ParseContext context) throws IOException {
		return 0;
    }
}
