/*
 * Reads a 6-byte header of three unsigned 16-bit values (format, record count and offset), then
 * drives one child name record per counted entry through a resumable state machine in step. read
 * clears the frame's offset flag and assignVariable sets it along with the value, so
 * getNameTableOffset throws until assignVariable has run on that frame. writeData rewrites the
 * three values at the recorded position.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class NameTableHeader implements Cloneable, DataWriter, TtfStep {
    final TtfTransform transform;
    public NameTableHeader(TtfTransform tr) { transform = tr; }
    public NameTableHeader() { transform = null; }
    public int format;
    public int count;
    public int nameTableOffset;
    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            format = stream.getUnsignedShort();
            count = stream.getUnsignedShort();
            nameTableOffset = stream.getUnsignedShort();
            // Cleared here so that getNameTableOffset on this frame throws until assignVariable
            // stores the new value.
            context.frames[context.depth].hasNameTableOffset = false;
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }
    /**
     * startingDepth selects which frame's stored offset and flag are checked.
     */
    public final int getNameTableOffset(ParseContext context, int startingDepth) throws IOException {
        if (!context.frames[startingDepth].hasNameTableOffset)
            throw new TransformException("Access to uninitialized bf:variable named nameTableOffset.");
        return context.frames[startingDepth].nameTableOffset;
    }
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(offset);
        ((WritableStream)stream).putUnsignedShort(format);
        ((WritableStream)stream).putUnsignedShort(count);
        ((WritableStream)stream).putUnsignedShort(nameTableOffset);
    }
    @Override
    public final Object clone() {
        try {
            NameTableHeader copy = (NameTableHeader)super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void assignVariable(ParseContext context) throws IOException {
        context.frames[(context.depth-0)].nameTableOffset = nameTableOffset;
        context.frames[(context.depth-0)].hasNameTableOffset = true;
    }
    @Override
    public final void enter(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.visit(context.frames[context.depth].stepIndex, this);
    }
    @Override
    public final void leave(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.leaveNameTableHeader(context.frames[context.depth].stepIndex);
    }
    @Override
    public final int step(ParseContext context) throws IOException {
        int exitCode = -1;
        StepState current;
        current = context.frames[context.depth];
        current.consumed = false;
        while (exitCode < 0) {
            switch(current.state) {
            case 0:
                exitCode = 0;
                break;
            case 3:
                // Resumed here after a child returns; the counter counts finished records, then
                // falls through to the count test.
                current.counter++;
            case 4:
                // one child record per entry until count is reached
                if (current.counter == count) {
                    // With count 2 the sequence is push, return, counter 1, push, return, counter
                    // 2 matches; count 0 matches at once and pushes nothing. The value saved in
                    // states 1 and 2 is restored here.
                    current.counter = current.savedCounter;
                    current.state = 0;
                } else {
                    current.state = 3;
                    // State is set to 3 before the push so the next step call on this frame counts
                    // the finished child; a non-negative result from pushFrame ends this call.
                    exitCode = context.pushFrame(58, context.transform.nameRecord);
                }
                break;
            case 1:
            case 2:
                // The shared frame counter is saved before being reset to 0 for this loop.
                current.savedCounter = current.counter;
                current.counter = 0;
                current.state = 4;
                break;
            default:
                // An unknown state is reset to 0, which the next pass exits with 0.
                context.frames[context.depth].state = 0;
                break;
            }
        }
        return exitCode;
    }
}
