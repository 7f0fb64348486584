/*
 * Reads an unsigned 32-bit count and offset into the frame one level deeper. In next it then seeks
 * that frame's stream to the offset and starts a single unsigned-int array child that is twice as
 * long as the count. enter and leave report the element to the visitor, passing this handler with
 * context set to the current state. After the child returns, the step machine is at 0 and next
 * yields 0.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class OffsetPairTag2 implements Cloneable, TagHandler {

    final TiffTransform transform;
    public long count;
    public long offset;

    public TiffReadState context;

    public RandomAccessReader stream;
    /**
     * The stream position where readValue started, before the count was read.
     */
    public long position;

    public OffsetPairTag2(TiffTransform transform) {
        this.transform = transform;
    }

    public OffsetPairTag2() {
        transform = null;
    }

    @Override
    public final void readValue(TiffReadState context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            count = stream.getUnsignedInt();
            // This writes to frames[depth + 1], but next reads frames[depth], so this handler's
            // own frame must be that deeper one by the time next runs.
            context.frames[context.depth + 1].valueCount = count;
            offset = stream.getUnsignedInt();
            context.frames[context.depth + 1].valueOffset2 = offset;
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            OffsetPairTag2 result = (OffsetPairTag2) super.clone();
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
        state.visitor.writeOffsetPairElement2(state.frames[state.depth].tagId, this);
    }

    @Override
    public final void leave(TiffReadState state) throws IOException {
        context = state;
        state.visitor.endOffsetPairElement2(state.frames[state.depth].tagId);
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
                    // Jumps to the stored offset, so the child array is read from there and not
                    // from just after the count and offset.
                    fieldState.stream.setPosition(context.frames[context.depth].valueOffset2);

                    fieldState.step = 0;
                    // The child reads valueCount * 2 unsigned ints, so a count of 3 gives 6
                    // values. Step is cleared first, so the call after the child finishes returns
                    // 0.
                    state = context.beginNodeWithCount(37, context.transform.unsignedIntArrayTag, (int) (context.frames[context.depth].valueCount * 2));
                    break;

                default:
                    // An unknown step is reset to 0, so the loop's next pass returns 0.
                    context.frames[context.depth].step = 0;
                    break;
            }
        }
        return state;
    }

}
