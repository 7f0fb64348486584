/*
 * Reads five unsigned 16-bit header fields, the last of them a count, then that many unsigned
 * 16-bit values. writeData writes the same layout back at the saved start position. The static
 * isVersion6 probe lets a caller check for a format value of 6 at the current position before
 * choosing this record. step returns 0, so the record has no children.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortArrayRecord4 implements Cloneable, DataWriter, TtfStep {


    public int format;
    public int length;
    public int nodeCount;
    public int reserved;
    public int unitsPerEm;
    public int[] values;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;
    final TtfTransform owner;

    public ShortArrayRecord4(TtfTransform owner) {
        this.owner = owner;
    }


    public ShortArrayRecord4() {
        this.owner = null;
    }


    public void assignVariable(ParseContext context) throws IOException {
    }


    public void read(ParseContext c) throws IOException {
        try {
            stream = c.frames[c.depth].stream;
            startPosition = stream.getPosition();
            format = stream.getUnsignedShort();
            unitsPerEm = stream.getUnsignedShort();
            nodeCount = stream.getUnsignedShort();
            reserved = stream.getUnsignedShort();
            // length sets the array size. For example, a length of 3 means 10 header bytes plus 6
            // value bytes.
            length = stream.getUnsignedShort();
            if (length > 100000) {
                throw new TransformException("Attempted to allocate an array of " + length +
                    " items. The limit is 100000 items");
            }
            values = new int[length];
            for (int i = 0; i < values.length; i++) {
                values[i] = stream.getUnsignedShort();
            }
        } catch (IOException e) {
            throw new TransformException(c.toString(), e);
        }
    }


    // Checks the leading format field without moving the stream.
    public static boolean isVersion6(ParentedTransform transform, RandomAccessReader stream)
        throws IOException {
        // saved is restored in finally, so the stream position is unchanged on a match, a mismatch
        // or a read failure.
        long saved = stream.getPosition();
        boolean matched = true;
        int bitCount = 0;
        int bitBuffer = 0;
        try {
            long offset = 0;
            stream.setPosition(saved + (offset));
            matched &= stream.getUnsignedShort() == 6;
            return matched;
        } catch (IOException e) {
            // An IOException while peeking counts as no match instead of propagating.
            return false;
        } finally {
            stream.setPosition(saved);
        }
    }


    public void writeData() throws IOException {
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(format);
        ((WritableStream) stream).putUnsignedShort(unitsPerEm);
        ((WritableStream) stream).putUnsignedShort(nodeCount);
        ((WritableStream) stream).putUnsignedShort(reserved);
        ((WritableStream) stream).putUnsignedShort(length);
        // The count is written from the length field, but the loop writes values.length entries.
        // After editing values, keep the two equal, or a later read will see a different count.
        for (int i = 0; i < values.length; i++) {
            ((WritableStream) stream).putUnsignedShort(values[i]);
        }
    }


    public Object clone() {
        ShortArrayRecord4 copy;
        try {
            copy = (ShortArrayRecord4) super.clone();
            copy.context = null;
            // The array is copied so the clone can be edited independently.
            copy.values = (values == null) ? null : values.clone();

            return copy;
        } catch (CloneNotSupportedException impossible) {
            throw new Error("Can't happen???");
        }
    }


    public void enter(ParseContext c) throws IOException {
        this.context = c;
        c.visitor.visit(c.frames[c.depth].stepIndex, this);
    }


    public void leave(ParseContext c) throws IOException {
        this.context = c;
        c.visitor.leaveShortArrayRecord4(c.frames[c.depth].stepIndex);
    }


    public int step(ParseContext c) throws IOException {
        return 0;
    }
}
