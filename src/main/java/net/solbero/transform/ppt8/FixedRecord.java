package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Record with an 8-byte header and two 4-byte integer fields, read and written in the same order.
 */
public final class FixedRecord implements Cloneable, DataWriter, RecordHandler
{
	final Ppt8Transform transform;
	public int version;
	public int instance;
	public int type;
	public int length;
	public int fieldE;
	public int fieldF;
	/** information describing the record being processed */
	public RecordCursor context;
	/** access to the raw data being processed */
	public RandomAccessReader stream;
	/** offset to the start of the information being processed */
	public long startPosition;

	public FixedRecord( Ppt8Transform owner )
	{
		transform = owner;
	}
	public FixedRecord( ) { transform = null; }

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
					// Version is the low 4 bits of the first byte; the next 12 bits, spanning into
					// the second byte, form instance.
					this.version = (bits & 0xf);
					bits = bits >> 4;
					shift -= 4;
					//Get bytes for this field
					while (shift < 12)
					{
					   bits |= stream.getUnsignedByte() << shift;
					   shift += 8;
					}
					this.instance = (bits & 0xfff);
					bits = bits >> 12;
					shift -= 12;
					this.type = stream.getUnsignedShort();
					this.length = stream.getInt();
					// Passes the body length down to the next frame so the skip in process uses
					// it.
					h.records[h.depth+1].length = this.length;
					this.fieldE = stream.getInt();
					this.fieldF = stream.getInt();
					}
					catch( IOException e ) { throw new TransformException( h.toString(), e ); }
	}

	@Override
	public final void writeData( ) throws IOException
	{
			// Writing restarts at startPosition from read, so read must run before writeData on
			// the same instance.
			stream.setPosition(startPosition);
					
					int bitBuffer = 0;
					/* Start with a zero bit counter */
					int shift = 0;
					/* Old shift count */
					int nshift = shift;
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
					// Version and instance together are 16 bits and always flush as exactly two
					// bytes; instance beyond 12 bits would corrupt the output.
					while (shift >= 8)
					{
					((WritableStream)stream).putUnsignedByte((short)((bitBuffer)&0xFF));
					bitBuffer >>>= 8;
					shift -= 8;
					}
					((WritableStream)stream).putUnsignedShort(type);
					((WritableStream)stream).putInt(length);
					((WritableStream)stream).putInt(fieldE);
					((WritableStream)stream).putInt(fieldF);
	}

	@Override
	public final Object clone( )
	{
		try
		{
			FixedRecord c = (FixedRecord)super.clone();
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
	public final void attach( RecordCursor h ) throws IOException { context = h; h.handler.visitFixedRecord( h.records[h.depth].index, this ); }
	@Override
	public final void detach( RecordCursor h ) throws IOException { context = h; h.handler.endFixedRecord( h.records[h.depth].index ); }


	@Override
	public final int process( RecordCursor h ) throws IOException
	{
		// Move the parent stream past this record's header and body
		h.records[h.depth-1].stream.setPosition( h.records[h.depth-1].startOffset + (h.records[h.depth].length + 8));
		return 0;
	}
}
