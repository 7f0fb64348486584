/*
 * Parses two 4-byte integers, value and count, then drives the parser through count child frames,
 * each pushed with tag 17 and the transform's sizedStringRecord handler. read saves the record's
 * offset and stores count as the child count of the next-deeper frame. begin and end pass this
 * object to the listener, which may change value or count and call writeData to overwrite both
 * integers in place. advance tracks its progress in the frame's state, repeatCount and savedCount
 * fields.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

// Two 4-byte integers; the second is the number of repeated child records
public final class TypeCountAlt2 implements Cloneable, DataWriter, RecordHandler {

    final DocfilepropertiesTransform parentTransform;

    public int value;
    public int count;
    /**
     * Holds the context last passed to begin or end; clone resets it to null.
     */
    public ParseContext context;
    public RandomAccessReader stream;
    /**
     * The offset of the first integer, so writeData rewrites exactly these 8 bytes.
     */
    public long position;

    public TypeCountAlt2(final DocfilepropertiesTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    public TypeCountAlt2() {
        this.parentTransform = null;
    }

    @Override
    public final void read(final ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();

            value = stream.getInt();

            count = stream.getInt();

            // getInt returns a signed Java int, so a stored count with its top bit set comes back
            // negative and is rejected here.
            if (count < 0) {
                throw new TransformException("Invalid repeat count " + count);
            }
            // The count is placed on the frame one level deeper than the one being read.
            context.frames[context.depth + 1].childCount = count;
        } catch (final IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // read must have run first so that stream and position are set, and the stream must be a
        // WritableStream for the casts below.
        stream.setPosition(position);

        // value
        ((WritableStream) stream).putInt(value);

        // count
        ((WritableStream) stream).putInt(count);
    }

    @Override
    public final Object clone() {
        try {
            // Every field is copied shallowly, and stream stays shared with the original.
            // Cloneable is implemented, so the catch is not reached.
            final TypeCountAlt2 duplicate = (TypeCountAlt2) super.clone();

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
        // begin calls the listener without a null check, so a listener must be present.
        context.listener.onValue(context.frames[context.depth].tag, this);
    }

    @Override
    public final void end(final ParseContext context) throws IOException {
        this.context = context;
        context.listener.onEndTypeCountAlt2(context.frames[context.depth].tag);
    }

    @Override
    public final int advance(final ParseContext context) throws IOException {
        int returnCode = -1;
        final ParserState currentState = context.frames[context.depth];
        currentState.pending = false;
        while (returnCode < 0) {
            switch (currentState.state) {
                // State 0 ends the run and returns 0.
                case 0:
                    returnCode = 0;
                    continue;

                // States 1 to 3 begin a run. The frame's repeatCount is saved so it can be put
                // back once all children are done.
                case 1:
                case 2:
                case 3:
                    // Save our repeat count
                    currentState.savedCount = currentState.repeatCount;
                    // Start the first repeat
                    currentState.repeatCount = 0;
                    currentState.state = 5;
                    continue;

                // State 4 is reached after a child was pushed, so the repeat counter advances
                // before the limit check.
                case 4:
                    currentState.repeatCount++;
                    break;

                case 5:
                    break;

                // An unknown state is forced to 0, which ends the run on the next pass.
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
                // Going to state 0 makes the next pass return 0.
                continue;
            }

            // Push the next repeated child
            currentState.state = 4;
            // Example with childCount 3: passes run in state 5 (0), then state 4 (1), then state 4
            // (2), pushing one child each time. The pass at state 4 with repeatCount 3 matches,
            // restores the saved count and returns 0. A childCount of 0 pushes nothing.
            returnCode = context.pushFrame(17, context.transform.sizedStringRecord);
        }

        return returnCode;
    }

}
