package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A read/write TransformBean.
 */

public final class IntRecord implements Cloneable,DataWriter,RecordHandler
{
    /**
     * The transform this handler is attached to.
     */
    final Ppt8Transform transform;

    /**
     * Construct a new record handler for a transform.
     * @param transform the Ppt8Transform holding this record handler.
     */
    public IntRecord(Ppt8Transform transform)
    {
	this.transform = transform;
    }

    /**
     * Construct a record handler that is not attached to a transform.
     */
    public IntRecord()
    {
	transform = null;
    }

    /**
     * An primitive attribute.
     */
    public int value;

    // ---------------------------------------------------------------
    // Stream management.
    // ---------------------------------------------------------------
    /*
     * The current record node with processing context.
     */
    public RecordCursor context;

    /*
     * The reader used to read the record nodes.
     */
    public RandomAccessReader stream;

    /*
     * The offset of the first byte in the record node.
     */
    public long startPosition;

    // ---------------------------------------------------------------
    // Reading and writing.
    // ---------------------------------------------------------------

    /**
     * Read the simple and composite fields of the record node.
     * @param context the current record context.
     */
    @Override
    public final void read(RecordCursor context) throws IOException
    {
	try
	{
	    // -- Initialize reader --
	    stream = context.records[context.depth].stream;
	    startPosition = stream.getPosition();

	    {
		// --- value ---
		value = stream.getInt();
	    }
	    // flagH on the current frame is cleared during the read and set again in postRead, so it
	    // is only true once postRead has run.
	    context.records[context.depth].embedded = false;
	}
	catch(IOException exception)
	{
	    throw new TransformException(context.toString(),exception);
	}
    }

    /**
     * Update the simple and composite fields from values in the bean.
     */
    @Override
    public final void writeData() throws IOException
    {
	stream.setPosition(startPosition);

	// --- value ---
	((WritableStream)stream).putInt(value);
    }

    /** Return an independent copy of this bean. */
    @Override
    public final Object clone()
    {
	try {
	    IntRecord that = (IntRecord)super.clone();
	    that.context = null;
	    return that;
	}
	catch(CloneNotSupportedException exception)
	{
	    throw new Error("Can't happen???");
	}
    }

    // ---------------------------------------------------------------
    // Record handling.
    // ---------------------------------------------------------------

    /**
     * Add the value to the height of the first record frame and mark the
     * current frame.
     * @param context the current record context.
     */
    @Override
    public void postRead(RecordCursor context) throws IOException
    {
	// records[0] is the outermost frame. Every IntRecord read adds its value there, so several
	// records add up, and a negative value lowers the total.
	context.records[0].height += value;
	context.records[0].hasAux = true;
        // depth - 0 is the current frame, the same one read used.
        context.records[context.depth - 0].last = true;
        context.records[context.depth - 0].embedded = true;
    }

    /**
     * Add this record handler to the current handlers.
     */
    @Override
    public final void attach(RecordCursor context) throws IOException
    {
	this.context = context;
	context.handler.visitIntRecord(context.records[context.depth].index, this);
    }
    /**
     * Remove this record handler from the current handlers.
     */
    @Override
    public final void detach(RecordCursor context) throws IOException
    {
	this.context = context;
	context.handler.endIntRecord(context.records[context.depth].index);
    }

    /**
     * Process record-node contents.
     * @param context the context holding the record node.
     */
    @Override
    public final int process(RecordCursor context) throws IOException
    {
	// The loop repeats until some state yields a non-negative action. dirty is cleared on each
	// call.
	ParseFrame frame = context.records[context.depth];
	int action = -1;
	frame.dirty = false;
	while (action < 0)
	    switch(frame.state)
	    {
	    case 0:
		{
		    action = 0;
		    break;
		}

	    // States 1 to 3 all reset to state 0 before delegating with code 200. If that call returns
	    // a negative action, the next pass reaches state 0 and returns 0, so the loop always ends.
	    case 3:
	    case 2:
	    case 1:
		{
		    frame.state = 0;
		    action = context.setCurrentHandler(200,context.parentTransform.flagRecord2);
		    break;
		}

	    default:
		// An unknown state is reset to 0 and the loop runs again, which then returns 0.
		context.records[context.depth].state = 0;
	    }
	return action;
    }
}
