/*
 * Parses and rewrites a fixed 28-byte record: an eight-byte header of 4-bit version, 12-bit
 * shapeId, 16 flag bits and dataLength, followed by five 32-bit fields. read keeps the stream and
 * start offset, stores dataLength as the next-deeper frame's length and fills the fields.
 * writeData seeks back and writes everything in the same order. process never walks children; it
 * moves the parent stream past the record and returns 0.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class OleInfoRecord implements Cloneable, DataWriter, RecordHandler {
	final Ppt8Transform transform;
	public OleInfoRecord(
		Ppt8Transform transform
	) {
		this.transform = transform;
	}
	public OleInfoRecord(
	) {
		this.transform = null;
	}
	public int version;
	public int shapeId;
	public int flags;
	public int dataLength;
	/**
	 * value1, value2, value4 and value5 are read as unsigned 32-bit values into long; value3 is
	 * read signed into int.
	 */
	public long value1;
	public long value2;
	public int value3;
	public long value4;
	public long value5;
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
		// One byte yields version; bytes 0x3F 0x01 give version 15, then shapeId 0x13 once the
		// second byte is shifted above the leftover 0x3.
		while (buf<4) {
			b|=(stream.getUnsignedByte() << buf);
			buf+=8;
		}
			this.version =  b & 0xF;
		b=b>>4;
		buf-=4;
		while (buf<12) {
			b|=(stream.getUnsignedByte() << buf);
			buf+=8;
		}
		this.shapeId =  b & 0xFFF;
		b=b>>12;
		buf-=12;
		this.flags = stream.getUnsignedShort();
		this.dataLength = stream.getInt();
		// Unlike the container records, only the length is passed down, not a mode.
		ctx.records[ctx.depth+1].length = dataLength;
		value1=stream.getUnsignedInt();
		value2=stream.getUnsignedInt();
		value3=stream.getInt();
		value4=stream.getUnsignedInt();
		value5=stream.getUnsignedInt();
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
		// Nothing is written until shapeId joins version, so the pair goes out as two bytes, low
		// byte first.
		b |= shapeId << buf;
		buf+=12;
		while (buf>=8) {
			((WritableStream) stream).putUnsignedByte((short) (b & (~ (-1 << 8))));
			b=b>>>8;
			buf-=8;
		}
		((WritableStream) stream).putUnsignedShort(flags);
		((WritableStream) stream).putInt(dataLength);
		((WritableStream) stream).putUnsignedInt(value1);
		((WritableStream) stream).putUnsignedInt(value2);
		((WritableStream) stream).putInt(value3);
		((WritableStream) stream).putUnsignedInt(value4);
		((WritableStream) stream).putUnsignedInt(value5);
	}
	@Override
	public final Object clone() {
		try {
			// Only context is cleared; the clone keeps the same stream and startPos, so its
			// writeData writes over the same bytes.
			OleInfoRecord o = (OleInfoRecord) (super.clone());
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
			cursor.handler.visitOleInfoRecord(cursor.records[cursor.depth].index, this);
	}
	@Override
	public final void detach(
		RecordCursor cursor
	) throws IOException {
		this.context = cursor;
		cursor.handler.endOleInfoRecord(cursor.records[cursor.depth].index);
	}

	@Override
	public final int process(
		RecordCursor ctx
	) throws IOException {
		// Moves the parent stream past the eight header bytes and length body bytes; parent
		// startOffset 40 and length 20 give position 68.
		ctx.records[ctx.depth-1].stream.setPosition(ctx.records[ctx.depth-1].startOffset + (8 + ctx.records[ctx.depth].length));
		return 0;
	}
}
/* vim: set tabstop=4 shiftwidth=4: */
