/*
 * Maps a 9-byte entry: a type byte, then a 32-bit start sector and a 32-bit size. Both 32-bit
 * values are read as unsigned and held in longs, so values above 2^31 - 1 stay positive. read()
 * saves the stream and start offset, and writeData() seeks back there and rewrites the three
 * fields in the same order. enter() and exit() pass the entry to the cursor's handler, and
 * handle() returns 0 because the entry has no children.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class StreamEntry implements Cloneable
												, DataWriter
												, RecordHandler
{
	final Excel8Transform transform;
	public short type;
	public long startSector;
	public long size;

	public StreamEntry( Excel8Transform transform )
	{
		this.transform = transform;
	}

	public StreamEntry()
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
			
			type = stream.getUnsignedByte();
			startSector = stream.getUnsignedInt();
			size = stream.getUnsignedInt();

		}
		catch( IOException e ) {
			throw new TransformException( cursor.toString(), e );
		}
	}

	@Override
	public final void writeData()
		throws IOException
	{

		// writeData() depends on read() having set stream and offset, and the casts below need the
		// stream to be a WritableStream.
		stream.setPosition( offset );

		((WritableStream)stream).putUnsignedByte( type );
		((WritableStream)stream).putUnsignedInt( startSector );
		((WritableStream)stream).putUnsignedInt( size );

	}

	@Override
	public final Object clone()
	{
		try {
			final StreamEntry copy = (StreamEntry)super.clone();
			copy.owner = null;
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
		cursor.handler.endStreamEntry( cursor.frames[ cursor.depth ].count );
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
