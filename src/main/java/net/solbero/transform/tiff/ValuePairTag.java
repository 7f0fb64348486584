package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Handler for BYTE and UNDEFINED fields of more than four values, reported as a byte range. The 32-bit count is followed by the offset of the values, so next() moves the stream to
 * that offset before it begins the child node.
 */
public final class ValuePairTag implements Cloneable, TagHandler {

    final TiffTransform transform;
    public long count;
    public long offset;

    public TiffReadState context;

    public RandomAccessReader stream;
    public long position;

    public ValuePairTag(TiffTransform transform) {
        this.transform = transform;
    }

    public ValuePairTag() {
        transform = null;
    }

    @Override
    public final void readValue(TiffReadState context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            // Position marks the count. The 32-bit offset follows, so both fields are consumed
            // here.
            position = stream.getPosition();
            count = stream.getUnsignedInt();
            // Count and offset are stored one frame deeper, so frames needs a slot past the
            // current depth.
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
            ValuePairTag result = (ValuePairTag) super.clone();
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
        // Kept so the visitor, given this handler, can reach the read state. The visitor must be
        // set.
        context = state;
        state.visitor.writeValuePairElement(state.frames[state.depth].tagId, this);
    }

    @Override
    public final void leave(TiffReadState state) throws IOException {
        context = state;
        state.visitor.endValuePairElement(state.frames[state.depth].tagId);
    }

    @Override
    public final int next(TiffReadState context) throws IOException {
        int state = -1;
        FieldState fieldState = context.frames[context.depth];

        fieldState.done = false;
        while (state < 0) {
            switch (fieldState.step) {
                case 0:
                    state = 0;
                    break;

                case 1:
                case 2:
                case 3:
                    // Jumps to the stored offset first, so the child node starts at the bytes
                    // rather than after the value field.
                    fieldState.stream.setPosition(context.frames[context.depth].valueOffset2);
                    // Reset so the next call returns 0: the field yields one child node.
                    fieldState.step = 0;
                    // 25 is the "byteRange" entry of TiffTransform.tagNames
                    state = context.beginNodeWithCount(25, context.transform.undefinedBytesEntry, (int) context.frames[context.depth].valueCount);
                    break;

                default:
                    context.frames[context.depth].step = 0;
                    break;
            }
        }
        return state;
    }

    /**
     * True when the count at the current position is above 4, so the value field holds an
     * offset. The position is restored.
     */
    public static boolean matches(ParentedTransform transform, RandomAccessReader s) throws IOException {
        final long startPos = s.getPosition();
        try {
            // Example: 5 bytes exceed the 4-byte value field, so the field holds an offset. A
            // count of 4 would not match.
            return s.getUnsignedInt() > 4;
        } catch (IOException e) {
            // A failed read counts as no match. The position is restored either way.
            return false;
        } finally {
            s.setPosition(startPos);
        }
    }
}
