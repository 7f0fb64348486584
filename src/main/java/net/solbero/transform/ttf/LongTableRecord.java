/*
 * Reads three unsigned 32-bit values, 12 bytes in all, from the current frame's stream and can
 * write them back over the same bytes. read saves the start position that writeData seeks to, and
 * writeData needs the captured stream to be a WritableStream. The record has no children, because
 * step always returns 0, and assignVariable publishes nothing. The values are held in longs so
 * that the full unsigned 32-bit range fits.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LongTableRecord implements Cloneable, DataWriter, TtfStep {


    public long firstValue;
    public long secondValue;
    public long thirdValue;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;
    final TtfTransform owner;

    public LongTableRecord(TtfTransform owner) {
        this.owner = owner;
    }


    public LongTableRecord() {
        this.owner = null;
    }


    public void assignVariable(ParseContext context) throws IOException {
    }


    public void read(ParseContext c) throws IOException {
        try {
            stream = c.frames[c.depth].stream;
            startPosition = stream.getPosition();
            firstValue = stream.getUnsignedInt();
            secondValue = stream.getUnsignedInt();
            thirdValue = stream.getUnsignedInt();
        } catch (IOException e) {
            throw new TransformException(c.toString(), e);
        }
    }


    public void writeData() throws IOException {
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedInt(firstValue);
        ((WritableStream) stream).putUnsignedInt(secondValue);
        ((WritableStream) stream).putUnsignedInt(thirdValue);
    }


    public Object clone() {
        LongTableRecord copy;
        try {
            copy = (LongTableRecord) super.clone();
            // super.clone copies every field, including stream and startPosition, so the copy
            // writes to the same stream position. Only context is dropped.
            copy.context = null;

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
        c.visitor.leaveLongTableRecord(c.frames[c.depth].stepIndex);
    }


    public int step(ParseContext c) throws IOException {
        return 0;
    }
}
