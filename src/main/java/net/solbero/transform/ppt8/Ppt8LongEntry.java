/*
 * Parses and rewrites a record holding an 8-byte header followed by a single unsigned 32-bit
 * value. read decodes the header from the current frame's stream: a 4-bit kind and 12-bit count
 * packed into two little-endian bytes, then a 16-bit code and 32-bit length. It stores length on
 * the next frame and then reads value. writeData seeks back to the saved start and writes the
 * header and value over the same bytes, so read must run first and the stream must also be a
 * WritableStream. attach and detach report to the cursor's handler, and process seeks the parent
 * past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8LongEntry
implements Cloneable, DataWriter, RecordHandler
{
	//==============================================================  CONTEXT
	final Ppt8Transform transform;

	//==============================================================  STATE
	public int kind;
	/**
	 * Range 0 to 4095. It is packed above kind's 4 bits, so kind must stay within 0 to 15.
	 */
	public int count;
	public int code;
	public int length;
	/**
	 * Unsigned 32-bit value, 0 to 4294967295, held in a long so it never reads as negative.
	 */
	public long value;

	//==========================================================  RUNTIME DATA
	public RecordCursor context;
	public RandomAccessReader stream;
	/**
	 * Position of the first header byte, saved by read and reused by writeData to write in place.
	 */
	public long streamStart;

	//===========================================================  CONSTRUCTORS
	/**
	 *	Construct a LongEntry initializing it for the specified transform.
	 */
	public Ppt8LongEntry(Ppt8Transform transform)
	{
		this.transform = transform;
	}

	/**
	 *	Construct a LongEntry with no transform set.
	 */
	public Ppt8LongEntry()
	{
		this.transform = null;
	}

	//=============================================================  DATA ACCESS
	/**
	 *	Read a LongEntry from the input cursor.
	 */
	@Override
	public final void read(RecordCursor cursor)
	throws IOException
	{
		try {
			int dat;
			int offset = 0;
			stream = cursor.records[cursor.depth].stream;
			streamStart = stream.getPosition();
			dat = 0;
			while (offset < 4) {
				dat |= ((int) stream.getUnsignedByte()) << offset;
				offset += 8;
			}
			kind = (dat & 0xf);
			dat >>= 4;
			offset -= 4;
			// The second byte joins at bit 4 above byte one's high nibble. Bytes 0x3F, 0x12 give
			// kind 0xF and count 0x123.
			while (offset < 12) {
				dat |= ((int) stream.getUnsignedByte()) << offset;
				offset += 8;
			}
			count = (dat & 0xfff);
			dat >>= 12;
			offset -= 12;
			code = stream.getUnsignedShort();
			length = stream.getInt();
			// The declared length is stored on the next-deeper frame, not on this one.
			cursor.records[cursor.depth + 1].length = length;
			value = stream.getUnsignedInt();
		} catch (IOException ex) {
			// I/O failures are rethrown as TransformException with the cursor's description.
			throw new TransformException(cursor.toString(), ex);
		}
	}

	@Override
	public final void writeData()
	throws IOException
	{
		int dat;
		int offset = 0;
		// Rewrites in place. Kind 0xF and count 0x123 pack to 0x123F, emitted as 0x3F then 0x12,
		// followed by code, length and value.
		stream.setPosition(streamStart);
		dat = 0;
		dat |= (kind) << offset;
		offset += 4;
		while (offset >= 8) {
			((WritableStream) stream).putUnsignedByte((short) (dat & 0xff));
			dat >>>= 8;
			offset -= 8;
		}
		dat |= (count) << offset;
		offset += 12;
		while (offset >= 8) {
			((WritableStream) stream).putUnsignedByte((short) (dat & 0xff));
			dat >>>= 8;
			offset -= 8;
		}
		((WritableStream) stream).putUnsignedShort(code);
		((WritableStream) stream).putInt(length);
		((WritableStream) stream).putUnsignedInt(value);
	}

	//===============================================================  UTILITIES
	@Override
	public final Object clone()
	{
		try {
			Ppt8LongEntry that = (Ppt8LongEntry) super.clone();
			// The copy clears context but shares stream and streamStart, so its writeData targets
			// the same bytes.
			that.context = null;
			return that;
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}

	//====================================================  CONTEXT-SPECIFIC DATA

	@Override
	public void postRead(RecordCursor context)
	throws IOException
	{
	}

	/**
	 *	Attach this parser to the record handling for a
	 *	cursor.
	 */
	@Override
	public final void attach(RecordCursor context)
	throws IOException
	{
		this.context = context;
		context.handler.visitPpt8LongEntry(context.records[context.depth].index, this);
	}

	/**
	 *	Detach this parser from the record handling for a
	 *	cursor.
	 */
	@Override
	public final void detach(RecordCursor context)
	throws IOException
	{
		this.context = context;
		context.handler.endPpt8LongEntry(context.records[context.depth].index);
	}

	// Positions the parent stream just past this record
	@Override
	public final int process(RecordCursor cursor)
	throws IOException
	{
		int result;

		result = -1;
		while (result < 0) {
			// The body runs once and returns 0. The parent resumes at startOffset + 8 + length;
			// startOffset 300 with length 4 gives 312.
			cursor.records[cursor.depth - 1].stream.setPosition(cursor.records[cursor.depth - 1].startOffset + (cursor.records[cursor.depth].length + 8));
			result = 0;
			break;
		}
		return result;
	}
}
