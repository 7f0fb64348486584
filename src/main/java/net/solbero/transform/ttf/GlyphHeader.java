/*
 * Reads, holds and writes back a fixed header made of four unsigned 16-bit fields, an unsigned
 * 32-bit offset, a two-byte field that packs a flag with a 15-bit length, and an unsigned 16-bit
 * repeat count. read saves the start position, and writeData seeks back to it and overwrites the
 * same bytes in place. assignVariable puts the remaining byte count, repeatCount and longOffsets
 * into the current parse frame, and the getters return them only after checking their set flags.
 * step then drives the child frames: repeatCount conditional tables, then repeatCount conditional
 * records, then one int array field.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class GlyphHeader implements Cloneable, DataWriter, TtfStep {


    /**
     * Set by enter and leave, and cleared on clone so a copy is not tied to a running parse.
     */
    public ParseContext context;
    public int flags;
    public int indexFormat;
    public int maxLength;
    public int numGlyphs;
    public boolean longOffsets;
    public int repeatCount;
    /**
     * Captured by read. writeData casts it to WritableStream, so writing works only when the
     * frame's stream is writable.
     */
    public RandomAccessReader stream;
    public long startPosition;
    public int stringCount;
    public long stringsOffset;
    final TtfTransform owner;

    public GlyphHeader(TtfTransform owner) {
        this.owner = owner;
    }


    public GlyphHeader() {
        this.owner = null;
    }


    public void read(ParseContext c) throws IOException {
        int bitCount = 0;
        int bitBuffer = 0;
        try {
            // Fields are read from whatever position the frame's stream already holds, because
            // read does not seek.
            stream = c.frames[c.depth].stream;
            startPosition = stream.getPosition();
            flags = stream.getUnsignedShort();
            numGlyphs = stream.getUnsignedShort();
            indexFormat = stream.getUnsignedShort();
            stringCount = stream.getUnsignedShort();
            stringsOffset = stream.getUnsignedInt();

            // A 1-bit flag and a 15-bit length, packed from the lowest bit upwards.
            if (bitCount == 0) {
                // bitCount is always 0 here, so the first byte is always fetched and its bit 0
                // becomes longOffsets.
                bitBuffer = (int) stream.getUnsignedByte();
                bitCount += 8;
            }
            longOffsets = (bitBuffer & 1) != 0;
            bitBuffer >>= 1;
            bitCount--;

            // One more byte is read (bitCount goes 7, then 15), so exactly two bytes are consumed.
            // For example, bytes 0x03 then 0x02 give longOffsets true, leave a buffer of 1 after
            // the shift, and produce 1 | (2 << 7) = 257 as maxLength.
            for (; bitCount < 15; bitCount += 8) {
                bitBuffer |= stream.getUnsignedByte() << bitCount;
            }
            maxLength = ((bitBuffer >> 0) & ((1 << 15) - 1));
            bitBuffer >>= 15;
            bitCount -= 15;

            repeatCount = stream.getUnsignedShort();
            // Clear the set flags in this frame so that getStringsLength and getLongOffsets throw
            // until assignVariable runs again for this header.
            c.frames[c.depth].stringsLengthSet = false;
            c.frames[c.depth].repeatCountSet = false;
            c.frames[c.depth].longOffsetsSet = false;
        } catch (IOException e) {
            throw new TransformException(c.toString(), e);
        }
    }


    public void writeData() throws IOException {
        int bitCount = 0;
        int bitBuffer = 0;
        // Rewrites the fields in the order read consumed them. This needs read to have set stream
        // and startPosition first.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(flags);
        ((WritableStream) stream).putUnsignedShort(numGlyphs);
        ((WritableStream) stream).putUnsignedShort(indexFormat);
        ((WritableStream) stream).putUnsignedShort(stringCount);
        ((WritableStream) stream).putUnsignedInt(stringsOffset);
        // The flag takes bit 0 and bitCount becomes 1, so the following loop emits nothing yet.
        bitBuffer |= (longOffsets ? 1 : 0) << bitCount;
        bitCount++;

        for (; bitCount >= 8; bitCount -= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bitBuffer & 255));
            bitBuffer >>>= 8;
        }
        // maxLength sits above the flag, bitCount reaches 16, and the loop emits exactly two
        // bytes. Only the low 15 bits of maxLength survive.
        bitBuffer |= maxLength << bitCount;
        bitCount += 15;

        for (; bitCount >= 8; bitCount -= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bitBuffer & 255));
            bitBuffer >>>= 8;
        }
        ((WritableStream) stream).putUnsignedShort(repeatCount);
    }


    public void assignVariable(ParseContext context) throws IOException {
        int top;

        top = context.depth - 0;
        // stringsLength is the number of bytes from the current position to the end of the stream.
        // For example, a size of 1000 at position 40 gives 960.
        context.frames[top].stringsLength = (context.frames[context.depth].stream.getSize() +
            (0L)) - (context.frames[context.depth].stream.getPosition() + (0L));
        context.frames[top].stringsLengthSet = true;

        // All three values go into the current frame, because depth - 0 is the current depth.
        top = context.depth - 0;
        context.frames[top].repeatCount = repeatCount;
        context.frames[top].repeatCountSet = true;

        top = context.depth - 0;
        context.frames[top].longOffsets = longOffsets;
        context.frames[top].longOffsetsSet = true;
    }


    public Object clone() {
        GlyphHeader copy;
        try {
            copy = (GlyphHeader) super.clone();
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
        c.visitor.leaveGlyphHeader(c.frames[c.depth].stepIndex);
    }


    // Runs two loops of repeatCount entries each, then one trailing step.
    public int step(ParseContext c) throws IOException {
        int nextFrame = -1;
        StepState s;

        s = c.frames[c.depth];
        s.advanced = false;

        // Each pass either pushes a child frame and returns its result, or changes state and loops
        // again without returning.
        while (nextFrame < 0) {
            switch (s.state) {
                // Resuming after a conditional-table child: count that child, then fall through to
                // the bound check.
                case 3:
                    s.counter++;

                case 4:
                    // Example with repeatCount 2: frames 26, 26, then 27, 27, then 28, then a
                    // final return of 0. With repeatCount 0 both loops are skipped and the int
                    // array field is pushed at once.
                    if (s.counter != repeatCount) {
                        s.state = 3;

                        nextFrame = c.pushFrame(26, c.transform.conditionalFieldsTable);
                        continue;
                    } else {
                        // Put back the counter value saved when the loop began, so the frame's own
                        // counter is kept.
                        s.counter = s.savedCounter;
                        s.state = 5;
                        continue;
                    }
                // States 1 and 2 are the entry point. They save the counter and start the first
                // loop at 0.
                case 1:

                    ;

                case 2:
                    s.savedCounter = s.counter;
                    s.counter = 0;
                    s.state = 4;
                    continue;
                case 5:
                    s.savedCounter = s.counter;
                    s.counter = 0;
                    s.state = 7;
                    continue;
                case 8:
                    s.state = 0;

                    // This is the last child. state is already 0, so the call after that child
                    // returns 0.
                    nextFrame = c.pushFrame(28, c.transform.intArrayField);
                    continue;
                case 6:
                    s.counter++;

                    ;

                case 7:
                    if (s.counter != repeatCount) {
                        s.state = 6;

                        nextFrame = c.pushFrame(27, c.transform.conditionalFieldsRecord);
                        continue;
                    } else {
                        s.counter = s.savedCounter;
                        s.state = 8;
                        continue;
                    }
                case 0:
                    nextFrame = 0;
                    continue;
                // An unknown state is reset to 0, and the next pass ends the step with 0.
                default:
                    c.frames[c.depth].state = 0;
            }
        }

        return nextFrame;
    }


    /**
     * offset is a frame index, not a byte offset. The call throws if that frame's value was
     * cleared by read and not yet set by assignVariable.
     */
    public long getStringsLength(ParseContext c, int offset) throws IOException {
        if (!c.frames[offset].stringsLengthSet) {
            throw new TransformException(
                "Access to uninitialized bf:variable named varSINGStringsLength.");
        }
        return c.frames[offset].stringsLength;
    }


    /**
     * Like getStringsLength, it reads from the frame at index offset and throws when the set flag
     * is false.
     */
    public boolean getLongOffsets(ParseContext c, int offset) throws IOException {
        if (!c.frames[offset].longOffsetsSet) {
            throw new TransformException(
                "Access to uninitialized bf:variable named varSINGLongOffset.");
        }
        return c.frames[offset].longOffsets;
    }


}
