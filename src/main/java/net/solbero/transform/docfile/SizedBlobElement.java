/*
 * Marks one small sector of data at the current stream position and steps over it. read takes the
 * small sector size from the SectorTable at the root level and records that range in dataChunk.
 * finish then stores in the parent level the table entry for the parent's small id, and write and
 * locate keep the cursor and pass this element to the listener.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

/**
 * Element covering a chunk of data with the small sector size of the file.
 */
public final class SizedBlobElement implements Cloneable, DataWriter, DocfileHandler {

    final DocfileTransform transform;
    public  StreamRange dataChunk;


    public StreamCursor cursor;

    public RandomAccessReader stream;
    public long startPosition;

    /**
     * Constructor for SizedBlobElement.
     * @param transform the transform this element belongs to
     */
    public SizedBlobElement (DocfileTransform transform) {
        this.transform = transform;
    }

    public SizedBlobElement() {
        this.transform = null;
    }



    @Override
    public final void read (StreamCursor cursor)
        throws IOException {

        try {
            this.stream = cursor.levels [cursor.depth].stream;

            this.startPosition = this.stream.getPosition();
            // The root level's handler must be a SectorTable, or the cast fails.
            this.dataChunk = new StreamRange(stream, this.stream.getPosition(), ((SectorTable)cursor.levels[0].handler).getSmallSectorSize(cursor,0));

            // Skipping the chunk leaves the stream at whatever follows, so a sibling does not
            // reread these bytes.
            this.stream.skip(((SectorTable)cursor.levels[0].handler).getSmallSectorSize(cursor,0));

        }
        catch (IOException e) {
            throw new TransformException(cursor.toString(),e);
        }

    }


    @Override
    public final void writeData() throws IOException {

        // Only the position is reset; no bytes are written here.
        this.stream.setPosition(this.startPosition);
    }



    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public final Object clone() {
        try {

            SizedBlobElement copy = (SizedBlobElement) super.clone();

            // The clone shares stream and dataChunk but drops the cursor, which write or locate
            // sets again.
            copy.cursor =null;
            return copy;
        }
        catch (CloneNotSupportedException cne) {
            throw new Error("Can't happen???");
        }
    }


    /**
     * Look up the table entry of the parent's small id and store it in the parent level.
     */
    @Override
    public void finish (StreamCursor cursor) throws IOException {

        // Entries are 4 bytes, so small id 5 reads the int at byte 20 of the SBD stream; the
        // parent level's handler must be a SmallIdList.
        cursor.levels[cursor.depth-1].fatValue = ((SectorTable)cursor.levels[0].handler).getSbdStream(cursor,0).setPosition(
            ((SmallIdList)cursor.levels[cursor.depth-1].handler).getSmallId(cursor,cursor.depth-1)*4
        ).getInt();
        cursor.levels[cursor.depth-1].fatSectorSet = true;
    }

    @Override
    public final void write (StreamCursor cursor)
        throws IOException {

        this.cursor = cursor;

        cursor.listener.visitSizedBlobElement (cursor.levels [cursor.depth].elementId, this);
    } 


    @Override
    public final void locate (StreamCursor cursor)
        throws IOException {

        this.cursor = cursor;

        cursor.listener.endSizedBlobElement (cursor.levels [cursor.depth].elementId);
    } 
 




    /**
     * This element has no children.
     */
    @Override
    public final int count (StreamCursor cursor)
        throws IOException {

        return 0;
    }


}
