package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * One extra field item of a zip64 local header (element extraField): the zip64 extended information, or any other extra field.
 */
public final class BranchItem implements Cloneable, ZipItemHandler {
    final ZipTransform transform;

    public ZipCursor context;
    public RandomAccessReader stream;
    public long savedPosition;

    public BranchItem(ZipTransform transform) {
        this.transform = transform;
    }

    public BranchItem() {
        this.transform = null;
    }

    @Override
    public void read(ZipCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            // Only the start is recorded; the content is read by the child that step chooses.
            savedPosition = stream.getPosition();
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public Object clone() {
        try {
            BranchItem that = (BranchItem) super.clone();
            that.context = null;
            return that;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(ZipCursor cursor) throws IOException {
    }

    @Override
    public void write(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.visitBranchItem(cursor.frames[cursor.depth].state, this);
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endBranchItem(cursor.frames[cursor.depth].state);
    }

    @Override
    public int step(ZipCursor cursor) throws IOException {
        // -1 means nothing decided yet. The loop runs until a case yields an event.
        int event = -1;
        ParseState frame = cursor.frames[cursor.depth];
        frame.finished = false;
        while (event < 0) {
            switch (frame.step) {
            case 0:
                // 0 tells the cursor this node has no further child.
                event = 0;
                break;
            case 1:
            case 2:
            case 3:
                // Exactly one child is begun, so the next call ends the node.
                frame.step = 0;
                // A fixed header signature selects node 8; any other data is read as node 9.
                if (FixedHeaderBlock.matchesHeader(cursor.transform, frame.stream)) {
                    event = cursor.beginNode(8, cursor.transform.fixedHeaderBlock);
                } else {
                    event = cursor.beginNode(9, cursor.transform.indexedArrayBlock);
                }
                break;
            default:
                // An unknown step is reset, so the next pass ends the node instead of looping.
                frame.step = 0;
                break;
            }
        }
        return event;
    }
}
