/*
 * Decodes and re-encodes a 12-byte record header: a packed 4-bit type and 12-bit index, an
 * unsigned short count, an int length and an int checksum. read pulls these from the stream at the
 * cursor's current depth and remembers where they began; writeData later rewrites them at that
 * spot, so it needs read first. attach and detach report to the cursor's handler, and process
 * moves the parent stream past the record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final
class Ppt8Record
	implements Cloneable, DataWriter, RecordHandler {

	final Ppt8Transform transform;

	public int		type			;
	public int		index			;
	public int		count			;
	public int		length			;
	public int		checksum		;
	/**
	 * Set by attach and detach and cleared in clones; read and process use their argument instead.
	 */
	public RecordCursor context;
        public RandomAccessReader stream;
        public long  position;


	public Ppt8Record(Ppt8Transform transform) {
		this.transform = transform;
	}

	public Ppt8Record() {
		this.transform = null;
	}

	@Override
	public final void read(RecordCursor context) throws IOException {
            try {
                int bitPos = 0;
                int bits = 0;
                this.stream = context.records[context.depth].stream;
                // Saved so writeData can seek back and overwrite the header in place.
                this.position = stream.getPosition();
                // 4-bit type followed by 12-bit index, packed little-endian
                while (bitPos < 4) {
                    bits |= stream.getUnsignedByte() << bitPos;
                    bitPos += 8;
                }
                // The first loop reads exactly one byte, so the type is its low nibble and the accumulator keeps
                // the high nibble for the index.
                this.type = bits & 0xF;
                bits >>= 4;
                bitPos -= 4;
                while (bitPos < 12) {
                    bits |= stream.getUnsignedByte() << bitPos;
                    bitPos += 8;
                }
                // Example: bytes 0x35, 0xA1 give type 5, leftover 0x3, then 0x3 | 0xA1 << 4 =
                // 0xA13 as index.
                this.index = bits & 0xFFF;
                bits >>= 12;
                bitPos -= 12;
                this.count = stream.getUnsignedShort();
                this.length = stream.getInt();
                // Hands the body length to the next depth's slot, so the nested level knows its
                // size.
                context.records[context.depth + 1].length = length;
                this.checksum = stream.getInt();
            } catch (IOException ioe) {
                throw new TransformException(context.toString(), ioe);
            }
	}

	@Override
	public final void writeData() throws IOException {
            int bitPos = 0;
            int bits = 0;
            // The stream must also be a WritableStream, or the casts below throw
            // ClassCastException.
            stream.setPosition(position);
            bits |= type << bitPos;
            bitPos += 4;
            while (bitPos >= 8) {
                ((WritableStream)stream).putUnsignedByte((short) (bits & 0xFF));
                bits >>>= 8;
                bitPos -= 8;
            }
            // With bitPos at 4, the index lands in bits 4 to 15, so the first byte written is type
            // | low index nibble << 4.
            bits |= index << bitPos;
            bitPos += 12;
            while (bitPos >= 8) {
                ((WritableStream)stream).putUnsignedByte((short) (bits & 0xFF));
                bits >>>= 8;
                bitPos -= 8;
            }
            ((WritableStream)stream).putUnsignedShort(count);
            ((WritableStream)stream).putInt(length);
            ((WritableStream)stream).putInt(checksum);
        }

	@Override
	public void postRead(RecordCursor context) throws IOException {
		;
	}

	@Override
	public final Object clone() {
		try {
			// The copy is shallow, so it shares stream and position with this record.
			Ppt8Record copy = (Ppt8Record) super.clone();
			copy.context = null;
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}


	@Override
	public final void attach(RecordCursor context) throws IOException {
		this.context = context;
		// Passes the index held at the cursor's current depth, not this object's field.
		context.handler.visitPpt8Record(context.records[context.depth].index, this);
	}

	@Override
	public final void detach(RecordCursor context) throws IOException {
		this.context = context;
		context.handler.endPpt8Record(context.records[context.depth].index);
	}


	/* Move the parent stream past this record (8-byte header plus body). */
	@Override
	public final int process(RecordCursor context) throws IOException {
		// Uses the length stored at the current depth, which read wrote one level down.
		context.records[context.depth-1].stream.setPosition(
                    context.records[context.depth-1].startOffset + (context.records[context.depth].length + 8));
		return 0;
	}


}
