/*
 * Reads itemCount + 1 unsigned 32-bit values, with the count derived from the frame's codedValue,
 * and writes them back in place. It also walks a sequence of child entries whose kind comes from
 * the low five bits of the next byte. read must run before writeData, which reuses the saved
 * stream and start position. process counts entries with the frame's index, saving the caller's
 * index first and restoring it once the frame's itemCount is reached.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * An array of unsigned 32 bit values.
 */
public final class LongArrayRecord3
    implements
        Cloneable,
        DataWriter,
        Word8Record {
    final Word8Transform owner;

    /**
     * Context last given to register or unregister; clone clears it on the copy.
     */
    public ParseContext state;

    /**
     * Stream position at which the record starts.
     */
    public long start;

    public RandomAccessReader stream;

    /**
     * Number of entries, derived from the record size; the array holds one more value.
     */
    public long itemCount;

    public long[] values;

    public LongArrayRecord3(Word8Transform owner) {
        this.owner = owner;
    }

    public LongArrayRecord3() {
        owner = null;
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // Loops until via is non-negative: 0 ends the frame, and a beginFrame result suspends it
        // while a child runs.
        int via = -1;
        ParseFrame info = context.frames[context.depth];
        info.pending = false;
        for(;(via < 0);) {
            switch(info.state) {
            case 0:
                via = 0;
                break;
            case 1:
            case 2:
                // Entering the loop saves the caller's index and restarts counting at 0.
                info.savedIndex = info.index;
                info.index = 0;
                info.state = 4;
                break;
            case 3:
                // A finished child resumes in state 3, so the index moves to the next entry before
                // the end check.
                info.index = (info.index + 1);
                // falls through.
            case 4:
                // Processing ends when index equals this frame's itemCount; with an itemCount of
                // 0, no child is started.
                if((info.index == context.frames[context.depth].itemCount)) {
                    info.index = info.savedIndex;
                    info.state = 0;
                } else {
                    // An unrecognised kind gives state 0, which stops the loop at the current
                    // entry.
                    info.state = detectKind(context);
                }
                break;
            case 5:
                info.state = 3;
                // Kinds 0x13 and 0x15 both use bitFieldRecord, but with the different ids 110 and
                // 112.
                via = context.beginFrame(110, context.transform.bitFieldRecord);
                break;
            case 6:
                info.state = 3;
                via = context.beginFrame(111, context.transform.word8BitfieldRecord);
                break;
            case 7:
                info.state = 3;
                via = context.beginFrame(112, context.transform.bitFieldRecord);
                break;
            default:
                context.frames[context.depth].state = 0;
            }
        }
        return via;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            ParseFrame info = context.frames[context.depth];
            stream = info.stream;
            start = stream.getPosition();
            // For example, 28 gives (28 - 4) / 6 = 4. Long division truncates, so any codedValue
            // below 10 gives 0, including values under 4, since -4 / 6 is 0.
            itemCount = ((info.codedValue - 4) / 6);
            context.frames[context.depth + 1].itemCount = (int) itemCount;
            // The limit is checked before allocation, so a count above 100000 throws instead of
            // allocating.
            if(((itemCount + (long)1) > 100000L)) {
                throw new TransformException((("Attempted to allocate an array of " + (itemCount + (long)1)) + " items. The limit is 100000 items"));
            }
            // Holds one more value than itemCount: 4 entries give 5 values, or 20 bytes.
            values = new long[((int)(itemCount + (long)1))];
            for(int i = 0; (i < values.length); i++) {
                values[i] = stream.getUnsignedInt();
            }
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // The array is written as it stands and no count is written back, so its length sets how
        // many bytes are rewritten.
        stream.setPosition(start);
        for(int i = 0; (i < values.length); i++) {
            ((WritableStream) stream).putUnsignedInt(values[i]);
        }
    }

    @Override
    public final Object clone() {
        try {
            LongArrayRecord3 copy = (LongArrayRecord3) super.clone();
            copy.state = null;
            // values is copied so that edits to the copy do not reach the original; stream is
            // still shared.
            copy.values = (values == null)? null : (values.clone());
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        state = context;
        ParseFrame info = context.frames[context.depth];
        // Reports the record to the current owner under the frame's element index; unregister
        // pairs with it through endLongArrayRecord3.
        context.currentOwner.visitLongArrayRecord3(info.elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        state = context;
        ParseFrame info = context.frames[context.depth];
        context.currentOwner.endLongArrayRecord3(info.elementIndex);
    }

    private int detectKind(ParseContext context) throws IOException {
        int workI;
        workI = 0;
        {
            // Peeks one byte and restores the position, so the chosen child reads from the same
            // place.
            long cursor = (context.frames[context.depth].stream.getPosition());
            context.frames[context.depth].stream.setPosition(cursor + 0L);
            workI = Integer.valueOf(0);
            // Runs once: one byte takes n from 0 to 8.
            for(int n = 0; n < 5; n += 8) {
                workI |= context.frames[context.depth].stream.getUnsignedByte() << n;
            }
            context.frames[context.depth].stream.setPosition(cursor);
        }
        // The entry kind is held in the low five bits of the first byte.
        switch(workI & 0x1F) {
        case 0x13:
            return 5;
        case 0x14:
            return 6;
        case 0x15:
            return 7;
        default:
            return 0;
        }
    }
}
