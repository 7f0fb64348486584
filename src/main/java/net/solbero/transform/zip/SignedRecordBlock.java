package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Class for storing a record with a signature and a byte array
 * 
 */
public final class SignedRecordBlock implements Cloneable, DataWriter,
        ZipItemHandler {
    final ZipTransform owner;
    public long signature;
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
    public SignedRecordBlock(final ZipTransform owner) {
        this.owner = owner;
    }

    /**
     * Creates a block with no owning transform
     */
    public SignedRecordBlock() {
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
            // The field order and widths here are the ones writeData uses: an unsigned int, an
            // unsigned short count, then count single bytes.
            this.signature = this.stream.getUnsignedInt();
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
        // The stored count is written as it is; changing the length of values without updating
        // count breaks the record layout.
        this.stream.setPosition(this.startPosition);
        ((WritableStream) this.stream).putUnsignedInt(this.signature);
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
            final SignedRecordBlock cloned = (SignedRecordBlock) super.clone();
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
        context.handler.visitSignedRecordBlock(context.frames[context.depth].state,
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
        context.handler.endSignedRecordBlock(context.frames[context.depth].state);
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
     * Test whether the signature is correct
     * 
     * @param stream
     *            The stream to look at
     * @return The signature is valid
     */
    public static boolean matchesSignature(final ParentedTransform owner,
            final RandomAccessReader stream) throws IOException {
        // The position is restored in finally, so checking the signature never moves the stream.
        final long streamPosition = stream.getPosition();
        boolean isValid = true;
        long peekValue = 0;
        int offset = 0;
        try {
            stream.setPosition(streamPosition + offset);
            peekValue = stream.getUnsignedInt();
            // The record matches only when the first four bytes, read as an unsigned int, equal
            // this constant.
            isValid &= peekValue == 84233040L;
            offset += 4;
            return isValid;
        } catch (IOException e) {
            // Fewer than four remaining bytes counts as no match.
            return false;
        } finally {
            stream.setPosition(streamPosition);
        }
    }
}
