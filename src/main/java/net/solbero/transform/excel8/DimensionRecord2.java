/*
 * Reads a four-byte record of two unsigned shorts and hands the second to the next cursor frame as
 * its length. handle() uses that length to skip the parent stream past the record. writeData()
 * rewrites both shorts at the offset noted by read().
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class DimensionRecord2 implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform transform;
	public DimensionRecord2(Excel8Transform transform)
	{
		this.transform = transform;
	}
	public DimensionRecord2()
	{
		this.transform = null;
	}
	// context-instance fields
	public int first;
	public int second;
	public RecordCursor context;
	public RandomAccessReader stream;
	public long offset;
	@Override
	public final void read(final RecordCursor context) throws IOException
	{
		try
		{
			stream = context.frames[context.depth].stream;
			offset = stream.getPosition();
			first = stream.getUnsignedShort();
			second = stream.getUnsignedShort();
			// second is taken as the body length of the next frame, which handle() adds to the 4
			// header bytes when skipping.
			context.frames[context.depth+1].length = second;
		}
		catch (final IOException e)
		{
			throw new TransformException(context.toString(),e);
		}
		return;
	}
	@Override
	public final void writeData() throws IOException
	{
		// read() must have run first to set stream and offset, and the stream must be a
		// WritableStream.
		stream.setPosition(offset);
		((WritableStream)stream).putUnsignedShort(first);
		((WritableStream)stream).putUnsignedShort(second);
	}
	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public final Object clone()
	{
		try
		{
			final DimensionRecord2 rec = (DimensionRecord2)super.clone();
			// Only context is cleared; stream and offset remain shared with the original.
			rec.context = null;
            return rec;
		}
		catch (final CloneNotSupportedException wontHappen)
		{
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void finish(RecordCursor context) throws IOException
	{
	}
	@Override
	public final void enter(RecordCursor context) throws IOException {
		this.context = context;
		// The handler receives this record itself, keyed by the current frame's count.
		context.handler.handle(context.frames[context.depth].count, this);
	}
	@Override
	public final void exit(RecordCursor context) throws IOException {
		this.context = context;
		context.handler.endDimensionRecord2(context.frames[context.depth].count);
	}
	@Override
	public final int handle(RecordCursor context) throws IOException
	{
		// skip the parent stream past this record: 4 header bytes plus the record length
		context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + (context.frames[context.depth].length + 4));
		// Returns 0 once the skip is done.
		return 0;
	}
}
