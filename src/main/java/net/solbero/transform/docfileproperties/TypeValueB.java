package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Handler for an int followed by a 32-bit float, written back at the same offset.
 */
public final class TypeValueB implements Cloneable, DataWriter, RecordHandler 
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
	 * 32-bit IEEE float value.
	 */
	public float floatValue;

    /**
     * Current parse context.
     */
	public ParseContext context;
	// Reader
	public RandomAccessReader stream;
	/**
	 * Offset of value; writeData rewrites the int and float from here, 8 bytes.
	 */
	public long position;

	/**
	 * Instantiate a <code>TypeValueB</code> instance.
	 */
	public TypeValueB(final DocfilepropertiesTransform parentTransform)
    	{
    	super();
    	this.parentTransform = parentTransform;
    	}

	public TypeValueB()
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
			// Saved before the reads so the write-back starts at the int.
			this.position = this.stream.getPosition();
			this.value = this.stream.getInt();
			this.floatValue = this.stream.getFloat();
			}

		catch(final IOException thrown)
			{
			throw new TransformException(context.toString(), thrown);
			}
		}

    @Override
    public final void writeData()  throws IOException
        {
        // Needs a prior read and a writable stream; writes in the same order as read.
        this.stream.setPosition(this.position);
        ((WritableStream) this.stream).putInt(this.value);
        ((WritableStream) this.stream).putFloat(this.floatValue);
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
		context.listener.onEndTypeValueB(context.frames[context.depth].tag);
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
            final TypeValueB theClone = (TypeValueB) super.clone();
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
