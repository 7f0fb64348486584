/*
 * Decodes a 16-byte directory record and wraps the bytes it points to as a separate range. read
 * reads the record, then jumps to the offset it names and keeps length bytes as data, leaving the
 * stream past them. step then runs a small state machine: it parses data with a child frame,
 * restores this frame's stream, and finally moves the parent frame back to just after the record.
 * writeData rewrites only the record. isPrepTable checks the tag without moving the stream.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

/*
    Table directory record tagged "prep"; the referenced table data
    is exposed as a separate stream range.
*/
public final class PrepTable
        implements Cloneable, DataWriter, TtfStep {
    final TtfTransform transform;
    public EncodedString tag;
    /**
     * checksum, offset and length are unsigned 32-bit values held in long, so values above 2^31-1
     * stay positive.
     */
    public long checksum;
    public long offset;
    public long length;
    /**
     * Null until read succeeds; step skips the child parse while it is null.
     */
    public RandomAccessReader data;
    /**
     * Copy of offset taken in read; writeData seeks here after rewriting the record.
     */
    public long dataOffset;
    public ParseContext owner;
    public RandomAccessReader stream;
    /**
     * Start of the 16-byte record: a 4-byte tag followed by three 4-byte values. writeData
     * rewrites from here.
     */
    public long startPosition;

    public PrepTable(TtfTransform transform) {
        this.transform = transform;
    }

    public PrepTable() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context)
                    throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();
            tag = new EncodedString(stream, stream.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252);
            checksum = stream.getUnsignedInt();
            offset = stream.getUnsignedInt();
            length = stream.getUnsignedInt();
            dataOffset = offset;
            // offset is used as an absolute position in the same stream, not one relative to the
            // record. For example, offset 300 and length 40 make data cover bytes 300..339 and
            // leave the stream at 340.
            stream.setPosition(dataOffset);
            data = StreamFactory.createRange(stream, stream.getPosition(), length);
            stream.setPosition(stream.getPosition() + length);
        } catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public final void writeData()
                    throws IOException {
        stream.setPosition(startPosition);
        // Only the record is rewritten: the bytes behind data are not written, and a changed
        // offset or length does not move or resize data.
        tag.write((WritableStream) stream);
        ((WritableStream) stream).putUnsignedInt(checksum);
        ((WritableStream) stream).putUnsignedInt(offset);
        ((WritableStream) stream).putUnsignedInt(length);
        // Leaves the stream at the table bytes rather than after the record.
        stream.setPosition(dataOffset);
    }

    @Override
    public final Object clone() {
        try {
            PrepTable result = (PrepTable) super.clone();
            // Shallow copy: tag, data and stream are shared with the original.
            result.owner = null;
            return result;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void assignVariable(ParseContext context)
            throws IOException {
    }

    @Override
    public final void enter(ParseContext context)
                    throws IOException {
        owner = context;
        context.visitor.visit(context.frames[context.depth].stepIndex, this);
    }

    @Override
    public final void leave(ParseContext context)
                    throws IOException {
        owner = context;
        context.visitor.leavePrepTable(context.frames[context.depth].stepIndex);
    }

    @Override
    public final int step(ParseContext context)
                    throws IOException {
        StepState frame = context.frames[context.depth];
        // Reset on every call; this method never sets it true.
        frame.finished = false;
        int result = -1;
        // Loops until a state yields a non-negative result; states that only change frame.state
        // take another pass.
        while (result < 0) {
            switch (frame.state) {
                case 0:
                    // Needs depth of at least 1. Moves the enclosing frame back to its baseOffset
                    // + 16, just past this record, undoing the jump read made. With baseOffset 12,
                    // the parent ends at 28.
                    StepState previous = context.frames[context.depth - 1];
                    previous.stream.setPosition(context.frames[context.depth - 1].baseOffset + 16l);
                    result = 0;
                    break;
                case 1:
                // States 1 and 2 are handled alike.
                case 2:
                    if (data != null) {
                        // switch to the table data range, restored in state 3
                        frame.savedStream = frame.stream;
                        frame.savedPosition = frame.stream.getPosition();
                        frame.stream = data;
                        // The position is this frame's baseOffset within the data range, not
                        // within the outer stream.
                        frame.stream.setPosition(context.frames[context.depth].baseOffset + 0l);
                        frame.state = 3;
                        // Pushes a child frame for step 41 with shortArrayRecord2, limited to
                        // length bytes. A non-negative result returns from this method, and the
                        // next call runs state 3; a negative result makes the loop run state 3 at
                        // once.
                        result = context.pushFrameLimited(41, context.transform.shortArrayRecord2, (int) length);
                        break;
                    }
                    // With no table bytes to parse, it goes straight to repositioning the parent.
                    frame.state = 0;
                    break;
                case 3:
                    // This must happen before state 0 so the frame reads the outer stream again at
                    // the position saved before the switch.
                    frame.stream = frame.savedStream;
                    frame.stream.setPosition(frame.savedPosition);
                    frame.state = 0;
                    break;
                default:
                    // An unknown state is reset to 0, so the next pass ends the step.
                    context.frames[context.depth].state = 0;
            }
        }
        return result;
    }

    /**
     * Probes the next four bytes for the tag "prep" decoded with code page 1252, without consuming
     * them. An IOException, such as too few bytes, yields false instead of propagating. The
     * finally block restores the start position whether or not the read failed.
     */
    public static boolean isPrepTable(ParentedTransform transform, RandomAccessReader stream)
                    throws IOException {
        long startPosition = stream.getPosition();
        boolean result = true;
        int offset4 = 0;
        int offset3 = 0;
        try {
            stream.setPosition(startPosition + 0l);
            result &= new EncodedString(stream, stream.getPosition(), 4L, 1, CharMaps.CODEPAGE_1252).equals("prep");
        } catch (IOException ex) {
            result = false;
        } finally {
            stream.setPosition(startPosition);
        }
        return result;
    }
}
