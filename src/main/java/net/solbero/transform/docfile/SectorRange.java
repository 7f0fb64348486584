/*
 * Takes one sector of the current stream as a range. On finish, it reads the parent's next entry
 * index from the bbd stream at level 0 and appends the range to an ancestor level's sbd stream.
 * The sector size also comes from the SectorTable at level 0. read must come before finish,
 * because finish appends the range that read captured.
 */
package net.solbero.transform.docfile;

/**
 * One sector-sized range of the stream, collected into the enclosing entry stream.
 */
public final class SectorRange implements java.lang.Cloneable, net.solbero.core.DataWriter, DocfileHandler {
    final DocfileTransform transform;

    /**
     * The captured range. finish adds it to the ancestor's sbd stream.
     */
    public net.solbero.core.StreamRange stream;
    public StreamCursor parent;
    public net.solbero.core.RandomAccessReader source;
    public long startPosition;
    
    /**
     * Constructor for SectorRange
     */
    public SectorRange(DocfileTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Constructor for SectorRange without an owning transform.
     */
    public SectorRange() {
        transform = null;
    }
    
    @Override
    public final void read(StreamCursor cursor) throws java.io.IOException {
        try {
            source = cursor.levels[cursor.depth].stream;
            startPosition = source.getPosition();
            // The range starts at the current position and spans one sector, and the skip then
            // moves past it. For example, with a sector size of 512 at position 0, the range
            // covers bytes 0 to 511 and the stream is left at 512.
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
     * Returns a copy of this SectorRange with no cursor.
     */
    @Override
    public final Object clone() {
        try {
            
            SectorRange clone = (SectorRange) super.clone();
            
            clone.parent = null;
            
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(StreamCursor cursor) throws java.io.IOException {
        int index = cursor.depth - 1;
        // The bbd stream at level 0 holds 4-byte entries. The int at byte offset 4 × the parent's
        // repeat value becomes the parent's entryIndex. For example, value 7 reads the entry at
        // byte 28.
        cursor.levels[index].entryIndex = ((SectorTable) cursor.levels[0].handler).getBbdStream(cursor, 0).setPosition(4 * ((RepeatTransform) cursor.levels[cursor.depth - 1].handler).getValue(cursor, cursor.depth - 1)).getInt();
        cursor.levels[index].entryStreamSet = true;
        // Appends the range to the sbdStream of the level that findAncestorLevel(3) returns, and
        // marks that stream as set.
        int level = cursor.findAncestorLevel(3);
        cursor.levels[level].sbdStream.addRange(stream);
        cursor.levels[level].sbdStreamSet = true;
    }
    
    /**
     * Passes this element to the cursor's listener.
     */
    @Override
    public final void write(StreamCursor cursor) throws java.io.IOException {
        parent = cursor;
        cursor.listener.visitSectorRange(cursor.levels[cursor.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor cursor) throws java.io.IOException {
        parent = cursor;
        cursor.listener.endSectorRange(cursor.levels[cursor.depth].elementId);
    }

    @Override
    public final int count(StreamCursor cursor) throws java.io.IOException {
        return 0;
    }
}
