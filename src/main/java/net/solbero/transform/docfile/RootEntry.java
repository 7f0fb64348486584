package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.MultiRangeStream;
import net.solbero.core.charmap.CharMaps;

/**
 * Handler for the root entry of a docfile directory. Its children are the mini stream and the
 * other directory entries. The entry can be written back with writeData().
 */
public final class RootEntry implements Cloneable,DataWriter, DocfileHandler {

    /**
     * Null when built with the no-argument constructor. read() and count() reach the transform
     * through cursor.transform, not this field.
     */
    final DocfileTransform transform;


    /**
     * The 32 code unit name at the start of the entry, read as UTF-16.
     */
    public  EncodedString headerText;


    /**
     * The fields from version to difat are listed in the order read() consumes them, and
     * writeData() writes them in the same order.
     */
    public  int version;

    public  byte byteOrder;

    public  byte revision;

    public  int numDirSectors;

    public  int firstDirSector;

    public int transactionSig;

    /**
     * Holds 16 entries, each one unsigned byte (0 to 255) widened to int. writeData() narrows each
     * back to a single byte.
     */
    public  int[] clsid;

    /**
     * Read as an unsigned 4-byte int, so 0xFFFFFFFF is held as 4294967295 rather than -1.
     */
    public  long reserved;

    public  long creationTime;

    public  long modifiedTime;


    /** 
     * Also used as the start block for the following levels.
     */
    public  int firstDifatSector;

    public  int numDifatSectors;

    /**
     * Holds 4 entries of one unsigned byte each, read and written as single bytes.
     */
    public  int[] difat;


    /**
     * Set by write() and locate(). It is null on a new entry and on every clone.
     */
    public StreamCursor cursor;

    /**
     * Both are kept from read() so writeData() can return to the header start; writeData() needs
     * read() to have run first.
     */
    public RandomAccessReader stream;
    public long headerPosition;

    /**
     * Constructor for RootEntry.
     * @param transform the transform this entry belongs to
     */
    public RootEntry (DocfileTransform transform) {
        this.transform = transform;
    }

    public RootEntry() {
        this.transform = null;
    }

    /**
     * Throws rather than returning a default when the start block of that level was never set.
     */
    public final int startBlockOf(StreamCursor cursor, int level) throws IOException {
        if (!cursor.levels [level].startBlockSet) {
            throw new TransformException("Access to uninitialized bf:variable named sbddata_startblock.");
        }
        return cursor.levels[ level].startBlock;
    }



    /**
     * Throws while sbdStreamSet is false, which read() leaves false even after creating the
     * stream.
     */
    public final MultiRangeStream streamOf(StreamCursor cursor, int level) throws IOException {
        if (!cursor.levels [level].sbdStreamSet) {
            throw new TransformException("Access to uninitialized bf:variable named sbdDataStream.");
        }
        return cursor.levels [level].sbdStream;
    }



    @Override
    public final void read (StreamCursor cursor)
        throws IOException {

        try {
            // cursor.levels[depth + 1] must already exist, because the next start block is stored
            // into it below.
            this.stream = cursor.levels [cursor.depth].stream;

            this.headerPosition = this.stream.getPosition();
            // The string is only bound to its range; the stream is not moved by it, so the
            // following reads start at the same position.
            this.headerText = new EncodedString (this.stream, this.stream.getPosition(), 32, 2, CharMaps.UNICODE_UTF16);

            // An unsigned 2-byte value, so the range is 0 to 65535.
            this.version = this.stream.getUnsignedShort();
            this.byteOrder = this.stream.getByte();
            this.revision = stream.getByte();
            this.numDirSectors = this.stream.getInt();
            this.firstDirSector = this.stream.getInt();
            this.transactionSig = this.stream.getInt();



            this.clsid = new int[16];

            for (int i=0;i<this.clsid.length;i++) {
                this.clsid[i] = (int) this.stream.getUnsignedByte();
            }
            this.reserved = this.stream.getUnsignedInt();
            this.creationTime = this.stream.getLong();
            this.modifiedTime = this.stream.getLong();

            this.firstDifatSector = this.stream.getInt();
            // The level below gets this block as its start, so the child elements counted later
            // can use it.
            cursor.levels [cursor.depth+1].nextStartBlock = firstDifatSector;
            this.numDifatSectors = this.stream.getInt();

            this.difat = new int[4];

            for (int i=0;i<this.difat.length;i++) {
                this.difat[i] = (int) this.stream.getUnsignedByte();
            }

            // startBlockOf() throws for this level until both of these fields are set.
            cursor.levels[cursor.depth].startBlock = firstDifatSector;
            cursor.levels[cursor.depth].startBlockSet = true;

            // The range count comes from numDifatSectors; sbdStreamSet stays false below.
            cursor.levels [cursor.depth].sbdStream = StreamFactory.createMultiRange(cursor.transform.getParentStream(), this.numDifatSectors);

            cursor.levels[cursor.depth].sbdStreamSet = false;
            return;
        }
        catch (IOException e) {
            // The failure is rethrown with the cursor's string form as its message.
            throw new TransformException(cursor.toString(),e);
        }
    }


    @Override
    public final void writeData() throws IOException {

        // Fields are written back in the exact order and widths read() used them, so the layout
        // stays identical.
        this.stream.setPosition(this.headerPosition);

        // The header stream must be writable here; a read-only stream fails with a
        // ClassCastException.
        this.headerText.write ((WritableStream)this.stream);
        ((WritableStream)(this.stream)).putUnsignedShort(this.version);
        ((WritableStream)(this.stream)).putByte(this.byteOrder);
        ((WritableStream)(this.stream)).putByte(this.revision);
        ((WritableStream)(this.stream)).putInt(this.numDirSectors);
        ((WritableStream)(this.stream)).putInt(this.firstDirSector);
        ((WritableStream)(this.stream)).putInt(this.transactionSig);

        // Each int is cast to short for putUnsignedByte; values outside 0 to 255 are not checked
        // here.
        for (int i=0;i<this.clsid.length;i++) {
            ((WritableStream)(this.stream)).putUnsignedByte((short) this.clsid[i]);
        }

        ((WritableStream)(this.stream)).putUnsignedInt(this.reserved);
        ((WritableStream)(this.stream)).putLong(this.creationTime);
        ((WritableStream)(this.stream)).putLong(this.modifiedTime);
        ((WritableStream)(this.stream)).putInt(this.firstDifatSector);
        ((WritableStream)(this.stream)).putInt(this.numDifatSectors);

        for (int i=0;i<this.difat.length;i++) {
            ((WritableStream)(this.stream)).putUnsignedByte((short) this.difat[i]);
        }

    }



    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public final Object clone() {
        // The arrays are copied so edits to the clone do not reach this entry. headerText, stream
        // and headerPosition stay shared with it.
        try {
            RootEntry copy = (RootEntry) super.clone();

            // The clone is not bound to a cursor until its write or locate is called.
            copy.cursor =null;

            copy.clsid = this.clsid==null?null:this.clsid.clone();
            copy.difat = this.difat==null?null:this.difat.clone();

            return copy;
        }
        catch (CloneNotSupportedException cne) {
            // Not reachable, since this class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }


    /**
     * Empty: this entry passes nothing up to other levels when it finishes.
     */
    @Override
    public void finish (StreamCursor cursor) throws IOException {
    }

    /**
     * Binds this entry to the cursor and reports itself under the element id of the current level.
     */
    @Override
    public final void write (StreamCursor cursor)
        throws IOException {

        this.cursor = cursor;

        // Calls the listener directly, without a null check.
        cursor.listener.visitRootEntry (cursor.levels [cursor.depth].elementId, this);
    } 


    /**
     * Sends the end event for the element that write() reported.
     */
    @Override
    public final void locate (StreamCursor cursor)
        throws IOException {

        this.cursor = cursor;

        cursor.listener.endRootEntry (cursor.levels [cursor.depth].elementId);
    } 
 




    /**
     * Start the next child element of the header.
     * @return the element id of the next child, or 0 if there are no more children
     */
    @Override
    public final int count (StreamCursor cursor)
        throws IOException {

        CursorLevel myLevel = cursor.levels [cursor.depth];

        int next = -1;
        myLevel.dirty = false;
        // States that break without returning loop on until a child is started or next becomes 0.
        while (next<0) {
            switch (myLevel.state) {
                // Ends counting. Any unknown state also arrives here through the default branch.
                case 0 : {
                    next = 0;
                    break;
                }

                case 1 :
                case 2 :
                case 3 : {
                    // nextStartBlock of -1 means no chain follows, so the parent-stream element is
                    // skipped.
                    if (cursor.levels[cursor.depth].nextStartBlock==-1) {
                        myLevel.state = 5;
                        break;
                    }
                    // Without a parent stream there is no chain to read, so the parent-stream
                    // child is skipped.
                    if (cursor.transform.getParentStream()==null) {
                        myLevel.state = 5;
                        break;
                    }
                    // The child reads from the parent stream; the current stream and position are
                    // kept for state 4 to restore.
                    myLevel.savedStream = myLevel.stream;
                    myLevel.savedPosition = myLevel.stream.getPosition();
                    myLevel.stream = cursor.transform.getParentStream();
                    myLevel.state = 4;
                    return cursor.beginElement (4, cursor.transform.unusedHandler);
                }
                case 4 : {
                    // Runs after the state-4 child ends and restores the stream and position saved
                    // before it.
                    myLevel.stream = myLevel.savedStream;
                    myLevel.stream.setPosition(myLevel.savedPosition);

                    myLevel.state = 5;
                    break;
                }
                case 5 : {
                    // A negative nextStartBlock skips the stream child as well. So -1 starts
                    // neither child.
                    if (cursor.levels[cursor.depth].nextStartBlock<0){
                        myLevel.state = 6;
                        break;
                    }
                    myLevel.state = 6;
                    return cursor.beginElement (5, cursor.transform.sbdStreamHandler);

                }
                case 6 : {
                    // skip the 128 byte header, then fall through
                    myLevel.stream.setPosition(128);
                }
                case 7 : {
                    // The counter is reused as a block index; the outer value is restored when the
                    // blocks end.
                    myLevel.savedCounter = myLevel.counter;
                    myLevel.counter = 0;
                    myLevel.state = 9;
                    break;
                }
                // Reached after each block child returns, and moves on to the next block index.
                case 8 :  {
                    myLevel.counter++;
                    // fall through
                }
                case 9 : {
                    // Ends on the last 128-byte block. Example: a 1024-byte stream has 8 blocks,
                    // and the loop stops at counter 7.
                    if (myLevel.counter==(cursor.levels[cursor.depth].stream.getSize()/128)-1){
                        myLevel.counter = myLevel.savedCounter;
                        myLevel.state = 0;
                    }
                    else {
                        // detectBlockType() returns 10, 11, 12, or 0 to end counting.
                        myLevel.state = detectBlockType(cursor);
                    }
                    break;
                }
                // Element ids 6, 7 and 8 belong to the three block kinds. Each returns to state 8
                // so the counter advances.
                case 10 : {
                    myLevel.state = 8;
                    return cursor.beginElement (6, cursor.transform.sbdDataStreamHandler);
                }
                case 11 : {
                    myLevel.state = 8;
                    return cursor.beginElement (7, cursor.transform.bbdListHandler);
                }
                case 12 : {
                    myLevel.state =8;
                    return cursor.beginElement(8,cursor.transform.storageHandler);
                }
                // An unknown state is reset to 0, which ends counting on the next pass of the
                // loop.
                default : {
                    cursor.levels[cursor.depth].state = 0;
                    break;
                }
            }
        }
        return next;
    }

    /**
     * Detect the block type to be expected from the type byte at offset 66 of the block.
     * @param cursor the cursor
     * @return the next state of the header, or 0 if no more blocks follow
     * @throws IOException if an I/O error occurs
     */
    private int detectBlockType (StreamCursor cursor)
        throws IOException {

        int next =0;
        int j = 0;
        long pos =cursor.levels[cursor.depth].stream.getPosition();
        // The type byte sits at offset 66 of the block; the position is restored so the child is
        // read from the block start.
        cursor.levels[cursor.depth].stream.setPosition(pos+66);
        // getByte is signed, so a type byte of 0x80 or more gives a negative id and takes the
        // default branch.
        int id = (int) cursor.levels[cursor.depth].stream.getByte();
        cursor.levels[cursor.depth].stream.setPosition(pos);

        switch (id) {
            case 1 : {
                return 10;
            }
            case 2 : {
                return 11;
            }
            default : {
                // Any other type byte yields 12 only when DocfileHeader2.hasMore reports more
                // data; otherwise 0 ends the blocks.
                if (DocfileHeader2.hasMore(cursor.transform, cursor.levels[cursor.depth].stream)) {
                    return 12;
                }
            }
        }
        return next;
    }


}
