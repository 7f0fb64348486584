/*
 * Reads and writes a fixed-layout record: the shared 8-byte flags/code/count/size header, a 32-bit
 * extra value and 64 unsigned 16-bit entries, 140 bytes in all. Only size is passed down, as the
 * next frame's length. process never descends and just moves the parent stream past the body.
 * writeData rewrites the same layout at the offset read saved.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TableRecord implements Cloneable, DataWriter, RecordHandler {

	final Ppt8Transform	transform;

	public int				flags;
	public int				code;
	public int				count;
	public int				size;
	public int				extra;
	public int[]			table;

	public RecordCursor		context;

	public RandomAccessReader			stream;
	public long					startPos;

	public TableRecord(Ppt8Transform transform) {
		this.transform = transform;
	}

	public TableRecord() {
		transform = null;
	}

	@Override
	public final void read(RecordCursor cursor) throws IOException {
		try {
			int val = 0;
			int bits = 0;

			stream = cursor.records[cursor.depth].stream;
			startPos = stream.getPosition();
			
			// 4-bit and 12-bit fields packed little-endian into the first two bytes
			while (bits < 4) {
				val |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			
			// The low nibble of byte one; unlike the container records, it is not copied into the
			// next frame's mode.
			this.flags = val & ((1 << 4) - 1);
			val >>= 4;
			bits -= 4;
			
			while (bits < 12) {
				val |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			
			// Example: bytes 0x00 0x0F give flags 0 and code 0x0 | (0x0F << 4) = 0xF0.
			this.code = val & ((1 << 12) - 1);
			val >>= 12;
			bits -= 12;
			
			this.count = stream.getUnsignedShort();
			this.size = stream.getInt();
			cursor.records[cursor.depth+1].length = this.size;
			this.extra = stream.getInt();
			// A fresh array is made on each read; the 64 entries occupy 128 bytes.
			this.table = new int[64];
			for(int i = 0; i < this.table.length; i++) {
				table[i] = stream.getUnsignedShort();
			}
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		int val = 0;
		int bits = 0;
		// Needs a prior read so stream and startPos are set, and a stream that is a
		// WritableStream.
		stream.setPosition(startPos);
		
		val |= this.flags << bits;
		bits += 4;
		while(bits >= 8) {
			((WritableStream)stream).putUnsignedByte((short)(val & 0x00ff));
			val >>>= 8;
			bits -= 8;
		}
		
		// After the 4 flag bits, code fills bits 4 to 15, and two bytes are written.
		val |= this.code << bits;
		bits += 12;
		while(bits >= 8) {
			((WritableStream)stream).putUnsignedByte((short)(val & 0x00ff));
			val >>>= 8;
			bits -= 8;
		}
		((WritableStream)stream).putUnsignedShort(this.count);
		((WritableStream)stream).putInt(this.size);
		((WritableStream)stream).putInt(this.extra);
		// Writes table.length entries, so the output follows the array actually held, 64 after
		// read.
		for(int i = 0; i < this.table.length; i++) {
			((WritableStream)stream).putUnsignedShort(this.table[i]);
		}
	}

	@Override
	public final Object clone() {
		try {
			TableRecord clone = (TableRecord) super.clone();
			clone.context = null;
			// The table is deep-copied so changing a clone's entries leaves this record's table as
			// it is; null stays null.
			clone.table = this.table == null ? null : this.table.clone();
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void postRead(RecordCursor cursor) throws IOException {
	}

	@Override
	public final void attach(RecordCursor cursor) throws IOException {
		context = cursor;
		cursor.handler.visitTableRecord(cursor.records[cursor.depth].index, this);
	}

	@Override
	public final void detach(RecordCursor cursor) throws IOException {
		context = cursor;
		cursor.handler.endTableRecord(cursor.records[cursor.depth].index);
	}

	@Override
	public final int process(RecordCursor cursor) throws IOException {
		// Skips the parent to startOffset + length + 8; with startOffset 0 and length 132 it
		// resumes at 140.
		cursor.records[cursor.depth-1].stream.setPosition(cursor.records[cursor.depth-1].startOffset + (cursor.records[cursor.depth].length + 8));
		return 0;
	}
}
