/*
 * Reads a run of getByte values from the current frame's stream, storing each in an int slot. It
 * reports the array to the listener between the begin and end events, and the frame's index gives
 * the run's length. read must run before begin, because begin passes the array that read fills.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class FloatArrayProperty implements RecordHandler
    {
	int[] values;

	/**
	 * Implementation of the <code>RecordHandler</code> interface.
	 */
	@Override
	public void  read (final ParseContext context) throws IOException
		{
		// The count is the current frame's index. A count of 100000 passes, but 100001 throws
		// before the array is allocated.
		if (context.frames[context.depth].index > 100000)
			throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth].index + " items. The limit is 100000 items");

		values = new int[context.frames[context.depth].index];

		for (int item = 0;  item < this.values.length;  ++item)
			this.values[item] = context.frames[context.depth].stream.getByte();
		}

	/**
	 * Implementation of the <code>RecordHandler</code> interface.
	 */
	@Override
	public void  init(ParseContext context)
	    {
	    }
	
	/**
	 * Implementation of the <code>RecordHandler</code> interface.
	 */
	@Override
	public void  begin (final ParseContext context) throws IOException
		{
		// Nothing is reported when no listener is set. Otherwise the array read filled is passed
		// along with the frame's tag.
		if (context.listener != null)
			context.listener.onIntArrayAlt(context.frames[context.depth].tag, this.values);
		}

	/**
	 * Implementation of the <code>RecordHandler</code> interface.
	 */
	@Override
	public void  end (final ParseContext context) throws IOException
		{
		if (context.listener != null)
			context.listener.onEndIntArrayAlt(context.frames[context.depth].tag);
		}

    @Override
    public int  advance(ParseContext context)
        throws IOException
        {
        // Always returns 0 and pushes no child frame.
        return 0;
        }
    }
