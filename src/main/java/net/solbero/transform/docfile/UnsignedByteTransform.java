package net.solbero.transform.docfile;

import java.io.IOException;

public final class UnsignedByteTransform implements DocfileHandler {
    short value;
    @Override
    public void read(StreamCursor state) throws IOException {
        // Kept as short because the unsigned byte range 0..255 does not fit in a Java byte.
        value = state.levels[state.depth].stream.getUnsignedByte();
    }

    @Override
    public void finish(StreamCursor state) {
    }

    @Override
    public void write(StreamCursor state) throws IOException {
        if (state.listener != null) {
            state.listener.visitShort(state.levels[state.depth].elementId, value);
        }
    }

    @Override
    public void locate(StreamCursor state) throws IOException {
        // Emits a typed placeholder for the element instead of the value read.
        if (state.listener != null) {
            state.listener.endShort(state.levels[state.depth].elementId);
        }
    }

    @Override
    public int count(StreamCursor state) throws IOException {
        // A leaf element: no passes over child elements.
        return 0;
    }
}
