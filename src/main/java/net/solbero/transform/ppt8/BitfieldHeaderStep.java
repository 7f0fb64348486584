/*
 * Parses and rewrites a fixed record header: two bytes packing a 4-bit type and a 12-bit count, an
 * unsigned 16-bit id, a 32-bit length, then five single unsigned bytes. read records the stream
 * and the header's start offset. writeData later seeks back to that offset and re-emits the same
 * fields, so read must run first and the stream must also be a WritableStream. attach and detach
 * report the step to the cursor's handler, and process moves the parent frame's stream past the
 * record.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BitfieldHeaderStep implements Cloneable, DataWriter, RecordHandler {

    public int type;
    public int count;
    public int id;
    public int length;
    public short kind;
    public short mode;
    public short level;
    public short tag;
    public short extra;

    public RecordCursor context;
    public RandomAccessReader stream;
    final Ppt8Transform transform;
    /**
     * Offset where read began; writeData rewrites from here, overwriting the header in place
     * rather than writing at the stream's current position.
     */
    public long startPosition;

    public BitfieldHeaderStep() {
        this.transform = null;
    }

    public BitfieldHeaderStep(Ppt8Transform transform) {
        this.transform = transform;
    }

    @Override
    public final void read(RecordCursor context) throws IOException {
        int val = 0;
        int bits = 0;
        try {
            this.stream = context.records[context.depth].stream;
            this.startPosition = this.stream.getPosition();
            // 4-bit type and 12-bit count are packed little-endian into the first two bytes
            for (bits = 0; bits < 4; bits += 8) {
                // The loop body runs once: bits goes from 0 to 8, so val holds exactly the first
                // byte. With bytes 0x2F 0x01, val is 0x2F and type becomes 15.
                val |= stream.getUnsignedByte() << bits;
            }
            this.type = val & 15;
            val = val >> 4;
            bits = bits - 4;
            // bits is now 4, so one more byte is shifted in above the leftover high nibble; with
            // 0x01 this gives 0x2 | 0x10 = 0x12, so count is 18.
            for (; bits < 12; bits += 8) {
                val |= stream.getUnsignedByte() << bits;
            }
            this.count = val & 4095;
            val = val >> 12;
            bits = bits - 12;
            this.id = stream.getUnsignedShort();
            this.length = stream.getInt();
            // Hands the body length to the next-deeper frame, where process reads it back.
            context.records[context.depth + 1].length = this.length;
            // Five single bytes follow the id and length; each is read unsigned and kept in a
            // short.
            this.kind = stream.getUnsignedByte();
            this.mode = stream.getUnsignedByte();
            this.level = stream.getUnsignedByte();
            this.tag = stream.getUnsignedByte();
            this.extra = stream.getUnsignedByte();
        } catch (IOException ex) {
            // Any read failure is rethrown as a TransformException carrying the cursor's
            // description.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public void postRead(RecordCursor context) throws IOException {
    }

    @Override
    public final void writeData() throws IOException {
        int val = 0;
        int bits = 0;
        this.stream.setPosition(this.startPosition);
        val |= this.type << bits;
        bits += 4;
        // Only 4 bits are pending here, so no byte is written yet; type waits to share its byte
        // with the low nibble of count.
        while (bits >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (val & 255));
            val = val >>> 8;
            bits -= 8;
        }
        // With type 15 and count 18, val becomes 0x12F and 16 bits are pending; the loop emits
        // 0x2F and then 0x01, the same bytes read parses.
        val |= this.count << bits;
        bits += 12;
        while (bits >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (val & 255));
            val = val >>> 8;
            bits -= 8;
        }
        ((WritableStream) this.stream).putUnsignedShort(this.id);
        ((WritableStream) this.stream).putInt(this.length);
        ((WritableStream) this.stream).putUnsignedByte(this.kind);
        ((WritableStream) this.stream).putUnsignedByte(this.mode);
        ((WritableStream) this.stream).putUnsignedByte(this.level);
        ((WritableStream) this.stream).putUnsignedByte(this.tag);
        ((WritableStream) this.stream).putUnsignedByte(this.extra);
    }

    @Override
    public final void attach(RecordCursor context) throws IOException {
        this.context = context;
        // The handler is used without a null check, so attach requires one on the cursor.
        context.handler.visitBitfieldHeaderStep(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endBitfieldHeaderStep(context.records[context.depth].index);
    }

    @Override
    public final Object clone() {
        try {
            final BitfieldHeaderStep clone = (BitfieldHeaderStep) super.clone();
            // super.clone copies fields shallowly; clearing context detaches the copy from the
            // cursor while it still shares stream and transform.
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final int process(RecordCursor streamContext) throws IOException {
        // skip past the 8-byte header and the record body in the parent stream
        streamContext.records[streamContext.depth - 1].stream.setPosition(streamContext.records[streamContext.depth - 1].startOffset + (streamContext.records[streamContext.depth].length + 8));
        // Returns 0 once the parent stream has been positioned.
        return 0;
    }
}
