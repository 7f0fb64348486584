/*
 * Reads and rewrites a record made of a packed version/instance word, a type, a length, an
 * unsigned 32-bit value, a signed 32-bit value, two 16-bit values, a UTF-16 EncodedString built
 * with length argument 32, a byte of eight flags and a trailing byte. read saves the start offset,
 * and writeData seeks back to it and re-emits the same fields in the same order, so read must come
 * first. process moves the parent stream past the record, and attach and detach forward the record
 * to the cursor's handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class TextBlockRecord implements Cloneable, DataWriter, RecordHandler
{
	final Ppt8Transform transform;
	public int version;
	public int instance;
	public int type;
	public int length;
	/**
	 * Held in a long because it is read as an unsigned 32-bit value, which can reach 4294967295.
	 */
	public long extra;
	public int reserved;
	public short shortA;
	public short shortB;
	public EncodedString text;
	/**
	 * flag0 through flag7 are bits 0 to 7 of a single byte, in that order.
	 */
	public boolean flag0;
	public boolean flag1;
	public boolean flag2;
	public boolean flag3;
	public boolean flag4;
	public boolean flag5;
	public boolean flag6;
	public boolean flag7;
	/**
	 * Read as an unsigned byte, so it ranges from 0 to 255 even though the field is a short.
	 */
	public short trailer;
	/** information describing the record being processed */
	public RecordCursor context;
	/** access to the raw data being processed */
	public RandomAccessReader stream;
	/** offset to the start of the information being processed */
	public long startPosition;

	public TextBlockRecord( Ppt8Transform owner )
	{
		transform = owner;
	}
	public TextBlockRecord( ) { transform = null; }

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
					this.instance = (bits & 0xfff);
					bits = bits >> 12;
					shift -= 12;
					this.type = stream.getUnsignedShort();
					this.length = stream.getInt();
					// Hands the body length to the next frame down in the cursor.
					h.records[h.depth+1].length = this.length;
					this.extra = stream.getUnsignedInt();
					this.reserved = stream.getInt();
					this.shortA = stream.getShort();
					this.shortB = stream.getShort();
					// The text is described by the stream, its current position, a length argument
					// of 32, a unit size of 2 and UTF-16. writeData re-emits it through
					// text.write.
					this.text = new EncodedString(stream, stream.getPosition(), 32L, 2, CharMaps.UNICODE_UTF16);
					/*  Grab a single byte from the stream when the bit buffer is empty */
					if (shift == 0)
					{
					   // After the header, shift is back to 0 (16 bits read, 4 + 12 consumed), so
					   // a fresh byte is always loaded here before flag0.
					   bits = stream.getUnsignedByte();
					   shift += 8;
					}
					/*  Create a flag bit from the head of the byte */
					this.flag0 = (bits & 0x01) != 0;
					/*  Remove the bit just extracted*/
					bits >>= 1;
					// Starting from 8, each flag lowers shift by one, so it only reaches 0 after
					// flag7. None of these refill branches fire, and all eight flags come from one
					// byte. For byte 0x05, flag0 and flag2 are true and the rest are false.
					if (--shift == 0)
					{
					   bits = stream.getUnsignedByte();
					   shift += 8;
					}
					this.flag1 = (bits & 0x01) != 0;
					bits >>= 1;
					if (--shift == 0)
					{
					   bits = stream.getUnsignedByte();
					   shift += 8;
					}
					this.flag2 = (bits & 0x01) != 0;
					bits >>= 1;
					if (--shift == 0)
					{
					   bits = stream.getUnsignedByte();
					   shift += 8;
					}
					this.flag3 = (bits & 0x01) != 0;
					bits >>= 1;
					if (--shift == 0)
					{
					   bits = stream.getUnsignedByte();
					   shift += 8;
					}
					this.flag4 = (bits & 0x01) != 0;
					bits >>= 1;
					if (--shift == 0)
					{
					   bits = stream.getUnsignedByte();
					   shift += 8;
					}
					this.flag5 = (bits & 0x01) != 0;
					bits >>= 1;
					if (--shift == 0)
					{
					   bits = stream.getUnsignedByte();
					   shift += 8;
					}
					this.flag6 = (bits & 0x01) != 0;
					bits >>= 1;
					if (--shift == 0)
					{
					   bits = stream.getUnsignedByte();
					   shift += 8;
					}
					this.flag7 = (bits & 0x01) != 0;
					bits >>= 1;
					shift--;
					// The final shift-- leaves shift at 0, so the trailer is taken as the next
					// whole byte.
					this.trailer = stream.getUnsignedByte();
					}
					catch( IOException e ) { throw new TransformException( h.toString(), e ); }
	}

	@Override
	public final void writeData( ) throws IOException
	{
			// stream must be a WritableStream for the casts below, and read must have run to set
			// stream and startPosition.
			stream.setPosition(startPosition);
					
					int bitBuffer = 0;
					/* Start with a zero bit counter */
					int shift = 0;
					/* Old shift count */
					int nshift = shift;
					// version fills bits 0-3 and instance bits 4-15. Once shift reaches 16, two
					// bytes go out and shift returns to 0, so no partial byte is pending when type
					// is written. Values wider than 4 or 12 bits would not round-trip.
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
					((WritableStream)stream).putInt(length);
					((WritableStream)stream).putUnsignedInt(extra);
					((WritableStream)stream).putInt(reserved);
					((WritableStream)stream).putShort(shortA);
					((WritableStream)stream).putShort(shortB);
					// Written at this point so that the flag byte follows the text, matching the
					// order used in read.
					text.write((WritableStream)stream);
					// Each flag adds one bit at position shift, and only after flag7 does shift
					// reach 8. The eight flags therefore go out as one byte with flag0 in bit 0;
					// for example, flag0 and flag2 set give 0x05.
					nshift = shift;
					shift += 1;
					bitBuffer |= (flag0?1:0)<<nshift;
					while (shift >= 8)
					{
					((WritableStream)stream).putUnsignedByte((short)((bitBuffer)&0xFF));
					bitBuffer >>>= 8;
					shift -= 8;
					}
					nshift = shift;
					shift += 1;
					bitBuffer |= (flag1?1:0)<<nshift;
					while (shift >= 8)
					{
					((WritableStream)stream).putUnsignedByte((short)((bitBuffer)&0xFF));
					bitBuffer >>>= 8;
					shift -= 8;
					}
					nshift = shift;
					shift += 1;
					bitBuffer |= (flag2?1:0)<<nshift;
					while (shift >= 8)
					{
					((WritableStream)stream).putUnsignedByte((short)((bitBuffer)&0xFF));
					bitBuffer >>>= 8;
					shift -= 8;
					}
					nshift = shift;
					shift += 1;
					bitBuffer |= (flag3?1:0)<<nshift;
					while (shift >= 8)
					{
					((WritableStream)stream).putUnsignedByte((short)((bitBuffer)&0xFF));
					bitBuffer >>>= 8;
					shift -= 8;
					}
					nshift = shift;
					shift += 1;
					bitBuffer |= (flag4?1:0)<<nshift;
					while (shift >= 8)
					{
					((WritableStream)stream).putUnsignedByte((short)((bitBuffer)&0xFF));
					bitBuffer >>>= 8;
					shift -= 8;
					}
					nshift = shift;
					shift += 1;
					bitBuffer |= (flag5?1:0)<<nshift;
					while (shift >= 8)
					{
					((WritableStream)stream).putUnsignedByte((short)((bitBuffer)&0xFF));
					bitBuffer >>>= 8;
					shift -= 8;
					}
					nshift = shift;
					shift += 1;
					bitBuffer |= (flag6?1:0)<<nshift;
					while (shift >= 8)
					{
					((WritableStream)stream).putUnsignedByte((short)((bitBuffer)&0xFF));
					bitBuffer >>>= 8;
					shift -= 8;
					}
					nshift = shift;
					shift += 1;
					bitBuffer |= (flag7?1:0)<<nshift;
					while (shift >= 8)
					{
					((WritableStream)stream).putUnsignedByte((short)((bitBuffer)&0xFF));
					bitBuffer >>>= 8;
					shift -= 8;
					}
					((WritableStream)stream).putUnsignedByte(trailer);
	}

	/**
	 * The copy is shallow: stream, text and startPosition are shared with the original, and only
	 * context is cleared.
	 */
	@Override
	public final Object clone( )
	{
		try
		{
			TextBlockRecord c = (TextBlockRecord)super.clone();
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
	public final void attach( RecordCursor h ) throws IOException { context = h; h.handler.visitTextBlockRecord( h.records[h.depth].index, this ); }
	@Override
	public final void detach( RecordCursor h ) throws IOException { context = h; h.handler.endTextBlockRecord( h.records[h.depth].index ); }


	/**
	 * The 8 is the size of the header fields (2 + 2 + 4 bytes). With a length of 40, the parent
	 * stream is moved to 48 bytes past the parent frame's startOffset.
	 */
	@Override
	public final int process( RecordCursor h ) throws IOException
	{
		// Move the parent stream past this record's header and body
		h.records[h.depth-1].stream.setPosition( h.records[h.depth-1].startOffset + (h.records[h.depth].length + 8));
		return 0;
	}
}
