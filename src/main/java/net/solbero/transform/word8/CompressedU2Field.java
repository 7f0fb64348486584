/*
 * Holds one compressed unsigned value read from the current parse frame's stream and reports it to
 * the context's current owner by element index. read must run before register, because register
 * passes along the value that read stored. unregister closes the same element, and reset and
 * process leave the parse state as it is.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.Helper;

public final class CompressedU2Field
    implements Word8Record
{
	int value;

    @Override
    public final void read(ParseContext context)
        throws IOException
    {
    	value = Helper.readCompressedIntU2(context.frames[context.depth].stream);
    }

    @Override
    public final void register(ParseContext context)
        throws IOException
    {
        // With no current owner the value is still read but is not reported.
        if(context.currentOwner != null)
            context.currentOwner.visitCompressedU2Field(context.frames[context.depth].elementIndex, value);
    }

    @Override
    public final void unregister(ParseContext context)
        throws IOException
    {
        if(context.currentOwner != null)
            context.currentOwner.endCompressedU2Field(context.frames[context.depth].elementIndex);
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
