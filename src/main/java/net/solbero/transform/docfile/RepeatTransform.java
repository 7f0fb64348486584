/*
 * Drives repeated elements in a docfile structure. read takes the start block of the parent
 * level's RootEntry, stores it as this level's entryIndex and flags it set, and getValue later
 * returns that index. count runs a per-level state machine: while the parent RepeatTransform's
 * value is non-negative, it seeks this level's stream to the sector after that value and begins a
 * bbd element; a negative value ends the repetition and yields zero passes. write and locate
 * report to the listener, and writeData restores the position saved by read.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class RepeatTransform implements Cloneable, DataWriter, DocfileHandler {
    public StreamCursor state;
    /**
     * Position at the time of read; writeData seeks back here.
     */
    public long position;
    public RandomAccessReader stream;
    final DocfileTransform transform;

    public RepeatTransform(DocfileTransform t) {
        transform = t;
    }

    public RepeatTransform() {
        transform = null;
    }
    public final int getValue(StreamCursor cursor, int level) throws
        IOException {
        // entryIndex is only meaningful once read on that level has set entryStreamSet, so access
        // before then fails.
        if (!cursor.levels[level].entryStreamSet) {
            throw new TransformException("Access to uninitialized bf:variable named " +
                              "sbddataid.");
        } else {
            return cursor.levels[level].entryIndex;
        }
    }

    @Override
    public final void read(StreamCursor cursor) throws IOException {
        try {
            stream = cursor.levels[cursor.depth].stream;
            position = stream.getPosition();
            // The parent level must hold a RootEntry; its start block becomes the entry index
            // for this level.
            cursor.levels[cursor.depth].entryIndex =
                ((RootEntry)cursor.levels[cursor.depth - 1].handler)
                .startBlockOf(cursor, cursor.depth - 1);
            // The flag must be set after entryIndex so getValue will now accept this level.
            cursor.levels[cursor.depth].entryStreamSet = true;
        } catch (IOException ioex) {
            throw new TransformException(cursor.toString(), ioex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
    }

    @Override
    public final Object clone() {
        try {
            RepeatTransform clone = (RepeatTransform) super.clone();
            clone.state = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(StreamCursor cursor) throws IOException {}

    @Override
    public final void write(StreamCursor cursor) throws IOException {
      this.state=cursor;
        cursor.listener.visitRepeatTransform(cursor.levels[cursor.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor cursor) throws IOException {
      this.state=cursor;
        cursor.listener.endRepeatTransform(cursor.levels[cursor.depth].elementId);
    }

    // State machine: steps until a pass count is known, seeking to the
    // sector following the referenced entry before starting the next element.
    @Override
    public final int count(StreamCursor cursor) throws IOException {
        // -1 means no answer yet; the loop ends once a non-negative pass count is assigned.
        int passes = -1;
        CursorLevel level = cursor.levels[cursor.depth];
        // dirty is cleared at the start of every count call, whatever the state.
        level.dirty = false;
        while (passes < 0) {
            switch (level.state) {
                // State 0 is the terminal state and yields zero passes.
                case 0:
                    passes = 0;
                    continue;
                case 1:
                case 2:
                    // States 1 and 2 start a new run: the old counter is kept in lastIndex,
                    // counting restarts at 0 and the value check follows.
                    level.lastIndex = level.counter;
                    level.counter = 0;
                    level.state = 4;
                    continue;
                case 3:
                    // State 3 counts one completed element before the value check in state 4.
                    ++level.counter;
                    // falls through
                case 4:
                    // A negative parent value ends the run: the counter goes back to lastIndex and
                    // state 0 returns zero passes.
                    if (((RepeatTransform)
                         cursor.levels[cursor.depth - 0 - 1].handler)
                        .getValue(cursor, cursor.depth - 0 - 1) < 0) {
                        level.counter = level.lastIndex;
                        level.state = 0;
                        continue;
                    }
                    break;
                // State 5 goes straight to the seek below without counting.
                case 5:
                    break;
                default:
                    // An unknown state is treated as finished.
                    cursor.levels[cursor.depth].state = 0;
                    continue;
            }
            // After state 4 the value is already non-negative; this check matters for state 5.
            if (((RepeatTransform)
                 cursor.levels[cursor.depth - 0 - 1].handler)
                .getValue(cursor, cursor.depth - 0 - 1) < 0) {
                level.state = 3;
                continue;
            }
            // Seeks to the sector after the referenced one; for example, value 4 with a 512-byte
            // sector size gives position (4 + 1) * 512 = 2560.
            level.stream.setPosition(
                (((RepeatTransform)
                  cursor.levels[cursor.depth - 0 -
                  1].handler).getValue(cursor,
                                       cursor.depth - 0 -
                                       1) + 1)
                * ((SectorTable) cursor.levels[0].handler)
                  .getSectorSize(cursor, 0));
            level.state = 3;
            // State 3 is set first, so the next call counts this element; the two shorts sum to
            // the int element code 10, begun with the bbd stream handler, and its result becomes
            // the pass count.
            passes = cursor.beginElement((short) 3 + (short) 7,
                                         cursor.transform
                                         .bbdStreamHandler);
        }
        return passes;
    }
}
