/*
 * Reads one unsigned 16-bit tag number and starts a single dispatch child. Once that child is
 * done, it moves the parent frame's stream to the end of the 12-byte entry, however far the child
 * read. hasMore is the end-of-stream check the repeat handler uses to decide whether to start
 * another entry.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ShortTag implements Cloneable, TagHandler {

    final TiffTransform transform;
    public int tag;

    public TiffReadState context;

    public RandomAccessReader stream;
    public long position;

    public ShortTag(TiffTransform transform) {
        this.transform = transform;
    }

    public ShortTag() {
        transform = null;
    }

    @Override
    public final void readValue(TiffReadState context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            tag = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            ShortTag result = (ShortTag) super.clone();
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
        state.visitor.writeTagElement(state.frames[state.depth].tagId, this);
    }

    @Override
    public final void leave(TiffReadState state) throws IOException {
        context = state;
        state.visitor.endTagElement(state.frames[state.depth].tagId);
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
                    // Move the parent stream past this 12-byte entry.
                    context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].valueOffset + 12);
                    state = 0;
                    break;

                case 1:
                case 2:
                case 3:
                    // Step is cleared before the child starts, so the next call runs step 0 and
                    // moves the parent stream.
                    fieldState.step = 0;
                    state = context.beginNode(8, context.transform.tagDispatchHandler);
                    break;

                default:
                    context.frames[context.depth].step = 0;
                    break;
            }
        }
        return state;
    }

    /**
     * Reads nothing. It is true only while the position is below the stream size, so position 40
     * in a 40-byte stream gives false.
     */
    public static boolean hasMore(
            ParentedTransform transform, RandomAccessReader s)
            throws IOException {
        if (s.getPosition() >= s.getSize()) {
            return false;
        }
        return true;
    }

}
