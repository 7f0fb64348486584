/*
 * Records the current frame's next codedValue bytes as a StreamRange without parsing them, then
 * skips past them, and passes that range to the context's current owner when one is set.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.StreamRange;

public final
class EscherAnchorContainerRecord implements Word8Record
{
StreamRange	slice;

@Override
public void read(ParseContext context) throws IOException
{
	slice = new StreamRange(context.frames[context.depth].stream
			 ,context.frames[context.depth].stream.getPosition()
			 ,context.frames[context.depth].codedValue
	);
	// Skipping moves the stream past the bytes the slice covers.
	context.frames[context.depth].stream.skip
		(context.frames[context.depth].codedValue);
}

@Override
public void reset(ParseContext context)
{
}

@Override
public void register(ParseContext context)
 throws IOException
{
	// Without a current owner, register and unregister do nothing.
	if (context.currentOwner != null)
		context.currentOwner.visitEscherAnchorContainerRecord(context.frames[context.depth].elementIndex, slice);
}

@Override
public void unregister(ParseContext context)
 throws IOException
{
	if (context.currentOwner != null)
		context.currentOwner.endEscherAnchorContainerRecord(context.frames[context.depth].elementIndex);
}

@Override
public int process(ParseContext context)
 throws IOException
{
	return 0;
}

}
