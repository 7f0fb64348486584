package net.solbero.transform.ppt8;

/**
 * Record with the standard header (4-bit version, 12-bit instance, 16-bit
 * record type, 32-bit length) followed by eight unsigned 32-bit colors.
 */
public final class ColorSchemeRecord implements Cloneable, net.solbero.core.DataWriter, RecordHandler {

    /**
     * Owning transform; it is null when the no-argument constructor is used.
     */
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
    public long startPosition;

    @Override
    public void read(final RecordCursor context) throws java.io.IOException {
        try {
            this.stream = context.records[context.depth].stream;
            // Kept so that writeData can rewrite the whole record at its original offset.
            this.startPosition = stream.getPosition();
            int x = 0;
            // The first byte holds the version in its low nibble. The high nibble remains in x and
            // becomes the low 4 bits of the instance.
            for (int xshift = 0; xshift < 4*2; xshift += 8) x |= stream.getUnsignedByte() << xshift;
            this.version = x & ((1 << 4) - 1); x >>= 4;
            // The second byte is shifted above the leftover nibble. For example, 0x10 then 0x02
            // give version 0 and instance 0x021.
            for (int xshift = 4; xshift < 12; xshift += 8) x |= stream.getUnsignedByte() << xshift;
            this.instance = x & ((1 << 12) - 1); x >>= 12;
            this.recordType = stream.getUnsignedShort();
            this.length = stream.getInt();
            // This is the body length, excluding the 8-byte header. process() uses it to skip the
            // record.
            context.records[context.depth + 1].length = length;
            // A fixed eight colors are always read, whatever the value of length.
            this.colors = new long[8];
            for(int i = 0; i < colors.length; ++i) {
                this.colors[i] = stream.getUnsignedInt();
            }
        }
        catch(java.io.IOException e) {
            throw new net.solbero.core.TransformException(context.toString(), e);
        }
    }

    @Override
    public void writeData() throws java.io.IOException {
        stream.setPosition(startPosition);

        int x = 0;
        int xshift = 0;
        x |= version << xshift;
        xshift += 4;
        // No byte is emitted until the instance bits join the 4 pending version bits.
        for (; xshift >= 8; xshift -= 8, x >>>= 8) ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(x & 0xFF));
        x |= instance << xshift;
        xshift += 12;
        for (; xshift >= 8; xshift -= 8, x >>>= 8) ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)(x & 0xFF));
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(recordType);
        ((net.solbero.core.WritableStream)stream).putInt(length);
        // All eight colors are written back in read order, each as an unsigned 32-bit value.
        for(int i = 0; i < colors.length; ++i) {
            ((net.solbero.core.WritableStream)stream).putUnsignedInt(colors[i]);
        }
    }

    @Override
    public Object clone() {
        try {
            final ColorSchemeRecord ret = (ColorSchemeRecord)super.clone();
            ret.context = null;
            // The color array is copied so the clone can be edited without changing the original.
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
        // This skips to the end of the record in the parent: start plus length plus 8 header
        // bytes. For example, length 32 gives an offset of 40.
        context.records[context.depth - 1].stream.setPosition(context.records[context.depth - 1].startOffset + (context.records[context.depth].length + 8));
        return retValue;
    }
}
