package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Handler for a single int record, with a static range test on the next int.
 */
public final class TypeEntry implements Cloneable, DataWriter, RecordHandler
    {
     /**
     * Reference to the parent transform instance.
     */
    final DocfilepropertiesTransform parentTransform;
    
    /**
     * Value read from the stream.
     */
	public int value;

    /**
     * Current parse context.
     */
	public ParseContext context;

	// Reader
	public RandomAccessReader stream;
	/**
	 * Offset of value, used by writeData to overwrite the 4 bytes read.
	 */
	public long position;

	/**
	 * Instantiate a <code>TypeEntry</code> instance.
	 */
	public TypeEntry(final DocfilepropertiesTransform parentTransform)
    	{
    	super();
    	this.parentTransform = parentTransform;
    	}

	public TypeEntry()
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
			// Taken after the position so a later write lands on this int.
			this.value = this.stream.getInt();
			}

		catch(final IOException thrown)
			{
			throw new TransformException(context.toString(), thrown);
			}
		}

    @Override
    public final void writeData()  throws IOException
        {
        // Needs read to have set stream and position; the stream must be writable.
        this.stream.setPosition(this.position);
        ((WritableStream) this.stream).putInt(this.value);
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
		context.listener.onEndTypeEntry(context.frames[context.depth].tag);
		}

	@Override
	public final int  advance(final ParseContext context)
	    throws IOException
		{
		// No child records.
		return 0;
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
            final TypeEntry theClone = (TypeEntry) super.clone();
            // The per-parse context is not carried into the clone.
            theClone.context = null;

            return theClone;
            }

        // Shouldn't ever happen, 'cause we're cloneable.
        catch (final CloneNotSupportedException thrown)
            {
            throw new Error("Can't happen???");
            }
        }

	// Utilities.
    public static boolean  isOutOfRange (final ParentedTransform thisTransform,
                                          final RandomAccessReader stream) throws IOException
		{
		// Saved so the finally block can leave the stream where the caller had it, whatever
		// happens.
		final long initialPosition = stream.getPosition();
		boolean success = true;

		try
			{
			stream.setPosition(initialPosition + 0);
			final int val = stream.getInt();

			// True for values at most 1 or at least 65536; e.g. 1 and 70000 pass, 2 and 65535
			// fail.
			success &= (val <= 1 || val >= 65536) ? true : false;
			}

		catch (final IOException thrown)
			{
			// A short read counts as failing the test rather than throwing.
			success &= false;
			}
		finally
			{
			stream.setPosition(initialPosition);
			}

		return success;
		}
    }
