/*
 * Reads a record as its eight-byte type and size header followed by recordSize - 8 raw bytes, each
 * kept as an unsigned value in an int array. The record is reported to the sink's
 * visitByteArrayRecord and endByteArrayRecord. read consumes exactly recordSize bytes itself, so
 * step performs no seek and only reports that there are no children.
 */
package net.solbero.transform.emf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ByteArrayRecord implements Cloneable, EmfElement {
    final EmfTransform transform;
    // $ID=0/G$
    public long recordType;
    // $ID=4/G$
    public long recordSize;
    // $ID=8/BA$
    public int[] data;
    public EmfCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public ByteArrayRecord(EmfTransform transform) {
        this.transform = transform;
    }

    public ByteArrayRecord() {
        this(null);
    }

    @Override
    public final void read(EmfCursor context) throws IOException {
        try {
            final RandomAccessReader stream;
            this.stream = stream = context.frames[context.depth].stream;
            this.startPosition = stream.getPosition();
            this.recordType = stream.getUnsignedInt();
            this.recordSize = stream.getUnsignedInt();
            // Attribute data
            {
                // recordSize holds an unsigned 32-bit value in a long, so any value below 8 makes
                // size negative and is rejected: recordSize 20 gives 12 bytes, while 7 gives -1.
                final long size = recordSize - 8;
                if (size < 0) throw new TransformException("The attribute recordSize has an invalid value");
                // The cap is checked before the int cast, so a corrupt size near 2^32 never
                // reaches the array allocation.
                if (size > 100000) throw new TransformException("Attempted to allocate an array of " + String.valueOf(size) + " items. The limit is 100000 items");
                data = new int[(int)size];
                for (int i = 0; i < data.length; i++) {
                    data[i] = stream.getUnsignedByte();
                }
            }
        } catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final Object clone() {
        try {
            final ByteArrayRecord clone = (ByteArrayRecord) super.clone();
            clone.context = null;
            // The byte array is copied so that changes to the clone's data do not show in this
            // record; stream is still shared.
            clone.data = data == null ? null : data.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void skip(EmfCursor context) throws IOException {
        // Don't care.
    }

    @Override
    public final void visit(EmfCursor context) throws IOException {
        // The cursor is stored before the sink is called, so the sink can use this.context during
        // the callback.
        this.context = context;
        context.currentSink.visitByteArrayRecord(context.frames[context.depth].kind, this);
    }

    @Override
    public final void emit(EmfCursor context) throws IOException {
        this.context = context;
        context.currentSink.endByteArrayRecord(context.frames[context.depth].kind);
    }

    @Override
    public final int step(EmfCursor context) throws IOException {
        return 0; // no children
    }
}
