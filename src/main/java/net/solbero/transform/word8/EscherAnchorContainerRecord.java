package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.StreamRange;

/**
 * Keeps the frame's bytes as a range of the stream instead of parsing them.
 */
public final
class EscherAnchorContainerRecord implements FieldTransform
{
StreamRange	slice;

@Override
public void read(TransformContext context) throws IOException
{
	// The range starts at the current position and spans the frame size.
	slice = new StreamRange(context.frames[context.depth].stream
			 ,context.frames[context.depth].stream.getPosition()
			 ,context.frames[context.depth].size
	);
	// Skipping the frame size leaves the stream at the next record.
	context.frames[context.depth].stream.skip
		(context.frames[context.depth].size);
}

@Override
public void reset(TransformContext context)
{
}

@Override
public void register(TransformContext context)
 throws IOException
{
	// Registration is skipped when there is no current owner.
	if (context.currentOwner != null)
		context.currentOwner.register
			(context.frames[context.depth].tag, slice);
}

@Override
public void unregister(TransformContext context)
 throws IOException
{
	if (context.currentOwner != null)
		context.currentOwner.releaseSlice
			     (context.frames[context.depth].tag);
}

@Override
public int process(TransformContext context)
 throws IOException
{
	return 0;
}

}
