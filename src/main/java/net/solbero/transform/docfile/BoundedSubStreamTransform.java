package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

/**
 * Handler that takes at most one sector of the current stream as a range and adds it to an
 * ancestor's auxiliary stream.
 */
public final class BoundedSubStreamTransform implements Cloneable, DataWriter, DocfileHandler {
    public StreamCursor state;
    public long savedPosition;
    public RandomAccessReader    stream;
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
    public final void read(StreamCursor state) throws IOException {
        try {
            stream = state.levels[state.depth].stream;
            savedPosition = stream.getPosition();
            // Length is the smaller of the sector size and the stream size minus bytes used since
            // the start two levels up. E.g. size 1000, 900 used, 512-byte sectors gives 100; with
            // 300 used it gives 512.
            range = new StreamRange(stream,
                                    stream.getPosition(),
                                    (int) ((state.levels[state.depth].stream
                                            .getSize()) -
                                           (state.levels[state.depth].stream
                                            .getPosition() -
                                            state.levels[
                                            state.depth - 2].
                                            startPosition) <
                                           ((SectorTable)
                                            state.levels[0].
                                            handler)
                                           .getSectorSize(state,
                                                          0) ?
                                           (state.levels[state.depth]
                                            .stream.getSize()) -
                                           (state.levels[state.depth]
                                            .stream.getPosition() -
                                            state.levels[
                                            state.depth - 2].
                                            startPosition) :
                                           ((SectorTable)
                                            state.levels[0].
                                            handler)
                                           .getSectorSize(state,
                                                          0)));
            // Skips by the same capped length, so the stream ends just past the range; both
            // expressions must be changed together.
            stream.skip((int) ((state.levels[state.depth].stream
                                .getSize()) -
                               (state.levels[state.depth].stream
                                .getPosition() -
                                state.levels[state.depth - 2].
                                startPosition) <
                               ((SectorTable)
                                state.levels[0].handler).
                               getSectorSize(state, 0) ?
                               (state.levels[state.depth].stream
                                .getSize()) -
                               (state.levels[state.depth].stream
                                .getPosition() -
                                state.levels[state.depth - 2].
                                startPosition) :
                               ((SectorTable)
                                state.levels[0].handler).
                               getSectorSize(state,
                                             0)));
        } catch (IOException ioex) {
            throw new TransformException(state.toString(), ioex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Rewinds to where this element was read.
        stream.setPosition(savedPosition);
    }

    @Override
    public final Object clone() {
        try {
            BoundedSubStreamTransform clone = (BoundedSubStreamTransform) super.clone();
            clone.state = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(StreamCursor state) throws IOException {
      int l=state.depth-1;

  // The next block number is read from the table at 4 * entry id, one 4-byte int per entry, e.g.
  // entry 5 is read at offset 20.
  state.levels[l].blockCount=

  ((SectorTable)state.levels[state.depth-3].handler)
  .getBbdStream(state,state.depth-3)

    .setPosition(4*((EntryIdList)state.levels[state.depth-1].handler)
		 .getEntryId(state,state.depth-1)).getInt();
  // Marks the parent's block count as set and the ancestor's auxiliary stream as holding data.
  state.levels[l].blockIndexSet=true;
  int lb=state.findAncestorLevel(1);
  state.levels[lb].auxStream.addRange(range);
  state.levels[lb].blockStreamSet=true;
    }

    @Override
    public final void write(StreamCursor state) throws IOException {
      this.state=state;
        state.listener.visitBoundedSubStreamTransform(state.levels[state.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor state) throws IOException {
      this.state=state;
        state.listener.endBoundedSubStreamTransform(state.levels[state.depth].elementId);
    }

    @Override
    public final int count(StreamCursor state) throws IOException {
        int passes = 0;
        return passes;
    }
}
