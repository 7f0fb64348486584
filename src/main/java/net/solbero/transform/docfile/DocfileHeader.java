package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.MultiRangeStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * The 512-byte header of a compound file. Its children build the streams the rest of the file is
 * read through: the list of FAT sectors, the FAT, the directory and the mini FAT. The header data
 * can be written back with writeData().
 */
public final class DocfileHeader implements Cloneable, DataWriter, DocfileHandler {
    final DocfileTransform transform;

    /** Signature, D0 CF 11 E0 A1 B1 1A E1. */
    public int[] signature;
    public int[] clsid;
    /** Minor version. */
    public int dllVersion;
    /** Major version, 3 or 4. */
    public int byteOrder;
    /** Byte order mark, 0xFFFE. */
    public int sectorShift;
    /** Sector shift, 9 for 512-byte sectors. */
    public int miniSectorShift;
    /** Mini sector shift, 6 for 64-byte mini sectors. */
    public int reserved1;
    public int reserved2;
    public long directorySectorCount;
    public long reserved3;
    /** Number of FAT sectors. */
    public int bbdBlockCount;
    /** First directory sector. */
    public int rootStartBlock;
    /** Transaction signature. */
    public int[] reserved4;
    /** Mini stream cutoff size. */
    public long miniFatStartBlock;
    /** First mini FAT sector. */
    public int miniFatBlockCount;
    /** Number of mini FAT sectors. */
    public long difatStartBlock;
    /** First DIFAT sector. */
    public int difatBlockCount;
    /** Number of DIFAT sectors. */
    public int xbdCount;

    public StreamCursor cursor;
    public RandomAccessReader stream;
    public long headerPosition;

    public DocfileHeader(DocfileTransform transform) {
        this.transform = transform;
    }

    public DocfileHeader() {
        this.transform = null;
    }

    public final int getXbdStartBlock(StreamCursor cursor, int level) throws IOException {
        if (!cursor.levels[level].chainLengthSet) {
            throw new TransformException("Access to uninitialized bf:variable named xbd_startblock.");
        }
        return cursor.levels[level].chainLength;
    }

    public final int getXbdCount(StreamCursor cursor, int level) throws IOException {
        if (!cursor.levels[level].tableIndexSet) {
            throw new TransformException("Access to uninitialized bf:variable named xbd_count.");
        }
        return cursor.levels[level].tableIndex;
    }

    public final int getNumOfBbdBlocks(StreamCursor cursor, int level) throws IOException {
        if (!cursor.levels[level].entryCountSet) {
            throw new TransformException("Access to uninitialized bf:variable named num_of_bbd_blocks.");
        }
        return cursor.levels[level].entryCount;
    }

    public final int getRootStartBlock(StreamCursor cursor, int level) throws IOException {
        if (!cursor.levels[level].fatValueSet) {
            throw new TransformException("Access to uninitialized bf:variable named root_startblock.");
        }
        return cursor.levels[level].fatValue;
    }

    /**
     * The list of FAT sector numbers: the 109 entries of the header, then those of each DIFAT
     * sector. Filled by the children of the header.
     */
    public final MultiRangeStream getBbdListStream(StreamCursor cursor, int level) throws IOException {
        if (!cursor.levels[level].entryFlag) {
            throw new TransformException("Access to uninitialized bf:variable named bbdListStream.");
        }
        return cursor.levels[level].entryStream;
    }

    @Override
    public final void read(StreamCursor cursor) throws IOException {
        try {
            stream = cursor.levels[cursor.depth].stream;
            headerPosition = stream.getPosition();
            signature = new int[8];
            for (int i = 0; i < signature.length; i++) signature[i] = stream.getUnsignedByte();
            clsid = new int[16];
            for (int i = 0; i < clsid.length; i++) clsid[i] = stream.getUnsignedByte();
            dllVersion = stream.getUnsignedShort();
            byteOrder = stream.getUnsignedShort();
            sectorShift = stream.getUnsignedShort();
            miniSectorShift = stream.getUnsignedShort();
            reserved1 = stream.getUnsignedShort();
            reserved2 = stream.getUnsignedShort();
            directorySectorCount = stream.getUnsignedInt();
            reserved3 = stream.getUnsignedInt();
            bbdBlockCount = stream.getInt();
            rootStartBlock = stream.getInt();
            reserved4 = new int[4];
            for (int i = 0; i < reserved4.length; i++) reserved4[i] = stream.getUnsignedByte();
            miniFatStartBlock = stream.getUnsignedInt();
            miniFatBlockCount = stream.getInt();
            difatStartBlock = stream.getUnsignedInt();
            difatBlockCount = stream.getInt();
            xbdCount = stream.getInt();

            CursorLevel level = cursor.levels[cursor.depth];
            level.chainLength = difatBlockCount;
            level.chainLengthSet = true;
            level.tableIndex = xbdCount;
            level.tableIndexSet = true;
            level.entryCount = bbdBlockCount;
            level.entryCountSet = true;
            level.fatValue = rootStartBlock;
            level.fatValueSet = true;
            level.entryStream = StreamFactory.createMultiRange(cursor.transform.getParentStream());
            level.entryFlag = false;

            // The sector sizes and the mini stream cutoff are kept on the Docfile level, where
            // SectorTable reads them.
            CursorLevel top = cursor.levels[cursor.findAncestorLevel(1)];
            top.miniIndex = 1 << miniSectorShift;
            top.fatIndexSet = true;
            top.dirIndex = 1 << reserved1;
            top.miniIndexSet = true;
            top.dataOffset = miniFatStartBlock;
            top.dirIndexSet = true;
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    /**
     * Writes the header fields back in the layout read() read them, up to the DIFAT entries,
     * which are left to the caller.
     */
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(headerPosition);
        WritableStream out = (WritableStream) stream;
        for (int i = 0; i < signature.length; i++) out.putUnsignedByte((short) signature[i]);
        for (int i = 0; i < clsid.length; i++) out.putUnsignedByte((short) clsid[i]);
        out.putUnsignedShort(dllVersion);
        out.putUnsignedShort(byteOrder);
        out.putUnsignedShort(sectorShift);
        out.putUnsignedShort(miniSectorShift);
        out.putUnsignedShort(reserved1);
        out.putUnsignedShort(reserved2);
        out.putUnsignedInt(directorySectorCount);
        out.putUnsignedInt(reserved3);
        out.putInt(bbdBlockCount);
        out.putInt(rootStartBlock);
        for (int i = 0; i < reserved4.length; i++) out.putUnsignedByte((short) reserved4[i]);
        out.putUnsignedInt(miniFatStartBlock);
        out.putInt(miniFatBlockCount);
        out.putUnsignedInt(difatStartBlock);
        out.putInt(difatBlockCount);
        out.putInt(xbdCount);
    }

    @Override
    public final Object clone() {
        try {
            DocfileHeader copy = (DocfileHeader) super.clone();
            copy.cursor = null;
            copy.signature = signature == null ? null : signature.clone();
            copy.clsid = clsid == null ? null : clsid.clone();
            copy.reserved4 = reserved4 == null ? null : reserved4.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(StreamCursor cursor) throws IOException {
    }

    @Override
    public final void write(StreamCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.listener.visitDocfileHeader(cursor.levels[cursor.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.listener.endDocfileHeader(cursor.levels[cursor.depth].elementId);
    }

    /**
     * Begins the children in order: the FAT sector list (header DIFAT and DIFAT sectors), the FAT,
     * the directory and the mini FAT.
     */
    @Override
    public final int count(StreamCursor cursor) throws IOException {
        int result = -1;
        CursorLevel level = cursor.levels[cursor.depth];
        level.dirty = false;
        while (result < 0) {
            switch (level.state) {
            case 0:
                result = 0;
                continue;
            case 1:
            case 2:
            case 3:
                // The 109 DIFAT entries follow the 76 bytes of fixed fields.
                level.stream.setPosition(cursor.levels[cursor.depth - 1].startPosition + 76L);
                level.state = 4;
                result = cursor.beginElement(11, cursor.transform.encodedHandler);
                continue;
            case 4:
                level.state = 5;
                result = cursor.beginElement(12, cursor.transform.indexedLoopHandler);
                continue;
            case 5:
                level.state = 6;
                result = cursor.beginElement(13, cursor.transform.storageEntryHandler);
                continue;
            case 6:
                level.state = 0;
                result = cursor.beginElement(14, cursor.transform.dataBlockHandler);
                continue;
            default:
                cursor.levels[cursor.depth].state = 0; //Recover
                continue;
            }
        }
        return result;
    }
}
