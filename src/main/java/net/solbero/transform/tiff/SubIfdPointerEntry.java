/*
 * Handles a sub-directory pointer tag: it reads a two-byte type, then probes the stream to choose
 * which child node to start. The step in the current frame moves from the initial steps to a
 * choice made by resolveType, then to 0. Step 3 starts a byte-range node with id 41, step 4 starts
 * a value-pair node with id 42, and a step of 0 ends the entry without a child. enter and leave
 * pass this entry to the visitor, so it can read the recorded stream, position and type.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class SubIfdPointerEntry implements Cloneable, TagHandler
{
    final TiffTransform transform;

    public TiffReadState context;
    public RandomAccessReader stream;
    public long position;
    public int type;


    public SubIfdPointerEntry(final TiffTransform transform) {
        this.transform = transform;
    }


    public SubIfdPointerEntry() {
        this((TiffTransform)null);
    }


    @Override
    public final void readValue(final TiffReadState context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            // The position is taken before the type is read, so it marks the start of the value.
            position = stream.getPosition();
            type = stream.getUnsignedShort();
        }
        catch(final IOException ioex) {
            // A read failure is rethrown with the read state's text attached.
            throw new TransformException(context.toString(), ioex);
        }
    }


    @Override
    public final Object clone() {
        try {
            // Fields are copied shallowly; context is cleared so the copy holds no read state.
            SubIfdPointerEntry copy = (SubIfdPointerEntry)super.clone();
            copy.context = null;
            return copy;
        }
        catch(final CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }


    @Override
    public void finish(final TiffReadState context) throws IOException {
    }


    @Override
    public final void enter(final TiffReadState context) throws IOException {
        this.context = context;
        context.visitor.writeSubIfdPointerElement(context.frames[context.depth].tagId, this);
    }


    @Override
    public final void leave(final TiffReadState context) throws IOException {
        this.context = context;
        context.visitor.endSubIfdPointerElement(context.frames[context.depth].tagId);
    }


    @Override
    public final int next(final TiffReadState context) throws IOException {
        // Repeats until a branch sets a non-negative result; a negative one means another step
        // must run.
        int result = -1;
        FieldState field = context.frames[context.depth];
        field.done = false;
        while(result < 0) {
            switch(field.step) {
            case 1:
            case 2:
                // resolveType returns 3, 4 or 0, and the loop then acts on that step in the same
                // call.
                field.step = resolveType(context);
                break;
            case 4:
                // The step is cleared before the child begins, so the next call returns 0.
                field.step = 0;
                result = context.beginNode(42,
                        context.transform.valuePairTag);
                break;
            case 3:
                field.step = 0;
                result = context.beginNode(41,
                        context.transform.byteRangeTag);
                break;
            case 0:
                result = 0;
                break;
            default:
                // An unknown step is reset to 0, so the loop's next pass returns 0.
                context.frames[context.depth].step = 0;
            }
        }
        return result;

    }


    private int resolveType(final TiffReadState context) throws IOException {
        int result = 0;

        // The byte-range test runs first, so a stream matching both layouts is treated as a byte
        // range.
        if(ByteRangeTag.matches(context.transform,
                context.frames[context.depth].stream)) {
            result = 3;

        }
        else if(ValuePairTag.matches(context.transform,
                context.frames[context.depth].stream)) {
            result = 4;
        }

        return result;
    }

}
