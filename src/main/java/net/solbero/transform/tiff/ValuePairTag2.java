/*
 * Reads an unsigned 32-bit count and offset into the frame one level deeper. In next it then seeks
 * that frame's stream to the offset and starts one unsigned-int array child with exactly that many
 * items. It works like the offset-pair handler, apart from node id 35 and a count that is not
 * doubled. checkCount looks at the count without moving the stream, and enter and leave report the
 * element to the visitor.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ValuePairTag2 implements Cloneable, TagHandler {

    final TiffTransform transform;
    public long count;
    public long offset;

    public TiffReadState context;

    public RandomAccessReader stream;
    /**
     * The stream position where readValue started, before the count was read.
     */
    public long position;

    public ValuePairTag2(TiffTransform transform) {
        this.transform = transform;
    }

    public ValuePairTag2() {
        transform = null;
    }

    @Override
    public final void readValue(TiffReadState context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            count = stream.getUnsignedInt();
            // This writes to frames[depth + 1] while next reads frames[depth], so this handler's
            // frame must be the deeper one when next runs.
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
            ValuePairTag2 result = (ValuePairTag2) super.clone();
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
        state.visitor.writeValuePairElement2(state.frames[state.depth].tagId, this);
    }

    @Override
    public final void leave(TiffReadState state) throws IOException {
        context = state;
        state.visitor.endValuePairElement2(state.frames[state.depth].tagId);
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
                    // Jumps to the stored offset, so the array is read from there and not from
                    // just after the count and offset.
                    fieldState.stream.setPosition(context.frames[context.depth].valueOffset2);

                    fieldState.step = 0;
                    // A count of 3 reads 3 unsigned ints here, where the offset-pair handler would
                    // read 6. Step is cleared first so that the call after the child returns 0.
                    state = context.beginNodeWithCount(35, context.transform.unsignedIntArrayTag, (int) (context.frames[context.depth].valueCount));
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
     * True when the unsigned 32-bit value at the current position is greater than 1, so 1 gives
     * false and 2 gives true. A read failure returns false, and in both cases the finally block
     * puts the position back.
     */
    public static boolean checkCount(
            ParentedTransform transform, RandomAccessReader s)
            throws IOException {
        boolean result = true;
        int index = 0;
        final long startPos = s.getPosition();
        int valueTotalLen = 0;
        try {
            s.setPosition(startPos + 0);
            result &= s.getUnsignedInt() > 1;
        } catch (IOException e) {
            return false;
        } finally {
            s.setPosition(startPos);
        }
        return result;
    }
}
