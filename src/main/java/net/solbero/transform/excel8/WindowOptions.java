/*
 * Decodes a 16-byte window record: left and top, then a 16-bit field holding a 3-bit grid mode,
 * six flags and a 7-bit zoom, then width, height, scrollX, scrollY and tabRatio. read() copies
 * those last five values into the frame one level deeper as length, offset, rows, columns and
 * format. handle() uses the same frame fields as repeat counts while it starts child records of
 * types 384 to 388 one at a time, keeping its place in the frame between calls. writeData()
 * re-packs the fields at the offset read() saved. checkSignature() tests two 16-bit values and
 * leaves the stream where it found it.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class WindowOptions implements Cloneable
													, DataWriter
													, RecordHandler
{
	final Excel8Transform transform;
	public int left;
	public int top;
	public int gridMode;
	public boolean hidden;
	public boolean minimized;
	public boolean maximized;
	public boolean scrollBars;
	public boolean frozen;
	public boolean selected;
	public int zoom;
	public int width;
	public int height;
	public int scrollX;
	public int scrollY;
	public int tabRatio;

	public WindowOptions( Excel8Transform transform )
	{
		this.transform = transform;
	}

	public WindowOptions()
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
			
			left = stream.getUnsignedShort();
			top = stream.getUnsignedShort();
			{
				// bit fields are packed least significant bit first; bitCount counts the buffered bits
				int bitCount = 0;
				int bits = 0;
				while( bitCount < 3 ) {
					bits |= stream.getUnsignedByte() << bitCount;
					bitCount += 8;
				}
				// Example: the bytes 0x0D then 0x65 give gridMode 5 and hidden true from the first
				// byte, and selected true and zoom 50 from the second.
				gridMode = bits & 7;
				bits >>= 3;
				bitCount -= 3;
				if( bitCount == 0 ) {
					bits = stream.getUnsignedByte();	
					bitCount += 8;
				}
				hidden = (bits & 1) != 0;
				bits >>= 1;
				if( --bitCount == 0 ) {
					bits = stream.getUnsignedByte();	
					bitCount += 8;
				}
				minimized = (bits & 1) != 0;
				bits >>= 1;
				if( --bitCount == 0 ) {
					bits = stream.getUnsignedByte();	
					bitCount += 8;
				}
				maximized = (bits & 1) != 0;
				bits >>= 1;
				if( --bitCount == 0 ) {
					bits = stream.getUnsignedByte();	
					bitCount += 8;
				}
				scrollBars = (bits & 1) != 0;
				bits >>= 1;
				if( --bitCount == 0 ) {
					bits = stream.getUnsignedByte();	
					bitCount += 8;
				}
				frozen = (bits & 1) != 0;
				bits >>= 1;
				// frozen used the last bit of the first byte, so this check loads the second byte
				// before selected is read.
				if( --bitCount == 0 ) {
					bits = stream.getUnsignedByte();	
					bitCount += 8;
				}
				selected = (bits & 1) != 0;
				bits >>= 1;
				bitCount--;
				while( bitCount < 7 ) {
					bits |= stream.getUnsignedByte() << bitCount;
					bitCount += 8;
				}
				zoom = bits & 127;
				bits >>= 7;
				bitCount -= 7;
			}
			width = stream.getUnsignedShort();
			// Each of these five values is also copied into the deeper frame; edits to the fields
			// after read() don't update those copies.
			cursor.frames[ cursor.depth + 1 ].length = width;
			height = stream.getUnsignedShort();
			cursor.frames[ cursor.depth + 1 ].offset = height;
			scrollX = stream.getUnsignedShort();
			cursor.frames[ cursor.depth + 1 ].rows = scrollX;
			scrollY = stream.getUnsignedShort();
			cursor.frames[ cursor.depth + 1 ].columns = scrollY;
			tabRatio = stream.getUnsignedShort();
			cursor.frames[ cursor.depth + 1 ].format = tabRatio;

		}
		catch( IOException e ) {
			throw new TransformException( cursor.toString(), e );
		}
	}

	@Override
	public final void writeData()
		throws IOException
	{

			// Bits are buffered as in read() and flushed one byte at a time: the grid mode and
			// five flags fill the first byte, and selected and zoom fill the second. gridMode
			// above 7 and zoom above 127 are not masked; extra gridMode bits land in the flag
			// positions, and extra zoom bits are never written.
			int partialBits = 0;
			int partialLen = 0;

		stream.setPosition( offset );

		((WritableStream)stream).putUnsignedShort( left );
		((WritableStream)stream).putUnsignedShort( top );
		partialBits |= gridMode << partialLen;
		partialLen += 3;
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
		partialBits |= (minimized ? 1 : 0) << partialLen;
		partialLen += 1;
		while( partialLen >= 8 ) {
			((WritableStream)stream).putUnsignedByte( (short)(partialBits & 0xFF) );
			partialBits >>>= 8;
			partialLen -= 8;
		}
		partialBits |= (maximized ? 1 : 0) << partialLen;
		partialLen += 1;
		while( partialLen >= 8 ) {
			((WritableStream)stream).putUnsignedByte( (short)(partialBits & 0xFF) );
			partialBits >>>= 8;
			partialLen -= 8;
		}
		partialBits |= (scrollBars ? 1 : 0) << partialLen;
		partialLen += 1;
		while( partialLen >= 8 ) {
			((WritableStream)stream).putUnsignedByte( (short)(partialBits & 0xFF) );
			partialBits >>>= 8;
			partialLen -= 8;
		}
		partialBits |= (frozen ? 1 : 0) << partialLen;
		partialLen += 1;
		while( partialLen >= 8 ) {
			((WritableStream)stream).putUnsignedByte( (short)(partialBits & 0xFF) );
			partialBits >>>= 8;
			partialLen -= 8;
		}
		partialBits |= (selected ? 1 : 0) << partialLen;
		partialLen += 1;
		while( partialLen >= 8 ) {
			((WritableStream)stream).putUnsignedByte( (short)(partialBits & 0xFF) );
			partialBits >>>= 8;
			partialLen -= 8;
		}
		partialBits |= zoom << partialLen;
		partialLen += 7;
		while( partialLen >= 8 ) {
			((WritableStream)stream).putUnsignedByte( (short)(partialBits & 0xFF) );
			partialBits >>>= 8;
			partialLen -= 8;
		}
		((WritableStream)stream).putUnsignedShort( width );
		((WritableStream)stream).putUnsignedShort( height );
		((WritableStream)stream).putUnsignedShort( scrollX );
		((WritableStream)stream).putUnsignedShort( scrollY );
		((WritableStream)stream).putUnsignedShort( tabRatio );

	}

	@Override
	public final Object clone()
	{
		try {
			final WindowOptions copy = (WindowOptions)super.clone();
			// Only owner is reset; every other field is a primitive or a shared reference, so the
			// copy writes to the same stream at the same offset.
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
		cursor.handler.endWindowOptions( cursor.frames[ cursor.depth ].count );
	}

	@Override
	public final int handle( RecordCursor cursor )
		throws IOException
	{
		// buffer stays negative until a value is ready to return to the caller.
		int buffer = -1;
		TransformState frame = cursor.frames[ cursor.depth ];
		frame.done = false;
		// walks the child record groups 384..388, each repeated by its count from read()
		while( buffer < 0 ) {
			switch( frame.state ) {
			// State 0 ends the walk and returns 0; the default case below also ends up here by
			// resetting the state.
			case 0:	buffer = 0; break;
			case 1:
			case 2:
			case 3:
				// States 1 to 3 all start the first group: the current pending count is saved and
				// a new count starts at 0.
				frame.savedBase = frame.pending;
				frame.pending = 0;
				frame.state = 5;
				break;
			case 4:
				frame.pending++;
				// fall through
			case 5:
				// A count of zero skips the group without starting any record. Otherwise the state
				// is set to 4 first, so the next pass increments pending before checking again.
				// For example, with offset 2, records of type 384 start at pending 0 and 1, and
				// pending 2 moves on to state 6.
				if( frame.pending == cursor.frames[ cursor.depth ].offset ) {
					// Restores the saved count, so pending ends each group with the value it had
					// before the group began.
					frame.pending = frame.savedBase;
					frame.state = 6;
					break;
				}
				frame.state = 4;
				// A non-negative result leaves the loop and goes back to the caller; a negative
				// one loops straight to state 4, which counts that record and goes on.
				buffer = cursor.beginRecord( 384, cursor.transform.recordContext );
				break;
			case 6:
				frame.savedBase = frame.pending;
				frame.pending = 0;
				frame.state = 8;
				break;
			case 7:
				frame.pending++;
				// fall through
			case 8:
				if( frame.pending == cursor.frames[ cursor.depth ].format ) {
					frame.pending = frame.savedBase;
					frame.state = 9;
					break;
				}
				frame.state = 7;
				buffer = cursor.beginRecord( 385, cursor.transform.recordContext );
				break;
			case 9:
				frame.savedBase = frame.pending;
				frame.pending = 0;
				frame.state = 11;
				break;
			case 10:
				frame.pending++;
				// fall through
			case 11:
				if( frame.pending == cursor.frames[ cursor.depth ].rows ) {
					frame.pending = frame.savedBase;
					frame.state = 12;
					break;
				}
				frame.state = 10;
				buffer = cursor.beginRecord( 386, cursor.transform.recordContext );
				break;
			case 12:
				frame.savedBase = frame.pending;
				frame.pending = 0;
				frame.state = 14;
				break;
			case 13:
				frame.pending++;
				// fall through
			case 14:
				if( frame.pending == cursor.frames[ cursor.depth ].length ) {
					frame.pending = frame.savedBase;
					frame.state = 15;
					break;
				}
				frame.state = 13;
				buffer = cursor.beginRecord( 387, cursor.transform.recordContext );
				break;
			case 15:
				frame.savedBase = frame.pending;
				frame.pending = 0;
				frame.state = 17;
				break;
			case 16:
				frame.pending++;
				// fall through
			case 17:
				if( frame.pending == cursor.frames[ cursor.depth ].columns ) {
					frame.pending = frame.savedBase;
					// After the last group the next loop pass reaches state 0 and returns 0.
					frame.state = 0;
					break;
				}
				frame.state = 16;
				buffer = cursor.beginRecord( 388, cursor.transform.recordContext );
				break;
			default:
				cursor.frames[ cursor.depth ].state = 0;
			}
		}
		return buffer;
	}

	public static boolean checkSignature( ParentedTransform transform, RandomAccessReader stream )
		throws IOException
	{
		// Both checks run even after one fails, because &= does not short-circuit; each reads an
		// unsigned 16-bit value measured from the start position.
		boolean sig = true;
		long offset = stream.getPosition();
		try {
			int check0 = 0;
			long offset0 = offset + 0L;
			stream.setPosition( offset0 );
			check0 = stream.getUnsignedShort();
			sig &= check0 == 0xDC;
			int check1 = 0;
			long offset1 = offset + 2L;
			stream.setPosition( offset1 );
			check1 = stream.getUnsignedShort();
			sig &= check1 == 0x0C;
		}
		catch( IOException e ) {
			// A read failure counts as a mismatch rather than an error.
			sig = false;
		}
		finally {
			// Restores the caller's position whether or not the checks passed; only a failure of
			// this seek itself propagates.
			stream.setPosition( offset );
		}
		return sig;
	}

	public RecordCursor owner;
	public RandomAccessReader stream;
	public long offset;
}
