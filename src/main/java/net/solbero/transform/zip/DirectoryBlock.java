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
    public int ivSize;
    public int[] ivData;
    public long size;
    public int format;
    public int algorithmId;
    public int bitLength;
    public int flags;
    public int erdSize;
    public int[] erdData;
    public long reserved1;
    public long reserved2Skip;
    public int reserved2Size;
    public int[] reserved2Data;
    public int vSize;
    public int[] vData;
    public long vCrc32;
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
            this.ivSize = this.stream.getUnsignedShort();
            // check buffer size
            if (this.ivSize > 100000) {
                throw new TransformException(
                        "Attempted to allocate an array of " + this.ivSize
                                + " items. The limit is 100000 items");
            }
            this.ivData = new int[this.ivSize];
            // Populate the array from the stream
            {
                for (int counter = 0; counter < this.ivData.length; counter++) {
                    this.ivData[counter] = this.stream.getUnsignedByte();
                }
            }
            this.size = this.stream.getUnsignedInt();
            this.format = this.stream.getUnsignedShort();
            this.algorithmId = this.stream.getUnsignedShort();
            this.bitLength = this.stream.getUnsignedShort();
            this.flags = this.stream.getUnsignedShort();
            // This field is the length of erdData.
            this.erdSize = this.stream.getUnsignedShort();
            // check buffer size
            if (this.erdSize > 100000) {
                throw new TransformException(
                        "Attempted to allocate an array of " + this.erdSize
                                + " items. The limit is 100000 items");
            }
            this.erdData = new int[this.erdSize];
            // Populate the array from the stream
            {
                for (int counter = 0; counter < this.erdData.length; counter++) {
                    this.erdData[counter] = this.stream.getUnsignedByte();
                }
            }
            this.reserved1 = this.stream.getUnsignedInt();
            this.reserved2Skip = this.stream.getUnsignedInt();
            this.reserved2Size = this.stream.getUnsignedShort();
            // check buffer size
            if (this.reserved2Size > 100000) {
                throw new TransformException(
                        "Attempted to allocate an array of "
                                + this.reserved2Size
                                + " items. The limit is 100000 items");
            }
            this.reserved2Data = new int[this.reserved2Size];
            // Populate the array from the stream
            {
                for (int counter = 0; counter < this.reserved2Data.length; counter++) {
                    this.reserved2Data[counter] = this.stream
                            .getUnsignedByte();
                }
            }
            // This field is the length of vData plus four.
            this.vSize = this.stream.getUnsignedShort();
            // check buffer size
            if (this.vSize < 4 || this.vSize - 4 > 100000) {
                throw new TransformException(
                        "Attempted to allocate an array of "
                                + (this.vSize - 4)
                                + " items. The limit is 100000 items");
            }
            // The stored length includes the trailing four byte value
            this.vData = new int[this.vSize - 4];
            // Populate the array from the stream
            {
                for (int counter = 0; counter < this.vData.length; counter++) {
                    this.vData[counter] = this.stream.getUnsignedByte();
                }
            }
            this.vCrc32 = this.stream.getUnsignedInt();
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
        ((WritableStream) this.stream).putUnsignedShort(this.ivSize);
        // Write the array to the stream
        {
            for (int counter = 0; counter < this.ivData.length; counter++) {
                ((WritableStream) this.stream)
                        .putUnsignedByte((short) this.ivData[counter]);
            }
        }
        ((WritableStream) this.stream).putUnsignedInt(this.size);
        ((WritableStream) this.stream).putUnsignedShort(this.format);
        ((WritableStream) this.stream).putUnsignedShort(this.algorithmId);
        ((WritableStream) this.stream).putUnsignedShort(this.bitLength);
        ((WritableStream) this.stream).putUnsignedShort(this.flags);
        ((WritableStream) this.stream).putUnsignedShort(this.erdSize);
        // Write the array to the stream
        {
            for (int counter = 0; counter < this.erdData.length; counter++) {
                ((WritableStream) this.stream)
                        .putUnsignedByte((short) this.erdData[counter]);
            }
        }
        ((WritableStream) this.stream).putUnsignedInt(this.reserved1);
        ((WritableStream) this.stream).putUnsignedInt(this.reserved2Skip);
        ((WritableStream) this.stream).putUnsignedShort(this.reserved2Size);
        // Write the array to the stream
        {
            for (int counter = 0; counter < this.reserved2Data.length; counter++) {
                ((WritableStream) this.stream)
                        .putUnsignedByte((short) this.reserved2Data[counter]);
            }
        }
        ((WritableStream) this.stream).putUnsignedShort(this.vSize);
        // Write the array to the stream
        {
            for (int counter = 0; counter < this.vData.length; counter++) {
                ((WritableStream) this.stream)
                        .putUnsignedByte((short) this.vData[counter]);
            }
        }
        ((WritableStream) this.stream).putUnsignedInt(this.vCrc32);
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
            cloned.ivData = this.ivData == null ? null
                    : this.ivData.clone();
            cloned.erdData = this.erdData == null ? null
                    : this.erdData.clone();
            cloned.reserved2Data = this.reserved2Data == null ? null
                    : this.reserved2Data.clone();
            cloned.vData = this.vData == null ? null
                    : this.vData.clone();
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
