/*
 * Parses a 20-byte section entry of 16 identifier bytes and a 4-byte integer, and uses that
 * integer as the offset at which one child is read with tag 6 and the codePageProperty2 handler.
 * After the child, advance moves the parent frame's stream 20 bytes past the parent's position, so
 * the next entry is read in order. begin and end pass this object to the listener, which may edit
 * header or count and call writeData to rewrite the entry in place. matchesHeader is a lookahead
 * that compares the next 16 bytes with one fixed identifier without consuming them.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;
import java.util.Arrays;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

// A 16-byte format identifier followed by a 4-byte integer
public final class FormatIdSection implements Cloneable, DataWriter, RecordHandler {

    final DocfilepropertiesTransform parentTransform;

    /**
     * Holds the 16 identifier bytes as unsigned values from 0 to 255.
     */
    public int[] header;
    public int count;
    public ParseContext context;
    public RandomAccessReader stream;
    /**
     * The offset of the first identifier byte, which writeData seeks back to.
     */
    public long startPosition;

    public FormatIdSection(final DocfilepropertiesTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    public FormatIdSection() {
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

            // The integer goes to the next-deeper frame's childCount, where advance reads it back
            // as an absolute seek offset.
            context.frames[context.depth + 1].childCount = count;
        } catch (final IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // read must have run first so that stream, header and startPosition are set. The stream
        // must be a WritableStream, or the cast below throws ClassCastException.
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
            // Apart from the header copy below, fields are copied shallowly, so the duplicate
            // shares stream with the original.
            final FormatIdSection duplicate = (FormatIdSection) super.clone();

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
        context.listener.onEndFormatIdSection(context.frames[context.depth].tag);
    }

    @Override
    public final int advance(final ParseContext context) throws IOException {
        int returnCode = -1;
        final ParserState currentState = context.frames[context.depth];
        currentState.pending = false;
        while (returnCode < 0) {
            switch (currentState.state) {
                // Example: a parent frame at position 1024 has its stream set to 1044, just past
                // the 16 + 4 bytes of this entry.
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
                    // Setting state 0 before the push means the following call takes the case 0
                    // path and returns 0.
                    currentState.state = 0;
                    returnCode = context.pushFrame(6, context.transform.codePageProperty2);
                    continue;

                // An unknown state resets to 0 and finishes like a normal entry.
                default:
                    // Reset the state - this is an error condition
                    context.frames[context.depth].state = 0;
                    continue;
            }
        }

        return returnCode;
    }

    /**
     * Lookahead match of the 16-byte format identifier at the current position.
     */
    public static boolean matchesHeader(final ParentedTransform parent, final RandomAccessReader stream) throws IOException {
        // The starting position is restored in the finally block, so the lookahead leaves the
        // stream where it was whether the bytes match, differ or fail to read.
        final long startPosition = stream.getPosition();
        boolean isMatch = true;
        try {

            stream.setPosition(startPosition + 0);


            final int[] gHeader = new int[16];
            for (int itemIndex = 0; itemIndex < gHeader.length; itemIndex++) {
                gHeader[itemIndex] = stream.getUnsignedByte();
            }

            // All 16 bytes must equal the fixed identifier. They are read unsigned, so values
            // above 0x7F compare directly with the int constants.
            isMatch = isMatch & Arrays.equals(gHeader, new int[] { 0x02, 0xD5, 0xCD, 0xD5, 0x9C, 0x2E, 0x1B, 0x10, 0x93, 0x97, 0x08, 0x00, 0x2B, 0x2C, 0xF9, 0xAE });

            return isMatch;

        } catch (final IOException ignored) {
            return false;
        } finally {
            stream.setPosition(startPosition);
        }
    }


}
