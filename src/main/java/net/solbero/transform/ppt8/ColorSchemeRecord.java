/*
 * Parses one fixed-layout record from the current frame's stream into public fields and can write
 * those fields back at the same offset. read captures the start position and the reader, and
 * copies the declared length into the frame one level deeper. attach and detach pass the record to
 * the cursor's handler under the frame's index. process then moves the parent stream to just past
 * the record. writeData relies on state that read sets up.
 */
package net.solbero.transform.ppt8;

/**
 * Record with the standard header (4-bit version, 12-bit instance, 16-bit
 * record type, 32-bit length) followed by eight unsigned 32-bit colors.
 */
public final class ColorSchemeRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    final Ppt8Transform transform;

    public ColorSchemeRecord(Ppt8Transform transform) {
        this.transform = transform;
    }

    public ColorSchemeRecord() {
        transform = null;
    }

    public int version;
    public int instance;
    public int recordType;
    public int length;
    public long[] colors;
    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    /**
     * Offset of the header's first byte, captured by read so that writeData can rewrite the record
     * in place.
     */
    public long startPosition;

    @Override
    public void read(final RecordCursor context) throws java.io.IOException {
        try {
            this.stream = context.records[context.depth].stream;
            this.startPosition = stream.getPosition();
            int bits = 0;
            // The first byte holds the version in its low nibble. The high nibble remains in the accumulator and
            // becomes the low 4 bits of the instance.
            for (int shift = 0; shift < 4*2; shift += 8) bits |= stream.getUnsignedByte() << shift;
            this.version = bits & ((1 << 4) - 1); bits >>= 4;
            for (int shift = 4; shift < 12; shift += 8) bits |= stream.getUnsignedByte() << shift;
            // Example: bytes 0x3F 0x12 give version 0xF; the leftover 3 plus 0x12 shifted left by
            // four gives instance 0x123.
            this.instance = bits & ((1 << 12) - 1); bits >>= 12;
            this.recordType = stream.getUnsignedShort();
            this.length = stream.getInt();
            // The declared body length goes to the next frame's length field, not to this frame.
            context.records[context.depth + 1].length = length;
            // The body is always eight 4-byte colors (32 bytes), whatever the declared length is.
            // Only process uses length to position the parent.
            this.colors = new long[8];
            for(int i = 0; i < colors.length; ++i) {
                this.colors[i] = stream.getUnsignedInt();
            }
        }
        catch(java.io.IOException e) {
            // Any read failure is rethrown with the cursor's description attached.
            throw new net.solbero.core.TransformException(context.toString(), e);
        }
    }

    @Override
    public void writeData() throws java.io.IOException {
        // Rewinds to read's start, so read must have run first. The stream must also be a
        // WritableStream for the casts below.
        stream.setPosition(startPosition);

        int bits = 0;
        int shift = 0;
        bits |= version << shift;
        shift += 4;
        // At shift 4 this loop writes nothing, so the version nibble waits to share a byte with
        // the instance.
        for (; shift >= 8; shift -= 8, bits >>>= 8) ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(bits & 0xFF));
        bits |= instance << shift;
        shift += 12;
        // At shift 16 this loop writes two bytes. For version 0xF and instance 0x123, bits is
        // 0x123F, giving 0x3F then 0x12, which is the inverse of read.
        for (; shift >= 8; shift -= 8, bits >>>= 8) ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(bits & 0xFF));
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(recordType);
        ((net.solbero.core.WritableStream)stream).putInt(length);
        for(int i = 0; i < colors.length; ++i) {
            ((net.solbero.core.WritableStream)stream).putUnsignedInt(colors[i]);
        }
    }

    @Override
    public Object clone() {
        try {
            final ColorSchemeRecord ret = (ColorSchemeRecord)super.clone();
            ret.context = null;
            // The copy gets its own color array, but stream and transform stay shared with the
            // original.
            ret.colors = (colors == null)?null:(colors.clone());
            return ret;
        }
        catch(CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void postRead(RecordCursor context) throws java.io.IOException {
    }

    @Override
    public void attach(final RecordCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.visitColorSchemeRecord(context.records[context.depth].index, this);
    }

    @Override
    public void detach(final RecordCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endColorSchemeRecord(context.records[context.depth].index);
    }

    @Override
    public int process(RecordCursor context) throws java.io.IOException {
        int retValue = 0;
        // The header is 8 bytes (two for version and instance, two for type, four for length). So
        // with length 32 the parent stream is set to its startOffset plus 40.
        context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
        return retValue;
    }
}
