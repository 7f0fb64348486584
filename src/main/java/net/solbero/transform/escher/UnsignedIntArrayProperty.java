/*
 * Reads a run of values with getUnsignedInt from the current record's stream into a long array. A
 * long is used because unsigned 32-bit values can exceed the int range. begin hands the array to
 * the handler, and end closes it by record type. read must run before begin, and with a null
 * handler both calls do nothing.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class UnsignedIntArrayProperty
implements EscherRecordHandler
{
    @Override
    public void read(RecordStack context)
    throws IOException
	{
		// The current record's marker is the element count. Counts up to and including 100000
		// pass, and a zero marker gives an empty array.
		if (context.records[context.depth].marker > 100000)
		{
			throw new TransformException("Attempted to allocate an array of " + context.records[context.depth].marker + " items. The limit is 100000 items");
		}
		values = new long[context.records[context.depth].marker];
		for (int i = 0; i < values.length; i++)
		{
			values[i] = context.records[context.depth].stream.getUnsignedInt();
		}
	}

	@Override
	public void begin(RecordStack context)
	throws IOException
	{
		if (context.handler != null)
		{
			context.handler.startLongArray(context.records[context.depth].recordType, values);
		}
	}

	@Override
	public void end(RecordStack context)
	throws IOException
	{
		if (context.handler != null)
		{
			context.handler.endLongArray(context.records[context.depth].recordType);
		}
	}

    @Override
    public void afterChildren(RecordStack context)
    {
        // Nothing to do after the children have been handled.
    }

    @Override
    public int skip(RecordStack context)
    throws IOException
    {
        // Returns 0 and leaves every stream position as it is.
        return 0;
    }

	/**
	 * Null until read runs; begin passes this same array to the handler.
	 */
	long[] values;
}
