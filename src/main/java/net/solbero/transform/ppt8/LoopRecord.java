/*
 * Reads and rewrites the same 8-byte header as the other container records: a flags nibble, a
 * 12-bit code, an unsigned 16-bit count and a 32-bit size. read stores flags and size into the
 * next frame as mode and length. process then either skips the body or, for mode 15, loops
 * children through the stream handler within that length. writeData depends on the stream and
 * offset captured by read, and attach and detach announce the record to the cursor's handler by
 * frame index.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class LoopRecord implements Cloneable, DataWriter, RecordHandler {

	final Ppt8Transform	transform;

	public int				flags;
	public int				code;
	public int				count;
	public int				size;
	public short 			level;
	public boolean			hasData;

	public RecordCursor		context;

	public RandomAccessReader			stream;
	public long					startPos;

	public LoopRecord(Ppt8Transform transform) {
		this.transform = transform;
	}

	public LoopRecord() {
		transform = null;
	}

	@Override
	public final void read(RecordCursor cursor) throws IOException {
		try {
			int val = 0;
			int bits = 0;

			// The saved stream and start offset are what writeData seeks back to.
			stream = cursor.records[cursor.depth].stream;
			startPos = stream.getPosition();
			
			// 4-bit and 12-bit fields packed little-endian into the first two bytes
			while (bits < 4) {
				val |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			
			// Only the low nibble of the first byte; the remaining nibble carries over into code.
			this.flags = val & ((1 << 4) - 1);
			val >>= 4;
			bits -= 4;
			// Sets the child frame's mode, which process compares with 15.
			cursor.records[cursor.depth+1].mode = this.flags;
			
			while (bits < 12) {
				val |= stream.getUnsignedByte() << bits;
				bits += 8;
			}
			
			// Example: bytes 0x2F 0xA1 give flags 0xF and code 0x2 | (0xA1 << 4) = 0xA12.
			this.code = val & ((1 << 12) - 1);
			val >>= 12;
			bits -= 12;
			
			this.count = stream.getUnsignedShort();
			this.size = stream.getInt();
			// The child length counts body bytes only; the 8 header bytes are added back in
			// process.
			cursor.records[cursor.depth+1].length = this.size;
			
			// Flags 0xF means the body is nested records: hasData is false and level is not
			// touched.
			if (this.flags != 0xf) {
				this.level = 1;
				this.hasData = true;
			} else {
				this.hasData = false;
			}
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		int val = 0;
		int bits = 0;
		// read must have run, and the stream must be writable, since every put goes through a
		// WritableStream cast.
		stream.setPosition(startPos);
		
		val |= this.flags << bits;
		bits += 4;
		while(bits >= 8) {
			((WritableStream)stream).putUnsignedByte((short)(val & 0x00ff));
			val >>>= 8;
			bits -= 8;
		}
		
		// bits is 4 after the flags, so the code shifts in above them and both bytes go out
		// together.
		val |= this.code << bits;
		bits += 12;
		while(bits >= 8) {
			((WritableStream)stream).putUnsignedByte((short)(val & 0x00ff));
			val >>>= 8;
			bits -= 8;
		}
		((WritableStream)stream).putUnsignedShort(this.count);
		((WritableStream)stream).putInt(this.size);
		if (hasData) {
		}
	}

	@Override
	public final Object clone() {
		try {
			// The clone shares stream and header values with this record; only context is reset.
			LoopRecord clone = (LoopRecord) super.clone();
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
		cursor.handler.visitLoopRecord(cursor.records[cursor.depth].index, this);
	}

	@Override
	public final void detach(RecordCursor cursor) throws IOException {
		context = cursor;
		cursor.handler.endLoopRecord(cursor.records[cursor.depth].index);
	}

	@Override
	public final int process(RecordCursor cursor) throws IOException {
		ParseFrame frame;
		int result = -1;
		frame = cursor.records[cursor.depth];
		frame.dirty = false;

		while(result < 0) {
			switch(frame.state) {
			case 0:
				// Repositions the parent past header and body: startOffset + length + 8, e.g. 40 +
				// 16 + 8 = 64.
				cursor.records[cursor.depth-1].stream.setPosition(cursor.records[cursor.depth-1].startOffset + (cursor.records[cursor.depth].length + 8));
				return 0;
			case 1:
			case 2:
				// A mode other than 15 has no child records, so the whole body is skipped at once.
				if (cursor.records[cursor.depth].mode != 15) {
					frame.state = 0;
					continue;
				}
				// Starts a child scan: the current position is the base for the length check, and
				// count is saved so it can be restored.
				frame.markPosition = frame.stream.getPosition();
				frame.savedCount = frame.count;
				frame.count = 0;
				frame.state = 4;
				continue;
			case 3:
				frame.count++;
				// fall through
			case 4:
				// Finishes once the stream is exhausted or the consumed bytes since markPosition
				// reach the length.
				if (!Ppt8StreamHandler.hasMore(cursor.parentTransform, frame.stream) || frame.stream.getPosition() - frame.markPosition >= cursor.records[cursor.depth].length) {
					frame.count = frame.savedCount;
					frame.state = 0;
					continue;
				}
				break;
			case 5:
				break;
			default:
				cursor.records[cursor.depth].state = 0;
				continue;
			}
			// Delegates one child to the stream handler. State 3 ensures it is counted when
			// control returns.
			frame.state = 3;
			result = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
		}
		return result;
	}

}
