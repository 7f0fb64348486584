package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

/**
 * A DIFAT sector: FAT sector numbers followed by the number of the next DIFAT sector. The
 * numbers are added to the header's FAT sector list, and the next sector is handed to the
 * ExtendedBlockIndex above.
 */
public final class SectorIndexField implements Cloneable, DataWriter, DocfileHandler {
    final DocfileTransform transform;

    /**
     * range covers the sector minus its last 4 bytes, and sectorIndex is read from those 4 bytes.
     * For example, a 512-byte sector gives a 508-byte range.
     */
    public StreamRange range;
    public int sectorIndex;
    public StreamCursor owner;
    public RandomAccessReader input;
    public long originalPosition;

    public SectorIndexField(DocfileTransform transform) {
        this.transform = transform;
    }

    public SectorIndexField() {
        this.transform = null;
    }

    @Override
    public final void read(StreamCursor cursor) throws IOException {
        try {
            input = cursor.levels[cursor.depth].stream;
            originalPosition = input.getPosition();
            // The handler at level 0 must be a SectorTable, or this cast fails.
            int length = ((SectorTable) cursor.levels[0].handler).getSectorSize(cursor, 0) - 4;
            range = new StreamRange(input, originalPosition, length);
            // The range only marks the bytes. The skip moves past them so getInt reads the
            // trailing sector number.
            input.skip(length);
            sectorIndex = input.getInt();
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        input.setPosition(originalPosition);
    }

    @Override
    public final Object clone() {
        try {
            SectorIndexField copy = (SectorIndexField) super.clone();
            // The clone is unbound, but range and input stay shared with the original.
            copy.owner = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(StreamCursor cursor) throws IOException {
        int header = cursor.findAncestorLevel(2);
        // Ranges are appended, so they keep the order in which sectors finish.
        cursor.levels[header].entryStream.addRange(range);
        cursor.levels[header].entryFlag = true;
        // Requires a parent level (depth of at least 1). Its blockSize receives the next sector
        // number.
        cursor.levels[cursor.depth - 1].blockSize = sectorIndex;
    }

    @Override
    public final void write(StreamCursor cursor) throws IOException {
        owner = cursor;
        cursor.listener.visitSectorIndexField(cursor.levels[cursor.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor cursor) throws IOException {
        owner = cursor;
        cursor.listener.endSectorIndexField(cursor.levels[cursor.depth].elementId);
    }

    @Override
    public final int count(StreamCursor cursor) throws IOException {
        return 0;
    }
}
