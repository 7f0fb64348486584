/*
 * Handles a tag whose value is a list of strings. readValue records where the value starts, enter
 * and leave report the element to the visitor, and next walks the value, starting one string child
 * node per element. The step and count kept in the current frame carry that walk from one call of
 * next to the next, and it ends once the bytes consumed reach the parent frame's value count.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayEntry implements Cloneable, TagHandler
{
    final TiffTransform transform;

    public TiffReadState context;
    public RandomAccessReader stream;
    public long position;


    public ArrayEntry(final TiffTransform transform)
    {
        this.transform = transform;
    }


    public ArrayEntry()
    {
        this((TiffTransform)null);
    }


    @Override
    public final void readValue(final TiffReadState context) throws IOException
    {
        try {
            // Records the stream and its position before any child reads, so the visitor sees
            // where the value begins.
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
        }
        catch(final IOException ioex) {
            throw new TransformException(context.toString(), ioex);
        }
    }


    @Override
    public final Object clone()
    {
        try {
            // Object.clone copies fields shallowly, so stream and position are shared with the
            // copy; context is cleared so the copy holds no read state.
            ArrayEntry copy = (ArrayEntry)super.clone();
            copy.context = null;
            return copy;
        }
        catch(final CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }


    @Override
    public void finish(final TiffReadState context) throws IOException
    {
    }


    @Override
    public final void enter(final TiffReadState context) throws IOException
    {
        this.context = context;
        context.visitor.writeArrayElement(context.frames[context.depth].tagId, this);
    }


    @Override
    public final void leave(final TiffReadState context) throws IOException
    {
        this.context = context;
        context.visitor.endArrayElement(context.frames[context.depth].tagId);
    }


    @Override
    public final int next(final TiffReadState context) throws IOException
    {
        int result = -1;
        FieldState field = context.frames[context.depth];
        field.done = false;
        // Repeats until a branch sets a non-negative result; a negative one means another step
        // must run first.
        while(result < 0) {
            switch(field.step) {
            case 1:
            case 2:
                // Saves the frame's count and reuses the field to number the elements produced;
                // the saved value is restored when the walk ends.
                field.savedCount = field.count;
                field.count = 0;
                field.step = 4;
                break;
            case 3:
                // Counts the element just read, then falls through to the end test.
                ++field.count;
            case 4:
                // Bytes consumed are the stream position minus the parent's value offset; with
                // offset 100, count 12 and position 112 the difference is 12, so the walk ends.
                if(context.frames[context.depth].stream.getPosition() -
                        context.frames[context.depth - 1].valueOffset >=
                        context.frames[context.depth - 1].valueCount) {
                    field.count = field.savedCount;
                    field.step = 0;
                    continue;
                }
            case 5:
                if(context.frames[context.depth].stream.getPosition() -
                        context.frames[context.depth - 1].valueOffset >=
                        context.frames[context.depth - 1].valueCount) {
					field.step = 3;
					continue;
                }
                field.step = 3;
                // Step 3 is set first, so the call after this child counts it and tests the end
                // again.
                result = context.beginNode(29,
                		context.transform.asciiStringEntry);
                break;
            case 0:
                result = 0;
                break;
            default:
                context.frames[context.depth].step = 0;
            }
        }
        return result;
    }

}
