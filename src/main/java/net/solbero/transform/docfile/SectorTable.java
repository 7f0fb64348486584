/*
 * Root-level handler that holds values other handlers reach through cursor.levels[0]. read creates
 * three multi-range streams over the transform's parent stream, clears their flags and fixes the
 * sector size at 512. Each getter throws until its own flag is set. count first begins a
 * chain-lookup child. If an entry stream exists, it then switches the level's stream to that entry
 * stream for a root child. Afterwards it restores the original stream and position.
 */
package net.solbero.transform.docfile;

/**
 * Holds the docfile's sector streams and sizes as cursor variables and
 * walks into the chain lookup and the root entry.
 */
public final class SectorTable implements java.lang.Cloneable, net.solbero.core.DataWriter, DocfileHandler {
    final DocfileTransform transform;

    public StreamCursor parent;
    public net.solbero.core.RandomAccessReader stream;
    public long position;
    
    /**
     * Constructor for SectorTable
     */
    public SectorTable(DocfileTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Constructor for SectorTable without an owning transform.
     */
    public SectorTable() {
        transform = null;
    }
    
    /**
     * Returns blockStream once endReached is set. read clears that flag.
     */
    public final net.solbero.core.MultiRangeStream getBbdStream(StreamCursor cursor, int level) throws java.io.IOException {
        if (!cursor.levels[level].endReached) {
            throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named bbdStream.");
        }
        return cursor.levels[level].blockStream;
    }

    /**
     * Returns auxStream, guarded by blockStreamSet.
     */
    public final net.solbero.core.MultiRangeStream getEntryStream(StreamCursor cursor, int level) throws java.io.IOException {
        if (!cursor.levels[level].blockStreamSet) {
            throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named entryStream.");
        }
        return cursor.levels[level].auxStream;
    }

    /**
     * Returns tableStream, guarded by auxStreamSet. MiniSectorRange.finish sets that flag when it
     * adds a range.
     */
    public final net.solbero.core.MultiRangeStream getSbdStream(StreamCursor cursor, int level) throws java.io.IOException {
        if (!cursor.levels[level].auxStreamSet) {
            throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named sbdStream.");
        }
        return cursor.levels[level].tableStream;
    }

    /**
     * Looks the value up in the header on first use and caches it on the level.
     */
    public final int getSbdStartBlock(StreamCursor cursor, int level) throws java.io.IOException {
        boolean success = true;
        if (!cursor.levels[level].tableStreamSet) {
            // The flag is set before the lookup. Later calls then return the cached fatIndex
            // without searching again, until read clears the flag.
            cursor.levels[level].tableStreamSet = true;
            // The search runs on a forked cursor, so this cursor's own position and state are not
            // moved. advanceUntil returning 0 means element 2 was not reached.
            StreamCursor direct = (StreamCursor) cursor.forkAt(level);
            if (success) { success = direct.advanceUntil(2) != 0; }
            cursor.levels[level].fatIndex = ((DocfileHeader) direct.currentHandler()).miniFatBlockCount;
        }
        if (!success) { throw new net.solbero.core.TransformException("Failed to find data for bf:variable sbd_startblock."); }
        return cursor.levels[level].fatIndex;
    }

    /**
     * Returns miniIndex, guarded by fatIndexSet. read sets both (512 and true), so this is
     * available after read.
     */
    public final int getSectorSize(StreamCursor cursor, int level) throws java.io.IOException {
        if (!cursor.levels[level].fatIndexSet) {
            throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named sector_size.");
        }
        return cursor.levels[level].miniIndex;
    }

    /**
     * Returns dirIndex, guarded by miniIndexSet, which read clears.
     */
    public final int getSmallSectorSize(StreamCursor cursor, int level) throws java.io.IOException {
        if (!cursor.levels[level].miniIndexSet) {
            throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named small_sector_size.");
        }
        return cursor.levels[level].dirIndex;
    }

    /**
     * Returns dataOffset, guarded by dirIndexSet, which read clears.
     */
    public final long getMiniSectorCutoff(StreamCursor cursor, int level) throws java.io.IOException {
        if (!cursor.levels[level].dirIndexSet) {
            throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named mini_sector_cutoff.");
        }
        return cursor.levels[level].dataOffset;
    }

    @Override
    public final void read(StreamCursor cursor) throws java.io.IOException {
        try {
            stream = cursor.levels[cursor.depth].stream;
            position = stream.getPosition();
            // All three streams draw their ranges from the transform's parent stream. Each starts
            // empty with its flag false, so its getter throws until that flag is set.
            cursor.levels[cursor.depth].blockStream = net.solbero.core.StreamFactory.createMultiRange(cursor.transform.getParentStream());
            cursor.levels[cursor.depth].endReached = false;
            cursor.levels[cursor.depth].auxStream = net.solbero.core.StreamFactory.createMultiRange(cursor.transform.getParentStream());
            cursor.levels[cursor.depth].blockStreamSet = false;
            cursor.levels[cursor.depth].tableStream = net.solbero.core.StreamFactory.createMultiRange(cursor.transform.getParentStream());
            cursor.levels[cursor.depth].auxStreamSet = false;
            cursor.levels[cursor.depth].tableStreamSet = false;
            // The sector size is fixed at 512 and marked as set. The small sector size and the
            // cutoff stay unset here.
            cursor.levels[cursor.depth].miniIndex = 512;
            cursor.levels[cursor.depth].fatIndexSet = true;
            cursor.levels[cursor.depth].miniIndexSet = false;
            cursor.levels[cursor.depth].dirIndexSet = false;
        } catch (java.io.IOException e) {
            throw new net.solbero.core.TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws java.io.IOException {
        stream.setPosition(position);
    }

    /**
     * Returns a copy of this SectorTable with no cursor.
     */
    @Override
    public final Object clone() {
        try {
            
            SectorTable clone = (SectorTable) super.clone();
            
            clone.parent = null;
            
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
        parent = cursor;
        cursor.listener.visitSectorTable(cursor.levels[cursor.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor cursor) throws java.io.IOException {
        parent = cursor;
        cursor.listener.endSectorTable(cursor.levels[cursor.depth].elementId);
    }

    /**
     * Steps the level's state machine until a child element is begun or the level is done.
     */
    @Override
    public final int count(StreamCursor cursor) throws java.io.IOException {
        int result = -1;
        CursorLevel level = cursor.levels[cursor.depth];
        level.dirty = false;
        while (result < 0) {
            switch (level.state) {
            // State 0 means done: result 0 ends the loop.
            case 0:
                result = 0;
                continue;
            case 1:
            case 2:
            case 3:
                level.state = 4;
                // The state moves to 4 before the chain-lookup child is begun, so the next count
                // goes on to the entry-stream step.
                result = cursor.beginElement(2, cursor.transform.chainLookupHandler);
                continue;
            case 4:
                // A null entry stream ends the level without a root child. getEntryStream throws,
                // instead of returning, while blockStreamSet is false.
                if (((SectorTable) cursor.levels[0].handler).getEntryStream(cursor, 0) == null) {
                    level.state = 0;
                    continue;
                }
                // The stream and position are saved first so that state 5 can put them back after
                // the root child.
                level.savedStream = level.stream;
                level.savedPosition = level.stream.getPosition();
                level.stream = ((SectorTable) cursor.levels[0].handler).getEntryStream(cursor, 0);
                // Inside the entry stream, the root child starts at the parent level's
                // startPosition.
                level.stream.setPosition(cursor.levels[cursor.depth - 1].startPosition + 0L);
                level.state = 5;
                result = cursor.beginElement(3, cursor.transform.rootHandler);
                continue;
            case 5:
                // Restores the original stream and then its position, in that order, so the
                // position applies to the right stream.
                level.stream = level.savedStream;
                level.stream.setPosition(level.savedPosition);
                level.state = 0;
                continue;
            default:
                cursor.levels[cursor.depth].state = 0; //Recover
                continue;
            }
        }
        return result;
    }
}
