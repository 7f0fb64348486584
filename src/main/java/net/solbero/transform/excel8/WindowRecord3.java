/*
 * Reads one unsigned byte followed by five unsigned shorts, eleven bytes in all, and remembers the
 * stream and starting offset. writeData() seeks back there and overwrites them with the current
 * field values in the same order. enter() passes the record to the cursor's handler by the current
 * frame's count, exit() signals its end, and handle() returns 0 without moving the stream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class WindowRecord3 implements Cloneable, DataWriter, RecordHandler
{
	final Excel8Transform transform;
	public WindowRecord3(Excel8Transform transform)
	{
		this.transform = transform;
	}
	public WindowRecord3()
	{
		this.transform = null;
	}
	// context-instance fields
	public short kind;
	public int first;
	public int second;
	public int third;
	public int fourth;
	public int fifth;
	public RecordCursor context;
	public RandomAccessReader stream;
	public long offset;
	@Override
	public final void read(final RecordCursor context) throws IOException
	{
		try
		{
			stream = context.frames[context.depth].stream;
			// writeData() seeks back here, so it has to follow read() on the same record.
			offset = stream.getPosition();
			kind = stream.getUnsignedByte();
			first = stream.getUnsignedShort();
			second = stream.getUnsignedShort();
			third = stream.getUnsignedShort();
			fourth = stream.getUnsignedShort();
			fifth = stream.getUnsignedShort();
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
		// The stream is cast to WritableStream for every put, so the stream read from must also be
		// writable.
		stream.setPosition(offset);
		((WritableStream)stream).putUnsignedByte(kind);
		((WritableStream)stream).putUnsignedShort(first);
		((WritableStream)stream).putUnsignedShort(second);
		((WritableStream)stream).putUnsignedShort(third);
		((WritableStream)stream).putUnsignedShort(fourth);
		((WritableStream)stream).putUnsignedShort(fifth);
	}
	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public final Object clone()
	{
		try
		{
			final WindowRecord3 rec = (WindowRecord3)super.clone();
			// context is cleared while stream and offset stay shared, so the clone's writeData()
			// targets the same bytes.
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
		// The end call is keyed by the same frame count as enter().
		context.handler.endWindowRecord3(context.frames[context.depth].count);
	}
	@Override
	public final int handle(RecordCursor context) throws IOException
	{
		return 0;
	}
}
