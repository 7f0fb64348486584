/*
 * Records the stream position when read runs, without consuming any bytes, and writeData seeks the
 * stream back to that position. Its step picks a child by image format. The format is read from
 * the frame three levels above the current one, and that frame must hold an ImageFormatSelector or
 * the cast fails.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PositionRestorer implements Cloneable, DataWriter, TtfStep {


    public ParseContext context;
    public long savedPosition;
    public RandomAccessReader stream;
    final TtfTransform owner;

    public PositionRestorer(TtfTransform owner) {
        this.owner = owner;
    }


    public PositionRestorer() {
        this.owner = null;
    }


    public void assignVariable(ParseContext context) throws IOException {
    }


    public void read(ParseContext c) throws IOException {
        try {
            stream = c.frames[c.depth].stream;
            // No bytes are read, so the stream position is the same after read as before it.
            savedPosition = stream.getPosition();
        } catch (IOException e) {
            throw new TransformException(c.toString(), e);
        }
    }


    public void writeData() throws IOException {
        // This only seeks. Unlike the other records, it writes no bytes.
        stream.setPosition(savedPosition);
    }


    public Object clone() {
        PositionRestorer copy;
        try {
            copy = (PositionRestorer) super.clone();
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
        c.visitor.leavePositionRestorer(c.frames[c.depth].stepIndex);
    }


    // Tries each image format in turn and descends into the matching one.
    public int step(ParseContext c) throws IOException {
        int nextFrame = -1;
        StepState s;

        s = c.frames[c.depth];
        s.advanced = false;

        // Each state sets the next state before pushing, so after a child returns, the walk
        // resumes with the next format check. For example, format 3 fails in states 2 and 3 and
        // pushes skippedBlock (89) in state 4. On resume, states 5 and 6 fail and state 0 returns
        // 0. A format outside 1 to 5 pushes nothing.
        while (nextFrame < 0) {
            switch (s.state) {
                case 5:
                    if (((ImageFormatSelector) c.frames[c.depth - 3].step).readImageFormat(c, c
                        .depth - 3) != 4L) {
                        s.state = 6;
                        continue;
                    } else {
                        s.state = 6;

                        nextFrame = c.pushFrame(90, c.transform.skipTable2);
                        continue;
                    }
                // States 1 and 2 enter the chain at the format-1 test. States 2 to 6 test formats
                // 1 to 5 in order and push frames 87 to 91. The format is re-read for each test
                // rather than cached.
                case 1:

                    ;

                case 2:
                    if (((ImageFormatSelector) c.frames[c.depth - 3].step).readImageFormat(c, c
                        .depth - 3) != 1L) {
                        s.state = 3;
                        continue;
                    } else {
                        s.state = 3;

                        nextFrame = c.pushFrame(87, c.transform.sizedRangeTransform);
                        continue;
                    }
                case 3:
                    if (((ImageFormatSelector) c.frames[c.depth - 3].step).readImageFormat(c, c
                        .depth - 3) != 2L) {
                        s.state = 4;
                        continue;
                    } else {
                        s.state = 4;

                        nextFrame = c.pushFrame(88, c.transform.offsetSkipTable);
                        continue;
                    }
                case 0:
                    nextFrame = 0;
                    continue;
                case 4:
                    if (((ImageFormatSelector) c.frames[c.depth - 3].step).readImageFormat(c, c
                        .depth - 3) != 3L) {
                        s.state = 5;
                        continue;
                    } else {
                        s.state = 5;

                        nextFrame = c.pushFrame(89, c.transform.skippedBlock);
                        continue;
                    }
                case 6:
                    if (((ImageFormatSelector) c.frames[c.depth - 3].step).readImageFormat(c, c
                        .depth - 3) != 5L) {
                        s.state = 0;
                        continue;
                    } else {
                        s.state = 0;

                        nextFrame = c.pushFrame(91, c.transform.skipTable);
                        continue;
                    }
                // An unknown state is reset to 0, which returns 0 on the next pass.
                default:
                    c.frames[c.depth].state = 0;
            }
        }

        return nextFrame;
    }
}
