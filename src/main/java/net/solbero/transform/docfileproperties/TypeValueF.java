package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Handler for a record of two consecutive ints; remembers where they were read so writeData can
 * store them back in place, 8 bytes in all.
 */
public final class TypeValueF implements Cloneable, DataWriter, RecordHandler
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
	 * Stream offset of firstValue, captured in read; writeData seeks here, so it must not change
	 * between read and write.
	 */
	public long position;

	/**
	 * Instantiate a <code>TypeValueF</code> instance.
	 */
	public TypeValueF(final DocfilepropertiesTransform parentTransform)
    	{
    	super();
    	this.parentTransform = parentTransform;
    	}

	public TypeValueF()
	    {
	    super();
	    // No parent transform; anything that relies on parentTransform must not be given an
	    // instance built this way.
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
			// Taken before the reads so the position points at the first int, not past the second.
			this.position = this.stream.getPosition();
			this.firstValue = this.stream.getInt();
			this.secondValue = this.stream.getInt();
			}

		catch(final IOException thrown)
			{
			// Wraps the failure with the context text so the error names where in the parse it
			// happened.
			throw new TransformException(context.toString(), thrown);
			}
		}

    @Override
    public final void writeData()  throws IOException
        {
        // Requires read to have run first; stream is null until then. The cast assumes the stream
        // is also writable.
        this.stream.setPosition(this.position);
        ((WritableStream) this.stream).putInt(this.firstValue);
        ((WritableStream) this.stream).putInt(this.secondValue);
        }

    @Override
    public void init(final ParseContext context)  throws IOException
	    {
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
            final TypeValueF theClone = (TypeValueF) super.clone();
            // The context is per parse, so a clone starts without one; begin or end sets it again.
            theClone.context = null;

            return theClone;
            }

        // Shouldn't ever happen, 'cause we're cloneable.
        catch (final CloneNotSupportedException thrown)
            {
            // Unreachable because the class implements Cloneable.
            throw new Error("Can't happen???");
            }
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
		context.listener.onEndTypeValueF(context.frames[context.depth].tag);
		}

	@Override
	public final int  advance (final ParseContext context)
	    throws IOException
		{
		// A leaf record: no children are pushed, so nothing is added.
		return 0;
		}
    }
