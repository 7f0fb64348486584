/*
 * Reads a fixed 10-byte layout of unsigned bytes into fields: a fill type, a border style, four
 * colors, a weight and three tints. read() saves the source stream and start offset. writeData()
 * seeks back to that offset and rewrites the same layout in place, so read() must run first and
 * the stream must be a WritableStream. enter() and exit() report the record to the cursor's
 * handler. handle() returns 0 because this record walks no children.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BorderRecord2 implements Cloneable
												, DataWriter
												, RecordHandler
{
	final Excel8Transform transform;
	public short fillType;
	public short borderStyle;
	public int[] colors;
	public short weight;
	public int[] tints;

	public BorderRecord2( Excel8Transform transform )
	{
		this.transform = transform;
	}

	public BorderRecord2()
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
			
			fillType = stream.getUnsignedByte();
			borderStyle = stream.getUnsignedByte();
			colors = new int[4];
			for( int i = 0; i < colors.length; i++ ) {
				colors[i] = stream.getUnsignedByte();
			}
			weight = stream.getUnsignedByte();
			tints = new int[3];
			for( int i = 0; i < tints.length; i++ ) {
				tints[i] = stream.getUnsignedByte();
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

		((WritableStream)stream).putUnsignedByte( fillType );
		((WritableStream)stream).putUnsignedByte( borderStyle );
		// Writes colors.length bytes and then tints.length bytes, so the written layout stays 10
		// bytes only while colors holds 4 entries and tints holds 3.
		for( int i = 0; i < colors.length; i++ ) {
			((WritableStream)stream).putUnsignedByte( (short)colors[i] );
		}
		((WritableStream)stream).putUnsignedByte( weight );
		for( int i = 0; i < tints.length; i++ ) {
			((WritableStream)stream).putUnsignedByte( (short)tints[i] );
		}

	}

	@Override
	public final Object clone()
	{
		try {
			final BorderRecord2 copy = (BorderRecord2)super.clone();
			copy.owner = null;
			// The arrays are copied so edits to a clone's colors or tints don't reach this record;
			// stream and offset are shared, so both objects write to the same bytes.
			copy.colors = colors == null ? null : colors.clone();
			copy.tints = tints == null ? null : tints.clone();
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
		cursor.handler.endBorderRecord2( cursor.frames[ cursor.depth ].count );
	}

	@Override
	public final int handle( RecordCursor cursor )
		throws IOException
	{
		return 0;
	}

	/**
	 * Set by enter() and exit() and cleared in clones; stream and offset below are set by read()
	 * for writeData().
	 */
	public RecordCursor owner;
	public RandomAccessReader stream;
	public long offset;
}
