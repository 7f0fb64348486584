package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Handler for two ints read and written back at the same offset, 8 bytes.
 */
public final class LTagFormatCount implements Cloneable, DataWriter, RecordHandler
    {
     /**
     * Reference to the parent transform instance.
     */
    final DocfilepropertiesTransform parentTransform;
    
    /**
     * First value read from the stream.
     */
	public int firstValue;

	/**
     * Second value read from the stream.
     */
	public int secondValue;

    /**
     * Current parse context.
     */
	public ParseContext context;
	// Reader
	public RandomAccessReader stream;
	/**
	 * Offset of firstValue, captured in read.
	 */
	public long position;

	/**
	 * Instantiate a <code>LTagFormatCount</code> instance.
	 */
	public LTagFormatCount(final DocfilepropertiesTransform parentTransform)
    	{
    	super();
    	this.parentTransform = parentTransform;
    	}

	public LTagFormatCount()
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
	 * Implementation of the <code>DataWriter</code> interface.
	 */
	@Override
	public final void  writeData () throws IOException
	    {
	    // Needs read to have run first and the stream to be writable.
	    this.stream.setPosition(this.position);
		((WritableStream) this.stream).putInt(this.firstValue);
		((WritableStream) this.stream).putInt(this.secondValue);
	    }

	/**
	 * Implementation of the <code>RecordHandler</code> interface.
	 */
	@Override
	public final void read (final ParseContext context)  throws IOException
		{
		try
			{
			// Point to the underlying stream and save its current position so the data can be written back.
			this.stream = context.frames[context.depth].stream;
			// Saved before the reads so the write-back starts at firstValue.
			this.position = this.stream.getPosition();

			this.firstValue = this.stream.getInt();
			this.secondValue = this.stream.getInt();
			}

		catch (final IOException thrown)
			{
			// Wraps read failures with the context text.
			throw new TransformException(context.toString(), thrown);
			}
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

		// Notify end type event.
		context.listener.onEndLTagFormatCount(context.frames[context.depth].tag);
		}

	@Override
	public void init(final ParseContext context)  throws IOException
	    {
	    }

	@Override
	public final int advance(final ParseContext context)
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
            final LTagFormatCount theClone = (LTagFormatCount) super.clone();
            // The clone does not keep the parse context.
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
