/*
 * Reads a 20-byte record made of three unsigned shorts, a two-byte bit field and six more unsigned
 * shorts. The bit field holds a hidden flag and 15 style flags. writeData writes the same layout
 * back at the position where read began. read passes rowIndex and columnCount one frame deeper.
 * reset publishes baseStyleSize into the current frame for getBaseStyleSize, and read clears that
 * ready flag, so reset must run after read on the same frame before the size is fetched. process
 * is a resumable state machine: it seeks past the header, then starts up to columnCount child
 * frames, picking each child's record type by peeking at the stream in nextState.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BaseStyleRecord implements Cloneable, DataWriter, Word8Record {

    final net.solbero.transform.word8.Word8Transform transform;
    public int rowIndex;
    public int columnCount;
    public int baseStyleSize;
    public boolean hidden;
    public int styleFlags;
    public int width;
    public int height;
    public int spacing;
    public int indent;
    public int margin;
    public int padding;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;

    public BaseStyleRecord(Word8Transform transform) {
        this.transform = transform;
    }
    
    public BaseStyleRecord() {
        transform = null;
    }

    /**
     * delta is used directly as an index into context.frames, not as an offset from context.depth.
     * Throws TransformException unless reset has marked that frame's size ready since the last
     * read cleared it.
     */
    public final int getBaseStyleSize( final ParseContext context, final int delta) throws IOException {
        if (!context.frames[delta].sizeReady) {
            throw new TransformException("Access to uninitialized bf:variable named basestylesize.");
        }
        return context.frames[delta].baseStyleSize;
    }

    @Override
    public final void read( final ParseContext context) throws IOException {
        try {
            int i = 0, ix = i;
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();
            // The two counts are kept here and also copied one frame deeper. process reads
            // rowIndex and columnCount from frames[context.depth] and the base position from
            // frames[context.depth - 1].
            this.rowIndex = stream.getUnsignedShort();
            context.frames[context.depth + 1].rowIndex = this.rowIndex;
            this.columnCount = stream.getUnsignedShort();
            context.frames[context.depth + 1].columnCount = this.columnCount;
            this.baseStyleSize = stream.getUnsignedShort();
            // 1-bit hidden flag followed by 15 bits of style flags, least significant bit first
            if (i == 0) {
                ix = stream.getUnsignedByte();
                i += 8;
            }
            this.hidden = (ix & 1) != 0;
            ix >>= 1;
            i--;
            // Since i is 7 after the hidden bit, this loop runs once and places the second byte at
            // bit 7, giving exactly 15 flag bits. Example: bytes 0x03, 0x80 give hidden true, ix =
            // 0x01 | 0x4000 = 0x4001, styleFlags 16385, and i ends at 0.
            for (; i < 15; i += 8) {
                ix |= stream.getUnsignedByte() << i;
            }
            this.styleFlags = ix & 32767;
            ix >>= 15;
            i -= 15;
            this.width = stream.getUnsignedShort();
            this.height = stream.getUnsignedShort();
            this.spacing = stream.getUnsignedShort();
            this.indent = stream.getUnsignedShort();
            this.margin = stream.getUnsignedShort();
            this.padding = stream.getUnsignedShort();
            // Clears the ready flag so getBaseStyleSize fails on this frame until reset
            // republishes the freshly read size.
            context.frames[context.depth].sizeReady = false;

        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {

        int i = 0, x = i;

        WritableStream stream = (WritableStream) this.stream;
        // The cast throws ClassCastException unless the stream captured by read is writable. All
        // fields are rewritten in read order starting at startPosition.
        this.stream.setPosition(startPosition);
        stream.putUnsignedShort(rowIndex);
        stream.putUnsignedShort(columnCount);
        stream.putUnsignedShort(baseStyleSize);
        // Mirrors the read packing: hidden goes to bit 0, and no byte is flushed at i = 1. Then
        // styleFlags is shifted up by one, and the loop at i = 16 emits two bytes, low byte first.
        // styleFlags must fit 15 bits, since it is not masked here.
        x |= (hidden ? 1 : 0) << i;
        i += 1;
        for (; i >= 8; i -= 8) {
            stream.putUnsignedByte((short) (x & 0xFF));
            x >>>= 8;
        }
        x |= styleFlags << i;
        i += 15;
        for (; i >= 8; i -= 8) {
            stream.putUnsignedByte((short) (x & 0xFF));
            x >>>= 8;
        }
        stream.putUnsignedShort(width);
        stream.putUnsignedShort(height);
        stream.putUnsignedShort(spacing);
        stream.putUnsignedShort(indent);
        stream.putUnsignedShort(margin);
        stream.putUnsignedShort(padding);
    }

    @Override
    public final Object clone() {
        try {
            BaseStyleRecord result = (BaseStyleRecord) super.clone();
            // Shallow copy: stream and transform are shared with the original, and context is
            // cleared until register or unregister sets it again.
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
        // delta equals context.depth. Storing the size and setting sizeReady together lets
        // getBaseStyleSize succeed for this frame.
        final int delta = context.depth - 0;
        context.frames[delta].baseStyleSize = baseStyleSize;
        context.frames[delta].sizeReady = true;
    }

    @Override
    public final void register(final ParseContext context) throws IOException {
        this.context = context;

        context.currentOwner.visitBaseStyleRecord(context.frames[context.depth].elementIndex, this);

    }

    @Override
    public final void unregister(final ParseContext context) throws IOException {
        this.context = context;

        context.currentOwner.endBaseStyleRecord(context.frames[context.depth].elementIndex);

    }

    @Override
    public final int process(final ParseContext context) throws IOException {

        // Each pass of the loop handles one state, and the loop exits once a state sets result to
        // zero or more. States that start a child frame set state 3 first, so the next call to
        // process resumes by counting that child.
        int result = -1;
        final ParseFrame frame = context.frames[context.depth];
        frame.dirty = false;
        while (result < 0) {
            switch (frame.state) {
                case 0:
                    result = 0;
                    break;
                case 1:
                case 2:
                    // Seeks to the parent frame's position plus rowIndex plus 2; the long cast
                    // keeps the sum from overflowing int. Example: parent position 100 and
                    // rowIndex 6 give 108.
                    frame.stream.setPosition(context.frames[context.depth - 1].position + (((long) context.frames[context.depth].rowIndex + 2L)));
                    // The enclosing counter is saved here and restored when the loop ends, so the
                    // child loop can reuse the counter field.
                    frame.savedCounter = frame.counter;
                    frame.counter = 0;
                    frame.state = 4;
                    break;
                case 3:
                    frame.counter++;
                // Case 3 falls through: after a child finishes, the counter is bumped and compared
                // against columnCount. With columnCount 0, the first check ends the loop with no
                // child started.
                case 4:
                    if (frame.counter == context.frames[context.depth].columnCount) {
                        frame.counter = frame.savedCounter;
                        frame.state = 0;
                    } else {
                        // If nextState matches nothing it returns 0, which ends the loop before
                        // columnCount children have been read.
                        frame.state = nextState(context);
                    }
                    break;
                case 5:
                    frame.state = 3;
                    // The number passed to beginFrame identifies the child element. A negative
                    // return keeps the loop running in state 3.
                    result = context.beginFrame(150, context.transform.singleU16Transform);
                    break;
                case 6:
                    frame.state = 3;
                    result = context.beginFrame(151, context.transform.listLevelRecord2);
                    break;
                case 7:
                    frame.state = 3;
                    result = context.beginFrame(152, context.transform.textRecord);
                    break;
                case 8:
                    frame.state = 3;
                    result = context.beginFrame(153, context.transform.bitPackedRecord);
                    break;
                case 9:
                    frame.state = 3;
                    result = context.beginFrame(154, context.transform.bitPackedRecord2);
                    break;
                case 10:
                    frame.state = 3;
                    result = context.beginFrame(155, context.transform.bitPackedRecord3);
                    break;
                default:
                    // Unknown states collapse to 0, so the next pass returns 0.
                    context.frames[context.depth].state = 0;
                    break;
            }
        }

        return result;
    }

    /**
     * Predicates are tried in a fixed order, and the first that accepts the bytes at the current
     * stream position wins. Reordering them can change which record type is parsed when more than
     * one would accept.
     */
    private int nextState( final ParseContext context) throws IOException {
        int state;
        if (net.solbero.transform.word8.SingleU16Transform.peekIsZero(context.transform, context.frames[context.depth].stream)) {
            state = 5;
            return state;
        }
        if (net.solbero.transform.word8.ListLevelRecord2.isValid(context.transform, context.frames[context.depth].stream)) {
            state = 6;
            return state;
        }
        if (net.solbero.transform.word8.TextRecord.matchesHeader(context.transform, context.frames[context.depth].stream)) {
            state = 7;
            return state;
        }
        if (net.solbero.transform.word8.BitPackedRecord.matches(context.transform, context.frames[context.depth].stream)) {
            state = 8;
            return state;
        }
        if (net.solbero.transform.word8.BitPackedRecord2.matchesHeader(context.transform, context.frames[context.depth].stream)) {
            state = 9;
            return state;
        }
        if (net.solbero.transform.word8.BitPackedRecord3.peekNonZero(context.transform, context.frames[context.depth].stream)) {
            state = 10;
            return state;
        }
        state = 0;
        return state;
    }
}
