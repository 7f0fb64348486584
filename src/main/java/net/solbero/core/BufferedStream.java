package net.solbero.core;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A Stream using an in memory array of ByteBuffers, allocated on demand.
 *
 *  Once the data grows beyond the last buffer, the content is moved to a temporary
 *  file and the stream is handled by a RandomAccessFileStream from then on.
 *
 *  The buffer size is controlled by system property solbero.io.bufferbits and the number of buffers
 *  by solbero.io.buffercount
 *
 **/

public class BufferedStream implements WritableStream {
    /**
     * Selects big-endian when true; the same flag drives new buffers, the slow multi-byte paths
     * and the spilled RandomAccessFileStream.
     */
    protected boolean bigByteOrder;
    /**
     * The current buffer, or zeroBuffer while a position is pending, so that every read or write
     * sees no remaining bytes and goes through selectBuffer first.
     */
    protected ByteBuffer buffer;
    /**
     * Absolute stream offset of byte 0 of the current buffer; the absolute position is bufferTop
     * plus buffer.position().
     */
    protected long bufferTop;
    /**
     * Highest index whose ByteBuffer has been allocated, or -1 before the first selectBuffer.
     */
    protected int allocatedIndex;
    /**
     * Index of the last buffer that holds data; every buffer below it is kept at full limit, so
     * the stream size follows from this index and that buffer's limit.
     */
    protected int maximumIndex;
    protected ByteBuffer []buffers;
    /**
     * Absolute position to apply at the next access, or -1 when the current buffer's position is
     * authoritative.
     */
    protected long pendingPosition;

    /** If the total size exceeds the limit defined by bufferCount, the stream is handled
     *  by a RandomAccessFileStream */
    protected RandomAccessFileStream fullStream;
    /**
     * The temporary file behind fullStream; close deletes it.
     */
    protected File fullFile;

    /**
     * Defaults used when the system properties are missing or not parseable as integers.
     */
    public static final int BUFFERBITS = 15,
                            BUFFERCOUNT = 4;

    /**
     * With the defaults, 1 << 15 gives 32768-byte buffers and 4 of them give 131072 bytes in
     * memory before the content is moved to a file.
     */
    public final static int bufferBits;
    public final static int bufferSize;
    public final static int bufferCount;

    /**
     * Empty buffer with no remaining bytes, used as the current buffer whenever a position is
     * pending.
     */
    protected static ByteBuffer zeroBuffer = java.nio.ByteBuffer.allocate(0);
    protected boolean debugAllwaysToTempFile = false; // For testing

    static {
        int bits = BUFFERBITS;
        String sbits = System.getProperty("solbero.io.bufferbits");
        if(sbits != null) {
            try {
                // A non-numeric value falls back to the default; a numeric value is used as given,
                // with no range check.
                bits = Integer.parseInt(sbits);
            } catch (NumberFormatException e) { bits = BUFFERBITS; }
        }
        bufferBits = bits;
        bufferSize = 1 << bufferBits;
        int count = BUFFERCOUNT;
        sbits = System.getProperty("solbero.io.buffercount");
        if(sbits != null) {
            try {
                count = Integer.parseInt(sbits);
            } catch (NumberFormatException e) { count = BUFFERCOUNT; }
        }
        bufferCount = count;
    }

    /** Create a new empty stream. */
    public BufferedStream() {
        // Slots are filled lazily by selectBuffer, so a stream that is never touched allocates no
        // data buffers.
        buffers  = new ByteBuffer[bufferCount];
        for(int i = 0; i < buffers.length; i++) {
            buffers[i] = null;
        }
        maximumIndex = 0;
        // -1 makes the first selectBuffer allocate every buffer from index 0 up to the requested
        // one.
        allocatedIndex = -1;
        // Starting with zeroBuffer and pendingPosition 0 makes the first access call
        // selectBuffer(0).
        buffer = zeroBuffer;
        pendingPosition = 0;
    }

    /** Moves the buffered content to a temporary file and continues on it at the given position */
    private void spillToFile(long pos) throws IOException {
        // From here on fullStream is non-null, and every public method delegates to it instead of
        // the in-memory buffers.
        fullFile = File.createTempFile("CleanContentTemporaryWTS", ".bin");
        fullStream = new RandomAccessFileStream(fullFile);
        // Each buffer is copied to its own absolute offset, index * bufferSize. Only slots that
        // were allocated are written.
        for(int index = 0; index <= maximumIndex; index++) {
            if (buffers[index] != null) {
                // Rewinds to 0 so the whole buffer, not only the part after the last read or
                // write, reaches the file.
                buffers[index].position(0);
                fullStream.writeBuffer(buffers[index], index * bufferSize);
            }
        }
        // Byte order is carried over before positioning so that later multi-byte access on the
        // file matches what was in memory.
        fullStream.setBigByteOrder(bigByteOrder);
        fullStream.setPosition(pos);
        if(fullFile != null && debugAllwaysToTempFile) {
            System.out.println("WritableTemporaryStream: " + fullFile.getName());
        }
    }

    /** Selects a buffer adjusting the limit of the selected buffer and all preceeding buffers
     *  also all previous buffers are allocated (and so of a fixed size).
     */
    void selectBuffer(long pos) throws IOException {
        int index;
        int offset;

        // Any pending position is consumed here, because pos is now the real position; callers
        // pass the pending value in when there is one.
        if(pendingPosition != -1) {
            pendingPosition = -1;
        }
        // Thread.interrupted also clears the interrupt flag, so the exception is the only trace of
        // the interrupt that remains.
        if(Thread.interrupted())
            throw new TransformInterruptedException("The transform was interrupted");
        if(debugAllwaysToTempFile) {
            spillToFile(pos);
            return;
        }
        // Example with 32768-byte buffers: pos 40000 gives index 1 and offset 7232.
        index = (int)(pos / bufferSize);
        offset = (int)(pos  % bufferSize);
        // Index bufferCount or higher is past the in-memory capacity; with the defaults that is
        // any pos from 131072 up.
        if(index >= bufferCount) {
            spillToFile(pos);
            return;
        }
        if(index > allocatedIndex) {
            // Every skipped slot is allocated too, so later code can index buffers[i] below
            // allocatedIndex without null checks.
            for(int i = allocatedIndex + 1; i <= index; i++) {
                if(buffers[i]==null) {
                    buffers[i] = ByteBuffer.allocate(bufferSize);
                    buffers[i].limit(buffers[i].capacity());
                    buffers[i].order(bigByteOrder ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
                }
            }
            // The newly reached buffer starts empty; its limit is raised just below to the
            // requested offset.
            buffers[index].limit(0);
            allocatedIndex = index;
        }
        if (index > maximumIndex) {
            // Earlier buffers become full, which keeps getSize correct when the data now ends in a
            // later buffer.
            for (int i = maximumIndex; i < index; i++) {
                buffers[i].limit(buffers[i].capacity());
            }
            maximumIndex = index;
        }
        buffer = buffers[index];
        bufferTop = index  * bufferSize;
        // It holds that offset is < bufferSize
        if(offset > buffer.limit()) {
            buffer.limit(offset);
        }
        buffer.position(offset);
    }

    /** Obtain the total size */
    public long getSize() throws IOException {
        if(fullStream == null) {
            // No buffer has ever been selected, so the stream is empty.
            if(maximumIndex == 0 && buffers[0]==null) {
                return 0;
            }
            // Example: maximumIndex 2 with a limit of 100 gives 2 * 32768 + 100 = 65636 bytes.
            return maximumIndex * bufferSize + buffers[maximumIndex].limit();
        } else {
            return fullStream.getSize();
        }
    }

    /** truncate the buffer and if needed, move the position to the new end */
    public void truncate(long size) throws IOException {
        if(fullStream == null) {
            // Only the in-memory buffer for the new end is shortened. Later buffers stay allocated
            // but lie outside the size because maximumIndex drops.
            int index = (int) (size / bufferSize);
            int offset = (int) (size % bufferSize);
            long pos = getPosition();
            maximumIndex = index;
            buffers[index].limit(offset);
            // The position is kept if it still falls inside the new size; otherwise it is clamped
            // to the new end.
            setPosition(pos > size ? size : pos);
        } else {
            fullStream.truncate(size);
        }
    }

    /** Change the bytes order */
    public final void setBigByteOrder(boolean value) {
        if(fullStream == null) {
            bigByteOrder = value;
            // Existing buffers are reordered in place, so values already stored keep their bytes
            // and are read back in the new order.
            for (ByteBuffer buffer : buffers) {
                if (buffer != null) {
                    buffer.order(bigByteOrder ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
                }
            }
        } else {
            fullStream.setBigByteOrder(value);
        }
    }

    /** Query the stream's current order */
    public final boolean getBigByteOrder()
    {
        if(fullStream == null) {
            return bigByteOrder;
        } else {
            return fullStream.getBigByteOrder();
        }
    }

    /** Set the current position (the point to read or put the next byte) */
    public final RandomAccessReader setPosition(long newpos) throws IOException {
        if(fullStream == null) {

            // A position inside the current buffer, including exactly at its limit, is applied
            // right away. Anything else is deferred until the next access, which avoids allocating
            // buffers for positions that are never used.
            if (pendingPosition == -1) {
                if (newpos < 0) {
                    throw new IOException("Position parameter must be positive");
                }
                // The equality with bufferTop + limit is accepted so that appending at the end of
                // the current buffer stays in the same buffer.
                if (newpos < bufferTop || newpos > bufferTop + buffer.limit()) {
                    pendingPosition = newpos;
                    buffer = zeroBuffer;
                } else {
                    // Will keep the same buffer
                    buffer.position((int) (newpos - bufferTop));
                }
            } else {
                // Once a position is pending, a later call simply replaces it; this branch does no
                // check for a negative value.
                pendingPosition = newpos;
            }
        } else {
            fullStream.setPosition(newpos);
        }
        return this;
    }

    /** Obtain the current position */
    public final long getPosition() {
        if(fullStream == null) {
            // While pending, the position is the deferred value, not the zeroBuffer's position.
            if(pendingPosition == -1) {
                return bufferTop + buffer.position();
            } else {
                return pendingPosition;
            }
        } else {
            return fullStream.getPosition();
        }
    }

    /** Get the next byte*/
    public byte getByte() throws IOException {
        // Reaching the end of the buffer, or holding zeroBuffer while a position is pending,
        // triggers a buffer switch before the read.
        if (fullStream == null && !buffer.hasRemaining()) {
            if (pendingPosition == -1) {
                selectBuffer(bufferTop + buffer.position());
            } else {
                selectBuffer(pendingPosition);
                pendingPosition = -1;
            }
        }
        if(fullStream == null) {
            // Still nothing to read after the switch means the position is at or past the end of
            // the data.
            if (!buffer.hasRemaining()) {
                throw new EOFException("The file " + this.toString() + " does not have enough data left to read this type");
            }
            return buffer.get();
        } else {
            return fullStream.getByte();
        }
    }

    /** Fill a byte array */
    public final int getBytes(byte []array) throws IOException {
        return getBytes(array, 0, array.length);
    }

    /** Fill a byte array */
    public int getBytes(byte []array, int offset, int len) throws IOException {
        // Reads across buffer boundaries. A short count is returned when the data ends; it can be
        // 0 at the end of the stream.
        if(fullStream == null) {
            int remaining = 0;
            int readed = 0;
            remaining = buffer.remaining();
            while(len > 0) {
                if(remaining >= len) {
                    buffer.get(array, offset, len);
                    readed += len;
                    return readed;
                }
                if(remaining > 0) {
                    buffer.get(array, offset, remaining);
                    len -= remaining;
                    offset += remaining;
                    readed += remaining;
                }
                if(pendingPosition == -1) {
                    selectBuffer(bufferTop + buffer.position());
                } else {
                    selectBuffer(pendingPosition);
                    pendingPosition = -1;
                }
                // The switch may have moved the stream to a file; the rest of the request is then
                // read from there.
                if(fullStream != null) {
                    return readed + fullStream.getBytes(array, offset, len);
                }
                remaining = buffer.remaining();
                // An empty next buffer marks the end of the data, so the loop stops with what was
                // read.
                if(remaining == 0) break;
            }
            return readed;
        } else {
            return fullStream.getBytes(array, offset, len);
        }
    }

    /** Get the next byte as an unsigned value */
    public short getUnsignedByte() throws IOException {
        if (fullStream == null && !buffer.hasRemaining()) {
            if (pendingPosition == -1) {
                selectBuffer(bufferTop + buffer.position());
            } else {
                selectBuffer(pendingPosition);
                pendingPosition = -1;
            }
        }
        if(fullStream == null) {
            if (!buffer.hasRemaining()) {
                throw new EOFException("The file " + this.toString() + " does not have enough data left to read this type");
            }
            short value = buffer.get();
            // Maps a signed byte to 0..255, for example -1 becomes 255.
            if(value < 0) value = (short)(256 + value);
            return value;
        } else {
            return fullStream.getUnsignedByte();
        }
    }

    /** Fill a ByteBuffer with the next size bytes and return it. A view to a the current buffer
     *  is returned if the content fits that buffer. Do not change limit or position of that view as
     *  it will affect the internal buffer state. If needed use a new view or a duplicate.
     **/
    public ByteBuffer get(ByteBuffer bb) throws IOException {
        ByteBuffer view;

        if(fullStream == null) {
            if(pendingPosition != -1) {
                selectBuffer(pendingPosition);
                pendingPosition = -1;
                if(fullStream != null)
                    return fullStream.get(bb);
            }
            // Here bb's remaining size is the request length, so a shorter current buffer means
            // the request spans buffers.
            if (buffer.remaining() < bb.remaining()) {
                // Will need to get more than one buffer, we need to copy into the given buffer
                // and set position to the start of that buffer
                int position = bb.position();
                bb.put(buffer);
                while(bb.hasRemaining()) {
                    // Each next buffer starts at the following multiple of bufferSize.
                    selectBuffer(bufferTop + bufferSize);
                    if(fullStream != null) {
                        throw new EOFException("The file " + this.toString() + " does not have enough data left to read this type");
                    }
                    if(buffer.remaining() < bb.remaining()) {
                        bb.put(buffer);
                    } else {
                        int limit = buffer.limit();
                        // The limit is narrowed so put copies exactly the missing bytes, then
                        // restored so the stream size is unchanged.
                        buffer.limit(buffer.position() + bb.remaining());
                        bb.put(buffer);
                        buffer.limit(limit);
                    }
                }
                // Restores bb's position so the caller reads the copied bytes from where they
                // start.
                bb.position(position);
                view = bb;
            } else {
                // Get a view to avoid the copy
                view = buffer;
            }
        } else {
            view = fullStream.get(bb);
        }
        return view;
    }
    /** Get a short, optimized case of data in the current but with fallback to a general func. */
    public final short getShort() throws IOException {
        if(fullStream == null) {
            // Values that straddle two buffers, or lie behind a pending position, are assembled
            // byte by byte, which handles the buffer switch.
            if (buffer.remaining() < 2) {
                return getShortSlow();
            }
            return buffer.getShort();
        } else {
            return fullStream.getShort();
        }
    }
    /** Get a short, slow method private, used by getShort */
    private short getShortSlow() throws IOException {
        if (bigByteOrder) {
            // Java evaluates operands from left to right, so the first byte read is the high byte
            // here and the low byte in the little-endian case.
            return (short) ((getUnsignedByte() << 8) | getUnsignedByte());
        } else {
            return (short) (getUnsignedByte() | (getUnsignedByte() << 8));
        }
    }
    /** Get an unsigned short, optimized case data in the current but with fallback to a general func. */
    public final int getUnsignedShort() throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 2) {
                return getUnsignedShortSlow();
            }
            return buffer.getShort() & 0xFFFF;
        } else {
            return fullStream.getUnsignedShort();
        }
    }
    /** Get an unsigned short, slow method private, used by getUnsignedShort */
    private int getUnsignedShortSlow() throws IOException {
        if(bigByteOrder) {
            return (getUnsignedByte() << 8
                    | getUnsignedByte()) & 0xFFFF;
        } else {
            return (getUnsignedByte()
                    | getUnsignedByte() << 8) & 0xFFFF;
        }
    }
    /** Get a character, optimized case of data in the current but with fallback to a getUnsignedShortSlow function. */
    public final char getChar() throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 2) {
                return ((char) getUnsignedShortSlow());
            }
            return buffer.getChar();
        } else {
            return fullStream.getChar();
        }
    }
    /** Get an integer, optimized case of data in the current but with fallback to a getIntSlow function. */
    public final int getInt() throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 4) {
                return getIntSlow();
            }
            return buffer.getInt();
        } else {
            return fullStream.getInt();
        }
    }
    /** Get an integer, private slow method called by getInt */
    private int getIntSlow() throws IOException {
        int b1;
        int b2;
        int b3;
        int b4;

        if(bigByteOrder) {
            b1 = getUnsignedByte();
            b2 = getUnsignedByte();
            b3 = getUnsignedByte();
            b4 = getUnsignedByte();
            // b1..b4 are named by weight, so the read order alone sets the byte order.
            return ((b1 << 24) | (b2 << 16) | (b3 << 8) | (b4));
        } else {
            b4 = getUnsignedByte();
            b3 = getUnsignedByte();
            b2 = getUnsignedByte();
            b1 = getUnsignedByte();
            return ((b1 << 24) | (b2 << 16) | (b3 << 8) | (b4));
        }
    }
    /** Get an unsigned integer, optimized case of data in the current but with fallback to a getUnsignedIntSlow function. */
    public final long getUnsignedInt() throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 4) {
                return getUnsignedIntSlow();
            }
            return buffer.getInt() & 0xFFFFFFFFL;
        } else {
            return fullStream.getUnsignedInt();
        }
    }
    /** Get an unsigned integer, private slow method called by getUnsignedInt */
    private long getUnsignedIntSlow() throws IOException {
        long b1;
        long b2;
        long b3;
        long b4;

        if(bigByteOrder) {
            b1 = getUnsignedByte();
            b2 = getUnsignedByte();
            b3 = getUnsignedByte();
            b4 = getUnsignedByte();
            // The bytes are held in longs, so shifting by 24 cannot give a negative result before
            // the mask.
            return ((b1 << 24) | (b2 << 16) | (b3 << 8) | (b4)) & 0xFFFFFFFFL;
        } else {
            b4 = getUnsignedByte();
            b3 = getUnsignedByte();
            b2 = getUnsignedByte();
            b1 = getUnsignedByte();
            return ((b1 << 24) | (b2 << 16) | (b3 << 8) | (b4)) & 0xFFFFFFFFL;
        }
    }
    /** Get a long, optimized case of data in the current but with fallback to getLongSlow when it is not possible */
    public final long getLong() throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 8) {
                return getLongSlow();
            }
            return buffer.getLong();
        } else {
            return fullStream.getLong();
        }
    }
    /** Get a long, slow method private, used by getLong */
    private long getLongSlow() throws IOException {
        if(bigByteOrder) {
            // Each byte is widened to long before the shift; an int shift by 32 or more would
            // wrap.
            return ((long)getUnsignedByte() << 56) |
                    ((long)getUnsignedByte() << 48) |
                    ((long)getUnsignedByte() << 40) |
                    ((long)getUnsignedByte() << 32) |
                    ((long)getUnsignedByte() << 24) |
                    ((long)getUnsignedByte() << 16) |
                    ((long)getUnsignedByte() << 8) |
                    ((long)getUnsignedByte());
        } else {
            return ((long)getUnsignedByte()) |
                    ((long)getUnsignedByte() << 8) |
                    ((long)getUnsignedByte() << 16) |
                    ((long)getUnsignedByte() << 24) |
                    ((long)getUnsignedByte() << 32) |
                    ((long)getUnsignedByte() << 40) |
                    ((long)getUnsignedByte() << 48) |
                    ((long)getUnsignedByte() << 56);
        }
    }
    /** Get a floating point, optimized case of data in the current but with fallback to a slow method when it is not possible */
    public final float getFloat() throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 4) {
                return getFloatSlow();
            }
            return buffer.getFloat();
        } else {
            return fullStream.getFloat();
        }
    }
    /* Private slow method getFloat uses */
    private float getFloatSlow() throws IOException {
        int value = getIntSlow();
        return Float.intBitsToFloat(value);
    }
    /** Get a floating point, optimized case of data in the current but with fallback to a slow method when it is not possible */
    public final double getDouble() throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 8) {
                return getDoubleSlow();
            }
            return buffer.getDouble();
        } else {
            return fullStream.getDouble();
        }
    }
    /* Private slow method getDouble uses */
    private double getDoubleSlow() throws IOException {
        long value = getLongSlow();
        return Double.longBitsToDouble(value);
    }
    /** Skip a number of bytes. When the buffer is filled just increase/decrease the pending position */
    public final void skip(int totalSkip) throws IOException {
        if(fullStream == null) {
            if(totalSkip == 0) return;
            if (pendingPosition == -1) {
                // Goes through setPosition, so a target outside the current buffer becomes a
                // pending position.
                setPosition(bufferTop + buffer.position() + totalSkip);
            } else {
                // A pending position is only checked against going below 0; going past the end is
                // allowed.
                if (pendingPosition + totalSkip < 0) {
                    throw new IOException("Cannot skip to negative position");
                }
                pendingPosition += totalSkip;
            }
        } else {
            fullStream.skip(totalSkip);
        }
    }

    /** Copies the remaining bytes to other stream */
    public void copyTo(RandomAccessReader toOther) throws IOException {
        if(fullStream == null) {
            if (toOther instanceof AbstractBufferedStream) {
                AbstractBufferedStream other = (AbstractBufferedStream) toOther;
                // Bytes are written at the destination's own position and its position is moved
                // past them at the end.
                long pos = other.getPosition();
                other.flush();
                // No need to maintain a local buffer
                if (pendingPosition != -1) {
                    // Applies the pending position so the copy starts from it.
                    selectBuffer(pendingPosition);
                }
                while (buffer.hasRemaining()) {
                    int bytes = buffer.remaining();
                    other.writeBuffer(buffer, pos);
                    pos += bytes;
                    // Re-selecting from the position just past the copied buffer moves to the next
                    // buffer; an empty one ends the loop.
                    selectBuffer(bufferTop + buffer.position());
                }
                other.setPosition(pos);
            } else if(toOther instanceof MemoryStream) {
                // MemoryStream uses a local ByteBuffer, copying into it directly avoids the use of many selectBuffer calls
                MemoryStream other = (MemoryStream) toOther;
                long remaining = getSize() - getPosition();
                // Checked before anything is copied, so a too-small destination is left untouched.
                if (other.buffer.remaining() < remaining)
                    throw new TransformException("Destination MemoryStream too small to hold source");
                // No need to maintain a local buffer
                if (pendingPosition != -1) {
                    selectBuffer(pendingPosition);
                }
                while (buffer.hasRemaining()) {
                    other.buffer.put(buffer);
                    // Moves on to the next buffer until one with no data is reached.
                    selectBuffer(bufferTop + bufferSize);
                }
            } else if(toOther instanceof WritableStream) {
                WritableStream other = (WritableStream) toOther;
                // Generic path copies in 4096-byte chunks until getBytes returns 0.
                byte[] temp = new byte[4096];
                int total = getBytes(temp);
                while(total > 0) {
                    other.putBytes(temp, 0, total);
                    total = getBytes(temp);
                }
            } else {
                throw new TransformException("Cannot copyTo Stream of class " + toOther.getClass().toString());
            }
        } else {
            fullStream.copyTo(toOther);
        }
    }
    /** Close the stream and delete the internal file if any */
    public void close() throws IOException {
        // The file stream is closed before its file is deleted.
        if(fullStream != null) {
            fullStream.close();
            fullStream = null;
        }
        if(fullFile != null) {
            fullFile.delete();
            fullFile = null;
        }
    }
    /** Finalizer, simply calls close */
    protected void finalize() throws Throwable {
        close();
    }

    /**
     * Writing at the limit grows the stream by one byte as long as the buffer has capacity left; a
     * full buffer moves writing to the next one.
     */
    public final void putByte(byte value) throws IOException {
        if(fullStream == null) {
            if (!buffer.hasRemaining()) {
                if (buffer.limit() < buffer.capacity()) {
                    // Expand the limit in the current buffer
                    buffer.limit(buffer.limit() + 1);
                } else {
                    // A pending position is honoured here; otherwise the write continues at the
                    // next buffer start.
                    selectBuffer(pendingPosition == -1 ? bufferTop + buffer.position() : pendingPosition);
                    if (fullStream != null) {
                        fullStream.putByte(value);
                        return;
                    }
                    // A freshly selected buffer can have a limit equal to its position, so the
                    // limit is raised to make room for the byte.
                    if (!buffer.hasRemaining() && buffer.limit() < buffer.capacity()) {
                        //  Was clean
                        buffer.limit(buffer.limit() + 1);
                    }
                }
            }
            buffer.put(value);
        } else {
            fullStream.putByte(value);
        }
    }

    public final void putBytes(byte []array) throws IOException {
        putBytes(array, 0, array.length);
    }

    /**
     * Bytes that fit the current buffer's capacity are written in one step; the rest goes to the
     * next buffers, or to the file if the stream spills.
     */
    public final void putBytes(byte []array, int offset, int len) throws IOException {
        if(fullStream == null) {
            int remaining;
            while(len > 0) {
                remaining = buffer.remaining();
                if (remaining >= len) {
                    buffer.put(array, offset, len);
                    return;
                }
                // Extends the stream only by the bytes past the current limit; for example, a
                // limit 10 bytes ahead and len 30 raises the limit by 20.
                if(buffer.capacity() - buffer.position() >= len) {
                    // Enough room, just expand limit
                    buffer.limit(buffer.limit() + (len - remaining));
                    buffer.put(array, offset, len);
                    return;
                }
                // Sets to put the more amount possible, this will set limit to capacity
                buffer.limit(buffer.capacity());
                remaining = buffer.remaining();
                if(remaining != 0) {
                    buffer.put(array, offset, remaining);
                    len -= remaining;
                    offset += remaining;
                }
                selectBuffer(pendingPosition == -1 ? bufferTop + buffer.position() : pendingPosition);
                if(fullStream != null) {
                    fullStream.putBytes(array, offset, len);
                    return;
                }
            }
        } else {
            fullStream.putBytes(array, offset, len);
        }
    }

    public final void putUnsignedByte(short value) throws IOException {
        if(fullStream == null) {
            if (!buffer.hasRemaining()) {
                if (buffer.limit() < buffer.capacity()) {
                    // Expand the limit in the current buffer
                    buffer.limit(buffer.limit() + 1);
                } else {
                    selectBuffer(pendingPosition == -1 ? bufferTop + buffer.position() : pendingPosition);
                    if (fullStream != null) {
                        fullStream.putUnsignedByte(value);
                        return;
                    }
                    if (!buffer.hasRemaining() && buffer.limit() < buffer.capacity()) {
                        //  Was clean
                        buffer.limit(buffer.limit() + 1);
                    }
                }
            }
            buffer.put((byte)value);
        } else {
            fullStream.putUnsignedByte(value);
        }
    }

    public final void putShort(short value) throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 2) {
                // limit + 1 < capacity means two more bytes fit after the limit. Otherwise the
                // value is written byte by byte, which can cross into the next buffer.
                if (buffer.limit() + 1 < buffer.capacity()) {
                    buffer.limit(buffer.position() + 2);
                } else {
                    putShortSlow(value);
                    return;
                }
            }
            buffer.putShort(value);
        } else {
            fullStream.putShort(value);
        }
    }

    private void putShortSlow(short value) throws IOException {
        if (bigByteOrder) {
            // An unsigned shift of a negative short still leaves the high byte in the low 8 bits
            // after the cast and the masking in putUnsignedByte's byte cast.
            putUnsignedByte((short) (value >>> 8));
            putUnsignedByte((short) (value & 0xFF));
        } else {
            putUnsignedByte((short) (value & 0xFF));
            putUnsignedByte((short) (value >>> 8));
        }
    }

    public final void putUnsignedShort(int value) throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 2) {
                if (buffer.limit() + 1 < buffer.capacity()) {
                    buffer.limit(buffer.position() + 2);
                } else {
                    putUnsignedShortSlow(value);
                    return;
                }
            }
            buffer.putShort((short) value);
        } else {
            fullStream.putUnsignedShort(value);
        }
    }

    private void putUnsignedShortSlow(int value) throws IOException {
        if (bigByteOrder) {
            putUnsignedByte((short) ((value >>> 8) & 0xFF));
            putUnsignedByte((short) (value & 0xFF));
        } else {
            putUnsignedByte((short) (value & 0xFF));
            putUnsignedByte((short) ((value >>> 8) & 0xFF));
        }
    }

    public final void putChar(char value) throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 2) {
                if (buffer.limit() + 1 < buffer.capacity()) {
                    buffer.limit(buffer.position() + 2);
                } else {
                    putUnsignedShortSlow(value);
                    return;
                }
            }
            buffer.putShort((short) value);
        } else {
            fullStream.putChar(value);
        }
    }

    public final void putInt(int value) throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 4) {
                // limit + 3 < capacity means four more bytes fit after the limit; the same pattern
                // with 7 is used for 8-byte values.
                if (buffer.limit() + 3 < buffer.capacity()) {
                    buffer.limit(buffer.position() + 4);
                } else {
                    putIntSlow(value);
                    return;
                }
            }
            buffer.putInt(value);
        } else {
            fullStream.putInt(value);
        }
    }

    private void putIntSlow(int value) throws IOException {
        if (bigByteOrder) {
            putUnsignedByte((short) (value >>> 24));
            putUnsignedByte((short) ((value >>> 16) & 0xFF));
            putUnsignedByte((short) ((value >>> 8) & 0xFF));
            putUnsignedByte((short) (value & 0xFF));
        } else {
            putUnsignedByte((short) (value & 0xFF));
            putUnsignedByte((short) ((value >>> 8) & 0xFF));
            putUnsignedByte((short) ((value >>> 16) & 0xFF));
            putUnsignedByte((short) (value >>> 24));
        }
    }

    public final void putUnsignedInt(long value) throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 4) {
                if (buffer.limit() + 3 < buffer.capacity()) {
                    buffer.limit(buffer.position() + 4);
                } else {
                    putUnsignedIntSlow(value);
                    return;
                }
            }
            // Only the low 32 bits of the long are stored.
            buffer.putInt((int) value);
        } else {
            fullStream.putUnsignedInt(value);
        }
    }

    private void putUnsignedIntSlow(long value) throws IOException {
        if (bigByteOrder) {
            putUnsignedByte((short) ((value >>> 24) & 0xFF));
            putUnsignedByte((short) ((value >>> 16) & 0xFF));
            putUnsignedByte((short) ((value >>> 8) & 0xFF));
            putUnsignedByte((short) (value & 0xFF));
        } else {
            putUnsignedByte((short) (value & 0xFF));
            putUnsignedByte((short) ((value >>> 8) & 0xFF));
            putUnsignedByte((short) ((value >>> 16) & 0xFF));
            putUnsignedByte((short) ((value >>> 24) & 0xFF));
        }
    }

    public final void putLong(long value) throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 8) {
                if (buffer.limit() + 7 < buffer.capacity()) {
                    buffer.limit(buffer.position() + 8);
                } else {
                    putLongSlow(value);
                    return;
                }
            }
            buffer.putLong(value);
        } else {
            fullStream.putLong(value);
        }
    }

    private void putLongSlow(long value) throws IOException {
        if (bigByteOrder) {
            putUnsignedByte((short) ((value >>> 56) & 0xFF));
            putUnsignedByte((short) ((value >>> 48) & 0xFF));
            putUnsignedByte((short) ((value >>> 40) & 0xFF));
            putUnsignedByte((short) ((value >>> 32) & 0xFF));
            putUnsignedByte((short) ((value >>> 24) & 0xFF));
            putUnsignedByte((short) ((value >>> 16) & 0xFF));
            putUnsignedByte((short) ((value >>> 8) & 0xFF));
            putUnsignedByte((short) (value & 0xFF));
        } else {
            putUnsignedByte((short) (value & 0xFF));
            putUnsignedByte((short) ((value >>> 8) & 0xFF));
            putUnsignedByte((short) ((value >>> 16) & 0xFF));
            putUnsignedByte((short) ((value >>> 24) & 0xFF));
            putUnsignedByte((short) ((value >>> 32) & 0xFF));
            putUnsignedByte((short) ((value >>> 40) & 0xFF));
            putUnsignedByte((short) ((value >>> 48) & 0xFF));
            putUnsignedByte((short) ((value >>> 56) & 0xFF));
        }
    }

    public final void putFloat(float value) throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 4) {
                if (buffer.limit() + 3 < buffer.capacity()) {
                    buffer.limit(buffer.position() + 4);
                } else {
                    putFloatSlow(value);
                    return;
                }
            }
            buffer.putFloat(value);
        } else {
            fullStream.putFloat(value);
        }
    }

    private void putFloatSlow(float value) throws IOException {
        // Reuses the int path so the float bits follow the same byte order.
        putIntSlow(Float.floatToIntBits(value));
    }

    public final void putDouble(double value) throws IOException {
        if(fullStream == null) {
            if (buffer.remaining() < 8) {
                if (buffer.limit() + 7 < buffer.capacity()) {
                    buffer.limit(buffer.position() + 8);
                } else {
                    putDoubleSlow(value);
                    return;
                }
            }
            buffer.putDouble(value);
        } else {
            fullStream.putDouble(value);
        }
    }

    private void putDoubleSlow(double value) throws IOException {
        putLongSlow(Double.doubleToLongBits(value));
    }
}
