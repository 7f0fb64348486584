package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Count-prefixed list: reads a value and an element count, then pushes one item frame per element.
 */
public final class TypeCountSimple implements Cloneable, DataWriter, RecordHandler
    {
     /**
     * Reference to the parent transform instance.
     */
    final DocfilepropertiesTransform parentTransform;
    
    /**
     * First value read from the stream.
     */
	public int value;

	/**
     * Second value read from the stream; the number of child elements.
     */
	public int secondValue;

    /**
     * Current parse context.
     */
	public ParseContext context;
	// Reader
	public RandomAccessReader stream;
	/**
	 * Offset of the first int; writeData rewrites both ints from here.
	 */
	public long position;

	/**
	 * Instantiate a <code>TypeCountSimple</code> instance.
	 */
	public TypeCountSimple(final DocfilepropertiesTransform parentTransform)
    	{
    	super();
    	this.parentTransform = parentTransform;
    	}

	public TypeCountSimple()
	    {
	    super();
	    // Leaves parentTransform null.
	    this.parentTransform = null;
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
			this.secondValue = this.stream.getInt();
			// A negative count is rejected, so the repeat loop always has a reachable bound.
			if (this.secondValue < 0)
				throw new TransformException("Invalid element count " + this.secondValue);
			// Mark the number of elements so the loop repeats exactly.
			context.frames[context.depth + 1].childCount = this.secondValue;
			}

		catch(final IOException thrown)
			{
			// Wraps read failures with the context text.
			throw new TransformException(context.toString(), thrown);
			}
		}

    @Override
    public final void writeData()  throws IOException
        {
        this.stream.setPosition(this.position);
        ((WritableStream) this.stream).putInt(this.value);
        ((WritableStream) this.stream).putInt(this.secondValue);
        }

	@Override
	public void init(final ParseContext context)  throws IOException
	    {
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
		context.listener.onEndTypeCountSimple(context.frames[context.depth].tag);
		}

	/**
	 * State machine: 1 to 3 start the loop, 4 follows a push, 5 is ready, 0 is done. The repeat
	 * counter is saved on entry and restored when the count is reached.
	 */
	@Override
	public final int  advance(final ParseContext context)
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
                case 3:
                    // Keeps the outer repeatCount for restoring at the end.
                    frame.savedCount = frame.repeatCount;
                    frame.repeatCount = 0;
                    frame.state = 5;
                    continue;

                case 4:
                    // Counts the item pushed on the previous call.
                    ++frame.repeatCount;
                    break;

                case 5:
                    break;
    
                default:
                    // Invalid state -- should never occur.
                    context.frames[context.depth].state = 0;
                    continue;
                }

            // A count of 0 ends at once with no item pushed.
            if (frame.repeatCount == context.frames[context.depth].childCount)
                {
                // Restores the saved counter, then state 0 returns 0.
                frame.repeatCount = frame.savedCount;
                frame.state = 0;
                continue;
                }

            frame.state = 4;
            // State is set to 4 before the push so the next call counts this item.
            bytesAdded = context.pushFrame(52, context.transform.wideStringProperty);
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
            final TypeCountSimple theClone = (TypeCountSimple) super.clone();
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
