/*
 * Reads two unsigned 16-bit values followed by two unsigned 32-bit values, 12 bytes in total, and
 * writes them back in the same order at the saved start position. assignVariable passes
 * secondShort up to the parent frame, together with its set flag. step then pushes a single
 * mixedHeaderRecord child and finishes.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PairRecord implements Cloneable, DataWriter, TtfStep {


    public int firstShort;
    public long firstLong;
    public int secondShort;
    public long secondLong;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;
    final TtfTransform owner;

    public PairRecord(TtfTransform owner) {
        this.owner = owner;
    }


    public PairRecord() {
        this.owner = null;
    }


    public void read(ParseContext c) throws IOException {
        try {
            stream = c.frames[c.depth].stream;
            startPosition = stream.getPosition();
            // The stream order is firstShort, secondShort, firstLong, secondLong, which differs
            // from the field declaration order. writeData must keep this stream order.
            firstShort = stream.getUnsignedShort();
            secondShort = stream.getUnsignedShort();
            firstLong = stream.getUnsignedInt();
            secondLong = stream.getUnsignedInt();
        } catch (IOException e) {
            throw new TransformException(c.toString(), e);
        }
    }


    public void writeData() throws IOException {
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(firstShort);
        ((WritableStream) stream).putUnsignedShort(secondShort);
        ((WritableStream) stream).putUnsignedInt(firstLong);
        ((WritableStream) stream).putUnsignedInt(secondLong);
    }


    public Object clone() {
        PairRecord copy;
        try {
            copy = (PairRecord) super.clone();
            copy.context = null;

            return copy;
        } catch (CloneNotSupportedException impossible) {
            throw new Error("Can't happen???");
        }
    }


    public void assignVariable(ParseContext context) throws IOException {
        int parentIndex;

        // The parent frame receives the value, not the current one, so this needs a depth of at
        // least 1.
        parentIndex = context.depth - 1;
        context.frames[parentIndex].secondShort = secondShort;
        context.frames[parentIndex].secondShortSet = true;
    }


    public void enter(ParseContext c) throws IOException {
        this.context = c;
        c.visitor.visit(c.frames[c.depth].stepIndex, this);
    }


    public void leave(ParseContext c) throws IOException {
        this.context = c;
        c.visitor.leavePairRecord(c.frames[c.depth].stepIndex);
    }


    public int step(ParseContext c) throws IOException {
        int nextFrame = -1;
        StepState s;

        s = c.frames[c.depth];
        s.advanced = false;

        while (nextFrame < 0) {
            switch (s.state) {
                // States 1 and 2 push one child and set state 0, so the call after that child
                // returns 0 without pushing again.
                case 1:

                    ;

                case 2:
                    s.state = 0;

                    nextFrame = c.pushFrame(82, c.transform.mixedHeaderRecord);
                    continue;
                case 0:
                    nextFrame = 0;
                    continue;
                default:
                    c.frames[c.depth].state = 0;
            }
        }

        return nextFrame;
    }
}
