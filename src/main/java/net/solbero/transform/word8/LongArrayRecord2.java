/*
 * Reads an array of unsigned 32-bit values whose length comes from the frame's codedValue, and
 * rewrites them in place. process() then starts one child frame per counted item, using a counter
 * saved and restored around the loop.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Defines the record transform for LongArrayRecord2.
 */
public final class LongArrayRecord2
	implements Word8Record, DataWriter, Cloneable
{
	final Word8Transform transform;

	public long[] values;

	/**
	 * Stored as the next frame's limit, which process() uses as its loop bound.
	 */
	public long count;

	public ParseContext context;
	public RandomAccessReader input;
	public long startPosition;

	public LongArrayRecord2(Word8Transform transform)
	{
		this.transform = transform;
	}

	public LongArrayRecord2()
	{
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context)
		throws IOException
	{
		try
		{
			input = context.frames[context.depth].stream;
			startPosition = input.getPosition();
			// For example, codedValue 54 gives count 5. Six values (count + 1) are read, while the
			// limit is set to 5.
			count =
				(context.frames[context.depth].codedValue - 4) / 10;
			context.frames[context.depth + 1].limit = count;
			// Checked before allocating, so an oversized count throws instead of creating a huge
			// array.
			if (count + 1L > 100000L)
			{
				throw new TransformException("Attempted to allocate an array of " +
					(count + 1L) + " items. The limit is 100000 items");
			}
			values = new long[(int)(count + 1L)];
			for (int n = 0; n < values.length; ++n)
			{
				// Kept in a long so unsigned 32-bit values above Integer.MAX_VALUE stay positive.
				values[n] = input.getUnsignedInt();
			}
		}
		catch (IOException ioe)
		{
			throw new TransformException(context.toString(), ioe);
		}
	}

	@Override
	public final void writeData()
		throws IOException
	{

		input.setPosition(startPosition);
		for (int n = 0; n < values.length; ++n)
		{
			((WritableStream)input).putUnsignedInt(values[n]);
		}
	}

	@Override
	public final Object clone()
	{
		try
		{
			LongArrayRecord2 ftrans = (LongArrayRecord2)super.clone();
			ftrans.context = null;
			// The array is copied so a clone can be changed without touching the original.
			ftrans.values = values==null?null:values.clone();
			return ftrans;
		}
		catch (CloneNotSupportedException cnse)
		{
		}
		throw new Error("Can't happen???");
	}

	@Override
	public void reset(ParseContext context)
		throws IOException
	{
	}

	@Override
	public final void register(ParseContext context)
		throws IOException
	{
		this.context = context;
		context.currentOwner.visitLongArrayRecord2(context.frames[context.depth].elementIndex, this);
	}

	@Override
	public final void unregister(ParseContext context)
		throws IOException
	{
		this.context = context;
		context.currentOwner.endLongArrayRecord2(context.frames[context.depth].elementIndex);
	}

	@Override
	public final int process(ParseContext context)
		throws IOException
	{
		int ret = -1;

		ParseFrame frame = context.frames[context.depth];
		frame.advanced = false;
		while (ret < 0)
		{
			switch (frame.state)
			{
				default:
				{
					context.frames[context.depth].state = 0;
					break;
				}
				case 0:
				{
					ret = 0;
					break;
				}
				case 1:
				case 2:
				case 3:
				{
					// Saves the caller's counter and counts from 0. It is restored when the loop
					// ends.
					frame.savedCount = frame.count;
					frame.count = 0;
					frame.state = 5;
					break;
				}
				case 4:
				{
					// Falls through into state 5 after counting the finished child.
					frame.count += 1;
				}
				case 5:
				{
					// With limit 0, no child frame is started.
					if ((long)frame.count == context.frames[context.depth].limit)
					{
						frame.count = frame.savedCount;
						frame.state = 0;
						break;
					}
					else
					{
						// Returns to state 4, so the count is raised when the child frame is done.
						frame.state = 4;
						ret = context.beginFrame(91, context.transform.bitFlagsRecord2);
						break;
					}
				}
			}
		}
		return ret;
	}
}
