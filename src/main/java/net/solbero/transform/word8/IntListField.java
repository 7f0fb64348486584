/*
 * Reads a list of ints whose length is the current frame's codedValue, hands the array to the
 * frame's current owner when registered, and signals the end of the list on unregister. read has
 * to come first, or the owner receives null. The list has no stream position or writer, and reset
 * and process do nothing.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;

// ---- Value type: integer list ----
public final class IntListField implements Word8Record {
    int[] values;

    @Override
    public void read(ParseContext context) throws IOException {
        // The size is checked before allocating: exactly 100000 is allowed, and anything larger
        // throws before the stream is touched.
        if (context.frames[context.depth].codedValue > 100000) {
            throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth].codedValue + " items. The limit is 100000 items");
        }
        values = new int[context.frames[context.depth].codedValue];
        for (int i = 0; i < values.length; i++) {
            // Each item consumes one int from the frame's stream, in order.
            values[i] = context.frames[context.depth].stream.getInt();
        }
    }

    @Override
    public int process(ParseContext context) throws IOException {
        return 0;
    }

    @Override
    public void register(ParseContext context) throws IOException {
        // A null owner means the values are read but never reported.
        if (context.currentOwner != null) {
            context.currentOwner.visitIntListField(context.frames[context.depth].elementIndex, values);
        }
    }

    @Override
    public void unregister(ParseContext context) throws IOException {
        if (context.currentOwner != null) {
            context.currentOwner.endIntListField(context.frames[context.depth].elementIndex);
        }
    }

    @Override
    public void reset(ParseContext context) {
    }


}
