/*
 * Reads a run of unsigned 16-bit values into an int array, with the element count taken from the
 * current frame's cursor and capped at 100000. enter then hands the array to the cursor's handler,
 * and exit signals its end.
 */
package net.solbero.transform.excel8;

public final class ShortArrayReader implements RecordHandler {
    int[] values;

    public void read(RecordCursor context)
            throws java.io.IOException {
        // The size check runs before allocation; for example, cursor 3 reads 6 bytes into three
        // ints.
        if (context.frames[context.depth].cursor > 100000) {
            throw new net.solbero.core.TransformException(
                    "Attempted to allocate an array of " +
                            context.frames[context.depth].cursor +
                            " items. The limit is 100000 items");
        }
        values = new int[context.frames[context.depth].cursor];
        for (int i = 0; i < values.length; ++i) {
            values[i] = context.frames[context.depth].stream.getUnsignedShort();
        }
    }

    /**
     * The handler is optional: with none, enter and exit do nothing. If enter runs before read,
     * values is still null.
     */
    public void enter(RecordCursor context) throws java.io.IOException {
        if (context.handler != null) {
            context.handler.finish(
                    context.frames[context.depth].count,
                    values
            );
        }
    }

    public void exit(RecordCursor context) throws java.io.IOException {
        if (context.handler != null) {
            context.handler.endIntArrayB(context.frames[context.depth].count);
        }
    }

    public void finish(RecordCursor context) {
    }

    public int handle(RecordCursor cursor) throws java.io.IOException {
        return 0;
    }
}
