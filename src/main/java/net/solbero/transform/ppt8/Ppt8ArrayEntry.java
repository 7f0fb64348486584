/*
 * Parses and rewrites a record made of an 8-byte header followed by a run of single-byte values.
 * read notes where the header starts and decodes it from the first two bytes, taken little-endian:
 * a 4-bit kind and a 12-bit count. It then reads a 16-bit code and a 32-bit length, and loads
 * length bytes into values. writeData seeks back to that start and writes the same layout over it,
 * so read must run first, on a stream that is also a WritableStream. attach and detach report the
 * entry to the cursor's handler, and process moves the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8ArrayEntry
implements Cloneable, DataWriter, RecordHandler
{
	//==============================================================  CONTEXT
	final Ppt8Transform transform;

	//==============================================================  STATE
	public int kind;
	/**
	 * Holds 0 to 4095. writeData merges it above the 4 bits of kind, so kind must stay within 0 to
	 * 15 or its upper bits land in count's.
	 */
	public int count;
	public int code;
	public int length;
	/**
	 * One item per payload byte, each 0 to 255. Keep length equal to values.length when editing,
	 * because writeData writes both independently.
	 */
	public int[] values;

	//==========================================================  RUNTIME DATA
	public RecordCursor context;
	public RandomAccessReader stream;
	/**
	 * Position of the first header byte, captured by read so writeData can overwrite the header in
	 * place.
	 */
	public long streamStart;

	//===========================================================  CONSTRUCTORS
	/**
	 *	Construct an ArrayEntry initializing it for the specified transform.
	 */
	public Ppt8ArrayEntry(Ppt8Transform transform)
	{
		this.transform = transform;
	}

	/**
	 *	Construct an ArrayEntry with no transform set.
	 */
	public Ppt8ArrayEntry()
	{
		this.transform = null;
	}

	//=============================================================  DATA ACCESS
	/**
	 *	Read an ArrayEntry from the input cursor.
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
			// Second byte, ORed in at bit 4 above the leftover nibble. For bytes 0x3F then 0x12,
			// kind is 0xF and count is 0x3 | 0x120 = 0x123.
			while (offset < 12) {
				dat |= ((int) stream.getUnsignedByte()) << offset;
				offset += 8;
			}
			count = (dat & 0xfff);
			dat >>= 12;
			offset -= 12;
			code = stream.getUnsignedShort();
			length = stream.getInt();
			// The declared length is stored on the frame one level deeper, not on this one.
			cursor.records[cursor.depth + 1].length = length;
			// Lengths above 100000 are refused before the array is allocated; exactly 100000 is
			// accepted.
			if (length > 100000)
				throw new TransformException("Attempted to allocate an array of " + length + " items. The limit is 100000 items");
			values = new int[length];
			for (int i = 0; i < values.length; i++) {
				// Each item takes one byte, so the payload is length bytes long and follows the
				// header directly.
				values[i] = stream.getUnsignedByte();
			}
		} catch (IOException ex) {
			// I/O failures are rethrown as TransformException carrying the cursor's description.
			throw new TransformException(cursor.toString(), ex);
		}
	}

	@Override
	public final void writeData()
	throws IOException
	{
		int dat;
		int offset = 0;
		// Writing starts where read began, so only this record's bytes are overwritten.
		stream.setPosition(streamStart);
		dat = 0;
		dat |= (kind) << offset;
		offset += 4;
		while (offset >= 8) {
			((WritableStream) stream).putUnsignedByte((short) (dat & 0xff));
			dat >>>= 8;
			offset -= 8;
		}
		// kind alone fills 4 bits, so no byte is written until count is merged. Kind 0xF with
		// count 0x123 gives dat 0x123F, which the loop writes as 0x3F and then 0x12.
		dat |= (count) << offset;
		offset += 12;
		while (offset >= 8) {
			((WritableStream) stream).putUnsignedByte((short) (dat & 0xff));
			dat >>>= 8;
			offset -= 8;
		}
		((WritableStream) stream).putUnsignedShort(code);
		((WritableStream) stream).putInt(length);
		for (int i = 0; i < values.length; i++) {
			((WritableStream) stream).putUnsignedByte((short) values[i]);
		}
	}

	//===============================================================  UTILITIES
	@Override
	public final Object clone()
	{
		try {
			Ppt8ArrayEntry that = (Ppt8ArrayEntry) super.clone();
			// The copy gets its own values array and no context, but shares stream and
			// streamStart, so its writeData targets the same bytes.
			that.context = null;
			that.values = (this.values == null) ? null : this.values.clone();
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
		// These flags are set on the root frame at index 0, not on the frame at the current depth.
		context.records[0].height = 0;
		context.records[0].hasAux = true;
		context.records[0].columns = 0;
		context.records[0].active = true;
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
		context.handler.visitPpt8ArrayEntry(context.records[context.depth].index, this);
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
		context.handler.endPpt8ArrayEntry(context.records[context.depth].index);
	}

	// Positions the parent stream just past this record
	@Override
	public final int process(RecordCursor cursor)
	throws IOException
	{
		int result;

		result = -1;
		while (result < 0) {
			// The body runs once and returns 0. The parent resumes at its startOffset plus the 8
			// header bytes plus length; startOffset 200 with length 16 gives 224.
			cursor.records[cursor.depth - 1].stream.setPosition(cursor.records[cursor.depth - 1].startOffset + (cursor.records[cursor.depth].length + 8));
			result = 0;
			break;
		}
		return result;
	}
}
