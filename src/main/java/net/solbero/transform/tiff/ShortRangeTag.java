package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Handler for SHORT fields of at most two values. The 32-bit count is followed by the values themselves, packed into the 4-byte value
 * field, so next() begins the child node at the current position.
 */
public final class ShortRangeTag implements Cloneable, TagHandler {

    final TiffTransform transform;
    public long count;

    public TiffReadState context;

    public RandomAccessReader stream;
    public long position;

    public ShortRangeTag(TiffTransform transform) {
        this.transform = transform;
    }

    public ShortRangeTag() {
        transform = null;
    }

    @Override
    public final void readValue(TiffReadState context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            // Position marks the count field. The stream is left at the value field, where the
            // child node begins.
            position = stream.getPosition();
            count = stream.getUnsignedInt();
            // Stored one frame deeper, so frames needs a slot past the current depth.
            context.frames[context.depth + 1].valueCount = count;
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            ShortRangeTag result = (ShortRangeTag) super.clone();
            // The copy shares stream and position. context is cleared until the copy's own enter()
            // or leave().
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
        state.visitor.writeShortRangeElement(state.frames[state.depth].tagId, this);
    }

    @Override
    public final void leave(TiffReadState state) throws IOException {
        context = state;
        state.visitor.endShortRangeElement(state.frames[state.depth].tagId);
    }

    @Override
    public final int next(TiffReadState context) throws IOException {
        int state = -1;
        FieldState fieldState = context.frames[context.depth];

        fieldState.done = false;
        // A negative result loops back. With step already 0, the loop then returns 0.
        while (state < 0) {
            switch (fieldState.step) {
                case 0:
                    state = 0;
                    break;

                case 1:
                case 2:
                case 3:
                    // Reset first so the next call returns 0: one child node per field.
                    fieldState.step = 0;
                    // 32 is the "shortArray" entry of TiffTransform.tagNames
                    state = context.beginNodeWithCount(32, context.transform.unsignedShortArrayTag, (int) context.frames[context.depth].valueCount);
                    break;

                default:
                    context.frames[context.depth].step = 0;
                    break;
            }
        }
        return state;
    }

    /**
     * True when the count at the current position is at most 2, so the values fit in the
     * 4-byte value field. The position is restored.
     */
    public static boolean matches(ParentedTransform transform, RandomAccessReader s) throws IOException {
        final long startPos = s.getPosition();
        try {
            // Example: two SHORTs are 4 bytes and fit, while three need 6 bytes and an offset. A
            // count of 0 matches too.
            return s.getUnsignedInt() <= 2;
        } catch (IOException e) {
            // A failed read counts as no match. The position is restored either way.
            return false;
        } finally {
            s.setPosition(startPos);
        }
    }
}
