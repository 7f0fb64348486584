package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Handler for a single int record, with a static check for whether the stream has bytes left.
 */
public final class SignatureChecker
        implements Cloneable, DataWriter, RecordHandler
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
	 * Offset of value, captured in read and reused by writeData to overwrite the same 4 bytes.
	 */
	public long position;

	/**
	 * Instantiate a <code>SignatureChecker</code> instance.
	 */
	public SignatureChecker(final DocfilepropertiesTransform parentTransform)
    	{
    	super();
    	this.parentTransform = parentTransform;
    	}

	public SignatureChecker()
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
			// Saved before getInt so writeData rewrites the int just read.
			this.position = this.stream.getPosition();
			this.value = this.stream.getInt();
			}

		catch(final IOException thrown)
			{
			// Keeps the context text so the failure can be placed in the parse.
			throw new TransformException(context.toString(), thrown);
			}
		}

    @Override
    public final void writeData()  throws IOException
        {
        // Only valid after read; the stream must also be a WritableStream or the cast fails.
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
	public final void  end  (final ParseContext context)
		throws IOException
		    {
		// Save off the context.
		this.context = context;

		// Notify end of type event.
		context.listener.onEndSignatureChecker(context.frames[context.depth].tag);
		}

	@Override
	public final int  advance (final ParseContext context)
	    throws IOException
		{
		// No children, so nothing is added.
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
            final SignatureChecker theClone = (SignatureChecker) super.clone();
            // A clone must not keep the old parse context.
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
    public static boolean  hasMore (final ParentedTransform thisTransform,
                                         final RandomAccessReader stream) throws IOException
		{
		// True while at least one byte remains; position equal to size counts as exhausted. The
		// transform argument is not used.
		if (stream.getPosition() >= stream.getSize())
			return false;

		return true;
		}
    }
