/*
 * Reads and rewrites a record whose 8-byte header is followed by recLength single-byte items. read
 * decodes the header and the items from the current frame's stream and remembers where they began.
 * writeData puts them back at that same position, and process moves the parent frame's stream past
 * the whole record. attach and detach report the record to the cursor's handler, passing the
 * current frame's index.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PptArrayRecord
	implements Cloneable, DataWriter, RecordHandler
{
	final Ppt8Transform	transform;
	public int			recVersion;
	public int			recInstance;
	public int			recType;
	public int			recLength;
	public int[]		values;
	public RecordCursor	parentState;
	public RandomAccessReader				stream;

	/**
	 * Stream position of the header's first byte; read sets it, and writeData uses it to overwrite
	 * the record in place.
	 */
	public long	dataStart;

	public PptArrayRecord(Ppt8Transform t)
	{
		this.transform = t;
	}

	public PptArrayRecord()
	{
		this.transform = null;
	}

	// ------------------------------------------------------------

	@Override
	public final void read(RecordCursor cs)
		throws IOException
	{
		try {
			this.stream = cs.records[cs.depth].stream;

			dataStart = stream.getPosition();

			int bits = 0;
			int n = 0;

			// bits 0:3
			while (n < 4) {
				bits |= stream.getUnsignedByte() << n;
				n += 8;
			}
			this.recVersion = bits & 0xf;
			bits >>= 4;
			n -= 4;

			// bits 4:15
			while (n < 12) {
				bits |= stream.getUnsignedByte() << n;
				n += 8;
			}
			this.recInstance = bits & 0xfff;
			bits >>= 12;
			n -= 12;

			// bits 16:31
			this.recType = stream.getUnsignedShort();

			// bits 32:63
			this.recLength = stream.getInt();
			// The item count is stored in the frame one level deeper, and process skips the record
			// by the length found in its current frame.
			cs.records[cs.depth + 1].length = this.recLength;

			// Caps the allocation so that a large length in the data cannot demand a huge array.
			if (this.recLength > 100000) {
				throw new TransformException("Attempted to allocate an array of " + this.recLength + " items. The limit is 100000 items");
			}
			// one unsigned byte per item
			this.values = new int[this.recLength];
			for (int i = 0; i < this.values.length; i++) {
				this.values[i] = stream.getUnsignedByte();
			}
		} catch (IOException x) {
			// I/O failures are wrapped in a TransformException that carries the cursor's text.
			throw new TransformException(cs.toString(), x);
		}
	}

	/**
	 * Writes the record header and its bytes back at the position they were read from.
	 */
	@Override
	public final void writeData()
		throws IOException
	{
		int bits = 0;
		int n = 0;

		// Needs a prior read, which sets stream and dataStart, and a stream that is also a
		// WritableStream, or the casts below fail.
		this.stream.setPosition(this.dataStart);
		// bits 0:3
		bits |= this.recVersion << n;
		// Four pending bits are less than a byte, so nothing is written yet; recVersion must fit
		// in four bits or it spills into the instance bits.
		n += 4;
		while (n >= 8) {
			((WritableStream) this.stream).putUnsignedByte((short) (bits & 0xff));
			bits >>>= 8;
			n -= 8;
		}

		// bits 4:15
		bits |= this.recInstance << n;
		// With 16 bits now pending, the loop writes two bytes, matching the two bytes read.
		n += 12;
		while (n >= 8) {
			((WritableStream) this.stream).putUnsignedByte((short) (bits & 0xff));
			bits >>>= 8;
			n -= 8;
		}

		// bits 16:31
		((WritableStream) this.stream).putUnsignedShort(this.recType);

		// bits 32:63
		((WritableStream) this.stream).putInt(this.recLength);

		for (int i = 0; i < this.values.length; i++) {
			((WritableStream) this.stream).putUnsignedByte((short) this.values[i]);
		}
	}

	/**
	 * Doesn't copy the attached cursor.
	 *
	 */
	@Override
	public final Object clone()
	{
		try {
			PptArrayRecord copy = (PptArrayRecord) super.clone();
			// The copy shares stream but gets its own values array, so changing one copy's items
			// leaves the other unchanged.
			copy.parentState = null;
			copy.values = this.values == null ? null : this.values.clone();
			return copy;
		} catch (CloneNotSupportedException x) {
			// can't happen
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void postRead(RecordCursor cs)
		throws IOException
	{
	}

	@Override
	public final void attach(RecordCursor cs)
		throws IOException
	{
		parentState = cs;
		cs.handler.visitPptArrayRecord(cs.records[cs.depth].index, this);
	}

	@Override
	public final void detach(RecordCursor cs)
		throws IOException
	{
		parentState = cs;
		cs.handler.endPptArrayRecord(cs.records[cs.depth].index);
	}

	/**
	 * Ends handling by placing the parent frame's stream at its start offset plus the 8-byte
	 * header plus this record's length, e.g. 28 bytes on for a length of 20, and returns 0.
	 */
	@Override
	public final int process(RecordCursor cs)
		throws IOException
	{
		// clean up and return
		cs.records[cs.depth - 1].stream.setPosition(cs.records[cs.depth - 1].startOffset + (cs.records[cs.depth].length + 8) // header size
		);
		return 0;
	}
}
