/*
 * Parses and rewrites an eight-byte record header holding a 4-bit version, a 12-bit shapeId, 16
 * flag bits and a signed 32-bit dataLength, then walks the records nested in its body. read stores
 * version and dataLength as mode and length of the next-deeper frame, and process takes them back
 * from its own frame. process descends only for mode 15, dispatches each child through the stream
 * handler and, when done, moves the parent stream past the record. writeData seeks to the offset
 * read kept and writes the header again.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class OleEmbedRecord implements Cloneable, DataWriter, RecordHandler {
	final Ppt8Transform transform;
	public OleEmbedRecord(
		Ppt8Transform transform
	) {
		this.transform = transform;
	}
	public OleEmbedRecord(
	) {
		this.transform = null;
	}
	public int version;
	public int shapeId;
	public int flags;
	public int dataLength;
	public short skip;

	/**
	 * True after read when version is not 15, in which case skip is set to 1 as well; version 15
	 * leaves skip as it was.
	 */
	public boolean atomic;

	public RecordCursor context;
	public RandomAccessReader stream;
	public long startPos;
	@Override
	public final void read(
		RecordCursor ctx
	) throws java.io.IOException {
		int b=0;
		int buf = 0;
		try {
		ParseFrame frame = ctx.records[ctx.depth];
		this.stream = frame.stream;
		startPos = stream.getPosition();
		buf=0;
		// A single byte carries version; with bytes 0xAF 0x12, version is 15 and 0xA remains in b.
		while (buf<4) {
			b|=(stream.getUnsignedByte() << buf);
			buf+=8;
		}
			this.version =  b & 0xF;
		b=b>>4;
		buf-=4;
		/* the child frame takes this record's version */
		ctx.records[ctx.depth+1].mode = version;
		// The next byte lands above those four bits, so the example gives shapeId 0x12A.
		while (buf<12) {
			b|=(stream.getUnsignedByte() << buf);
			buf+=8;
		}
		this.shapeId =  b & 0xFFF;
		b=b>>12;
		buf-=12;
		this.flags = stream.getUnsignedShort();
		this.dataLength = stream.getInt();
		ctx.records[ctx.depth+1].length = dataLength;
		/* any version other than 0xF marks an atom */
		if (version != 15) {
			this.skip = 1;
			this.atomic = true;
		} else {
			this.atomic = false;
		}
		} catch (java.io.IOException io) {
			throw new TransformException(ctx.toString(), io);
		}
	}

	@Override
	public final void writeData() throws IOException {
		int b=0;
		int buf = 0;
		stream.setPosition(startPos);
		b |= version << buf;
		buf+=4;
		while (buf>=8) {
			((WritableStream) stream).putUnsignedByte((short) (b & (~ (-1 << 8))));
			b=b>>>8;
			buf-=8;
		}
		// Four bits of version cannot fill a byte, so output starts once shapeId is added; 0x12AF
		// is written as 0xAF then 0x12.
		b |= shapeId << buf;
		buf+=12;
		while (buf>=8) {
			((WritableStream) stream).putUnsignedByte((short) (b & (~ (-1 << 8))));
			b=b>>>8;
			buf-=8;
		}
		((WritableStream) stream).putUnsignedShort(flags);
		((WritableStream) stream).putInt(dataLength);
		if (atomic) {
		}
	}
	@Override
	public final Object clone() {
		try {
			OleEmbedRecord o = (OleEmbedRecord) (super.clone());
			o.context = null;
			return (Object) o;
		} catch (CloneNotSupportedException cnse) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void postRead(
		RecordCursor ctx
	) throws IOException {
	}
	@Override
	public final void attach(
		RecordCursor cursor
	) throws IOException {
		this.context = cursor;
		cursor.handler.visitOleEmbedRecord(cursor.records[cursor.depth].index, this);
	}
	@Override
	public final void detach(
		RecordCursor cursor
	) throws IOException {
		this.context = cursor;
		cursor.handler.endOleEmbedRecord(cursor.records[cursor.depth].index);
	}

	@Override
	public final int process(
		RecordCursor ctx
	) throws IOException {
		// Looping continues while result is negative; the first non-negative value is returned.
		int result = -1;
		ParseFrame frame = ctx.records[ctx.depth];
		frame.dirty = false;
		while (result < 0) {
			switch (frame.state) {
			// E.g. parent startOffset 60 and length 24 move the parent stream to 92, just past
			// header and body.
			case 0:
				/* skip to the end of this record in the parent stream */
				ctx.records[ctx.depth-1].stream.setPosition(ctx.records[ctx.depth-1].startOffset + (8 + ctx.records[ctx.depth].length));
				result = 0;
				continue;
			case 1:
			case 2:
				// A mode other than 15 means no children, so the record is skipped at once.
				if (ctx.records[ctx.depth].mode != 15) {
					frame.state = 0;
					continue;
				}
				// The body's start is remembered to measure how far the children have read, and
				// the frame's count is saved and zeroed for this record's children.
				frame.markPosition = frame.stream.getPosition();
				frame.savedCount = frame.count;
				frame.count = 0;
				frame.state = 4;
				continue;
			case 3:
				// Reaching state 3 means a child has just been handled.
				frame.count++;
				/* fall through */
			case 4:
				// Ends the walk when data runs out or the bytes read since markPosition reach
				// length, restoring the outer count.
				if (!Ppt8StreamHandler.hasMore(ctx.parentTransform,frame.stream) || (frame.stream.getPosition() - frame.markPosition) >= ctx.records[ctx.depth].length) {
					frame.count = frame.savedCount;
					frame.state = 0;
					continue;
				}
				break;
			// State 5 hands over a child without checking the bound.
			case 5:
				break;
			default:
				// Any other state resets to the skip.
				ctx.records[ctx.depth].state = 0;
				continue;
			}
			/* hand the next child record over and come back in state 3 */
			frame.state = 3;
			// A negative return from setCurrentHandler sends the loop around again in state 3.
			result = ctx.setCurrentHandler(5, ctx.parentTransform.ppt8StreamHandler);
		}
		return result;
	}
}
/* vim: set tabstop=4 shiftwidth=4: */
