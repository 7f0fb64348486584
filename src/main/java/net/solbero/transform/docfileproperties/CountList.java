package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Count-prefixed list of blocks: reads a count, then pushes 4-byte-aligned block frames while the
 * count lasts and the stream has data.
 */
public final class CountList implements Cloneable, DataWriter, RecordHandler
    {
     /**
     * Reference to the parent transform instance.
     */
    final DocfilepropertiesTransform parentTransform;
    
    /**
     * Value read from the stream; the number of child elements.
     */
	public int value;

    /**
     * Current parse context.
     */
	public ParseContext context;

	// Reader
	public RandomAccessReader stream;
	/**
	 * Offset of the count; writeData rewrites it here.
	 */
	public long position;

	/**
	 * Instantiate a <code>CountList</code> instance.
	 */
	public CountList(final DocfilepropertiesTransform parentTransform)
    	{
    	super();
    	this.parentTransform = parentTransform;
    	}

	public CountList()
	    {
	    super();
	    // Leaves parentTransform null.
	    this.parentTransform = null;
	    }

	/**
	 * Implementation of the <code>RecordHandler</code> interface.
	 */
	@Override
	public final void  begin (final ParseContext context)
		throws IOException
		{
		// Save off the context.
		this.context = context;
		
		// Notify begin type event, passing this handler.
		context.listener.onValue(context.frames[context.depth].tag, this);
		}

	/**
	 * Implementation of the <code>RecordHandler</code> interface.
	 */
	@Override
	public final void  end (final ParseContext context)
		throws IOException
		{
		// Save off the context.
		this.context = context;

		// Notify end of type event.
		context.listener.onEndCountList(context.frames[context.depth].tag);
		}

	/**
	 * Implementation of the <code>RecordHandler</code> interface.
	 */
	@Override
	public final void  read (final ParseContext context)
		throws IOException
		{
		try
			{
			// Point to the underlying stream and save its current position so the data can be written back.
			this.stream = context.frames[context.depth].stream;
			this.position = this.stream.getPosition();
			this.value = this.stream.getInt();
			// A negative count is rejected so the loop bound is reachable.
			if (this.value < 0)
				throw new TransformException("Invalid element count " + this.value);
			// Mark the number so the loop happens exactly.
			context.frames[context.depth + 1].childCount = this.value;
			}

		catch(final IOException thrown)
			{
			// Wraps read failures with the context text.
			throw new TransformException(context.toString(), thrown);
			}
		}

	@Override
	public final void  writeData () throws IOException
	    {
	    this.stream.setPosition(this.position);
	    ((WritableStream) this.stream).putInt(this.value);
	    }

	@Override
	public void init(final ParseContext context)  throws IOException
	    {
	    }

    /**
     * Pushes another block only while the stream has bytes left; otherwise ends early even below
     * the count.
     */
    private int  nextState (final ParseContext context)
	    throws IOException
        {
        final int state;

        // Read another block only if the check on the stream passes.
        if (ConditionalSkip.hasMore(context.transform, context.frames[context.depth].stream))
            state = 5;
        else
            state = 0;

        return state;
        }

	@Override
	public final int  advance (final ParseContext context)
		throws IOException
		{
		int bytesAdded = -1;
		ParserState frame = context.frames[context.depth];

		// Cleared each time so the frame is not treated as still waiting.
		frame.pending = false;

		while (bytesAdded < 0)
			{
			switch(frame.state)
				{
				case 0:
					// Done.
					bytesAdded = 0;
					continue;

				case 1:
				case 2:
					// Keeps the outer repeatCount so it can be restored when the list finishes.
					frame.savedState = frame.repeatCount;
					frame.repeatCount = 0;
					frame.state = 4;
					continue;

				case 3:
					// Counts the block pushed on the previous call.
					frame.repeatCount++;
					break;

				case 4:
					break;

				// Blocks start on 4-byte boundaries; e.g. at position 10, 2 bytes are skipped to
				// reach 12.
				case 5:
					// If needed, align to a 4 boundary.
					if (!((frame.stream.getPosition() % 4) == 0))
						frame.stream.skip(4 - (int)(frame.stream.getPosition() % 4));
																
					frame.state = 3;
					
                    // State is 3 before the push so the next call counts this block.
                    bytesAdded = context.pushFrame(44, context.transform.conditionalSkip);
					continue;

				default:
					// Invalid state -- should never occur.
					context.frames[context.depth].state = 0;
					continue;
				}

			// A count of 0 ends at once with no block read.
			if (frame.repeatCount == context.frames[context.depth].childCount)
				{
				// Restores the saved counter, then state 0 returns 0.
				frame.repeatCount = frame.savedState;
				frame.state = 0;
				continue;
				}

			frame.state = nextState(context);
			}

		return bytesAdded;
		}

    /**
     * Clones this object.
     * 
     * @see java.lang.Object#clone()
     */ 
    @Override
    public final Object  clone()
        {
        try
            {
            final CountList theClone = (CountList) super.clone();
            theClone.context = null;

            return theClone;
            }

        // Shouldn't ever happen, 'cause we're cloneable.
        catch (final CloneNotSupportedException thrown)
            {
            throw new Error("Can't happen???");
            }
        }
    }
