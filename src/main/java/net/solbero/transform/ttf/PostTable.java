/*
 * Reads the fixed 32-byte front of the post table: two fixed-point values, a signed underline
 * position, an unsigned thickness and five unsigned 32-bit values. read also copies the version
 * into the frame one level deeper. step then probes the stream for three child structures in turn
 * and pushes at most one child, for the first that matches. writeData rewrites the fields after
 * the first eight bytes at the recorded offset.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PostTable implements Cloneable, DataWriter, TtfStep {
    final TtfTransform transform;
    public PostTable(TtfTransform tr) { transform = tr; }
    public PostTable() { transform = null; }
    public double version;
    public double fontRevision;
    public int underlinePosition;
    public int underlineThickness;
    public long isFixedPitch;
    public long minMemType42;
    public long maxMemType42;
    public long minMemType1;
    public long maxMemType1;
    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            version = Helper.fixed4ToDouble(stream.getInt());
            // Stored in the frame at depth + 1, one level below this step's frame.
            context.frames[context.depth + 1].doubleValue = version;
            fontRevision = Helper.fixed4ToDouble(stream.getInt());
            // Read as signed 16-bit, so a negative position on disk comes back below zero.
            underlinePosition = (short)stream.getUnsignedShort();
            // The short cast above makes the position signed, while thickness stays unsigned, 0 to
            // 65535. A position of -100 is stored as 0xFF9C, read back as -100, and masked back to
            // 0xFF9C by writeData.
            underlineThickness = stream.getUnsignedShort();
            // Unsigned 32-bit values are held in long so those above 2^31 - 1 stay positive.
            isFixedPitch = stream.getUnsignedInt();
            minMemType42 = stream.getUnsignedInt();
            maxMemType42 = stream.getUnsignedInt();
            minMemType1 = stream.getUnsignedInt();
            maxMemType1 = stream.getUnsignedInt();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }
    // version and fontRevision are not written back
    @Override
    public final void writeData() throws IOException {
        // Writing starts eight bytes past offset, after version and fontRevision, so the values
        // below land where they were read.
        stream.setPosition(offset + 8);
        ((WritableStream)stream).putUnsignedShort(underlinePosition & 0xFFFF);
        ((WritableStream)stream).putUnsignedShort(underlineThickness);
        ((WritableStream)stream).putUnsignedInt(isFixedPitch);
        ((WritableStream)stream).putUnsignedInt(minMemType42);
        ((WritableStream)stream).putUnsignedInt(maxMemType42);
        ((WritableStream)stream).putUnsignedInt(minMemType1);
        ((WritableStream)stream).putUnsignedInt(maxMemType1);
    }
    @Override
    public final Object clone() {
        try {
            PostTable copy = (PostTable)super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }
    @Override
    public void assignVariable(ParseContext context) throws IOException {
    }
    @Override
    public final void enter(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.visit(context.frames[context.depth].stepIndex, this);
    }
    @Override
    public final void leave(ParseContext context) throws IOException {
        this.context = context;
        context.visitor.leavePostTable(context.frames[context.depth].stepIndex);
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
                // State 0 is set before each push, so once the child returns the next call exits
                // with 0 and no second child is pushed.
                current.state = 0;
                exitCode = context.pushFrame(60, context.transform.loopRecord);
                break;
            case 4:
                current.state = 0;
                exitCode = context.pushFrame(61, context.transform.byteArrayEntry);
                break;
            case 5:
                current.state = 0;
                exitCode = context.pushFrame(62, context.transform.uShortArrayTable);
                break;
            case 1:
            case 2:
                // The first call chooses a child state from the data, or 0 when none matches.
                current.state = nextState(context);
                break;
            default:
                context.frames[context.depth].state = 0;
                break;
            }
        }
        return exitCode;
    }
    // Picks the child structure whose format matches the data at the current position
    private int nextState(ParseContext context) throws IOException {
        // Probes run in this order and the first match wins, so data matching more than one format
        // is parsed as a LoopRecord before the others.
        if (LoopRecord.hasMoreData(context.transform, context.frames[context.depth].stream))
            return 3;
        if (ByteArrayEntry.hasRemaining(context.transform, context.frames[context.depth].stream))
            return 4;
        if (UShortArrayTable.hasMoreData(context.transform, context.frames[context.depth].stream))
            return 5;
        // No match, so step returns 0 without pushing a child.
        return 0;
    }
}
