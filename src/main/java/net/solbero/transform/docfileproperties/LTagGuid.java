package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Handler for an int followed by 16 unsigned bytes, written back at the same offset, 20 bytes in
 * all.
 */
public final class LTagGuid implements Cloneable, RecordHandler, DataWriter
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
	 * Array of guid bytes.
	 */
	public int[] guidBytes;

    /**
     * Current parse context.
     */
	public ParseContext context;
	// Reader
	public RandomAccessReader stream;
	/**
	 * Offset of value; writeData rewrites the int and all 16 bytes from here.
	 */
	public long position;

	/**
	 * Instantiate a <code>LTagGuid</code> instance.
	 */
	public LTagGuid(final DocfilepropertiesTransform parentTransform)
    	{
    	super();
    	this.parentTransform = parentTransform;
    	}

	public LTagGuid()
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
			// guidBytes is an array of 16 bytes.
			this.guidBytes = new int[16];
			// Each byte is kept unsigned, 0 to 255, in an int.
			for (int index = 0;  index < this.guidBytes.length;  ++index)
				this.guidBytes[index] = this.stream.getUnsignedByte();
			}

		catch(final IOException thrown)
			{
			throw new TransformException(context.toString(), thrown);
			}
		}

    @Override
    public final void writeData()  throws IOException
        {
        this.stream.setPosition(this.position);
        ((WritableStream) this.stream).putInt(this.value);
        // Needs a prior read, which allocates guidBytes; before that it is null.
        for (int index = 0;  index < this.guidBytes.length;  ++index)
        	((WritableStream) this.stream).putUnsignedByte((short) this.guidBytes[index]);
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
		context.listener.onEndLTagGuid(context.frames[context.depth].tag);
		}

	/**
	 * No child records.
	 */
	@Override
	public final int  advance (final ParseContext context)
	    throws IOException
		{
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
            final LTagGuid theClone = (LTagGuid) super.clone();
            // The clone does not keep the parse context.
            theClone.context = null;
            // Deep copy so edits to one instance's bytes do not show in the other.
            theClone.guidBytes = this.guidBytes == null ? null : this.guidBytes.clone();

            return theClone;
            }

        // Shouldn't ever happen, 'cause we're cloneable.
        catch (final CloneNotSupportedException thrown)
            {
            throw new Error("Can't happen???");
            }
        }
    }
