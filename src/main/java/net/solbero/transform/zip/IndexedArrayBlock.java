package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Class for storing a leading value followed by a counted byte array
 * 
 */
public final class IndexedArrayBlock implements Cloneable, DataWriter,
        ZipItemHandler {
    final ZipTransform owner;
    public int firstValue;
    public int count;
    public int[] values;
    public ZipCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    /**
     * Creates a block owned by the given transform
     * 
     * @param owner
     *            The owning transform
     */
    public IndexedArrayBlock(final ZipTransform owner) {
        this.owner = owner;
    }

    /**
     * Creates a block with no owning transform
     */
    public IndexedArrayBlock() {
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
            this.startPosition = this.stream.getPosition();
            // Two unsigned shorts are read, then count single bytes; writeData uses the same
            // layout.
            this.firstValue = this.stream.getUnsignedShort();
            this.count = this.stream.getUnsignedShort();
            // check buffer size
            if (this.count > 100000) {
                throw new TransformException(
                        "Attempted to allocate an array of " + this.count
                                + " items. The limit is 100000 items");
            }
            this.values = new int[this.count];
            // Populate the array from the stream
            {
                for (int counter = 0; counter < this.values.length; counter++) {
                    this.values[counter] = this.stream.getUnsignedByte();
                }
            }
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
        // The stored count is written as it is, so it must stay equal to the length of values.
        this.stream.setPosition(this.startPosition);
        ((WritableStream) this.stream).putUnsignedShort(this.firstValue);
        ((WritableStream) this.stream).putUnsignedShort(this.count);
        // Write the array to the stream
        {
            for (int counter = 0; counter < this.values.length; counter++) {
                ((WritableStream) this.stream)
                        .putUnsignedByte((short) this.values[counter]);
            }
        }
    }

    /**
     * Clone using the superclass method, then blank out the cursor and copy
     * the array
     */
    @Override
    public final Object clone() {
        try {
            final IndexedArrayBlock cloned = (IndexedArrayBlock) super.clone();
            cloned.context = null;
            // The array is copied so the clone can be edited independently; the stream is still
            // shared.
            cloned.values = this.values == null ? null : this.values.clone();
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
        context.handler.visitIndexedArrayBlock(context.frames[context.depth].state,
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
        context.handler.endIndexedArrayBlock(context.frames[context.depth].state);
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
