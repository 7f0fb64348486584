/*
 * Parses a 4-byte repeat count and then drives the parser through that many child frames, each
 * pushed with tag 44 and the transform's vectorProperty handler. read records where the count sits
 * and stores it as the child count of the next-deeper frame. begin and end hand this object to the
 * listener, which can change value and call writeData to overwrite the count in place. advance
 * keeps its progress in the frame's state, repeatCount and savedCount fields, so the run survives
 * between calls.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

// A 4-byte count of repeated child records
public final class CountEntry implements Cloneable, DataWriter, RecordHandler {

    final DocfilepropertiesTransform parentTransform;
    public int value;
    /**
     * Holds the context last passed to begin or end; clone clears it.
     */
    public ParseContext context;
    public RandomAccessReader stream;
    /**
     * The offset where the count starts, so writeData can seek back and overwrite exactly these 4
     * bytes.
     */
    public long position;

    public CountEntry(final DocfilepropertiesTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    public CountEntry() {
        this.parentTransform = null;
    }

    @Override
    public final void read(final ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();

            value = stream.getInt();

            // getInt yields a signed Java int, so a stored count with its top bit set arrives
            // negative and is rejected before it can become a child count.
            if (value < 0) {
                throw new TransformException("Invalid repeat count " + value);
            }
            // The count goes into the frame one level deeper than the one being read.
            context.frames[context.depth + 1].childCount = value;
        } catch (final IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // read must have run first so that stream and position are set. The stream must also be a
        // WritableStream, or the cast below throws ClassCastException.
        stream.setPosition(position);

        // value
        ((WritableStream) stream).putInt(value);
    }

    @Override
    public final Object clone() {
        try {
            // The shallow copy shares stream with the original. Because the class implements
            // Cloneable, the catch branch is not reached.
            final CountEntry duplicate = (CountEntry) super.clone();

            // Unset the context which is in scope
            duplicate.context = null;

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
        // begin dereferences the listener directly, so a listener must be set when this record is
        // parsed.
        context.listener.onValue(context.frames[context.depth].tag, this);
    }

    @Override
    public final void end(final ParseContext context) throws IOException {
        this.context = context;
        context.listener.onEndCountEntry(context.frames[context.depth].tag);
    }

    @Override
    public final int advance(final ParseContext context) throws IOException {
        int returnCode = -1;
        final ParserState currentState = context.frames[context.depth];
        currentState.pending = false;
        while (returnCode < 0) {
            switch (currentState.state) {
                // State 0 is the finished state; it ends the loop with return code 0.
                case 0:
                    returnCode = 0;
                    continue;

                // States 1 to 3 start a fresh run of repeats. The frame's existing repeatCount is
                // saved here and restored when the run ends.
                case 1:
                case 2:
                case 3:
                    // Save our repeat count
                    currentState.savedCount = currentState.repeatCount;
                    // Start the first repeat
                    currentState.repeatCount = 0;
                    currentState.state = 5;
                    continue;

                // State 4 follows a pushed child, so one more repeat is counted before the limit
                // check.
                case 4:
                    currentState.repeatCount++;
                    break;

                case 5:
                    break;

                // An unknown state is treated as finished, so the next pass returns 0.
                default:
                    // Reset the state - this is an error condition
                    context.frames[context.depth].state = 0;
                    continue;
            }

            // Check repeat count
            if (currentState.repeatCount == context.frames[context.depth].childCount) {
                // Restore repeat count
                currentState.repeatCount = currentState.savedCount;
                // And return an EOF
                currentState.state = 0;
                // Switching to state 0 makes the next loop pass return 0.
                continue;
            }

            // Push the next repeated child
            currentState.state = 4;
            // Example with childCount 2: the first pass is in state 5, and since 0 != 2 it pushes
            // a child. Next comes state 4 with repeatCount 1, which pushes again. Then state 4
            // with repeatCount 2 equals 2, so the saved count is restored and 0 is returned. Two
            // children are pushed in all, and a childCount of 0 pushes none.
            returnCode = context.pushFrame(44, context.transform.vectorProperty);
        }

        return returnCode;
    }

}
