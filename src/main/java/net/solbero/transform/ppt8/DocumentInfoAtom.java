/*
 * Parses a fixed-size atom from the current frame's stream into public fields and can write those
 * fields back in the same order at the same offset. read remembers the start position and reader,
 * and copies the declared length to the next frame. attach and detach report the atom to the
 * cursor's handler by frame index. process ignores the atom's contents and jumps the parent stream
 * past it using the declared length.
 */
package net.solbero.transform.ppt8;

/**
 * Atom with the standard header (4-bit version, 12-bit instance, 16-bit record
 * type, 32-bit length) followed by twelve 32-bit values, two unsigned bytes and
 * an unsigned 16-bit count.
 */
public final class DocumentInfoAtom implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    final Ppt8Transform transform;

    public DocumentInfoAtom(Ppt8Transform transform) {
        this.transform = transform;
    }

    public DocumentInfoAtom() {
        transform = null;
    }

    public int version;
    public int instance;
    public int recordType;
    public int length;
    public int value1;
    public int value2;
    public int value3;
    public int value4;
    public int value5;
    public int value6;
    public int value7;
    public int value8;
    public int value9;
    public int value10;
    public int value11;
    public int value12;
    /**
     * The unsigned bytes are held in shorts, so they range from 0 to 255.
     */
    public short flagsA;
    public short flagsB;
    /**
     * The unsigned 16-bit value is held in an int, so 0 to 65535 stays non-negative.
     */
    public int count;
    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    /**
     * Offset of the header, captured by read and used by writeData to write back in place.
     */
    public long startPosition;

    @Override
    public void read(final RecordCursor context) throws java.io.IOException {
        try {
            this.stream = context.records[context.depth].stream;
            this.startPosition = stream.getPosition();
            int bits = 0;
            // One byte is read: the version is its low nibble, and the high nibble carries into
            // the instance.
            for (int shift = 0; shift < 4*2; shift += 8) bits |= stream.getUnsignedByte() << shift;
            this.version = bits & ((1 << 4) - 1); bits >>= 4;
            for (int shift = 4; shift < 12; shift += 8) bits |= stream.getUnsignedByte() << shift;
            // Example: 0x2F 0x30 gives version 0xF and instance 0x302.
            this.instance = bits & ((1 << 12) - 1); bits >>= 12;
            this.recordType = stream.getUnsignedShort();
            this.length = stream.getInt();
            // The declared length is handed to the frame one level deeper.
            context.records[context.depth + 1].length = length;
            // The body is fixed at twelve 4-byte ints, two single bytes and a 2-byte count: 52
            // bytes after the 8-byte header, 60 in all.
            this.value1 = stream.getInt();
            this.value2 = stream.getInt();
            this.value3 = stream.getInt();
            this.value4 = stream.getInt();
            this.value5 = stream.getInt();
            this.value6 = stream.getInt();
            this.value7 = stream.getInt();
            this.value8 = stream.getInt();
            this.value9 = stream.getInt();
            this.value10 = stream.getInt();
            this.value11 = stream.getInt();
            this.value12 = stream.getInt();
            this.flagsA = stream.getUnsignedByte();
            this.flagsB = stream.getUnsignedByte();
            this.count = stream.getUnsignedShort();
        }
        catch(java.io.IOException e) {
            // IOExceptions are rewrapped with the cursor's description.
            throw new net.solbero.core.TransformException(context.toString(), e);
        }
    }

    @Override
    public void writeData() throws java.io.IOException {
        // Requires a prior read, and a stream that is also a WritableStream.
        stream.setPosition(startPosition);

        int bits = 0;
        int shift = 0;
        bits |= version << shift;
        shift += 4;
        // At shift 4 nothing is written yet, so the version waits for the instance's low nibble.
        for (; shift >= 8; shift -= 8, bits >>>= 8) ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(bits & 0xFF));
        bits |= instance << shift;
        shift += 12;
        // Two bytes come out here: version plus the instance's low nibble, then the instance's
        // upper eight bits.
        for (; shift >= 8; shift -= 8, bits >>>= 8) ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(bits & 0xFF));
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(recordType);
        ((net.solbero.core.WritableStream)stream).putInt(length);
        ((net.solbero.core.WritableStream)stream).putInt(value1);
        ((net.solbero.core.WritableStream)stream).putInt(value2);
        ((net.solbero.core.WritableStream)stream).putInt(value3);
        ((net.solbero.core.WritableStream)stream).putInt(value4);
        ((net.solbero.core.WritableStream)stream).putInt(value5);
        ((net.solbero.core.WritableStream)stream).putInt(value6);
        ((net.solbero.core.WritableStream)stream).putInt(value7);
        ((net.solbero.core.WritableStream)stream).putInt(value8);
        ((net.solbero.core.WritableStream)stream).putInt(value9);
        ((net.solbero.core.WritableStream)stream).putInt(value10);
        ((net.solbero.core.WritableStream)stream).putInt(value11);
        ((net.solbero.core.WritableStream)stream).putInt(value12);
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(flagsA);
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(flagsB);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(count);
    }

    @Override
    public Object clone() {
        try {
            final DocumentInfoAtom ret = (DocumentInfoAtom)super.clone();
            // Every field besides stream, transform and context is primitive, so the copy is
            // independent except for those shared references.
            ret.context = null;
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
        context.handler.visitDocumentInfoAtom(context.records[context.depth].index, this);
    }

    @Override
    public void detach(final RecordCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endDocumentInfoAtom(context.records[context.depth].index);
    }

    @Override
    public int process(RecordCursor context) throws java.io.IOException {
        int retValue = 0;
        // Positioning uses length, not the 60 bytes read. With length 52, the parent moves to its
        // startOffset plus 60.
        context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
        return retValue;
    }
}
