package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Class for storing a record with several variable length byte arrays
 * 
 */
public final class DirectoryBlock implements Cloneable, DataWriter,
        ZipItemHandler {
    final ZipTransform owner;
    public int nameCount;
    public int[] nameValues;
    public long timestamp;
    public int versionMadeBy;
    public int versionNeeded;
    public int flags;
    public int compression;
    public int modTime;
    public int[] extraValues;
    public long crc;
    public long compressedSize;
    public int commentCount;
    public int[] commentValues;
    public int diskNumber;
    public int[] dataValues;
    public long offset;
    public ZipCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    /**
     * Creates a block owned by the given transform
     * 
     * @param owner
     *            The owning transform
     */
    public DirectoryBlock(final ZipTransform owner) {
        this.owner = owner;
    }

    /**
     * Creates a block with no owning transform
     */
    public DirectoryBlock() {
        this.owner = null;
    }

    /**
     * Read data from a stream. This will raise a {@link TransformException} if
     * the data is corrupted
     * 
     * @param context
     *            The parse state
     * @throws IOException
     *             If there is a problem reading the stream
     */
    @Override
    public final void read(final ZipCursor context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            // Each counted array below is preceded by its length field, and writeData writes the
            // fields back in exactly this order.
            this.startPosition = this.stream.getPosition();
            this.nameCount = this.stream.getUnsignedShort();
            // check buffer size
            if (this.nameCount > 100000) {
                throw new TransformException(
                        "Attempted to allocate an array of " + this.nameCount
                                + " items. The limit is 100000 items");
            }
            this.nameValues = new int[this.nameCount];
            // Populate the array from the stream
            {
                for (int counter = 0; counter < this.nameValues.length; counter++) {
                    this.nameValues[counter] = this.stream.getUnsignedByte();
                }
            }
            this.timestamp = this.stream.getUnsignedInt();
            this.versionMadeBy = this.stream.getUnsignedShort();
            this.versionNeeded = this.stream.getUnsignedShort();
            this.flags = this.stream.getUnsignedShort();
            this.compression = this.stream.getUnsignedShort();
            // This field is the length of extraValues.
            this.modTime = this.stream.getUnsignedShort();
            // check buffer size
            if (this.modTime > 100000) {
                throw new TransformException(
                        "Attempted to allocate an array of " + this.modTime
                                + " items. The limit is 100000 items");
            }
            this.extraValues = new int[this.modTime];
            // Populate the array from the stream
            {
                for (int counter = 0; counter < this.extraValues.length; counter++) {
                    this.extraValues[counter] = this.stream.getUnsignedByte();
                }
            }
            this.crc = this.stream.getUnsignedInt();
            this.compressedSize = this.stream.getUnsignedInt();
            this.commentCount = this.stream.getUnsignedShort();
            // check buffer size
            if (this.commentCount > 100000) {
                throw new TransformException(
                        "Attempted to allocate an array of "
                                + this.commentCount
                                + " items. The limit is 100000 items");
            }
            this.commentValues = new int[this.commentCount];
            // Populate the array from the stream
            {
                for (int counter = 0; counter < this.commentValues.length; counter++) {
                    this.commentValues[counter] = this.stream
                            .getUnsignedByte();
                }
            }
            // This field is the length of dataValues plus four.
            this.diskNumber = this.stream.getUnsignedShort();
            // check buffer size
            if (this.diskNumber < 4 || this.diskNumber - 4 > 100000) {
                throw new TransformException(
                        "Attempted to allocate an array of "
                                + (this.diskNumber - 4)
                                + " items. The limit is 100000 items");
            }
            // The stored length includes the trailing four byte value
            this.dataValues = new int[this.diskNumber - 4];
            // Populate the array from the stream
            {
                for (int counter = 0; counter < this.dataValues.length; counter++) {
                    this.dataValues[counter] = this.stream.getUnsignedByte();
                }
            }
            this.offset = this.stream.getUnsignedInt();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    /**
     * Write the changes back
     * 
     * @throws IOException
     *             If an IO error occurs
     */
    @Override
    public final void writeData() throws IOException {
        // writeData writes the stored count fields as they are. If an array is replaced with one
        // of a different length, the count no longer matches and the record cannot be read back.
        this.stream.setPosition(this.startPosition);
        ((WritableStream) this.stream).putUnsignedShort(this.nameCount);
        // Write the array to the stream
        {
            for (int counter = 0; counter < this.nameValues.length; counter++) {
                ((WritableStream) this.stream)
                        .putUnsignedByte((short) this.nameValues[counter]);
            }
        }
        ((WritableStream) this.stream).putUnsignedInt(this.timestamp);
        ((WritableStream) this.stream).putUnsignedShort(this.versionMadeBy);
        ((WritableStream) this.stream).putUnsignedShort(this.versionNeeded);
        ((WritableStream) this.stream).putUnsignedShort(this.flags);
        ((WritableStream) this.stream).putUnsignedShort(this.compression);
        ((WritableStream) this.stream).putUnsignedShort(this.modTime);
        // Write the array to the stream
        {
            for (int counter = 0; counter < this.extraValues.length; counter++) {
                ((WritableStream) this.stream)
                        .putUnsignedByte((short) this.extraValues[counter]);
            }
        }
        ((WritableStream) this.stream).putUnsignedInt(this.crc);
        ((WritableStream) this.stream).putUnsignedInt(this.compressedSize);
        ((WritableStream) this.stream).putUnsignedShort(this.commentCount);
        // Write the array to the stream
        {
            for (int counter = 0; counter < this.commentValues.length; counter++) {
                ((WritableStream) this.stream)
                        .putUnsignedByte((short) this.commentValues[counter]);
            }
        }
        ((WritableStream) this.stream).putUnsignedShort(this.diskNumber);
        // Write the array to the stream
        {
            for (int counter = 0; counter < this.dataValues.length; counter++) {
                ((WritableStream) this.stream)
                        .putUnsignedByte((short) this.dataValues[counter]);
            }
        }
        ((WritableStream) this.stream).putUnsignedInt(this.offset);
    }

    /**
     * Clone using the superclass method, then blank out the cursor and copy
     * the arrays
     */
    @Override
    public final Object clone() {
        try {
            final DirectoryBlock cloned = (DirectoryBlock) super.clone();
            cloned.context = null;
            // The arrays are copied so that edits to the clone do not change this block; the
            // stream is still shared.
            cloned.nameValues = this.nameValues == null ? null
                    : this.nameValues.clone();
            cloned.extraValues = this.extraValues == null ? null
                    : this.extraValues.clone();
            cloned.commentValues = this.commentValues == null ? null
                    : this.commentValues.clone();
            cloned.dataValues = this.dataValues == null ? null
                    : this.dataValues.clone();
            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Finish the element, perform any steps necessary to prepare the object
     * 
     * @param context
     *            The parse state
     * @throws IOException
     *             If an IO error occurs
     */
    @Override
    public void finish(final ZipCursor context) throws IOException {
    }

    /**
     * Pass this block to the handler
     * 
     * @param context
     *            The parse ZipCursor
     * @throws IOException
     *             If an IO error occurs
     */
    @Override
    public final void write(final ZipCursor context) throws IOException {
        this.context = context;
        // There is no null check, so a null handler throws here.
        context.handler.visitDirectoryBlock(context.frames[context.depth].state,
                this);
    }

    /**
     * Notify the handler of this node without passing the block
     * 
     * @param context
     *            The parse state
     * @throws IOException
     *             If an IO error occurs
     */
    @Override
    public final void writeDefault(final ZipCursor context) throws IOException {
        this.context = context;
        context.handler.endDirectoryBlock(context.frames[context.depth].state);
    }

    /**
     * Step method for handling an object
     * 
     * @param context
     *            The parse state
     * @return Always 0, as there is no further node
     */
    @Override
    public final int step(final ZipCursor context) throws IOException {
        return 0;
    }

    /**
     * This returns true while at least one byte remains before the end of the stream.
     */
    public static boolean hasRemaining(final ParentedTransform owner,
            final RandomAccessReader stream) throws IOException {
        // Terminate if reached the end of the stream
        if (stream.getPosition() >= stream.getSize())
            return false;
        return true;
    }
}
