package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Handler for a record of two ints, read and written back at the same offset.
 */
public final class TypeOffsetValue implements Cloneable, DataWriter,  RecordHandler 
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
     * Second value read from the stream.
     */
	public int secondValue;

    /**
     * Current parse context.
     */
	public ParseContext context;
    /**
     * Underlying stream.
     */
	public RandomAccessReader stream;
	/**
	 * Offset of value; writeData rewrites both ints starting here, 8 bytes.
	 */
	public long position;

	/**
	 * Instantiate a <code>TypeOffsetValue</code> instance.
	 */
	public TypeOffsetValue(final DocfilepropertiesTransform parentTransform)
    	{
    	super();
    	this.parentTransform = parentTransform;
    	}

	public TypeOffsetValue()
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
			// Saved before either read so both ints can be written back in order.
			this.position = this.stream.getPosition();
			this.value = this.stream.getInt();
			this.secondValue = this.stream.getInt();
			}

		catch(final IOException thrown)
			{
			throw new TransformException(context.toString(), thrown);
			}
		}

    @Override
    public final void writeData()  throws IOException
        {
        // Needs a prior read and a writable stream; writes value then secondValue, matching the
        // read order.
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

		// Notify end type event.
		context.listener.onEndTypeOffsetValue(context.frames[context.depth].tag);
		}

	@Override
	public final int  advance (final ParseContext context)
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
            final TypeOffsetValue theClone = (TypeOffsetValue) super.clone();
            // The clone drops the parse context; begin or end sets it again.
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
