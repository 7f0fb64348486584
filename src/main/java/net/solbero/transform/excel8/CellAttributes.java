/*
 * Decodes an 8-byte cell record: a 16-bit row and a 16-bit column, then one byte with four flag
 * bits and a 4-bit indent, then an alignment byte and a 16-bit xfIndex. read() saves the stream
 * and start offset, and writeData() re-packs the fields and writes them back at that offset.
 * writeData() therefore relies on read() having run and on the stream being a WritableStream.
 * read() also passes the column on as a frame length, and handle() uses a frame length to move the
 * parent stream on.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CellAttributes implements Cloneable
												, DataWriter
												, RecordHandler
{
	final Excel8Transform transform;
	public int row;
	public int column;
	public boolean locked;
	public boolean hidden;
	public boolean shaded;
	public boolean bold;
	public int indent;
	public int alignment;
	public int xfIndex;

	public CellAttributes( Excel8Transform transform )
	{
		this.transform = transform;
	}

	public CellAttributes()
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
			
			row = stream.getUnsignedShort();
			column = stream.getUnsignedShort();
			// The column value is also stored as the length of the frame one level deeper; later
			// edits to column don't update that copy.
			cursor.frames[ cursor.depth + 1 ].length = column;
			{
				// bit fields are packed least significant bit first; bitCount counts the buffered bits
				int bitCount = 0;
				int bits = 0;
				if( bitCount == 0 ) {
					bits = stream.getUnsignedByte();	
					bitCount += 8;
				}
				// Example: a flag byte of 0xA5 gives locked and shaded true, hidden and bold
				// false, and indent 10 from its upper four bits.
				locked = (bits & 1) != 0;
				bits >>= 1;
				if( --bitCount == 0 ) {
					bits = stream.getUnsignedByte();	
					bitCount += 8;
				}
				hidden = (bits & 1) != 0;
				bits >>= 1;
				if( --bitCount == 0 ) {
					bits = stream.getUnsignedByte();	
					bitCount += 8;
				}
				shaded = (bits & 1) != 0;
				bits >>= 1;
				if( --bitCount == 0 ) {
					bits = stream.getUnsignedByte();	
					bitCount += 8;
				}
				bold = (bits & 1) != 0;
				bits >>= 1;
				bitCount--;
				while( bitCount < 4 ) {
					bits |= stream.getUnsignedByte() << bitCount;
					bitCount += 8;
				}
				indent = bits & 15;
				bits >>= 4;
				bitCount -= 4;
				// bitCount is 0 here, so exactly one new byte is read and alignment takes all of
				// it.
				while( bitCount < 8 ) {
					bits |= stream.getUnsignedByte() << bitCount;
					bitCount += 8;
				}
				alignment = bits & 255;
				bits >>= 8;
				bitCount -= 8;
			}
			xfIndex = stream.getUnsignedShort();

		}
		catch( IOException e ) {
			throw new TransformException( cursor.toString(), e );
		}
	}

	@Override
	public final void writeData()
		throws IOException
	{

			// partialBits holds bits not yet written and partialLen counts them; a byte is emitted
			// each time 8 bits collect, so the four flags plus indent form the first byte and
			// alignment forms the second.
			int partialBits = 0;
			int partialLen = 0;

		stream.setPosition( offset );

		((WritableStream)stream).putUnsignedShort( row );
		((WritableStream)stream).putUnsignedShort( column );
		partialBits |= (locked ? 1 : 0) << partialLen;
		partialLen += 1;
		while( partialLen >= 8 ) {
			((WritableStream)stream).putUnsignedByte( (short)(partialBits & 0xFF) );
			partialBits >>>= 8;
			partialLen -= 8;
		}
		partialBits |= (hidden ? 1 : 0) << partialLen;
		partialLen += 1;
		while( partialLen >= 8 ) {
			((WritableStream)stream).putUnsignedByte( (short)(partialBits & 0xFF) );
			partialBits >>>= 8;
			partialLen -= 8;
		}
		partialBits |= (shaded ? 1 : 0) << partialLen;
		partialLen += 1;
		while( partialLen >= 8 ) {
			((WritableStream)stream).putUnsignedByte( (short)(partialBits & 0xFF) );
			partialBits >>>= 8;
			partialLen -= 8;
		}
		partialBits |= (bold ? 1 : 0) << partialLen;
		partialLen += 1;
		while( partialLen >= 8 ) {
			((WritableStream)stream).putUnsignedByte( (short)(partialBits & 0xFF) );
			partialBits >>>= 8;
			partialLen -= 8;
		}
		// Only indent values 0..15 fit the 4-bit field; higher bits are not masked and carry into
		// the alignment byte, and alignment bits above the eighth stay in partialBits and are
		// never written.
		partialBits |= indent << partialLen;
		partialLen += 4;
		while( partialLen >= 8 ) {
			((WritableStream)stream).putUnsignedByte( (short)(partialBits & 0xFF) );
			partialBits >>>= 8;
			partialLen -= 8;
		}
		partialBits |= alignment << partialLen;
		partialLen += 8;
		while( partialLen >= 8 ) {
			((WritableStream)stream).putUnsignedByte( (short)(partialBits & 0xFF) );
			partialBits >>>= 8;
			partialLen -= 8;
		}
		((WritableStream)stream).putUnsignedShort( xfIndex );

	}

	@Override
	public final Object clone()
	{
		try {
			final CellAttributes copy = (CellAttributes)super.clone();
			// owner is cleared so a copy has no cursor until its own enter() or exit(); every
			// other field is copied as is, including stream and offset.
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
		cursor.handler.endCellAttributes( cursor.frames[ cursor.depth ].count );
	}

	@Override
	public final int handle( RecordCursor cursor )
		throws IOException
	{
		
		TransformState frame = cursor.frames[ cursor.depth ];
		// Needs a depth of at least 1, because it reads the parent frame.
		TransformState pframe = cursor.frames[ cursor.depth - 1 ];
		
		// Moves the parent stream to the parent frame's position plus 4 plus this frame's length;
		// for example, position 100 and length 12 give 116.
		pframe.stream.setPosition( pframe.position + (4 + frame.length));
		
		return 0;
	}

	public RecordCursor owner;
	public RandomAccessReader stream;
	public long offset;
}
