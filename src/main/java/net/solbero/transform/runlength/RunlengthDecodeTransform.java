package net.solbero.transform.runlength;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.AbstractDataStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.StreamProducingTransform;

/**
 * A transform that decodes Runlength encoded data.
 *
 */
public class RunlengthDecodeTransform extends AbstractDataStream
        implements StreamConsumingTransform, StreamProducingTransform {

    private ParentedTransform parentTransform;

    /**
     * Offset in the parent stream where the next read resumes, saved because the parent may be
     * moved between calls.
     */
    private long sourcePosition;
    /**
     * Total decoded bytes handed out so far; readBuffer only accepts a position equal to this, so
     * reads must be strictly sequential.
     */
    private long bytesRead;
    private RandomAccessReader parentStream;
    /**
     * Set once the end-of-data code or the end of the source is seen; from then on the size is
     * known.
     */
    private boolean endReached;

    // Bytes of the current run still to be written to the output.
    private int pendingCount;
    /**
     * True when the pending run repeats pendingByte, false when its bytes are copied literally
     * from the source.
     */
    private boolean pendingRepeat;
    private byte pendingByte;

    /**
     * Decoded length, or -1 until the end of data has been reached.
     */
    private long size;

    /**
     * Construct a RunlengthDecodeTransform instance, given the transform
     * that this was spawned for.
     */
    public RunlengthDecodeTransform(ParentedTransform parentTransform)
        throws IOException {
        this.parentTransform = parentTransform;

        for (int ii = 0; ii < buffers.length; ii++) {
            buffers[ii] = ByteBuffer.allocate(bufferSize);
        }
        setBigByteOrder(false);
    }

    @Override
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

    @Override
    public RandomAccessReader getParentStream() {
        return parentStream;
    }

    @Override
    public RandomAccessReader getSink() throws IOException {
        return this;
    }

    @Override
    public void setSource(RandomAccessReader parentStream) throws IOException {
        this.parentStream = parentStream;

        sourcePosition = 0;
        bytesRead = 0;
        endReached = false;
        pendingCount = 0;
        pendingRepeat = false;
        pendingByte = 0;
        // Size is unknown again until the new source has been decoded to its end.
        size = -1;
    }

    @Override
    public long getSize() throws IOException {
        return size;
    }

    @Override
    public void close() throws IOException {
        // Very little to do
    }

    @Override
    public int readBuffer(ByteBuffer buffer, long position) throws IOException {
        // Only the next sequential position is allowed, since decoding state cannot be rebuilt for
        // an arbitrary offset.
        if (position != bytesRead) {
            throw new IOException("Random access is not supported on an " +
                    "RunLength decoded stream.");
        }

        // Restore the source stream position reached by the previous read.
        parentStream.setPosition(sourcePosition);

        // Decodes into the buffer argument.
        int bytesReadThisTime = decode(buffer);
        bytesRead += bytesReadThisTime;

        // Now finished reading the input
        sourcePosition = parentStream.getPosition();

        // Once the end is seen, the running total is the final size.
        if (endReached) {
            size = bytesRead;
        }

        return bytesReadThisTime;
    }

    /**
     * Perform the Runlength decode.
     */
    public int decode(ByteBuffer buffer) throws IOException {
        int ii = 0;
        int jj = 0;
        int start = buffer.position();

        try {
            // Loops until the buffer is full or the end is reached; a run longer than the remaining
            // space is left in pendingCount and resumed on the next call.
            while (!endReached && buffer.remaining() > 0) {
                if (pendingCount > 0) {
                    // Continue the current run as far as the buffer allows.
                    int available = Math.min(pendingCount, buffer.remaining());
                    for (jj = 0; jj < available; jj++) {
                        buffer.put(pendingRepeat ? pendingByte
                                : parentStream.getByte());
                        pendingCount--;
                    }
                    continue;
                }

                // Masked to 0..255 so the control byte is not sign-extended.
                int runlength = parentStream.getByte() & 0xff;

                if (runlength <= 127) {
                    // runlength + 1 literal bytes follow, so a control byte of 0 copies one byte.
                    pendingRepeat = false;
                    pendingCount = runlength + 1;
                } else if (runlength > 128) {
                    // One byte follows, repeated 257 - runlength times.
                    pendingByte = parentStream.getByte();
                    pendingRepeat = true;
                    // The count is 257 minus the control byte, for example 200 gives 57 copies.
                    pendingCount = 257 - runlength;
                } else {
                    // Reserved to signal the EOD position; nothing after it is data.
                    endReached = true;
                    break;
                }
            }
        } catch (EOFException eof) {
            // End of stream
            endReached = true;
        }

        // Returns only the bytes written by this call.
        return buffer.position() - start;
    }

}
