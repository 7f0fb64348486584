/*
 * Reads a run of 32-bit signed integers into an int array and reports it to the cursor's listener.
 * read takes the item count from the current frame's index and must run before begin, which passes
 * the array to visitIntArray5, while end calls endIntArray5. advance returns 0, so there are no
 * children.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class IntArrayField implements RecordHandler
{
    int[] values;

    @Override
    public void read(final RecordCursor cursor)
        throws IOException
    {
        // Counts above 100000 fail before allocation. A negative count gets past this check, and
        // the allocation then throws NegativeArraySizeException.
        if (cursor.frames[cursor.depth].index > 100000) {
            throw new TransformException("Attempted to allocate an array of " + cursor.frames[cursor.depth].index + " items. The limit is 100000 items");
        }
        this.values = new int[cursor.frames[cursor.depth].index];
        for (int i = 0; i < this.values.length; ++i) {
            this.values[i] = cursor.frames[cursor.depth].stream.getInt();
        }
    }

    @Override
    public void begin(final RecordCursor cursor)
        throws IOException
    {
        if (cursor.listener != null) {
            cursor.listener.visitIntArray5(cursor.frames[cursor.depth].offset, this.values);
        }
    }

    @Override
    public void end(final RecordCursor cursor)
        throws IOException
    {
        if (cursor.listener != null) {
            cursor.listener.endIntArray5(cursor.frames[cursor.depth].offset);
        }
    }

    @Override
    public void complete(final RecordCursor cursor) {
    }

    @Override
    public int advance(final RecordCursor cursor)
        throws IOException
    {
        return 0;
    }

} /* IntArrayField */
