package net.solbero.transform.docfile;

import java.io.IOException;

public final class UnsignedIntTransform implements DocfileHandler {
    long value;
    @Override
    public void read(StreamCursor state) throws IOException {
        // Held in a long because an unsigned 32-bit value can exceed Integer.MAX_VALUE.
        value = state.levels[state.depth].stream.getUnsignedInt();
    }

    @Override
    public void finish(StreamCursor state) {
    }

    @Override
    public void write(StreamCursor state) throws IOException {
        if (state.listener != null) {
            state.listener.visitLong(state.levels[state.depth].elementId, value);
        }
    }

    @Override
    public void locate(StreamCursor state) throws IOException {
        // Emits a typed placeholder for the element instead of the value read.
        if (state.listener != null) {
            state.listener.endLong(state.levels[state.depth].elementId);
        }
    }

    @Override
    public int count(StreamCursor state) throws IOException {
        return 0;
    }
}
