package net.solbero.transform.excelbin12;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Record without data of its own that repeats child records of type 68
 * as long as their signature matches.
 */
public final class SeekRecord implements Cloneable, DataWriter, RecordHandler {

    /**
     * Kept only for binding; the methods shown here never read it.
     */
    final Excelbin12Transform transform;

    /**
     * The parse stack of the last {@link #enterChild} or {@link #skipChild} call.
     */
    public ParseStack context;

    /**
     * The stream the record was read from.
     */
    public RandomAccessReader stream;

    /**
     * The start position of the record data in the stream.
     */
    public long position;

    /**
     * Constructs a new record for the given transform.
     *
     * @param transform the transform.
     */
    public SeekRecord(Excelbin12Transform transform) {
        this.transform = transform;
    }

    /**
     * Constructs a record that is not bound to a transform.
     */
    public SeekRecord() {
        this.transform = null;
    }

    /**
     * Only the start position is recorded, since this record has no data of its own.
     */
    @Override
    public final void readRecord(ParseStack parseStack) throws java.io.IOException {
        try {
            this.stream = parseStack.frames[parseStack.depth].stream;
            this.position = this.stream.getPosition();
        } catch (java.io.IOException e) {
            throw new TransformException(parseStack.toString(), e);
        }
    }

    /**
     * Seeking back is all there is to write, as the record holds no fields.
     */
    @Override
    public final void writeData() throws java.io.IOException {
        this.stream.setPosition(this.position);
    }

    @Override
    public final Object clone() {
        try {
            SeekRecord result = (SeekRecord) super.clone();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???"); // Cannot happen, this class extends Object.
        }
    }

    /**
     * This method does nothing.
     * It exists because this class implements {@link RecordHandler}.
     *
     * @param s the parse stack.
     */
    @Override
    public void exitChild(ParseStack s) throws java.io.IOException {
        // do nothing
    }

    /**
     * This method forwards the call to the callback interface.
     *
     * @param parseStack the parse stack.
     */
    @Override
    public final void enterChild(ParseStack parseStack) throws java.io.IOException {
        this.context = parseStack;
        parseStack.handler.visitNode62(parseStack.frames[parseStack.depth].type, this);
    }

    /**
     * This method forwards the call to the callback interface.
     *
     * @param parseStack the parse stack.
     */
    @Override
    public final void skipChild(ParseStack parseStack) throws java.io.IOException {
        this.context = parseStack;
        parseStack.handler.endNode62(parseStack.frames[parseStack.depth].type);
    }

    /**
     * State machine driven by curState.depth; each call returns after starting one child or when
     * done, and the loop repeats while result stays negative.
     */
    @Override
    public final int processNext(ParseStack stack) throws java.io.IOException {
        RecordState curState = stack.frames[stack.depth];
        int result = -1;
        curState.done = false;
        while (result < 0) {
            switch (curState.depth) {
                // State 0 is the end: returning 0 tells the caller no more children follow.
                case 0: {
                    result = 0;
                    break;
                }

                case 1:
                case 2:
                // Entry states save indexA in stateA so a nested use of the same counter is
                // restored when the repetition ends.
                case 3: {

                    // Unbounded repetition; the previous count is kept to be restored at the end.
                    curState.stateA = curState.indexA;
                    curState.indexA = 0;
                    curState.depth = 5;
                    break;
                }

                // Resuming after a child: count it, then fall through to test for another.
                case 4: {

                    // Unbounded repetition (continued); falls through.
                    curState.indexA++;
                }
                // The first child is always read; later ones only while the signature check on the
                // stream succeeds.
                case 5: {

                    // Unbounded repetition (continued).
                    if ((curState.indexA < 1) || StringGroupRecord.matchesSignature(stack.transform, curState.stream)) {
                        // Set before beginRecord so the next call resumes in state 4 and counts
                        // this child.
                        curState.depth = 4;
                        result = stack.beginRecord(
                            68,
                            stack.transform.stringGroupRecord);
                    } else {
                        // No more matches: restore the saved counter and finish.
                        curState.indexA = curState.stateA;
                        curState.depth = 0;
                    }
                    break;
                }

                // Any unknown state resets to 0, so the next loop pass ends the record.
                default: {
                    stack.frames[stack.depth].depth = 0;
                }
            }
        }
        return result;
    }
}
