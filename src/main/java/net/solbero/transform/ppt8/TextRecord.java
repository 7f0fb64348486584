/*
 * Reads and writes a record whose body is UTF-16 text. After the 8-byte flags/code/count/size
 * header, the text starts at the current position and is described as size/2 two-byte units. size
 * becomes the next frame's length, and process skips the body instead of descending. writeData
 * rewrites the header at the saved offset and then has the EncodedString write itself.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class TextRecord implements Cloneable, DataWriter, RecordHandler {

	final Ppt8Transform	transform;

	public int				flags;
	public int				code;
	public int				count;
	public int				size;
	public EncodedString 	text;

	public RecordCursor		context;

	public RandomAccessReader			stream;
	public long					startPos;

	public TextRecord(Ppt8Transform transform) {
		this.transform = transform;
	}

	public TextRecord() {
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
			
			// The low nibble of the first byte; it is kept here and not passed to the next frame's
			// mode.
			this.flags = val & ((1 << 4) - 1);
			val >>= 4;
			bits -= 4;
			
			while (bits < 12) {
				val |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			
			// Example: bytes 0x0A 0x3F give flags 0xA and code 0x0 | (0x3F << 4) = 0x3F0.
			this.code = val & ((1 << 12) - 1);
			val >>= 12;
			bits -= 12;
			
			this.count = stream.getUnsignedShort();
			this.size = stream.getInt();
			cursor.records[cursor.depth+1].length = this.size;
			// size / 2 truncates, so an odd size such as 11 gives 5 units and the last byte is not
			// part of the text.
			this.text = new EncodedString(this.stream, this.stream.getPosition(), (this.size / 2), 2, CharMaps.UNICODE_UTF16);
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		int val = 0;
		int bits = 0;
		// Needs a prior read for stream, startPos and text, and the stream must be a
		// WritableStream.
		stream.setPosition(startPos);
		
		val |= this.flags << bits;
		bits += 4;
		while(bits >= 8) {
			((WritableStream)stream).putUnsignedByte((short)(val & 0x00ff));
			val >>>= 8;
			bits -= 8;
		}
		
		// Code goes above the 4 flag bits, and the 16 bits are written as two bytes.
		val |= this.code << bits;
		bits += 12;
		while(bits >= 8) {
			((WritableStream)stream).putUnsignedByte((short)(val & 0x00ff));
			val >>>= 8;
			bits -= 8;
		}
		((WritableStream)stream).putUnsignedShort(this.count);
		((WritableStream)stream).putInt(this.size);
		// The text follows the header directly, at the offset read took it from. size was written
		// as stored, not derived from the text.
		this.text.write((WritableStream)stream);
	}

	@Override
	public final Object clone() {
		try {
			// Shallow copy: the clone shares the same text object and stream, and only context is
			// cleared.
			TextRecord clone = (TextRecord) super.clone();
			clone.context = null;
			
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
		cursor.handler.visitTextRecord(cursor.records[cursor.depth].index, this);
	}

	@Override
	public final void detach(RecordCursor cursor) throws IOException {
		context = cursor;
		cursor.handler.endTextRecord(cursor.records[cursor.depth].index);
	}

	@Override
	public final int process(RecordCursor cursor) throws IOException {
		// Moves the parent stream past header and text, to startOffset + size + 8.
		cursor.records[cursor.depth-1].stream.setPosition(cursor.records[cursor.depth-1].startOffset + (cursor.records[cursor.depth].length + 8));
		return 0;
	}
}
