/*
 * Keeps the stream and offset seen by read() so that writeData() can seek back and overwrite the
 * same seven bytes with the current field values. enter() and exit() report the record to the
 * cursor's handler by the current frame's count, and handle() does nothing but return 0. clone()
 * clears context and keeps the rest.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record made of a one-byte kind followed by three unsigned shorts.
 * The record is passed to the handler in enter() and can be written back with writeData().
 */
public final class RowHeaderRecord implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform transform;
	public RowHeaderRecord(Excel8Transform transform)
	{
		this.transform = transform;
	}
	public RowHeaderRecord()
	{
		this.transform = null;
	}
	// context-instance fields
	public short kind;
	public int rowCount;
	public int firstColumn;
	public int lastColumn;
	public RecordCursor context;
	public RandomAccessReader stream;
	public long offset;
	@Override
	public final void read(final RecordCursor context) throws IOException
	{
		try
		{
			// writeData() needs these two fields, which is why read() has to come first.
			stream = context.frames[context.depth].stream;
			offset = stream.getPosition();
			// Seven bytes in all: one for kind and two each for the three shorts.
			kind = stream.getUnsignedByte();
			rowCount = stream.getUnsignedShort();
			firstColumn = stream.getUnsignedShort();
			lastColumn = stream.getUnsignedShort();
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
		// Fields go out in the same order read() took them in; every put casts the stream to
		// WritableStream, so the stream read from must also be writable.
		stream.setPosition(offset);
		((WritableStream)stream).putUnsignedByte(kind);
		((WritableStream)stream).putUnsignedShort(rowCount);
		((WritableStream)stream).putUnsignedShort(firstColumn);
		((WritableStream)stream).putUnsignedShort(lastColumn);
	}
	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public final Object clone()
	{
		try
		{
			final RowHeaderRecord rec = (RowHeaderRecord)super.clone();
			// Only context is dropped; the clone writes to the same stream and offset as the
			// original.
			rec.context = null;
			return rec;
		}
		catch (final CloneNotSupportedException wontHappen)
		{
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void finish(RecordCursor context) throws IOException {
	}
	@Override
	public final void enter(RecordCursor context) throws IOException {
		this.context = context;
		context.handler.handle(context.frames[context.depth].count, this);
	}
	@Override
	public final void exit(RecordCursor context) throws IOException {
		this.context = context;
		context.handler.endRowHeaderRecord(context.frames[context.depth].count);
	}
	@Override
	public final int handle(RecordCursor context) throws IOException
	{
		// The stream position is not moved, so it stays just after lastColumn.
		return 0;
	}
}
