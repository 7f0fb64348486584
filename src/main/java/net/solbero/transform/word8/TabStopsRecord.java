/*
 * Parses a record whose first byte must be 0x02, followed by a 32-bit count and then an array of
 * unsigned 32-bit entries. The entries are read from 5 bytes past the frame position, and their
 * number is derived from the count. read passes the derived index bound to the next frame as its
 * loop limit. reset publishes the array into the current frame, and getValues returns it only
 * after reset has marked it ready. process then walks up to that limit of child records, choosing
 * each type by peeking at the stream.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TabStopsRecord implements Cloneable, DataWriter, Word8Record {

    final net.solbero.transform.word8.Word8Transform transform;
    public short attribute;
    public long entryCount;
    public long maxIndex;
    public long dataOffset;
    public long[] entries;
    public ParseContext context;
    public RandomAccessReader stream;
    public long headerPosition;

    public TabStopsRecord(Word8Transform transform) {
        this.transform = transform;
    }
    
    public TabStopsRecord() {
        transform = null;
    }

    /**
     * delta is an absolute frame index. Throws until reset has set entriesReady on that frame
     * after the last read.
     */
    public final long[] getValues( final ParseContext context, final int delta) throws IOException {
        if (!context.frames[delta].entriesReady) {
            throw new TransformException("Access to uninitialized bf:variable named cp.");
        }
        return context.frames[delta].entries;
    }

    @Override
    public final void read( final ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            headerPosition = stream.getPosition();
            this.attribute = stream.getUnsignedByte();
            // Any other leading byte aborts the read before the count is consumed.
            if (this.attribute != 0x02) {
                throw new TransformException("The attribute clxt has an invalid value");
            }
            this.entryCount = stream.getUnsignedInt();
            // The entries start at the frame's position plus 5, the size of the attribute byte and
            // the count. They are reached by an explicit seek rather than from the stream's
            // current position.
            this.dataOffset = context.frames[context.depth].position + 5;
            stream.setPosition(dataOffset);
            // Integer division truncates toward zero. Example: entryCount 28 gives (28 - 4) / 12 =
            // 2, so 3 entries are read. Any count below 16, including 0, gives 0 and still reads
            // one entry.
            this.maxIndex = (this.entryCount - 4L) / 12L;
            // The next frame's limit gets maxIndex, one less than the number of entries read.
            context.frames[context.depth + 1].limit = this.maxIndex;
            // Caps the array at 100000 items before allocating; a count near 2^32 would otherwise
            // ask for about 357 million entries.
            if (this.maxIndex + 1L > 100000) {
                throw new TransformException("Attempted to allocate an array of " + (this.maxIndex + 1L) + " items. The limit is 100000 items");
            }
            int entries_len = (int) (this.maxIndex + 1L);
            entries = new long[entries_len];
            int entries_i;
            for (entries_i = 0; entries_i < entries.length; entries_i++) {
                entries[entries_i] = stream.getUnsignedInt();
            }
            // Clears the ready flag so entries from an earlier read of this frame cannot be
            // fetched before reset runs.
            context.frames[context.depth].entriesReady = false;

        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {

        WritableStream stream = (WritableStream) this.stream;
        // The header goes back at headerPosition and the entries at dataOffset, so the two parts
        // can sit apart. entryCount is written as stored, not derived from entries.length.
        this.stream.setPosition(headerPosition);
        stream.putUnsignedByte(attribute);
        stream.putUnsignedInt(entryCount);
        this.stream.setPosition(dataOffset);
        for (int entries_i = 0; entries_i < entries.length; entries_i++) {
            stream.putUnsignedInt(entries[entries_i]);
        }
    }

    @Override
    public final Object clone() {
        try {
            TabStopsRecord result = (TabStopsRecord) super.clone();
            result.context = null;
            // The entries array is copied so edits to the clone's array leave the original
            // untouched.
            result.entries = this.entries == null ? null : this.entries.clone();
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
        final int delta = context.depth - 0;
        // Publishes the array itself, not a copy, so later changes to entries are visible through
        // getValues.
        context.frames[delta].entries = entries;
        context.frames[delta].entriesReady = true;
    }

    @Override
    public final void register(final ParseContext context) throws IOException {
        this.context = context;

        context.currentOwner.visitTabStopsRecord(context.frames[context.depth].elementIndex, this);

    }

    @Override
    public final void unregister(final ParseContext context) throws IOException {
        this.context = context;

        context.currentOwner.endTabStopsRecord(context.frames[context.depth].elementIndex);

    }

    @Override
    public final int process(final ParseContext context) throws IOException {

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
                    // Children are read from wherever the stream stands after the entries. The
                    // enclosing counter is saved here and restored when the loop ends.
                    frame.savedCounter = frame.counter;
                    frame.counter = 0;
                    frame.state = 4;
                    break;
                case 3:
                    frame.counter++;
                case 4:
                    // The loop ends when counter reaches limit or when nextState finds no matching
                    // child type.
                    if (frame.counter == context.frames[context.depth].limit) {
                        frame.counter = frame.savedCounter;
                        frame.state = 0;
                    } else {
                        frame.state = nextState(context);
                    }
                    break;
                case 5:
                    frame.state = 3;
                    result = context.beginFrame(96, context.transform.bitFlagsRecord3);
                    break;
                case 6:
                    frame.state = 3;
                    result = context.beginFrame(97, context.transform.flaggedRecord2);
                    break;
                default:
                    context.frames[context.depth].state = 0;
                    break;
            }
        }

        return result;
    }

    /**
     * Only two child types are tried, in this order, and the first predicate that accepts the
     * bytes at the current position decides. No match returns 0, which ends the loop.
     */
    private int nextState( final ParseContext context) throws IOException {
        int state;
        if (net.solbero.transform.word8.BitFlagsRecord3.hasFlag(context.transform, context.frames[context.depth].stream)) {
            state = 5;
            return state;
        }
        if (net.solbero.transform.word8.FlaggedRecord2.isUncompressed(context.transform, context.frames[context.depth].stream)) {
            state = 6;
            return state;
        }
        state = 0;
        return state;
    }
}
