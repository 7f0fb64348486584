/*
 * Holds a 10-byte block: one flags byte followed by nine unsigned byte values. read() keeps the
 * stream and start offset so writeData() can seek back and overwrite the block in place, which
 * needs read() first and a WritableStream. enter() and exit() report the block to the cursor's
 * handler, and handle() returns 0 because the block has no children.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class DataBlock9 implements Cloneable
												, DataWriter
												, RecordHandler
{
	final Excel8Transform transform;
	public short flags;
	public int[] values;

	public DataBlock9( Excel8Transform transform )
	{
		this.transform = transform;
	}

	public DataBlock9()
	{
		transform = null;
	}

	@Override
	public final void read( RecordCursor cursor )
		throws IOException
	{
		try {
			
			stream = cursor.frames[ cursor.depth ].stream;
			offset = stream.getPosition();
			
			flags = stream.getUnsignedByte();
			values = new int[9];
			for( int i = 0; i < values.length; i++ ) {
				values[i] = stream.getUnsignedByte();
			}

		}
		catch( IOException e ) {
			throw new TransformException( cursor.toString(), e );
		}
	}

	@Override
	public final void writeData()
		throws IOException
	{

		stream.setPosition( offset );

		((WritableStream)stream).putUnsignedByte( flags );
		// Writes values.length bytes, so the block stays 10 bytes only while values has 9 entries.
		for( int i = 0; i < values.length; i++ ) {
			((WritableStream)stream).putUnsignedByte( (short)values[i] );
		}

	}

	@Override
	public final Object clone()
	{
		try {
			final DataBlock9 copy = (DataBlock9)super.clone();
			copy.owner = null;
			// values is copied so a clone can change it without touching this record; stream and
			// offset are shared, so both objects write to the same bytes.
			copy.values = values == null ? null : values.clone();
			return copy;
		}
		catch( CloneNotSupportedException e ) {
			throw new Error( "Can't happen???" );
		}
	}

	@Override
	public void finish( RecordCursor cursor )
		throws IOException
	{
	}

	@Override
	public final void enter( RecordCursor cursor )
		throws IOException
	{
		owner = cursor;
		cursor.handler.handle( cursor.frames[ cursor.depth ].count, this );
	}

	@Override
	public final void exit( RecordCursor cursor )
		throws IOException
	{
		owner = cursor;
		cursor.handler.endDataBlock9( cursor.frames[ cursor.depth ].count );
	}

	@Override
	public final int handle( RecordCursor cursor )
		throws IOException
	{
		return 0;
	}

	public RecordCursor owner;
	public RandomAccessReader stream;
	public long offset;
}
