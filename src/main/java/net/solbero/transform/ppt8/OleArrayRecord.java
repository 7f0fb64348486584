/*
 * Parses and rewrites a record whose four-byte header packs a 20-bit instance and a 12-bit count,
 * followed by count unsigned 32-bit values. read records the stream and the header's offset, so
 * writeData can later seek back and overwrite the same bytes. writeData therefore needs read to
 * have run first and the stream to be a WritableStream. attach and detach report the record to the
 * cursor's handler, and process does no further work.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class OleArrayRecord implements Cloneable, DataWriter, RecordHandler {
	final Ppt8Transform transform;
	public OleArrayRecord(
		Ppt8Transform transform
	) {
		this.transform = transform;
	}
	public OleArrayRecord(
	) {
		this.transform = null;
	}
	public int instance;
	public int count;
	/**
	 * Holds count entries after read; each is an unsigned 32-bit value widened to long so it stays
	 * non-negative.
	 */
	public long[] values;
	public RecordCursor context;
	public RandomAccessReader stream;
	/**
	 * Offset of the header in stream, taken by read and used by writeData to write back over the
	 * same bytes.
	 */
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
		// Three bytes give at least 20 bits; bytes 05 00 20 00 fill b with 0x200005, so instance
		// is 5 and 0x2 is left over after the shift.
		while (buf<20) {
			b|=(stream.getUnsignedByte() << buf);
			buf+=8;
		}
			this.instance =  b & 0xFFFFF;
		b=b>>20;
		buf-=20;
		// The fourth byte is shifted above the four leftover bits; in the example it adds nothing,
		// so count is 2 and eight bytes of values follow.
		while (buf<12) {
			b|=(stream.getUnsignedByte() << buf);
			buf+=8;
		}
			this.count =  b & 0xFFF;
		b=b>>12;
		buf-=12;
		// Checked before allocating, so an oversized count fails with a TransformException rather
		// than creating the array.
		if (count >  (1000*100) ) {
			throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is " + (1000*100) + " items");
		}
		this.values =  new long[count] ;
		for (int i=0; i<values.length; i++) {
			this.values[i] = stream.getUnsignedInt();
		}
		} catch (java.io.IOException io) {
			// Read failures are rethrown with the cursor's description attached.
			throw new TransformException(ctx.toString(), io);
		}
	}

	@Override
	public final void writeData() throws IOException {
		int b=0;
		int buf = 0;
		stream.setPosition(startPos);
		b |= instance << buf;
		buf+=20;
		// instance alone fills 20 bits, so its two low bytes go out here and its top four bits
		// stay in b for the next field.
		while (buf>=8) {
			((WritableStream) stream).putUnsignedByte((short) (b & (~ (-1 << 8))));
			b=b>>>8;
			buf-=8;
		}
		// count is placed above those four bits, giving 16 bits that leave as two bytes, so the
		// header written is four bytes like the one read.
		b |= count << buf;
		buf+=12;
		while (buf>=8) {
			((WritableStream) stream).putUnsignedByte((short) (b & (~ (-1 << 8))));
			b=b>>>8;
			buf-=8;
		}
		for (int i=0; i<values.length; i++) {
			((WritableStream) stream).putUnsignedInt(values[i]);
		}
	}
	@Override
	public final Object clone() {
		try {
			OleArrayRecord o = (OleArrayRecord) (super.clone());
			o.context = null;
			// The array is copied so the clone's values can change without touching the original;
			// stream and startPos are shared.
			o.values = (values == null)?null:values.clone();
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
		cursor.handler.visitOleArrayRecord(cursor.records[cursor.depth].index, this);
	}
	@Override
	public final void detach(
		RecordCursor cursor
	) throws IOException {
		this.context = cursor;
		cursor.handler.endOleArrayRecord(cursor.records[cursor.depth].index);
	}

	@Override
	public final int process(
		RecordCursor ctx
	) throws IOException {
		return 0;
	}
	/**
	 * True while the reader's position is still before its size.
	 */
	public static boolean hasRemaining(ParentedTransform aGuard, RandomAccessReader guardStream) throws IOException {
		return guardStream.getPosition() < guardStream.getSize();
	}
}
/* vim: set tabstop=4 shiftwidth=4: */
