/*
 * Reads a run of signed 16-bit values whose byte length is the current frame's limit, and writes
 * them back at the same position. The array has limit / 2 entries, so a trailing odd byte is not
 * read; for example, a limit of 11 gives 5 values. The record pushes no child frames and publishes
 * no variables.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntArrayRecord implements Cloneable, DataWriter, TtfStep {


    public int[] values;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;
    final TtfTransform owner;

    public IntArrayRecord(TtfTransform owner) {
        this.owner = owner;
    }


    public IntArrayRecord() {
        this.owner = null;
    }


    public void assignVariable(ParseContext context) throws IOException {
    }


    public void read(ParseContext c) throws IOException {
        try {
            stream = c.frames[c.depth].stream;
            startPosition = stream.getPosition();
            // The entry count is checked before allocation, so a limit above 200001 fails with
            // TransformException instead of creating a huge array.
            if (c.frames[c.depth].limit / 2 > 100000) {
                throw new TransformException("Attempted to allocate an array of " +
                    (c.frames[c.depth].limit / 2) + " items. The limit is 100000 items");
            }
            values = new int[c.frames[c.depth].limit / 2];
            for (int i = 0; i < values.length; i++) {
                values[i] = (int) stream.getShort();
            }
        } catch (IOException e) {
            throw new TransformException(c.toString(), e);
        }
    }


    /**
     * Each value is cast to short, so only its low 16 bits are written.
     */
    public void writeData() throws IOException {
        stream.setPosition(startPosition);
        for (int i = 0; i < values.length; i++) {
            ((WritableStream) stream).putShort((short) values[i]);
        }
    }


    public Object clone() {
        IntArrayRecord copy;
        try {
            copy = (IntArrayRecord) super.clone();
            copy.context = null;
            // The array is copied, so editing the clone's values leaves this record unchanged.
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
        c.visitor.leaveIntArrayRecord(c.frames[c.depth].stepIndex);
    }


    public int step(ParseContext c) throws IOException {
        return 0;
    }
}
