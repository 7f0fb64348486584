package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.Helper;

/**
 * Reads one compressed U2 value and hands it to the current owner under the frame's field id. It
 * has no children.
 */
public final class CompressedU2Field
    implements FieldTransform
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
        // If there is no current owner, the value is dropped silently rather than failing.
        if(context.currentOwner != null)
            context.currentOwner.registerValue(context.frames[context.depth].fieldId, value);
    }

    @Override
    public final void unregister(ParseContext context)
        throws IOException
    {
        // Uses the frame's fieldId, so it must run at the depth where register ran.
        if(context.currentOwner != null)
            context.currentOwner.unregisterCompressedU2(context.frames[context.depth].fieldId);
    }

    /**
     * The next read overwrites value, so there is nothing to reset.
     */
    @Override
    public final void reset(ParseContext parsecontext)
    {
    }

    @Override
    public final int process(ParseContext context)
        throws IOException
    {
    	// Zero, with no descent.
    	return 0;
    }

}
