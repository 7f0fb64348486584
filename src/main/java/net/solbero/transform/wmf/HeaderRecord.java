/*
 * Reads a fixed 16-byte header made of three signed ints and one unsigned int, and reports itself
 * to the visitor on enter and exit. It has no children. matchesVersion is a probe that reads
 * without consuming, so callers can test whether the next bytes fit this record.
 */
package net.solbero.transform.wmf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class HeaderRecord implements Cloneable, WmfField {
    final WmfTransform transform;

    public int count;
    public int flags;
    public int kind;
    /**
     * Read as an unsigned 32-bit value, so it needs a long.
     */
    public long size;


    public ParseContext context;
    public RandomAccessReader stream;
    public long startPos;
    public HeaderRecord(WmfTransform t) {
        transform = t;
    }

    public HeaderRecord() {
        transform = null;
    }


    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            startPos = stream.getPosition();

            //f_count
            count = stream.getInt();

            //f_flags
            flags = stream.getInt();

            //f_kind
            kind = stream.getInt();

            //f_size
            size = stream.getUnsignedInt();

        } catch (IOException e) {
            // I/O failures are rethrown with the context's record path for locating the bad
            // offset.
            throw new TransformException(context.toString(), e);
        }

    }

    @Override
    public final Object clone() {
        try {
            HeaderRecord node = (HeaderRecord) super.clone();
            node.context = null;

            return node;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(ParseContext context) throws IOException {
    }

    @Override
    public final void enter(ParseContext context) throws IOException {
        this.context = context;
        context.handler.enterHeaderRecord(context.frames[context.depth].nodeId, this);
    }

    @Override
    public final void exit(ParseContext context) throws IOException {
        this.context = context;
        context.handler.exitHeaderRecord(context.frames[context.depth].nodeId);
    }

    @Override
    public final int step(ParseContext context) throws IOException {
        // Always 0, because this record parses no children.
        int result = 0;

        return result;
    }


    /**
     * Peeks at the signed int at the current position and accepts it if it is at most 9. For
     * example, 3 passes, 10 fails, and any negative value passes because the comparison is signed.
     * A read failure, such as too few bytes, yields false.
     */
    public static boolean matchesVersion(ParentedTransform transform, RandomAccessReader stream) throws IOException {
        boolean state = true;

        long savePos = stream.getPosition();
        try {
            // the first int must be at most 9
            stream.setPosition(savePos + 0);
            state &= stream.getInt() <= 9;
        } catch (IOException e) {
            state = false;
        } finally {
            // Restoring in finally leaves the position unchanged on every path, so callers can
            // probe several record types in a row from the same spot.
            stream.setPosition(savePos);
        }
        return state;
    }
}
