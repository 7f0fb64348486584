/*
 * Reads a two-byte value as big-endian and reports this entry to the visitor, which can read the
 * stream, the position and the value it holds. next starts no child nodes.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class BigEndianShortCountEntry implements Cloneable, TagHandler
{
    final TiffTransform transform;

    public TiffReadState context;
    public RandomAccessReader stream;
    public long position;
    public int byteOrder;


    public BigEndianShortCountEntry(final TiffTransform transform)
    {
        this.transform = transform;
    }


    public BigEndianShortCountEntry()
    {
        this((TiffTransform)null);
    }


    @Override
    public final void readValue(final TiffReadState context) throws IOException
    {
        // Switches the stream, which is shared through the frame, to big-endian before the read
        // and leaves it so for later reads.
        context.frames[context.depth].stream.setBigByteOrder(true);
        try {
            stream = context.frames[context.depth].stream;
            // The position is taken before the read, so it points at the two bytes this method
            // consumes.
            position = stream.getPosition();
            byteOrder = stream.getUnsignedShort();
        }
        catch(final IOException ioex) {
            // A read failure is rethrown with the read state's text attached.
            throw new TransformException(context.toString(), ioex);
        }
    }


    @Override
    public final Object clone()
    {
        try {
            // The copy shares stream, position and byte order but drops context.
            BigEndianShortCountEntry copy = (BigEndianShortCountEntry)super.clone();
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
        context.visitor.writeByteOrderElementB(context.frames[context.depth].tagId, this);
    }


    @Override
    public final void leave(final TiffReadState context) throws IOException
    {
        this.context = context;
        context.visitor.endByteOrderElementB(context.frames[context.depth].tagId);
    }


    @Override
    public final int next(final TiffReadState context) throws IOException
    {
            // Returns 0 at once, so this entry has no children.
            return 0;
    }

}
