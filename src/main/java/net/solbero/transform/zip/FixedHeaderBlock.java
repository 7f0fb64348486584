package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Class for storing details of the standard header block
 * 
 */
public final class FixedHeaderBlock implements Cloneable, DataWriter,
        ZipItemHandler {
    final ZipTransform owner;
    public int headerId;
    public int dataSize;
    public long uncompressedSize;
    public long compressedSize;
    public ZipCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    /**
     * Creates a block owned by the given transform
     * 
     * @param owner
     *            The owning transform
     */
    public FixedHeaderBlock(final ZipTransform owner) {
        this.owner = owner;
    }

    /**
     * Creates a block with no owning transform
     */
    public FixedHeaderBlock() {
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
            // The fields are read in the same order and widths as writeData writes them: two
            // unsigned shorts and then two longs, 20 bytes in all.
            this.headerId = this.stream.getUnsignedShort();
            this.dataSize = this.stream.getUnsignedShort();
            this.uncompressedSize = this.stream.getLong();
            this.compressedSize = this.stream.getLong();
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
        // Rewriting starts at the recorded position and overwrites the same 20 bytes; the stream
        // must be a WritableStream or the cast fails.
        this.stream.setPosition(this.startPosition);
        ((WritableStream) this.stream).putUnsignedShort(this.headerId);
        ((WritableStream) this.stream).putUnsignedShort(this.dataSize);
        ((WritableStream) this.stream).putLong(this.uncompressedSize);
        ((WritableStream) this.stream).putLong(this.compressedSize);
    }

    /**
     * Clone using the superclass method, then blank out the cursor
     */
    @Override
    public final Object clone() {
        try {
            final FixedHeaderBlock cloned = (FixedHeaderBlock) super.clone();
            cloned.context = null;
            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Finish the element, passing the size to the frame two levels up
     * 
     * @param context
     *            The parse state
     * @throws IOException
     *             If an IO error occurs
     */
    @Override
    public void finish(final ZipCursor context) throws IOException {
        // The size is handed to the frame two levels above this one, so this block must sit at
        // least two levels deep.
        final int currentDepth = context.depth - 2;
        context.frames[currentDepth].length = this.compressedSize;
        // Setting hasData marks that frame's length as supplied by this header.
        context.frames[currentDepth].hasData = true;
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
        context.handler.visitFixedHeaderBlock(context.frames[context.depth].state,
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
        context.handler.endFixedHeaderBlock(context.frames[context.depth].state);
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
     * Test whether the stream is positioned on the header
     * 
     * @param stream
     *            The stream to look at
     * @return The transform has detected a header
     */
    public static boolean matchesHeader(final ParentedTransform owner,
            final RandomAccessReader stream) throws IOException {
        // The position is saved so that the finally block restores it whether the peek succeeds,
        // fails or throws.
        final long streamPosition = stream.getPosition();
        boolean isValid = true;
        int peekValue = 0;
        int offset = 0;
        try {
            stream.setPosition(streamPosition + offset);
            peekValue = stream.getUnsignedShort();
            // The header matches only when the first short is 1 and the second is 16; both reads
            // always take place.
            isValid &= peekValue == 1;
            offset += 2;
            stream.setPosition(streamPosition + offset);
            peekValue = stream.getUnsignedShort();
            isValid &= peekValue == 16;
            offset += 2;
            return isValid;
        } catch (IOException e) {
            // A read past the end counts as no match rather than an error.
            return false;
        } finally {
            stream.setPosition(streamPosition);
        }
    }
}
