/*
 * Takes one sector of the current stream as a range. On finish, it looks up the next small-block
 * entry and appends the range to an ancestor level's table stream. The sector size comes from the
 * SectorTable at level 0. read must come before finish, because finish appends the range that read
 * captured.
 */
package net.solbero.transform.docfile;

/**
 * One sector-sized range of the stream, collected into the table stream.
 */
public final class MiniSectorRange implements java.lang.Cloneable, net.solbero.core.DataWriter, DocfileHandler {
    final DocfileTransform transform;

    /**
     * The captured range. finish adds it to the ancestor's table stream.
     */
    public net.solbero.core.StreamRange stream;
    public StreamCursor parent;
    public net.solbero.core.RandomAccessReader source;
    public long startPosition;
    
    /**
     * Constructor for MiniSectorRange
     */
    public MiniSectorRange(DocfileTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Constructor for MiniSectorRange without an owning transform.
     */
    public MiniSectorRange() {
        transform = null;
    }
    
    @Override
    public final void read(StreamCursor cursor) throws java.io.IOException {
        try {
            source = cursor.levels[cursor.depth].stream;
            startPosition = source.getPosition();
            // The range starts at the current position and spans one sector; the skip then moves
            // past it. For example, with sector size 512 at position 1024, the range covers bytes
            // 1024 to 1535 and the stream is left at 1536.
            stream = new net.solbero.core.StreamRange(source, source.getPosition(), ((SectorTable) cursor.levels[0].handler).getSectorSize(cursor, 0));
            source.skip(((SectorTable) cursor.levels[0].handler).getSectorSize(cursor, 0));
        } catch (java.io.IOException e) {
            throw new net.solbero.core.TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws java.io.IOException {
        // Only restores the position; no bytes are written back.
        source.setPosition(startPosition);
    }

    /**
     * Returns a copy of this MiniSectorRange with no cursor.
     */
    @Override
    public final Object clone() {
        try {
            
            MiniSectorRange clone = (MiniSectorRange) super.clone();
            
            clone.parent = null;
            
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(StreamCursor cursor) throws java.io.IOException {
        int index = cursor.depth - 1;
        // The table three levels up holds 4-byte entries. The small-block id from the parent level
        // is therefore multiplied by 4, and the int at that offset becomes the parent's
        // blockIndex. For example, id 5 reads the entry at byte 20.
        cursor.levels[index].blockIndex = ((SectorTable) cursor.levels[cursor.depth - 3].handler).getBbdStream(cursor, cursor.depth - 3).setPosition(4 * ((SmallBlockIndex) cursor.levels[cursor.depth - 1].handler).getSbdId(cursor, cursor.depth - 1)).getInt();
        cursor.levels[index].entryIndexSet = true;
        // Appends the range to the tableStream of the level that findAncestorLevel(1) returns. It
        // then sets auxStreamSet, the flag SectorTable.getSbdStream checks before it returns that
        // stream.
        int level = cursor.findAncestorLevel(1);
        cursor.levels[level].tableStream.addRange(stream);
        cursor.levels[level].auxStreamSet = true;
    }
    
    /**
     * Passes this element to the cursor's listener.
     */
    @Override
    public final void write(StreamCursor cursor) throws java.io.IOException {
        parent = cursor;
        cursor.listener.visitMiniSectorRange(cursor.levels[cursor.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor cursor) throws java.io.IOException {
        parent = cursor;
        cursor.listener.endMiniSectorRange(cursor.levels[cursor.depth].elementId);
    }

    @Override
    public final int count(StreamCursor cursor) throws java.io.IOException {
        return 0;
    }
}
