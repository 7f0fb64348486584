/*
 * Parses a 20-byte entry of 16 identifier bytes and a 4-byte integer, then uses that integer as an
 * offset. advance seeks the current frame's stream there and pushes one child with tag 6 and the
 * codePageProperty2 handler. On the next call it moves the parent frame's stream to 20 bytes past
 * the parent's position, so the following entry lines up. begin and end hand this object to the
 * listener, which may change header or count and call writeData to rewrite the entry in place.
 * hasRemaining reports whether any bytes are left in a stream.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

// A 16-byte format identifier followed by a 4-byte integer
public final class FormatIdPair implements Cloneable, DataWriter, RecordHandler {

    final DocfilepropertiesTransform parentTransform;
    /**
     * Holds the 16 identifier bytes as unsigned values from 0 to 255.
     */
    public int[] header;
    public int count;

    public ParseContext context;
    public RandomAccessReader stream;
    /**
     * The offset of the first identifier byte, where writeData starts rewriting.
     */
    public long startPosition;

    public FormatIdPair(final DocfilepropertiesTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    public FormatIdPair() {
        this.parentTransform = null;
    }

    @Override
    public final void read(final ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();

            header = new int[16];
            for (int itemIndex = 0; itemIndex < header.length; itemIndex++) {
                header[itemIndex] = stream.getUnsignedByte();
            }

            count = stream.getInt();

            // count is passed to the next-deeper frame as childCount. advance then uses it as a
            // seek offset, not as a number of repeats.
            context.frames[context.depth + 1].childCount = count;
        } catch (final IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // read must have run first so that stream, header and startPosition are set. Exactly 20
        // bytes are rewritten: 16 header bytes and the 4-byte count.
        stream.setPosition(startPosition);

        // header
        for (int itemIndex = 0; itemIndex < header.length; itemIndex++) {
            ((WritableStream) stream).putUnsignedByte((short) header[itemIndex]);
        }

        // count
        ((WritableStream) stream).putInt(count);
    }

    @Override
    public final Object clone() {
        try {
            // Only header needs a hand copy; without it the duplicate and the original would share
            // one array.
            final FormatIdPair duplicate = (FormatIdPair) super.clone();

            // Unset the context which is in scope
            duplicate.context = null;

            // Clone the header array
            duplicate.header = header == null ? null : header.clone();

            return duplicate;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void init(final ParseContext context) throws IOException {}

    @Override
    public final void begin(final ParseContext context) throws IOException {
        this.context = context;
        context.listener.onValue(context.frames[context.depth].tag, this);
    }

    @Override
    public final void end(final ParseContext context) throws IOException {
        this.context = context;
        context.listener.onEndFormatIdPair(context.frames[context.depth].tag);
    }

    @Override
    public final int advance(final ParseContext context) throws IOException {
        int returnCode = -1;
        final ParserState currentState = context.frames[context.depth];
        currentState.pending = false;
        while (returnCode < 0) {
            switch (currentState.state) {
                // Example: if the parent frame's position is 512, its stream is left at 532, the
                // first byte after this 16 + 4 byte entry.
                case 0:
                    // Move the parent stream past this 20-byte entry so that
                    // the next entry is read from the correct position.
                    context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + 20L);

                    // And return a clean EOF
                    returnCode = 0;
                    continue;

                case 1:
                case 2:
                case 3:
                    // Seek to the stored value and push the child
                    currentState.stream.setPosition(context.frames[context.depth].childCount);
                    // Setting state 0 before the push sends the next call to case 0, which
                    // finishes the entry.
                    currentState.state = 0;
                    // The child is read at the offset that was just sought to, not right after the
                    // 20-byte entry.
                    returnCode = context.pushFrame(6, context.transform.codePageProperty2);
                    continue;

                // An unknown state falls back to state 0 and ends through the normal finish path.
                default:
                    // Reset the state - this is an error condition
                    context.frames[context.depth].state = 0;
                    continue;
            }
        }

        return returnCode;
    }

    /**
     * Returns true while the position is below the stream's size, and it does not move the stream.
     * For example, position 120 in a 120-byte stream gives false.
     */
    public static boolean hasRemaining(final ParentedTransform parent, final RandomAccessReader stream) throws IOException {
        if (stream.getPosition() >= stream.getSize()) {
            return false;
        }

        return true;
    }

}
