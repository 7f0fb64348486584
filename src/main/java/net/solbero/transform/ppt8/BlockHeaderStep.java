/*
 * Parses and rewrites an 8-byte record header (4-bit type and 12-bit count in two bytes, unsigned
 * 16-bit id, 32-bit length) and records where the body lies without decoding it. read keeps the
 * stream and the start offset for writeData, which seeks back and re-emits only the header,
 * leaving the body bytes untouched. The handler sees the step through attach and detach, and
 * process repositions the parent frame's stream past header and body.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BlockHeaderStep implements Cloneable, DataWriter, RecordHandler {

    public int type;
    public int count;
    public int id;
    public int length;
    /**
     * View of the length bytes that follow the header, taken before they are skipped.
     */
    public StreamRange body;

    public RecordCursor context;
    public RandomAccessReader stream;
    final Ppt8Transform transform;
    public long startPosition;

    public BlockHeaderStep() {
        this.transform = null;
    }

    public BlockHeaderStep(Ppt8Transform transform) {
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
                // Reads one byte; type is its low nibble and the high nibble becomes the low bits
                // of count.
                val |= stream.getUnsignedByte() << bits;
            }
            this.type = val & 15;
            val = val >> 4;
            bits = bits - 4;
            for (; bits < 12; bits += 8) {
                // The second byte supplies count's upper 8 bits: bytes 0x2F 0x01 give type 15 and
                // count 0x12 = 18.
                val |= stream.getUnsignedByte() << bits;
            }
            this.count = val & 4095;
            val = val >> 12;
            bits = bits - 12;
            this.id = stream.getUnsignedShort();
            this.length = stream.getInt();
            // Body length for the next-deeper frame; process reads it from there.
            context.records[context.depth + 1].length = this.length;
            this.body = new StreamRange(stream, stream.getPosition(), this.length);
            // Leaves the stream just past the body, so the next read starts at whatever follows
            // this record.
            stream.skip(this.length);
        } catch (IOException ex) {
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
        // Requires read to have run first, since stream and startPosition come from it; stream
        // must also be a WritableStream or the casts below fail.
        this.stream.setPosition(this.startPosition);
        val |= this.type << bits;
        bits += 4;
        while (bits >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (val & 255));
            val = val >>> 8;
            bits -= 8;
        }
        // type sits alone in 4 pending bits until count is OR'ed in above it; then two bytes are
        // flushed, low byte first.
        val |= this.count << bits;
        bits += 12;
        while (bits >= 8) {
            ((WritableStream) this.stream).putUnsignedByte((short) (val & 255));
            val = val >>> 8;
            bits -= 8;
        }
        ((WritableStream) this.stream).putUnsignedShort(this.id);
        ((WritableStream) this.stream).putInt(this.length);
    }

    @Override
    public final void attach(RecordCursor context) throws IOException {
        this.context = context;
        // Requires a non-null handler on the cursor.
        context.handler.visitBlockHeaderStep(context.records[context.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endBlockHeaderStep(context.records[context.depth].index);
    }

    @Override
    public final Object clone() {
        try {
            final BlockHeaderStep clone = (BlockHeaderStep) super.clone();
            // The copy is shallow: body, stream and transform stay shared, and only context is
            // cleared.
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
        return 0;
    }
}
