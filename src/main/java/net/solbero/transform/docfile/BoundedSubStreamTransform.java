/*
 * Splits off a bounded slice of the current stream and hands it to an ancestor level. read
 * remembers the stream and its position, builds a StreamRange starting there, and skips past it so
 * the next element starts after the slice. finish reads an int from the bbd stream of the
 * SectorTable three levels up and stores it as the parent level's blockCount, then appends the
 * range to an ancestor's auxStream. write and locate send visit and end events to the cursor's
 * listener. writeData returns the stream to the position saved by read.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

public final class BoundedSubStreamTransform implements Cloneable, DataWriter, DocfileHandler {
    /**
     * Cursor captured by write or locate so listener callbacks can reach it; clone resets it to
     * null.
     */
    public StreamCursor state;
    /**
     * Stream position when read began, which is where the range starts; writeData seeks back here.
     */
    public long savedPosition;
    public RandomAccessReader    stream;
    /**
     * Slice built by read and consumed by finish, so read must run before finish.
     */
    public StreamRange range;
    final DocfileTransform transform;

    public BoundedSubStreamTransform(DocfileTransform t) {
        transform = t;
    }

    public BoundedSubStreamTransform() {
        transform = null;
    }
    // The range covers the rest of the stream, capped at one sector.
    @Override
    public final void read(StreamCursor cursor) throws IOException {
        try {
            stream = cursor.levels[cursor.depth].stream;
            savedPosition = stream.getPosition();
            // The length is the smaller of the unread bytes (size minus bytes consumed since the
            // start position two levels up) and the level-0 sector size, cast to int. Example:
            // size 1000, position 600, start 100 gives 1000 - 500 = 500, and with a sector size of
            // 512 the length is 500; at position 300 it would be 800, capped to 512.
            range = new StreamRange(stream,
                                    stream.getPosition(),
                                    (int) ((cursor.levels[cursor.depth].stream
                                            .getSize()) -
                                           (cursor.levels[cursor.depth].stream
                                            .getPosition() -
                                            cursor.levels[
                                            cursor.depth - 2].
                                            startPosition) <
                                           ((SectorTable)
                                            cursor.levels[0].
                                            handler)
                                           .getSectorSize(cursor,
                                                          0) ?
                                           (cursor.levels[cursor.depth]
                                            .stream.getSize()) -
                                           (cursor.levels[cursor.depth]
                                            .stream.getPosition() -
                                            cursor.levels[
                                            cursor.depth - 2].
                                            startPosition) :
                                           ((SectorTable)
                                            cursor.levels[0].
                                            handler)
                                           .getSectorSize(cursor,
                                                          0)));
            // The same expression is evaluated again; the position has not moved since the range
            // was built, so the skip equals the range length.
            stream.skip((int) ((cursor.levels[cursor.depth].stream
                                .getSize()) -
                               (cursor.levels[cursor.depth].stream
                                .getPosition() -
                                cursor.levels[cursor.depth - 2].
                                startPosition) <
                               ((SectorTable)
                                cursor.levels[0].handler).
                               getSectorSize(cursor, 0) ?
                               (cursor.levels[cursor.depth].stream
                                .getSize()) -
                               (cursor.levels[cursor.depth].stream
                                .getPosition() -
                                cursor.levels[cursor.depth - 2].
                                startPosition) :
                               ((SectorTable)
                                cursor.levels[0].handler).
                               getSectorSize(cursor,
                                             0)));
        } catch (IOException ioex) {
            // The failure is rethrown with the cursor's text, so the message shows where in the
            // element tree reading failed.
            throw new TransformException(cursor.toString(), ioex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Requires that read has already set stream and savedPosition.
        stream.setPosition(savedPosition);
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone copies fields shallowly, so the clone shares stream and range; only the
            // cursor link is dropped.
            BoundedSubStreamTransform clone = (BoundedSubStreamTransform) super.clone();
            clone.state = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(StreamCursor cursor) throws IOException {
      int l=cursor.depth-1;

  // The entry id from the EntryIdList one level up selects a 4-byte slot in the bbd stream; for
  // example, id 7 reads the int at byte offset 28. setPosition returns the reader, so getInt reads
  // at that offset.
  cursor.levels[l].blockCount=

  ((SectorTable)cursor.levels[cursor.depth-3].handler)
  .getBbdStream(cursor,cursor.depth-3)

    .setPosition(4*((EntryIdList)cursor.levels[cursor.depth-1].handler)
		 .getEntryId(cursor,cursor.depth-1)).getInt();
  // Marks blockCount as filled for later readers of the parent level.
  cursor.levels[l].blockIndexSet=true;
  // The ancestor chosen by findAncestorLevel(1) collects each range in its auxStream, and its
  // blockStreamSet flag records that it has received one.
  int lb=cursor.findAncestorLevel(1);
  cursor.levels[lb].auxStream.addRange(range);
  cursor.levels[lb].blockStreamSet=true;
    }

    @Override
    public final void write(StreamCursor cursor) throws IOException {
      // The cursor is stored before notifying, so the listener can read it through this handler.
      this.state=cursor;
        cursor.listener.visitBoundedSubStreamTransform(cursor.levels[cursor.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor cursor) throws IOException {
      this.state=cursor;
        cursor.listener.endBoundedSubStreamTransform(cursor.levels[cursor.depth].elementId);
    }

    @Override
    public final int count(StreamCursor cursor) throws IOException {
        // This element never repeats, so it reports zero passes.
        int passes = 0;
        return passes;
    }
}
