/*
 * Reads an 8-byte record of two unsigned 16-bit values and an unsigned 32-bit value, passes the
 * 32-bit value to the next frame, and can write the record back in place. Its step seeks to a
 * position taken from the current frame's checksum field and probes the bytes there against seven
 * subtable layouts in a fixed order. It pushes the first match as a child. At the end it moves the
 * parent's stream to 8 bytes past the parent's base offset.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TableRecord implements Cloneable, DataWriter, TtfStep {


    public long checksum;
    public ParseContext context;
    public int majorValue;
    public int minorValue;
    public RandomAccessReader stream;
    public long startPosition;
    final TtfTransform owner;

    public TableRecord(TtfTransform owner) {
        this.owner = owner;
    }


    public TableRecord() {
        this.owner = null;
    }


    public void assignVariable(ParseContext context) throws IOException {
    }


    public void read(ParseContext c) throws IOException {
        try {
            stream = c.frames[c.depth].stream;
            startPosition = stream.getPosition();
            majorValue = stream.getUnsignedShort();
            minorValue = stream.getUnsignedShort();
            checksum = stream.getUnsignedInt();
            // The value goes into the frame one level deeper, so the frames array needs a slot at
            // depth + 1 when read runs.
            c.frames[c.depth + 1].checksum = checksum;
            c.frames[c.depth].readDone = false;
        } catch (IOException e) {
            throw new TransformException(c.toString(), e);
        }
    }


    public void writeData() throws IOException {
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(majorValue);
        ((WritableStream) stream).putUnsignedShort(minorValue);
        ((WritableStream) stream).putUnsignedInt(checksum);
    }


    public Object clone() {
        TableRecord copy;
        try {
            copy = (TableRecord) super.clone();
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
        c.visitor.leaveTableRecord(c.frames[c.depth].stepIndex);
    }


    public int step(ParseContext c) throws IOException {
        int nextFrame = -1;
        StepState s;

        s = c.frames[c.depth];
        s.advanced = false;

        while (nextFrame < 0) {
            switch (s.state) {
                case 0:
                    // This state is reached after the child finishes or when no layout matched.
                    // The 8 equals the size of the record read here (2 + 2 + 4 bytes).
                    c.frames[c.depth - 1].stream.setPosition(c.frames[c.depth - 1].baseOffset + 8L);
                    nextFrame = 0;
                    continue;
                // Entry states 1 and 2 use the current frame's checksum field as an absolute
                // stream position before probing.
                case 1:

                    ;

                case 2:
                    s.stream.setPosition(c.frames[c.depth].checksum);
                    // detectTableType returns a state from 3 to 9, or 0 when nothing matches. With
                    // 0, no child is pushed and the next pass goes straight to the parent
                    // reposition.
                    s.state = detectTableType(c);
                    continue;
                case 7:
                    // Every child state sets state 0 before pushing, so the call after the child
                    // restores the parent's position and ends.
                    s.state = 0;

                    nextFrame = c.pushFrame(35, c.transform.lookupTable);
                    continue;
                case 9:
                    s.state = 0;

                    nextFrame = c.pushFrame(37, c.transform.format12Subtable);
                    continue;
                case 5:
                    s.state = 0;

                    nextFrame = c.pushFrame(33, c.transform.cmapSubtable);
                    continue;
                case 6:
                    s.state = 0;

                    nextFrame = c.pushFrame(34, c.transform.shortArrayRecord4);
                    continue;
                case 3:
                    s.state = 0;

                    nextFrame = c.pushFrame(31, c.transform.byteTable256Header);
                    continue;
                case 4:
                    s.state = 0;

                    nextFrame = c.pushFrame(32, c.transform.cmapFormat2Subtable);
                    continue;
                case 8:
                    s.state = 0;

                    nextFrame = c.pushFrame(36, c.transform.arrayTable);
                    continue;
                default:
                    c.frames[c.depth].state = 0;
            }
        }

        return nextFrame;
    }


    // Returns the step state for the first subtable layout that matches, or 0 if none does.
    private int detectTableType(ParseContext c) throws IOException {
        int bitCount = 0;
        int bitBuffer = 0;

        // Probe order decides ties: a subtable that satisfies two probes goes to the earlier one.
        // For example, if the first three probes fail and the unsigned 16-bit value there is 6,
        // the result is 6, which pushes shortArrayRecord4 as frame 34.
        if (ByteTable256Header.isValidHeader(c.transform, c.frames[c.depth].stream)) {
            return 3;
        } else if (CmapFormat2Subtable.isFormat2(c.transform, c.frames[c.depth].stream)) {
            return 4;
        } else if (CmapSubtable.matchesVersion(c.transform, c.frames[c.depth].stream)) {
            return 5;
        } else if (ShortArrayRecord4.isVersion6(c.transform, c.frames[c.depth].stream)) {
            return 6;
        } else if (LookupTable.matchesHeader(c.transform, c.frames[c.depth].stream)) {
            return 7;
        } else if (ArrayTable.matchesVersion(c.transform, c.frames[c.depth].stream)) {
            return 8;
        } else if (Format12Subtable.isVersion12(c.transform, c.frames[c.depth].stream)) {
            return 9;
        } else {
            return 0;
        }
    }
}
