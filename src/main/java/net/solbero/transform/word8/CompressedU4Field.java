/*
 * Reads one compressed unsigned value into a long from the current parse frame's stream and hands
 * it to the context's current owner by element index. register relies on read having filled value
 * first, and unregister sends the matching end call. reset and process leave the parse state as it
 * is.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.Helper;

public final class CompressedU4Field
    implements Word8Record
{
    long value;

    @Override
    public final void read(ParseContext context)
        throws IOException
    {
    	value = Helper.readCompressedIntU4(context.frames[context.depth].stream);
    }

    @Override
    public final void register(ParseContext context)
        throws IOException
    {
        // With no current owner the read value is kept but not reported.
        if(context.currentOwner != null)
            context.currentOwner.visitCompressedU4Field(context.frames[context.depth].elementIndex, value);
    }

    @Override
    public final void unregister(ParseContext context)
        throws IOException
    {
        if(context.currentOwner != null)
            context.currentOwner.endCompressedU4Field(context.frames[context.depth].elementIndex);
    }

    @Override
    public final void reset(ParseContext context)
    {
    }

    @Override
    public final int process(ParseContext context)
        throws IOException
    {
    	// Starts no child frame; the result is always 0.
    	return 0;
    }

}
