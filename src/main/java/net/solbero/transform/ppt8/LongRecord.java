/*
 * Parses and rewrites one 12-byte record: a 16-bit word split into a 4-bit version and a 12-bit
 * instance, an unsigned 16-bit type, an unsigned 32-bit value and a signed 32-bit value. read
 * saves the stream and start offset, and writeData later seeks back to that offset and re-emits
 * the fields in the same order, so read must run first. attach and detach report the record to the
 * cursor's handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LongRecord implements Cloneable, DataWriter, RecordHandler
{
	final Ppt8Transform transform;
	public int version;
	public int instance;
	public int type;
	public long longValue;
	public int intValue;
	/** information describing the record being processed */
	public RecordCursor context;
	/** access to the raw data being processed */
	public RandomAccessReader stream;
	/** offset to the start of the information being processed */
	public long startPosition;

	public LongRecord( Ppt8Transform owner )
	{
		transform = owner;
	}
	public LongRecord( ) { transform = null; }

	@Override
	public final void read( RecordCursor h ) throws IOException
	{
					int bits = 0;
					int shift = 0;
					try
					{
					stream = h.records[h.depth].stream;
					startPosition = stream.getPosition();
					//Get bytes for this field
					while (shift < 4)
					{
					   bits |= stream.getUnsignedByte() << shift;
					   shift += 8;
					}
					this.version = (bits & 0xf);
					bits = bits >> 4;
					shift -= 4;
					//Get bytes for this field
					while (shift < 12)
					{
					   bits |= stream.getUnsignedByte() << shift;
					   shift += 8;
					}
					// The first byte gives version from its low nibble, and the second byte is
					// shifted in above the leftover four bits, so bytes 0x21 0x43 give version 1
					// and instance 0x432.
					this.instance = (bits & 0xfff);
					bits = bits >> 12;
					shift -= 12;
					this.type = stream.getUnsignedShort();
					// getUnsignedInt can yield values up to 4294967295, which is why the result is
					// held in a long rather than an int.
					this.longValue = stream.getUnsignedInt();
					this.intValue = stream.getInt();
					}
					catch( IOException e ) { throw new TransformException( h.toString(), e ); }
	}

	@Override
	public final void writeData( ) throws IOException
	{
			// stream must be a WritableStream for the casts below, and read must already have set
			// stream and startPosition.
			stream.setPosition(startPosition);
					
					int bitBuffer = 0;
					/* Start with a zero bit counter */
					int shift = 0;
					/* Old shift count */
					int nshift = shift;
					// version fills bits 0-3 and instance bits 4-15, and shift reaches 16, so
					// exactly two bytes are emitted. A version above 15 would spill into the
					// instance bits, and instance bits above the low 12 are never written.
					shift += 4;
					bitBuffer |= version<<nshift;
					while (shift >= 8)
					{
					//	Output a complete byte to the stream
					((WritableStream)stream).putUnsignedByte((short)((bitBuffer)&0xFF));
					//  Discard the written byte from the 'bit buffer'
					bitBuffer >>>= 8;
					shift -= 8;
					}
					nshift = shift;
					shift += 12;
					bitBuffer |= instance<<nshift;
					while (shift >= 8)
					{
					((WritableStream)stream).putUnsignedByte((short)((bitBuffer)&0xFF));
					bitBuffer >>>= 8;
					shift -= 8;
					}
					((WritableStream)stream).putUnsignedShort(type);
					((WritableStream)stream).putUnsignedInt(longValue);
					((WritableStream)stream).putInt(intValue);
	}

	@Override
	public final Object clone( )
	{
		try
		{
			LongRecord c = (LongRecord)super.clone();
			c.context = null;
			return c;
		}
		catch( CloneNotSupportedException e ) { throw new Error( "Can't happen???" ); }
	}

	@Override
	public void postRead( RecordCursor h ) throws IOException
	{
	}

	@Override
	public final void attach( RecordCursor h ) throws IOException { context = h; h.handler.visitLongRecord( h.records[h.depth].index, this ); }
	@Override
	public final void detach( RecordCursor h ) throws IOException { context = h; h.handler.endLongRecord( h.records[h.depth].index ); }


	/**
	 * Returns 0 without moving any parent stream, so the position stays wherever read left it.
	 */
	@Override
	public final int process( RecordCursor h ) throws IOException
	{
		//Nothing to do here
		return 0;
	}
}
