/*
 * Reads one unsigned 16-bit value into type. In next it looks at the data that follows and picks
 * one of two child forms, single-long or count-pair. SingleLongTag is tested first, so it wins
 * when both match. When neither matches, no child is started and next returns 0. enter and leave
 * report the element to the visitor, passing this handler with context set.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ShortOffsetTag implements Cloneable, TagHandler {

    final TiffTransform transform;
    /**
     * Filled by readValue but, unlike the counts in the sibling handlers, not written into any
     * frame.
     */
    public int type;

    public TiffReadState context;

    public RandomAccessReader stream;
    public long position;

    public ShortOffsetTag(TiffTransform transform) {
        this.transform = transform;
    }

    public ShortOffsetTag() {
        transform = null;
    }

    @Override
    public final void readValue(TiffReadState context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            type = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            ShortOffsetTag result = (ShortOffsetTag) super.clone();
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
        state.visitor.writeShortOffsetElement(state.frames[state.depth].tagId, this);
    }

    @Override
    public final void leave(TiffReadState state) throws IOException {
        context = state;
        state.visitor.endShortOffsetElement(state.frames[state.depth].tagId);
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
                    // selectState returns 3, 4 or 0. state is still negative, so the loop runs
                    // again straight into the chosen case.
                    fieldState.step = selectState(context);
                    break;

                case 3:
                    fieldState.step = 0;
                    // Step is cleared before the child starts, so the call after the child returns
                    // 0; case 4 works the same way.
                    state = context.beginNode(51, context.transform.singleLongTag);
                    break;

                case 4:
                    fieldState.step = 0;
                    state = context.beginNode(52, context.transform.countPairTag);
                    break;

                default:
                    context.frames[context.depth].step = 0;
                    break;
            }
        }
        return state;
    }

    // Picks the next step from the layout of the data at the current position.
    private int selectState(TiffReadState context) throws IOException {
            int result = 0;
            int index = 0;

            // Both tests are given the current frame's stream at its current position.
            if (SingleLongTag.matches(context.transform, context.frames[context.depth].stream))
                return 3;
            if (CountPairTag.matches(context.transform, context.frames[context.depth].stream))
                return 4;

            // A result of 0 means neither form matched, and next then finishes with no child.
            return result;
        }
}
