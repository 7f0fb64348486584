package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Definition for zip central directory file header.
 * @see ZipTransform
 */
public final class CentralDirectoryHeader implements Cloneable, DataWriter, ZipItemHandler {

    final ZipTransform transform;

    public long crc;
    public int flags;
    public int method;
    public int modTime;
    public int modDate;
    public int typeCode, subType, rowIndex, columnIndex, levelCount, extraCount;
    public long firstOffset;
    public long secondOffset;
    public long thirdOffset;
    public int countA, countB, countC, countD, countE;
    public long rangeStart;
    public long rangeEnd;
    public int[] valuesA;
    public int[] valuesB;
    public int[] valuesC;
    /**
     * Cursor passed to the last {@link #write} or {@link #writeDefault} call.
     */
    public ZipCursor context;

    public RandomAccessReader stream;
    public long startPosition;

    public CentralDirectoryHeader(ZipTransform transform) {
        this.transform = transform;
    }

    public CentralDirectoryHeader() {
        transform = null;
    }

    /**
     * Read binary data into Java object.
     */
    @Override
    public final void read(ZipCursor cursor) throws IOException {
        // The stream is kept so writeData can rewrite the same bytes in place; startPosition marks
        // where this header began.
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            crc = stream.getUnsignedInt();
            flags = stream.getUnsignedShort();
            method = stream.getUnsignedShort();
            modTime = stream.getUnsignedShort();
            modDate = stream.getUnsignedShort();
            // six bit fields (5, 6, 5, 5, 4 and 7 bits) packed little-endian into four bytes
            int wideField, offset;
            wideField = 0; offset = 0;
            for (; offset < 5; offset += 8) {
                wideField |= stream.getUnsignedByte() << offset;
            }
            offset -= 5;
            typeCode = wideField & 31;
            wideField = wideField >> 5;
            for (; offset < 6; offset += 8) {
                wideField |= stream.getUnsignedByte() << offset;
            }
            offset -= 6;
            subType = wideField & 63;
            wideField = wideField >> 6;
            for (; offset < 5; offset += 8) {
                wideField |= stream.getUnsignedByte() << offset;
            }
            offset -= 5;
            rowIndex = wideField & 31;
            wideField = wideField >> 5;
            for (; offset < 5; offset += 8) {
                wideField |= stream.getUnsignedByte() << offset;
            }
            offset -= 5;
            columnIndex = wideField & 31;
            wideField = wideField >> 5;
            for (; offset < 4; offset += 8) {
                wideField |= stream.getUnsignedByte() << offset;
            }
            offset -= 4;
            levelCount = wideField & 15;
            wideField = wideField >> 4;
            for (; offset < 7; offset += 8) {
                wideField |= stream.getUnsignedByte() << offset;
            }
            offset -= 7;
            extraCount = wideField & 127;
            // The six fields total 32 bits, so exactly four bytes are consumed and nothing is left
            // over in wideField.
            wideField = wideField >> 7;
            firstOffset = stream.getUnsignedInt();
            secondOffset = stream.getUnsignedInt();
            thirdOffset = stream.getUnsignedInt();
            countA = stream.getUnsignedShort();
            countB = stream.getUnsignedShort();
            countC = stream.getUnsignedShort();
            countD = stream.getUnsignedShort();
            countE = stream.getUnsignedShort();
            rangeStart = stream.getUnsignedInt();
            rangeEnd = stream.getUnsignedInt();
            // Counts are read as unsigned shorts, so they never exceed 65535 and this cap never
            // trips here; it still guards allocation if the count source changes.
            if (countA > 100000) {
                throw new TransformException("Attempted to allocate an array of " + (countA) + " items. The limit is 100000 items");
            }
            // Each array element holds one unsigned byte (0 to 255) widened to int.
            valuesA = new int[countA];
            for (int itemIndex = 0; itemIndex < valuesA.length; itemIndex++) {
                valuesA[itemIndex] = stream.getUnsignedByte();
            }
            if (countB > 100000) {
                throw new TransformException("Attempted to allocate an array of " + (countB) + " items. The limit is 100000 items");
            }
            valuesB = new int[countB];
            for (int itemIndex = 0; itemIndex < valuesB.length; itemIndex++) {
                valuesB[itemIndex] = stream.getUnsignedByte();
            }
            if (countC > 100000) {
                throw new TransformException("Attempted to allocate an array of " + (countC) + " items. The limit is 100000 items");
            }
            valuesC = new int[countC];
            for (int itemIndex = 0; itemIndex < valuesC.length; itemIndex++) {
                valuesC[itemIndex] = stream.getUnsignedByte();
            }
        } catch (IOException ex) {
            // Wrapping with the cursor text records where in the structure the read failed.
            throw new TransformException(cursor.toString(), ex);
        }
    }

    /**
     * Write the fields back to their stream position.
     */
    @Override
    public final void writeData() throws IOException {
        // Writes back in the same order and widths as read, so the layout must stay in step with
        // read; fields are overwritten in place and the size of the record does not change.
        stream.setPosition(startPosition);
        ((WritableStream)stream).putUnsignedInt(crc);
        ((WritableStream)stream).putUnsignedShort(flags);
        ((WritableStream)stream).putUnsignedShort(method);
        ((WritableStream)stream).putUnsignedShort(modTime);
        ((WritableStream)stream).putUnsignedShort(modDate);
        // Packs the bit fields low bits first, emitting a byte whenever eight or more bits are
        // buffered; values wider than their field spill into the next one, so callers must keep
        // each within range (typeCode 0 to 31, subType 0 to 63, and so on).
        int wideField, offset;
        wideField = 0; offset = 0;
        wideField |= typeCode << offset;
        offset += 5;
        for (; offset >= 8; offset -= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(wideField & 255));
            wideField = wideField >>> 8;
        }
        wideField |= subType << offset;
        offset += 6;
        for (; offset >= 8; offset -= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(wideField & 255));
            wideField = wideField >>> 8;
        }
        wideField |= rowIndex << offset;
        offset += 5;
        for (; offset >= 8; offset -= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(wideField & 255));
            wideField = wideField >>> 8;
        }
        wideField |= columnIndex << offset;
        offset += 5;
        for (; offset >= 8; offset -= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(wideField & 255));
            wideField = wideField >>> 8;
        }
        wideField |= levelCount << offset;
        offset += 4;
        for (; offset >= 8; offset -= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(wideField & 255));
            wideField = wideField >>> 8;
        }
        wideField |= extraCount << offset;
        offset += 7;
        for (; offset >= 8; offset -= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(wideField & 255));
            wideField = wideField >>> 8;
        }
        ((WritableStream)stream).putUnsignedInt(firstOffset);
        ((WritableStream)stream).putUnsignedInt(secondOffset);
        ((WritableStream)stream).putUnsignedInt(thirdOffset);
        ((WritableStream)stream).putUnsignedShort(countA);
        ((WritableStream)stream).putUnsignedShort(countB);
        ((WritableStream)stream).putUnsignedShort(countC);
        ((WritableStream)stream).putUnsignedShort(countD);
        ((WritableStream)stream).putUnsignedShort(countE);
        ((WritableStream)stream).putUnsignedInt(rangeStart);
        ((WritableStream)stream).putUnsignedInt(rangeEnd);
        // The counts written above are not derived from the array lengths, so a caller changing an
        // array must update its count to keep the record consistent.
        for (int itemIndex = 0; itemIndex < valuesA.length; itemIndex++) {
            ((WritableStream)stream).putUnsignedByte((short)valuesA[itemIndex]);
        }
        for (int itemIndex = 0; itemIndex < valuesB.length; itemIndex++) {
            ((WritableStream)stream).putUnsignedByte((short)valuesB[itemIndex]);
        }
        for (int itemIndex = 0; itemIndex < valuesC.length; itemIndex++) {
            ((WritableStream)stream).putUnsignedByte((short)valuesC[itemIndex]);
        }
    }

    /** Create a (clean) copy of this handler. */
    @Override
    public final Object clone() {
        try {
            CentralDirectoryHeader clone = (CentralDirectoryHeader)super.clone();
            clone.context = null;
            clone.valuesA = valuesA == null ? null : valuesA.clone();
            clone.valuesB = valuesB == null ? null : valuesB.clone();
            clone.valuesC = valuesC == null ? null : valuesC.clone();
            return clone;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(ZipCursor cursor) throws IOException {
    }

    @Override
    public final void write(ZipCursor cursor) throws IOException {
        this.context = cursor;
        // Requires cursor.handler to be non-null, unlike the simple field handlers, which check
        // for it.
        cursor.handler.visitCentralDirectoryHeader(cursor.frames[cursor.depth].state, this);
    }

    @Override
    public final void writeDefault(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endCentralDirectoryHeader(cursor.frames[cursor.depth].state);
    }

    @Override
    public final int step(ZipCursor cursor) throws IOException {
        return 0;
    }

    /**
     * Tests whether the stream at its current position starts with the central
     * directory header signature. The stream position is left unchanged.
     */
    public static boolean isCentralDirectoryHeader(ParentedTransform parent, RandomAccessReader stream) throws IOException {
        long savePosition = stream.getPosition();
        boolean allowed = true;
        try {
            stream.setPosition(savePosition + 0);
            allowed &= stream.getUnsignedInt() == 0x2014B50;
            return allowed;
       } catch (IOException ex) {
            return false;
        } finally {
            // Restoring in finally leaves the position unchanged on every path, including the
            // failure path.
            stream.setPosition(savePosition);
        }

    }
}
