package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 * A fixed size block of array elements
 * 
 */
public final class LongArrayBlock implements ZipItemHandler {
    /**
     * Holds one element per getLong read from the frame stream.
     */
    long[] values;

    @Override
    public void read(ZipCursor context) throws IOException {
        // The limit bounds the allocation before any data is read; a negative count is not caught
        // here and fails at allocation instead.
        if (context.frames[context.depth].byteCount > 100000) {
            throw new TransformException(
                    "Attempted to allocate an array of "
                            + context.frames[context.depth].byteCount
                            + " items. The limit is 100000 items");
        }
        // Each element consumes one getLong from the stream, so the stream advances by byteCount
        // of those reads.
        values = new long[context.frames[context.depth].byteCount];
        // Populate the array from the stream
        {
            for (int counter = 0; counter < values.length; counter++) {
                values[counter] = context.frames[context.depth].stream
                        .getLong();
            }
        }
    }

    @Override
    public void write(ZipCursor context) throws IOException {
        // With no handler the values are read but never reported.
        if (context.handler != null)
            context.handler
                    .visitLongArray2(context.frames[context.depth].state, values);
    }

    @Override
    public void writeDefault(ZipCursor context) throws IOException {
        if (context.handler != null)
            context.handler
                    .endLongArray2(context.frames[context.depth].state);
    }

    @Override
    public void finish(ZipCursor context) {
    }

    /**
     * Process the elements
     * 
     * @param context
     *            The parse state
     * @return Always 0, as there is no further node
     * @throws IOException
     *             If an IO error occurs
     */
    @Override
    public int step(ZipCursor context) throws IOException {
        return 0;
    }
}
