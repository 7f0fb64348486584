/*
 * Reads an unsigned 16-bit entry count into the frame one level deeper. In next it then starts one
 * ShortTag child per entry and tallies them in the frame's count field. The old value of that
 * field is saved when the loop begins and put back when it ends. enter and leave report the
 * element to the visitor, passing this handler with context set.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ShortRepeatTag implements Cloneable, TagHandler {

    final TiffTransform transform;
    public int entryCount;

    public TiffReadState context;

    public RandomAccessReader stream;
    public long position;

    public ShortRepeatTag(TiffTransform transform) {
        this.transform = transform;
    }

    public ShortRepeatTag() {
        transform = null;
    }

    @Override
    public final void readValue(TiffReadState context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            entryCount = stream.getUnsignedShort();
            // next compares against extra on frames[depth], so this handler's frame must be that
            // deeper one when next runs.
            context.frames[context.depth + 1].extra = entryCount;
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            ShortRepeatTag result = (ShortRepeatTag) super.clone();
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
        state.visitor.writeEntryCountElement(state.frames[state.depth].tagId, this);
    }

    @Override
    public final void leave(TiffReadState state) throws IOException {
        context = state;
        state.visitor.endEntryCountElement(state.frames[state.depth].tagId);
    }

    @Override
    public final int next(TiffReadState context) throws IOException {
        int state = -1;
        FieldState fieldState = context.frames[context.depth];

        // Advance the step machine until it yields a non-negative result;
        // steps 3 to 6 repeat the child node until the stored count is reached.
        fieldState.done = false;
        while (state < 0) {
            switch (fieldState.step) {
                case 0:
                    state = 0;
                    break;

                case 1:
                case 2:
                    // count is borrowed as the loop index, and savedCount keeps its earlier value
                    // so it can be restored at the end.
                    fieldState.savedCount = fieldState.count;
                    fieldState.count = 0;
                    fieldState.step = 4;
                    break;

                case 3:
                    // Reached after a child returns or is skipped; it falls through to the limit
                    // test.
                    fieldState.count++;
                case 4:
                    // With extra 2, the first pass at count 0 starts a child, the next at 1 starts
                    // another, and at 2 count is restored and step goes to 0. An extra of 0 ends
                    // before any child starts.
                    if (fieldState.count == context.frames[context.depth].extra) {
                        fieldState.count = fieldState.savedCount;
                        fieldState.step = 0;
                        // Leaving step at 0 makes the loop's next pass return 0.
                        break;
                    }
                // Reached by falling through when the limit is not yet met.
                case 5:
                    fieldState.step = selectState(context);
                    break;

                case 6:
                    fieldState.step = 3;
                    // Step 3 is set before the child starts, so the call after that child returns
                    // first increments the count.
                    state = context.beginNode(7, context.transform.shortTag);
                    break;

                default:
                    context.frames[context.depth].step = 0;
                    break;
            }
        }
        return state;
    }

    private int selectState(TiffReadState context) throws IOException {
            int result = 0;
            int index = 0;

            // When the stream is used up, 3 comes back and the count still rises, so the loop
            // reaches its limit without starting more children.
            if (ShortTag.hasMore(context.transform, context.frames[context.depth].stream))
                return 6;

            return 3;
        }
}
