/*
 * Reads 64-bit values from the current frame's stream into a long array and passes it to the
 * visitor between enter and leave. The frame's type field gives the element count, and this
 * handler starts no children of its own.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class LongArrayTag implements TagHandler {

    long [] values;

    @Override
    public void readValue(TiffReadState state) throws IOException {
        // A count of 100000 is still accepted; a larger count stops the read before anything is
        // allocated.
        if (state.frames[state.depth].type > 100000) {
            throw new TransformException("Attempted to allocate an array of " + state.frames[state.depth].type + " items. The limit is 100000 items");
        }
        values = new long[state.frames[state.depth].type];
        for (int  i = 0; i < values.length; i++) {
            values[i] = state.frames[state.depth].stream.getLong();
        }
    }

    @Override
    public void enter(TiffReadState state) throws IOException {
        if (state.visitor != null) {
            state.visitor.writeLongFieldArrayValue(state.frames[state.depth].tagId, values);
        }
    }

    @Override
    public void leave(TiffReadState state) throws IOException {
        if (state.visitor != null) {
            state.visitor.endLongFieldArrayValue(state.frames[state.depth].tagId);
        }
    }

    @Override
    public void finish(TiffReadState context) {
    }

    @Override
    public int next(TiffReadState context) throws IOException {
        // Always 0, the same result the step-machine handlers give from step 0, so no child node
        // is started.
        return 0;
    }

}
