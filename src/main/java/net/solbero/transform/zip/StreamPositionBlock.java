package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Holds a {@link RandomAccessReader} and the position it was at when read
 * 
 */
public final class StreamPositionBlock implements Cloneable, DataWriter,
        ZipItemHandler {
    final ZipTransform owner;
    public ZipCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    /**
     * Creates a block owned by the given transform
     * 
     * @param owner
     *            The owning transform
     */
    public StreamPositionBlock(final ZipTransform owner) {
        this.owner = owner;
    }

    /**
     * Creates a block with no owning transform
     */
    public StreamPositionBlock() {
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
            // Only the stream and its position are recorded; nothing is consumed, so the next node
            // starts at the same position.
            this.stream = context.frames[context.depth].stream;
            this.startPosition = this.stream.getPosition();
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
        // Writing only rewinds the stream to the recorded position; no bytes are written.
        this.stream.setPosition(this.startPosition);
    }

    /**
     * Clone using the superclass method, then blank out the cursor
     */
    @Override
    public final Object clone() {
        try {
            final StreamPositionBlock cloned = (StreamPositionBlock) super
                    .clone();
            // The clone keeps the same stream reference but drops the cursor, so it must be passed
            // to write again before its context is used.
            cloned.context = null;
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
        // Unlike the array blocks, there is no null check, so a null handler throws here.
        context.handler.visitStreamPositionBlock(context.frames[context.depth].state,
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
        context.handler.endStreamPositionBlock(context.frames[context.depth].state);
    }

    /**
     * Step method for handling an object
     * 
     * @param context
     *            The parse state
     * @return The constant representing the next tree node, or 0 if
     *         finished
     */
    @Override
    public final int step(final ZipCursor context) throws IOException {
        // A negative result keeps the loop running; every case except default sets a result of
        // zero or above.
        int result = -1;
        final ParseState state = context.frames[context.depth];
        state.finished = false;
        while (result < 0) {
            // Steps 1 to 3 lead to the decryption header, then the archive extra data, then the
            // central directory, each if present; zero ends the sequence. Any other step value is
            // reset to zero and the next pass returns zero.
            switch (state.step) {
            case 0:
                result = 0;
                break;
            case 1:
            case 2:
            case 3:
                state.step = 4;
                // The archive decryption header has no signature: it stands where neither the
                // archive extra data record nor a central directory header starts.
                if (!BlobItem.matches(context.transform, state.stream)
                        && !PositionRestorer.matchesAt(context.transform, state.stream)) {
                    result = context.beginNode(14, context.transform.directoryBlock);
                }
                break;
            case 4:
                state.step = 5;
                if (BlobItem.matches(context.transform, state.stream)) {
                    result = context.beginNode(15, context.transform.blobItem);
                }
                break;
            case 5:
                state.step = 0;
                if (PositionRestorer.matchesAt(context.transform, state.stream)) {
                    result = context.beginNode(10, context.transform.positionRestorer);
                }
                break;
            default:
                // This resets the current frame, which is the same object as state.
                context.frames[context.depth].step = 0;
            }
        }
        return result;
    }

    /**
     * Test if the details could be read from the stream
     * 
     * @param owner
     *            The owning transform
     * @param stream
     *            The stream to look at
     * @return If this object can be read
     * @throws IOException
     *             If an IO error occurs
     */
    public static boolean canRead(final ParentedTransform owner,
            final RandomAccessReader stream) throws IOException {
        // The block can be read whenever at least one byte remains in the stream.
        if (!DirectoryBlock.hasRemaining(owner, stream))
            return false;
        return true;
    }
}
