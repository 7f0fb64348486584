package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * The zip64 end of central directory (element zip64EndCentralDirectory): the zip64 end record and its locator, each if present.
 */
public final class ChoiceItem implements Cloneable, ZipItemHandler {
    final ZipTransform transform;

    public ZipCursor context;
    public RandomAccessReader stream;
    public long savedPosition;

    public ChoiceItem(ZipTransform transform) {
        this.transform = transform;
    }

    public ChoiceItem() {
        this.transform = null;
    }

    @Override
    public void read(ZipCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            // Only the start is recorded; the two records are read as children chosen by step.
            savedPosition = stream.getPosition();
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public Object clone() {
        try {
            ChoiceItem that = (ChoiceItem) super.clone();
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
        cursor.handler.visitChoiceItem(cursor.frames[cursor.depth].state, this);
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endChoiceItem(cursor.frames[cursor.depth].state);
    }

    @Override
    public int step(ZipCursor cursor) throws IOException {
        int event = -1;
        ParseState frame = cursor.frames[cursor.depth];
        frame.finished = false;
        while (event < 0) {
            switch (frame.step) {
            case 0:
                event = 0;
                break;
            case 1:
            case 2:
            case 3:
                // Step 4 follows whether or not the zip64 end record is present, so the locator is
                // always tested.
                frame.step = 4;
                // On no match no event is set, and the loop moves on to step 4 in the same call.
                if (Zip64EndRecord.isZip64EndRecord(cursor.transform, frame.stream)) {
                    event = cursor.beginNode(16, cursor.transform.zip64EndRecord);
                }
                break;
            case 4:
                // After the locator test the node ends; with neither record present, step returns
                // 0.
                frame.step = 0;
                if (ZipHeaderItem.isLocator(cursor.transform, frame.stream)) {
                    event = cursor.beginNode(17, cursor.transform.zipHeaderItem);
                }
                break;
            default:
                frame.step = 0;
                break;
            }
        }
        return event;
    }
}
