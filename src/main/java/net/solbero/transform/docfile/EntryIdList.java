/*
 * Walks a list of entry ids. read seeds this level's entry id from the header handler on the
 * parent level. count is a resumable state machine: on each call it seeks the stream to the sector
 * for the parent level's entry id and begins one child element. The state, counter and saved index
 * live on the cursor level, so each count call picks up where the previous one stopped. The sector
 * size is read from the SectorTable at level 0.
 */
package net.solbero.transform.docfile;

/**
 * Walks a list of entry ids, positioning the stream at the sector after each id.
 */
public final class EntryIdList implements java.lang.Cloneable, net.solbero.core.DataWriter, DocfileHandler {
    final DocfileTransform transform;

    public StreamCursor parent;
    public net.solbero.core.RandomAccessReader stream;
    public long position;
    
    /**
     * Constructor for EntryIdList
     */
    public EntryIdList(DocfileTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Constructor for EntryIdList without an owning transform.
     */
    public EntryIdList() {
        transform = null;
    }
    
    /**
     * Returns the id that read stored on the given level. It throws if read has not yet set that
     * level's flag.
     */
    public final int getEntryId(StreamCursor cursor, int level) throws java.io.IOException {
        if (!cursor.levels[level].blockIndexSet) {
            throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named entryid.");
        }
        return cursor.levels[level].blockCount;
    }

    @Override
    public final void read(StreamCursor cursor) throws java.io.IOException {
        try {
            stream = cursor.levels[cursor.depth].stream;
            // Saved so that writeData can return the stream to where this element began.
            position = stream.getPosition();
            // The parent level's handler must be a DocfileHeader, or the cast fails. Its root
            // start block becomes this level's first entry id.
            cursor.levels[cursor.depth].blockCount = ((DocfileHeader) cursor.levels[cursor.depth - 1].handler).getRootStartBlock(cursor, cursor.depth - 1);
            cursor.levels[cursor.depth].blockIndexSet = true;
        } catch (java.io.IOException e) {
            throw new net.solbero.core.TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws java.io.IOException {
        stream.setPosition(position);
    }

    /**
     * Returns a copy of this EntryIdList with no cursor.
     */
    @Override
    public final Object clone() {
        try {
            
            EntryIdList clone = (EntryIdList) super.clone();
            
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
        cursor.listener.visitEntryIdList(cursor.levels[cursor.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor cursor) throws java.io.IOException {
        parent = cursor;
        cursor.listener.endEntryIdList(cursor.levels[cursor.depth].elementId);
    }

    /**
     * Steps the level's state machine until a child element is begun or the list is done.
     */
    @Override
    public final int count(StreamCursor cursor) throws java.io.IOException {
        int result = -1;
        CursorLevel level = cursor.levels[cursor.depth];
        level.dirty = false;
        while (result < 0) {
            switch (level.state) {
            // State 0 means finished: result 0 ends the loop and tells the caller that no child
            // was begun.
            case 0:
                result = 0;
                continue;
            case 1:
            case 2:
                // On entry to the list, the current counter is kept in lastIndex and restored when
                // the list ends, so the level's earlier count is not lost.
                level.lastIndex = level.counter;
                level.counter = 0;
                level.state = 4;
                continue;
            case 3:
                // There is no break here: after counting the child just finished, control falls
                // into the end test of state 4.
                level.counter += 1;
            case 4:
                // The id comes from the parent level, whose handler must be an EntryIdList. A
                // negative id ends the list.
                if (((EntryIdList) cursor.levels[(cursor.depth - 0) - 1].handler).getEntryId(cursor, (cursor.depth - 0) - 1) < 0) {
                    level.counter = level.lastIndex;
                    level.state = 0;
                    continue;
                }
                break;
            case 5:
                break;
            default:
                // Any unknown state is reset to 0, which ends the list on the next pass.
                cursor.levels[cursor.depth].state = 0; //Recover
                continue;
            }
            // A negative id begins no child; the machine returns to state 3 and keeps counting.
            if (((EntryIdList) cursor.levels[(cursor.depth - 0) - 1].handler).getEntryId(cursor, (cursor.depth - 0) - 1) < 0) {
                level.state = 3;
                continue;
            }
            // Seeks to (id + 1) sectors, so one sector lies before sector 0. For example, id 3
            // with a sector size of 512 gives offset (3 + 1) × 512 = 2048.
            level.stream.setPosition((((EntryIdList) cursor.levels[(cursor.depth - 0) - 1].handler).getEntryId(cursor, (cursor.depth - 0) - 1) + 1) * ((SectorTable) cursor.levels[0].handler).getSectorSize(cursor, 0));
            level.state = 3;
            // state is set to 3 before the child is begun, so the next count resumes by counting
            // this child. The loop continues only if beginElement returns a negative value.
            result = cursor.beginElement(10, cursor.transform.stringHandler);
        }
        return result;
    }
}
