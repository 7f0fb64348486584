/*
 * Walks a list of small sector ids. read seeds this level's id from the StreamDescriptor on the
 * parent level. count is a resumable state machine: on each call it seeks the stream to a small
 * sector and begins one child element. It stops once the counter covers the parent's size in small
 * sectors. The state and counter live on the cursor level, so successive count calls carry on. The
 * small sector size is read from the SectorTable at level 0, which must already have it set.
 */
package net.solbero.transform.docfile;

/**
 * Walks a list of small sector ids, positioning the stream at each small sector.
 */
public final class SmallIdList implements java.lang.Cloneable, net.solbero.core.DataWriter, DocfileHandler {
    final DocfileTransform transform;

    public StreamCursor parent;
    public net.solbero.core.RandomAccessReader stream;
    public long position;
    
    /**
     * Constructor for SmallIdList
     */
    public SmallIdList(DocfileTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Constructor for SmallIdList without an owning transform.
     */
    public SmallIdList() {
        transform = null;
    }
    
    /**
     * Returns the id that read stored on the given level. It throws if read has not yet set that
     * level's flag.
     */
    public final int getSmallId(StreamCursor cursor, int level) throws java.io.IOException {
        if (!cursor.levels[level].fatSectorSet) {
            throw new net.solbero.core.TransformException("Access to uninitialized bf:variable named smallid.");
        }
        return cursor.levels[level].fatValue;
    }

    @Override
    public final void read(StreamCursor cursor) throws java.io.IOException {
        try {
            stream = cursor.levels[cursor.depth].stream;
            // Saved so that writeData can return the stream to where this element began.
            position = stream.getPosition();
            // The parent level's handler must be a StreamDescriptor, or the cast fails. Its
            // starting block becomes this level's id.
            cursor.levels[cursor.depth].fatValue = ((StreamDescriptor) cursor.levels[cursor.depth - 1].handler).getStreamStartingBlock(cursor, cursor.depth - 1);
            cursor.levels[cursor.depth].fatSectorSet = true;
        } catch (java.io.IOException e) {
            throw new net.solbero.core.TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws java.io.IOException {
        stream.setPosition(position);
    }

    /**
     * Returns a copy of this SmallIdList with no cursor.
     */
    @Override
    public final Object clone() {
        try {
            
            SmallIdList clone = (SmallIdList) super.clone();
            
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
        cursor.listener.visitSmallIdList(cursor.levels[cursor.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor cursor) throws java.io.IOException {
        parent = cursor;
        cursor.listener.endSmallIdList(cursor.levels[cursor.depth].elementId);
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
            case 0:
                result = 0;
                continue;
            case 1:
            case 2:
                // On entry to the list, the current counter is kept in lastIndex and restored when
                // the list ends.
                level.lastIndex = level.counter;
                level.counter = 0;
                level.state = 4;
                continue;
            case 3:
                // There is no break here: after counting, control falls into the end test of state
                // 4.
                level.counter += 1;
            case 4:
                // Ends when the counter reaches size / smallSectorSize + 1, using integer
                // division. For example, size 200 with small sector size 64 gives 200 / 64 + 1 =
                // 4, so children are begun at counter values 0 to 3. Size 192 also gives 4.
                if (level.counter == (cursor.levels[cursor.depth - 1].size / ((SectorTable) cursor.levels[0].handler).getSmallSectorSize(cursor, 0)) + 1) {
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
            // The id comes from the parent level, whose handler must be a SmallIdList. A negative
            // id begins no child, but the counter still advances.
            if (((SmallIdList) cursor.levels[(cursor.depth - 0) - 1].handler).getSmallId(cursor, (cursor.depth - 0) - 1) < 0) {
                level.state = 3;
                continue;
            }
            // Seeks to id × small sector size, with no extra sector in front. For example, id 2
            // with size 64 gives offset 128.
            level.stream.setPosition(((SmallIdList) cursor.levels[(cursor.depth - 0) - 1].handler).getSmallId(cursor, (cursor.depth - 0) - 1) * ((SectorTable) cursor.levels[0].handler).getSmallSectorSize(cursor, 0));
            level.state = 3;
            // state is set to 3 first, so the next count resumes by counting this child.
            result = cursor.beginElement(10, cursor.transform.basicHandler);
        }
        return result;
    }
}
