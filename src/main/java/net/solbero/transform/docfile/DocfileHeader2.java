/*
 * Reads a fixed sequence of header fields from the current level's stream and records where they
 * began. writeData writes the same fields back at that spot, in the same order and widths. read
 * must run before writeData, because writeData reuses the reader and start position that read
 * captured. write and locate store the cursor in parent and hand the element to the cursor's
 * listener. clone drops that cursor and gives the copy its own arrays. count returns 0, so the
 * header has no child elements.
 */
package net.solbero.transform.docfile;

/**
 * Fixed header fields of a docfile, read from and written back to the same position.
 */
public final class DocfileHeader2 implements java.lang.Cloneable, net.solbero.core.DataWriter, DocfileHandler {
    /**
     * Owning transform. It is null when the no-argument constructor is used.
     */
    final DocfileTransform transform;

    public net.solbero.core.EncodedString stream;
    public int byteOrder;
    public byte majorVersion;
    public byte minorVersion;
    public int fatCount;
    public int dirStart;
    public int miniFatStart;
    /**
     * Sixteen entries. Each is read as one unsigned byte (0 to 255) and written back as one.
     */
    public int[] difat;
    public long difatStart;
    public long createdTime;
    public long modifiedTime;
    public int dirCount;
    public int miniFatCount;
    /**
     * Four entries, each one unsigned byte, handled the same way as difat.
     */
    public int[] reservedBytes;
    /**
     * Set by write and locate. Clones have it cleared.
     */
    public StreamCursor parent;
    /**
     * The reader the fields came from. writeData casts it to WritableStream, so writing back needs
     * a reader that is also writable.
     */
    public net.solbero.core.RandomAccessReader source;
    public long startPosition;
    
    /**
     * Constructor for DocfileHeader2
     */
    public DocfileHeader2(DocfileTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Constructor for DocfileHeader2 without an owning transform.
     */
    public DocfileHeader2() {
        transform = null;
    }
    
    @Override
    public final void read(StreamCursor cursor) throws java.io.IOException {
        try {
            source = cursor.levels[cursor.depth].stream;
            startPosition = source.getPosition();
            // The encoded string is built over the bytes at the start position, and the remaining
            // fields are then read in a fixed order. writeData must keep exactly this order and
            // these widths, or the fields written back will not line up with the ones read.
            stream = new net.solbero.core.EncodedString(source, source.getPosition(), 32L, 2, net.solbero.core.charmap.CharMaps.UNICODE_UTF16);
            byteOrder = source.getUnsignedShort();
            majorVersion = source.getByte();
            minorVersion = source.getByte();
            fatCount = source.getInt();
            dirStart = source.getInt();
            miniFatStart = source.getInt();
            difat = new int[16];
            for (int i = 0; i < difat.length; i++) {
                difat[i] = source.getUnsignedByte();
            }
            // Read as unsigned, so the full 32-bit range fits in the long without turning
            // negative: an all-ones value gives 4294967295, not -1.
            difatStart = source.getUnsignedInt();
            createdTime = source.getLong();
            modifiedTime = source.getLong();
            dirCount = source.getInt();
            miniFatCount = source.getInt();
            reservedBytes = new int[4];
            for (int i = 0; i < reservedBytes.length; i++) {
                reservedBytes[i] = source.getUnsignedByte();
            }
        } catch (java.io.IOException e) {
            // Wraps the failure with the cursor's text, so the error shows where in the input it
            // happened.
            throw new net.solbero.core.TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws java.io.IOException {
        // Rewinds to where read started, so each field overwrites its own bytes in place.
        source.setPosition(startPosition);
        stream.write((net.solbero.core.WritableStream) source);
        ((net.solbero.core.WritableStream) source).putUnsignedShort(byteOrder);
        ((net.solbero.core.WritableStream) source).putByte(majorVersion);
        ((net.solbero.core.WritableStream) source).putByte(minorVersion);
        ((net.solbero.core.WritableStream) source).putInt(fatCount);
        ((net.solbero.core.WritableStream) source).putInt(dirStart);
        ((net.solbero.core.WritableStream) source).putInt(miniFatStart);
        // Each int is narrowed to short for putUnsignedByte. Values that were read as unsigned
        // bytes (0 to 255) fit without loss.
        for (int i = 0; i < difat.length; i++) {
            ((net.solbero.core.WritableStream) source).putUnsignedByte((short) difat[i]);
        }
        ((net.solbero.core.WritableStream) source).putUnsignedInt(difatStart);
        ((net.solbero.core.WritableStream) source).putLong(createdTime);
        ((net.solbero.core.WritableStream) source).putLong(modifiedTime);
        ((net.solbero.core.WritableStream) source).putInt(dirCount);
        ((net.solbero.core.WritableStream) source).putInt(miniFatCount);
        for (int i = 0; i < reservedBytes.length; i++) {
            ((net.solbero.core.WritableStream) source).putUnsignedByte((short) reservedBytes[i]);
        }
    }

    /**
     * Returns a copy of this DocfileHeader2 with its own arrays and no cursor.
     */
    @Override
    public final Object clone() {
        try {
            
            // super.clone copies fields shallowly, so stream, source and transform stay shared
            // with the original.
            DocfileHeader2 clone = (DocfileHeader2) super.clone();
            
            clone.parent = null;
            
            // The arrays are copied so that changing an entry in the clone does not change the
            // original.
            clone.difat = difat == null ? null : difat.clone();
            clone.reservedBytes = reservedBytes == null ? null : reservedBytes.clone();
            
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(StreamCursor cursor) throws java.io.IOException {
    }
    
    /**
     * Passes this element to the cursor's listener.
     */
    @Override
    public final void write(StreamCursor cursor) throws java.io.IOException {
        // Expects cursor.listener to be non-null, because there is no check before the call here.
        parent = cursor;
        cursor.listener.visitDocfileHeader2(cursor.levels[cursor.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor cursor) throws java.io.IOException {
        parent = cursor;
        cursor.listener.endDocfileHeader2(cursor.levels[cursor.depth].elementId);
    }

    @Override
    public final int count(StreamCursor cursor) throws java.io.IOException {
        return 0;
    }

    /**
     * Returns false once the input's position reaches or passes its size, and true otherwise. For
     * example, size 512 with position 512 gives false, and position 500 gives true. The transform
     * argument is not consulted.
     */
    public static boolean hasMore(net.solbero.core.ParentedTransform transform0, net.solbero.core.RandomAccessReader input) throws java.io.IOException {
        if (input.getPosition() >= input.getSize()) {
            return false;
        }
        return true;
        
    }
}
