/*
 * Handles a record whose 8-byte header introduces either plain data or, when its 4-bit kind is 15,
 * a run of nested records. read decodes the header from the current frame's stream and records
 * where it started. It hands kind and length to the next frame as mode and length, and leaves any
 * bytes after the header in the stream. writeData seeks back and rewrites only those 8 header
 * bytes, so read must have run on a stream that is also a WritableStream. process is a state
 * machine on the current frame that either seeks the parent past the record or hands children one
 * by one to the transform's ppt8StreamHandler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8EntryFour
implements Cloneable, DataWriter, RecordHandler
{
	//==============================================================  CONTEXT
	final Ppt8Transform transform;

	//==============================================================  STATE
	public int kind;
	/**
	 * Range 0 to 4095. writeData places it above kind's 4 bits, so kind must stay within 0 to 15.
	 */
	public int count;
	public int code;
	public int length;
	/**
	 * Set to 1 by read for every kind except 15; for kind 15 it keeps its earlier value.
	 */
	public short step;
	public boolean hasData;

	//==========================================================  RUNTIME DATA
	public RecordCursor context;
	public RandomAccessReader stream;
	/**
	 * Start of the header, captured by read so writeData can overwrite exactly those 8 bytes.
	 */
	public long streamStart;

	//===========================================================  CONSTRUCTORS
	/**
	 *	Construct an EntryFour initializing it for the specified transform.
	 */
	public Ppt8EntryFour(Ppt8Transform transform)
	{
		this.transform = transform;
	}

	/**
	 *	Construct an EntryFour with no transform set.
	 */
	public Ppt8EntryFour()
	{
		this.transform = null;
	}

	//=============================================================  DATA ACCESS
	/**
	 *	Read an EntryFour from the input cursor.  This just
	 *	parses out the header of the data.  Variable length data
	 *	is left in its external stream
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
			// The decoded kind becomes the mode of the next-deeper frame.
			cursor.records[cursor.depth + 1].mode = kind;
			// The high nibble of byte one and all of byte two form count. Bytes 0x3F, 0x12 give
			// kind 0xF and count 0x3 | 0x120 = 0x123.
			while (offset < 12) {
				dat |= ((int) stream.getUnsignedByte()) << offset;
				offset += 8;
			}
			count = (dat & 0xfff);
			dat >>= 12;
			offset -= 12;
			code = stream.getUnsignedShort();
			length = stream.getInt();
			// The declared payload length is stored on the next-deeper frame.
			cursor.records[cursor.depth + 1].length = length;
			if (kind != 0xf) {
				step = 1;
				hasData = true;
			} else
				hasData = false;
		} catch (IOException ex) {
			throw new TransformException(cursor.toString(), ex);
		}
	}

	@Override
	public final void writeData()
	throws IOException
	{
		int dat;
		int offset = 0;
		// Rewrites in place. Kind 0xF with count 0x123 makes dat 0x123F, emitted as 0x3F then
		// 0x12.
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
		if (hasData) {
		}
	}

	//===============================================================  UTILITIES
	@Override
	public final Object clone()
	{
		try {
			Ppt8EntryFour that = (Ppt8EntryFour) super.clone();
			// The copy drops context but shares stream and streamStart, so both objects write to
			// the same position.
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
		context.handler.visitPpt8EntryFour(context.records[context.depth].index, this);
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
		context.handler.endPpt8EntryFour(context.records[context.depth].index);
	}

	// Skips past this record, or steps through its child records when it is a container (mode 15)
	@Override
	public final int process(RecordCursor cursor)
	throws IOException
	{
		ParseFrame frame;
		int result;

		result = -1;
		frame = cursor.records[cursor.depth];
		frame.dirty = false;
		// The loop exits only once result is non-negative. A negative result from
		// setCurrentHandler re-enters case 3 on the next pass.
		while (result < 0) switch (frame.state) {
		// The parent resumes at its startOffset plus 8 plus length, however far the children read;
		// startOffset 500 and length 24 give 532.
		case 0:
			cursor.records[cursor.depth - 1].stream.setPosition(cursor.records[cursor.depth - 1].startOffset + (cursor.records[cursor.depth].length + 8));
			result = 0;
			break;
		// Any state outside 0 to 5 is reset to 0, so the next pass skips the record.
		default:
			cursor.records[cursor.depth].state = 0;
			break;
		// Reached when control comes back after a child. The first child is dispatched with count
		// 0, so count ends as the number of children handled.
		case 3:
			++frame.count;
			// Fall through
		case 4:
			// A child is dispatched while more data is reported and fewer than length bytes were
			// used since markPosition. With length 24 and two 12-byte children, it passes at 0 and
			// 12 and fails at 24.
			if (Ppt8StreamHandler.hasMore(cursor.parentTransform, frame.stream) && (frame.stream.getPosition() - frame.markPosition) < cursor.records[cursor.depth].length) {
				frame.state = 3;
				result = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
				break;
			}
			// Restoring savedCount leaves the frame's own count as it was before the child loop.
			frame.count = frame.savedCount;
			frame.state = 0;
			break;
		case 1:
		case 2:
			// Mode 15 starts the child loop from the current stream position; any other mode falls
			// to state 0 and skips the record.
			if (cursor.records[cursor.depth].mode == 15) {
				frame.markPosition = frame.stream.getPosition();
				frame.savedCount = frame.count;
				frame.count = 0;
				frame.state = 4;
				break;
			}
			frame.state = 0;
			break;
		// Dispatches a child without checking the length bound first, then carries on as state 3.
		case 5:
			frame.state = 3;
			result = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
			break;
		}
		return result;
	}
}
