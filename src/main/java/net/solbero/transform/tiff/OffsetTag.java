/*
 * Reads one unsigned 32-bit count into the frame one level deeper. In next it starts a short array
 * child with that many items, read from wherever the stream already stands. enter and leave report
 * the element to the visitor, passing this handler with context set. isSmallCount looks at the
 * same 32-bit value without moving the stream.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class OffsetTag implements Cloneable, TagHandler {

    final TiffTransform transform;
    public long count;

    public TiffReadState context;

    public RandomAccessReader stream;
    public long position;

    public OffsetTag(TiffTransform transform) {
        this.transform = transform;
    }

    public OffsetTag() {
        transform = null;
    }

    @Override
    public final void readValue(TiffReadState context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            count = stream.getUnsignedInt();
            // Stored in the deeper frame; next reads it back from frames[depth], so this handler's
            // frame must be that one when next runs.
            context.frames[context.depth + 1].valueCount = count;
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            OffsetTag result = (OffsetTag) super.clone();
            // This is a shallow copy through Object.clone. The copy drops the read state but still
            // shares transform and stream.
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(TiffReadState context) throws IOException {
    }

    @Override
    public final void enter(TiffReadState state) throws IOException {
        context = state;
        state.visitor.writeOffsetTagElement(state.frames[state.depth].tagId, this);
    }

    @Override
    public final void leave(TiffReadState state) throws IOException {
        context = state;
        state.visitor.endOffsetTagElement(state.frames[state.depth].tagId);
    }

    @Override
    public final int next(TiffReadState context) throws IOException {
        int state = -1;
        FieldState fieldState = context.frames[context.depth];

        // Advance the step machine until it yields a non-negative result.
        fieldState.done = false;
        while (state < 0) {
            switch (fieldState.step) {
                case 0:
                    state = 0;
                    break;

                case 1:
                case 2:
                case 3:
                    // There is no seek here, unlike the offset-pair handlers, so the child starts
                    // right after the count. Step is cleared first so that the call after the
                    // child returns 0.
                    fieldState.step = 0;
                    state = context.beginNodeWithCount(45, context.transform.shortArrayTag, (int) context.frames[context.depth].valueCount);
                    break;

                default:
                    // An unknown step is reset to 0, so the loop's next pass returns 0.
                    context.frames[context.depth].step = 0;
                    break;
            }
        }
        return state;
    }

    /**
     * True when the unsigned 32-bit value at the current position is at most 2, so 2 gives true
     * and 3 gives false. A read failure returns false. In both cases the finally block puts the
     * position back, so the caller's stream is left where it was.
     */
    public static boolean isSmallCount(
            ParentedTransform transform, RandomAccessReader s)
            throws IOException {
        boolean result = true;
        int index = 0;
        final long startPos = s.getPosition();
        int valueTotalLen = 0;
        try {
            s.setPosition(startPos + 0);
            result &= s.getUnsignedInt() <= 2;
        } catch (IOException e) {
            return false;
        } finally {
            s.setPosition(startPos);
        }
        return result;
    }
}
