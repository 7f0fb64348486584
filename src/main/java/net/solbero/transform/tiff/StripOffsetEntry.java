/*
 * Handles a strip offset tag in two stages. readValue reads a count and an offset and stores them
 * in the child frame one level deeper. next then seeks to the stored offset and starts one array
 * node sized by the stored count. The frame at each depth is the state these two methods share.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StripOffsetEntry implements Cloneable, TagHandler
{
    final TiffTransform transform;

    public TiffReadState context;
    public RandomAccessReader stream;
    public long position;

    public long count;
    public long offset;


    public StripOffsetEntry(final TiffTransform transform)
    {
        this.transform = transform;
    }


    public StripOffsetEntry()
    {
        this((TiffTransform)null);
    }


    @Override
    public final void readValue(final TiffReadState context) throws IOException
    {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            // Both values are read as four-byte unsigned ints, one after the other, so the stream
            // advances by eight bytes.
            count = stream.getUnsignedInt();
            // The first value goes into the child frame's valueCount, which later sets the
            // number of strip nodes.
            context.frames[context.depth + 1].valueCount = count;
            offset = stream.getUnsignedInt();
            // For example, a count of 4 and an offset of 512 leave the child frame with valueCount
            // 4 and valueOffset2 512.
            context.frames[context.depth + 1].valueOffset2 = offset;
        }
        catch(final IOException ioex) {
            throw new TransformException(context.toString(), ioex);
        }
    }


    @Override
    public final Object clone()
    {
        try {
            // Fields are copied shallowly, so stream, position, count and offset are shared;
            // context is cleared.
            StripOffsetEntry copy = (StripOffsetEntry)super.clone();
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
        context.visitor.writeStripOffsetElement(context.frames[context.depth].tagId, this);
    }


    @Override
    public final void leave(final TiffReadState context) throws IOException
    {
        this.context = context;
        context.visitor.endStripOffsetElement(context.frames[context.depth].tagId);
    }


    @Override
    public final int next(final TiffReadState context) throws IOException
    {
        // Repeats until a branch sets a non-negative result.
        int result = -1;
        FieldState field = context.frames[context.depth];
        field.done = false;
        while(result < 0) {
            switch(field.step) {
            case 1:
            case 2:
            case 3:
                // Reads the offset and count from the frame at the current depth, which hold what
                // readValue stored when it ran one level shallower; the stream is positioned there
                // before the array node begins.
                field.stream.setPosition(context.frames[context.depth].
                        valueOffset2);
                // The step is cleared first, so the call after the array returns 0.
                field.step = 0;
                // The count is narrowed to int, so it must fit in an int.
                result = context.beginNodeWithCount(55,
                        context.transform.longArrayTag,
                        (int)context.frames[context.depth].valueCount);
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
