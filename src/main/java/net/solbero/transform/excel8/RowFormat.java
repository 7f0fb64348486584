/*
 * Reads and rewrites a 6-byte record of three unsigned 16-bit fields: font index, row height and
 * flags. read() saves the stream and start offset for writeData() to overwrite in place. It also
 * passes rowHeight on as the length of the frame one level deeper. handle() uses the current
 * frame's length to move the parent stream past this record and then returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RowFormat implements Cloneable
												, DataWriter
												, RecordHandler
{
	final Excel8Transform transform;
	public int fontIndex;
	public int rowHeight;
	public int flags;

	public RowFormat( Excel8Transform transform )
	{
		this.transform = transform;
	}

	public RowFormat()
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
			
			fontIndex = stream.getUnsignedShort();
			rowHeight = stream.getUnsignedShort();
			// rowHeight is used as a length as well as a height; the frame gets the value at read
			// time, so later edits to rowHeight don't update it.
			cursor.frames[ cursor.depth + 1 ].length = rowHeight;
			flags = stream.getUnsignedShort();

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

		((WritableStream)stream).putUnsignedShort( fontIndex );
		((WritableStream)stream).putUnsignedShort( rowHeight );
		((WritableStream)stream).putUnsignedShort( flags );

	}

	@Override
	public final Object clone()
	{
		try {
			final RowFormat copy = (RowFormat)super.clone();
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
		cursor.handler.endRowFormat( cursor.frames[ cursor.depth ].count );
	}

	@Override
	public final int handle( RecordCursor cursor )
		throws IOException
	{
		
		TransformState frame = cursor.frames[ cursor.depth ];
		TransformState pframe = cursor.frames[ cursor.depth - 1 ];
		
		// Skips to the parent frame's position plus 4 plus this frame's length, for example 200 +
		// 4 + 30 = 234; depth must be at least 1.
		pframe.stream.setPosition( pframe.position + (4 + frame.length));
		
		return 0;
	}

	public RecordCursor owner;
	public RandomAccessReader stream;
	public long offset;
}
