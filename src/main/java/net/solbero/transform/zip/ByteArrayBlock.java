package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 * A fixed size block of array elements
 * 
 */
public final class ByteArrayBlock implements ZipItemHandler {
    /**
     * Holds one int per element; each entry is read with getByte, so only byte values are stored
     * despite the int type.
     */
    int[] values;

    @Override
    public void read(ZipCursor context) throws IOException {
        // A negative byteCount passes this check and then fails at the allocation below with a
        // NegativeArraySizeException rather than a TransformException.
        if (context.frames[context.depth].byteCount > 100000) {
            throw new TransformException(
                    "Attempted to allocate an array of "
                            + context.frames[context.depth].byteCount
                            + " items. The limit is 100000 items");
        }
        values = new int[context.frames[context.depth].byteCount];
        // Populate the array from the stream
        {
            // A zero byteCount gives an empty array and reads nothing from the stream.
            for (int counter = 0; counter < values.length; counter++) {
                values[counter] = context.frames[context.depth].stream
                        .getByte();
            }
        }
    }

    @Override
    public void write(ZipCursor context) throws IOException {
        // With no handler the values are read but never reported.
        if (context.handler != null)
            context.handler
                    .visitIntArray3(context.frames[context.depth].state, values);
    }

    @Override
    public void writeDefault(ZipCursor context) throws IOException {
        if (context.handler != null)
            context.handler
                    .endIntArray3(context.frames[context.depth].state);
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
