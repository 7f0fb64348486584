/*
 * Reads an array of unsigned 16-bit values, one int each, whose length is taken from the current
 * frame's savedIndex. enter hands the array to the handler through intArrayExtra, exit signals its
 * end, and step returns 0 because the node has no children.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class ShortArrayNode implements WmfField {

    /**
     * Null until read runs; enter passes on whatever it holds at that point.
     */
    int[] values;

    @Override
    public void read(ParseContext context) throws IOException {
		int length = context.frames[context.depth].savedIndex;
		// Counts above 100000 are refused before anything is allocated; a negative count passes
		// this check and fails at the allocation instead.
		if (length > 100000) throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth].savedIndex + " items. The limit is 100000 items");
		values = new int[context.frames[context.depth].savedIndex];
		for(int i = 0; i < values.length; i++) {
			values[i] = context.frames[context.depth].stream.getUnsignedShort();
		}
    }

    @Override
    public void enter(ParseContext context) throws IOException {
		// Handler calls are skipped when no handler is set.
		if (context.handler != null)
			context.handler.intArrayExtra(context.frames[context.depth].nodeId, values);
    }

    @Override
    public void exit(ParseContext context) throws IOException {
		if (context.handler != null)
			context.handler.endIntArrayExtra(context.frames[context.depth].nodeId);
    }

    @Override
    public void finish(ParseContext context) {
    }

    @Override
    public int step(ParseContext context) throws IOException {
		return 0;
    }
}
