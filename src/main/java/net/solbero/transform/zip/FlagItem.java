package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * The whole archive (element Zip): the local files, the directory (or an encrypted central directory), the zip64 end records and the end of central directory record.
 */
public final class FlagItem implements Cloneable, ZipItemHandler {
    final ZipTransform transform;

    public ZipCursor context;
    public RandomAccessReader stream;
    public long savedPosition;

    public FlagItem(ZipTransform transform) {
        this.transform = transform;
    }

    public FlagItem() {
        this.transform = null;
    }

    @Override
    public void read(ZipCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            savedPosition = stream.getPosition();
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public Object clone() {
        try {
            FlagItem that = (FlagItem) super.clone();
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
        cursor.handler.visitFlagItem(cursor.frames[cursor.depth].state, this);
    }

    @Override
    public void writeDefault(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endFlagItem(cursor.frames[cursor.depth].state);
    }

    @Override
    public int step(ZipCursor cursor) throws IOException {
        int event = -1;
        ParseState frame = cursor.frames[cursor.depth];
        // The steps follow the file layout: local headers, directory, zip64 records, end record.
        // Reordering them changes which bytes each test sees.
        frame.finished = false;
        while (event < 0) {
            switch (frame.step) {
            case 0:
                event = 0;
                break;
            // Local file headers repeat while their signature follows.
            case 1:
            case 2:
                if (LocalFileHeader.isLocalHeader(cursor.transform, frame.stream)) {
                    // Staying at step 2 makes the next call test for another local header. The
                    // first position without one moves on to step 3.
                    frame.step = 2;
                    event = cursor.beginNode(2, cursor.transform.localFileHeader);
                    break;
                }
                // No event yet, so the loop continues with step 3 in the same call.
                frame.step = 3;
                break;
            case 3:
                frame.step = 4;
                // Either a central directory header or an archive extra data record begins the
                // directory block.
                if (CentralDirectoryHeader.isCentralDirectoryHeader(cursor.transform, frame.stream)
                        || BlobItem.matches(cursor.transform, frame.stream)) {
                    event = cursor.beginNode(3, cursor.transform.streamPositionBlock);
                } else if (!EndOfCentralDirectory.isEndRecord(cursor.transform, frame.stream)
                        && !Zip64EndRecord.isZip64EndRecord(cursor.transform, frame.stream)
                        && !ZipHeaderItem.isLocator(cursor.transform, frame.stream)
                        && DataDescriptor.hasRemaining(cursor.transform, frame.stream)) {
                    // Remaining bytes that start none of the end records are taken as an encrypted
                    // central directory and skipped by the seek item.
                    event = cursor.beginNode(11, cursor.transform.seekItem);
                }
                break;
            case 4:
                frame.step = 5;
                if (Zip64EndRecord.isZip64EndRecord(cursor.transform, frame.stream)
                        || ZipHeaderItem.isLocator(cursor.transform, frame.stream)) {
                    // Either zip64 record enters the group; the choice item then tests for each
                    // one separately.
                    event = cursor.beginNode(13, cursor.transform.choiceItem);
                }
                break;
            case 5:
                // Last step: the end record is optional here, and the node ends after it.
                frame.step = 0;
                if (EndOfCentralDirectory.isEndRecord(cursor.transform, frame.stream)) {
                    event = cursor.beginNode(12, cursor.transform.endOfCentralDirectory);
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
