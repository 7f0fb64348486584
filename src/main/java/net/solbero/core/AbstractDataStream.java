package net.solbero.core;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**  
 * This abstract class implements the fetching of bytes from a
 * <code>RandomAccessReader</code> using a small set of least recently used
 * block buffers. To do the actual disk access, the
 * derived subclass only needs to provide a method to read the buffers.
 * 
 * That method is passed the buffer to fill and the position of 
 * the read.  It is expected to return the number of bytes read,
 * or -1 at the end of the data, which is treated as 0 bytes read.
 *
 **/
public abstract class AbstractDataStream implements RandomAccessReader {

    // --------------------------------------------------------------------
    //  Buffer Management
    // --------------------------------------------------------------------

    /** This is the currently active, seeked file buffer. */
    protected ByteBuffer buffer;

    /** This is the index of the buffer that was last chosen for a new read. */
    protected int       bufferIndex;

    /** This the top of the current view buffer. */
    protected long      bufferTop;

    /** These are the actual file buffers */
    protected ByteBuffer[] buffers;

    /** These are the block numbers held by the file buffers */
    protected long[]    blocks;

    /** This is the list of usage level for each buffer */
    protected int[]     used;

    /** The position location of the next operation, or -1 if none is pending */
    protected long      pendingPosition;

    /** This is the default number of bits in a buffer offset */
    public static final int BUFFERBITS    = 16;

    /** This is the default number of buffers */
    public static final int BUFFERCOUNT   = 2;
    
    /** This is the number of bits in a buffer offset, from solbero.io.bufferbits. */
    public static final int bufferBits;

    /** This is the number of bytes in each actual file buffer. */
    public static final int bufferSize;

    /** This is the number of actual buffers, from solbero.io.buffercount. */
    public static final int bufferCount;

    /** This the number of disk reads this Input Stream has completed. */
    public long      blocksRead    = 0;

    /** This is true if we are big endian, false if little endian. */
    protected boolean bigByteOrder;

    /** This is a 0 length buffer used before the first read */
    protected static ByteBuffer zeroBuffer = ByteBuffer.allocate(0);

    // Unset or unparsable properties fall back to the defaults
    static {
        // Only the properties are read here; the constants above are not consulted, so changing
        // BUFFERBITS or BUFFERCOUNT does not change the defaults used.
        String bitsProperty  = System.getProperty("solbero.io.bufferbits");
        String countProperty = System.getProperty("solbero.io.buffercount");

        int bits;
        if (bitsProperty != null) {
            try {
                bits = Integer.parseInt(bitsProperty);
            } catch (NumberFormatException e) {
                bits = 16;
            }
        } else {
            bits = 16;
        }
        // bufferSize must be a power of two because seekBlock masks offsets with bufferSize - 1;
        // with the default of 16 bits that is 65536 bytes per buffer.
        bufferBits = bits;
        bufferSize = 1 << bufferBits;

        int count;
        if (countProperty != null) {
            try {
                count = Integer.parseInt(countProperty);
            } catch (NumberFormatException e) {
                count = 2;
            }
        } else {
            count = 2;
        }
        // A count of zero leaves seekBlock with no slot to choose, and a negative count fails when
        // the arrays are allocated.
        bufferCount = count;
    }

    /**
     * Create a new buffered data stream with empty buffer slots.
     *
     **/
    public AbstractDataStream() {

        // The buffer objects themselves are not created here; each subclass must fill buffers
        // before setBigByteOrder or any read touches them.
        buffers      = new ByteBuffer[bufferCount];
        blocks       = new long[bufferCount];
        used         = new int[bufferCount];

        for (int i = 0; i< buffers.length; i++) {
            // A block number of -1 can never equal a real block, so empty slots never produce a
            // cache hit.
            blocks[i]     = -1;
            // Usage levels start as a permutation of 0 to count - 1, and seekBlock keeps them that
            // way; level 0 marks the slot to evict next.
            used[i]       = i;
        }

        buffer          = zeroBuffer;
        // A pending position of 0 makes the first read seek block 0 instead of reading from the
        // empty zeroBuffer.
        pendingPosition = 0;
    }

    /** 
     * This is left for the attached class to implement.  This
     * will allow this class to remain identical for both file
     * and memory implementations.
     * 
     * @param buffer - the buffer to fill
     *
     * @param position - the position to start the read from
     * 
     * @return the number of bytes read from the file or -1 if past then end
     *
     * @throws IOException - if the file can not be accessed
     *
     **/
    protected abstract int readBuffer(ByteBuffer buffer, long position)
            throws IOException;

    // --------------------------------------------------------------------
    //  source methods
    // --------------------------------------------------------------------
    /**
     * Provide the bytes requested by the destination buffer.  If the current
     * source buffer holds enough data, it is returned positioned at the data
     * and the destination is left untouched.  Otherwise the destination is
     * filled from as many blocks as needed and returned.
     *
     * @param dest - a buffer whose remaining space gives the number of bytes
     *
     * @return - the internal buffer or the filled destination buffer
     *
     * @throws IOException - if the file can not be read or does not
     *                       contain enough data
     *
    **/
    @Override
    public ByteBuffer get(ByteBuffer dest) throws IOException {
        // A deferred setPosition is resolved before deciding whether the current buffer holds
        // enough bytes.
        if (pendingPosition != -1) {
            seekBlock(pendingPosition);
        }

        // --------------------------------------
        // if we don't have the requested amount
        // --------------------------------------
        if (buffer.remaining() < dest.remaining()) {
            // The start is remembered so the destination can be rewound for the caller to read
            // what was just copied.
            int position = dest.position();
            dest.put(buffer);

            while (dest.hasRemaining()) {
                // Blocks are consecutive, so the next block starts exactly one bufferSize past the
                // current bufferTop.
                seekBlock(bufferTop + bufferSize);
                // An empty block after a seek means the data ended before the destination was
                // filled.
                if (! buffer.hasRemaining() ) {
                    throw new EOFException(
                        "The file " + this.toString() +
                        " does not have enough data left the requested bytes");
                }

                if (buffer.remaining() < dest.remaining()) {
                    dest.put(buffer);
                } else {
                    int oldlimit = buffer.limit();
                    // The limit is narrowed only long enough to copy the bytes still needed and
                    // then restored, so the rest of the block stays readable.
                    buffer.limit(buffer.position() + dest.remaining());
                    dest.put(buffer);
                    buffer.limit(oldlimit);
                }
            }
            dest.position(position);
            return dest;
        }
        return buffer;
    }

    // --------------------------------------------------------------------
    //  seekLocation
    // --------------------------------------------------------------------
    /**
     * This will attempt to locate the desired buffer, if it is currently
     * loaded it will place it in the current buffer. If not, it will acquire 
     * it and it will be placed in the current buffer.
     *
     * @param seekLocation - the first byte desired in the buffer
     *
     * @throws IOException - if the location is outside the range of the contents
     *
     * @throws TransformInterruptedException - if the thread was interrupted
     *
     **/
    void seekBlock(long seekLocation) throws IOException {
        // Thread.interrupted also clears the interrupt flag, so the interruption is reported once
        // through this exception.
        if (Thread.interrupted()) {
            throw new TransformInterruptedException(
                    "The transform was interrupted");
        }
        
        pendingPosition     = -1;
        // With 16 bits, location 200000 falls in block 3 at offset 200000 - 196608 = 3392.
        long currentBlock   = seekLocation >>> bufferBits;
        int  offset         = (int) (seekLocation & (bufferSize - 1));

        for(int i=0; i< blocks.length; i++){
            if (currentBlock == blocks[i]) {
                buffer = buffers[i];
                // An offset equal to the limit is allowed and leaves the buffer at its end; a
                // larger one lies beyond the data in a short block.
                if (offset > buffer.limit()) {
                    throw new EOFException("Cannot position to "+ seekLocation);
                }
                buffer.position(offset);
                bufferTop = currentBlock * bufferSize;

                // --------------------------------------------------
                // Update usage levels for all other buffers
                // --------------------------------------------------
                for (int ui =0; ui < used.length; ui++) {
                    // Only slots more recently used than the hit slot move down, so the levels
                    // remain a permutation after the hit slot takes the top level.
                    if (used[ui] > used[i]) {
                        used[ui]--;
                    }
                }
                used[i] = used.length - 1;
                return;
            }
        }

        // --------------------------------------------------------
        // Reduce used by 1 on all buffers, note any that go to 0
        // --------------------------------------------------------
        for (int unused = 0; unused < used.length; unused++) {
            // Exactly one slot is at level 0; it becomes the victim and takes the top level while
            // every other level drops by one.
            if (used[unused] == 0) {
                bufferIndex = unused;
                used[unused] = used.length - 1;
            } else {
                used[unused]--;
            }
        }

        // bufferIndex points to a least used buffer.
        buffer          = buffers[bufferIndex];
        blocks[bufferIndex] = currentBlock;
        bufferTop           = currentBlock * bufferSize;

        // The whole capacity is opened for the read so that readBuffer receives an empty buffer
        // ready to be filled.
        buffer.position(0);
        buffer.limit(buffer.capacity());
        int count       = readBuffer(buffer, 
                                     currentBlock * (long) bufferSize);

        // The subclass may report end of data as -1; it is turned into an empty block so the limit
        // below cannot go negative.
        if (count == -1) {      // Unlike FileInputStream, for us EOF is 0 read
            count = 0;
        }

        // The limit is cut to what was actually read, so a partial final block exposes only real
        // data.
        buffer.limit(count);
        if (offset > buffer.limit()) {
            throw new EOFException("Cannot position to " + seekLocation);
        }
        buffer.position(offset);

        // This counts only reads that missed every cached block.
        blocksRead++;
    }

    // --------------------------------------------------------------------
    //  setBigByteOrder
    // --------------------------------------------------------------------
    /**
     * Change the default byte order to big endian if the argument is true.
     *
     * @param b - true if this stream should be regarded as big endian
     *
     **/
    @Override
    public final void setBigByteOrder(boolean b) {
        bigByteOrder = b;
        for (int i =0; i< buffers.length; i++) {
            // The order must be set on every slot, because any one of them can later become the
            // active buffer.
            buffers[i].order(bigByteOrder
                             ? ByteOrder.BIG_ENDIAN
                             : ByteOrder.LITTLE_ENDIAN);
        }
    }

    // --------------------------------------------------------------------
    //  getBigByteOrder
    // --------------------------------------------------------------------
    /**
     * Return true if this stream should be regarded as big endian.
     *
     * @return true if this stream should be regarded as big endian
     *
     **/
    @Override
    public final boolean getBigByteOrder() {
        return bigByteOrder;
    }

    // --------------------------------------------------------------------
    //  position
    // --------------------------------------------------------------------
    /**
     * Move the position of the buffered data stream to the new location.
     *
     * @param  location - the location to position the buffered steam
     * @return this object with the position marker changed
     * @throws java.io.IOException if the seek location is invalid
     *
     **/
    @Override
    public final RandomAccessReader setPosition(long location)
            throws IOException {
        // The range check is made only when no seek is pending, because bufferTop and buffer
        // describe the loaded block only in that case.
        if (pendingPosition == -1) {
            if (location < 0) {
                throw new IOException("Position parameter must be positive");
            }
            // The upper bound is inclusive, so the position just past the loaded data is still set
            // directly, with no seek.
            if ((location >= bufferTop)
                && (location <= (bufferTop + buffer.limit())))
            {
                buffer.position((int) (location - bufferTop));
            } else {
                pendingPosition = location;
                // The empty buffer makes every read find nothing remaining, which forces the
                // pending seek before the next byte is read.
                buffer           = zeroBuffer;
            }
        } else {
            // While a seek is pending, the new location simply replaces it, and a negative value
            // is not rejected here.
            pendingPosition = location;
        }

        return this;
    }

    // --------------------------------------------------------------------
    //  position
    // --------------------------------------------------------------------
    /**
     * Returns the value of the position marker of the buffered stream.
     *
     * @return the value of the position marker of the buffered stream.
     *
     **/
    @Override
    public final long getPosition() {
        if (pendingPosition == -1) {
            // The absolute position is the block start plus the offset within the loaded block.
            long position = bufferTop + buffer.position();
            return position;
        }
        return pendingPosition;
    }

    // --------------------------------------------------------------------
    //  byteValue
    // --------------------------------------------------------------------
    /**
     * Return a signed byte from the present location in the buffered data stream.
     *
     * @return byte
     *
     * @throws IOException if the system cannot read the basis
     *
     **/
    @Override
    public final byte getByte() throws IOException {
        // Reaching the end of the loaded block, or holding the empty buffer of a pending seek,
        // both start a seek for the next byte.
        if (!buffer.hasRemaining()) {
            if (pendingPosition == -1) {
                seekBlock(bufferTop + buffer.position());
            } else {
                seekBlock(pendingPosition);
            }
            if (!buffer.hasRemaining()) {
                throw new EOFException(
                    "The file " + this.toString() +
                    " does not have enough data left to read this type"
                );
            }
        }
        return buffer.get();
    }

    @Override
    public final int getBytes(byte dest[]) throws IOException {
        return getBytes(dest, 0, dest.length);
    }

    @Override
    public final int getBytes(byte[] dest, int start, int len)
            throws IOException
    {
        int total =0;                   // total bytes read so far
        // The pending position is not checked first; when it is set the buffer is zeroBuffer, so
        // the loop goes straight to the seek.
        int remaining = buffer.remaining();

        for (;len > 0;) {
            if (remaining >= len) {
                buffer.get(dest, start, len);
                return total + len;
            }
            if (remaining > 0) {
                buffer.get(dest, start, remaining);
                len     -= remaining;
                start   += remaining;
                total   += remaining;
            }
            long newPosition;
            if (pendingPosition == -1) {
                newPosition = bufferTop + buffer.position();
                seekBlock(newPosition);
            } else {
                seekBlock(pendingPosition);
            }
            remaining = buffer.remaining();
            // An empty block after a seek means end of data, so the count read so far is returned
            // instead of an exception.
            if (remaining == 0) {
                return total;
            }
        }
        return total;
    }
    // --------------------------------------------------------------------
    //  unsignedByteValue
    // --------------------------------------------------------------------
    /**
     * Return an unsigned byte from the present location in the buffered data stream.
     *
     * This value is never negative and it is recommended an attempt is made
     * to handle values over 127 as unsigned rather than sign extending all
     * byte types up to short, which is the normal assignment context coercion
     * using Java's internal type system.
     *
     * example:
     * <code>
     * <pre>
     * short value = 0xfec7 & 0xff;  // 0x00c7
     * short value = (byte) (0xfec7 & 0xff);  // 0xffc7
     * </pre>
     * </code>
     * 
     * @return short - contains a "byte" between 0 and 255 if non-negative.
     *
     * @throws IOException if the system cannot read the basis
     *
     **/
    @Override
    public final short getUnsignedByte() throws IOException {
        if (!buffer.hasRemaining()) {
            if (pendingPosition == -1) {
                seekBlock(bufferTop + buffer.position());
            } else {
                seekBlock(pendingPosition);
            }
        }

        // This check sits outside the refill branch so that a seek which loads an empty block
        // still ends in EOFException.
        if (!buffer.hasRemaining()) {
            throw new EOFException(
                "The file " + this.toString() +
                " does not have enough data left to read this type"
            );
        }
        // The mask drops sign extension, so a stored byte 0xC7 becomes 199 and not -57.
        return (short) (buffer.get() & 0xff);
    }

    // --------------------------------------------------------------------
    //  shortValue
    // --------------------------------------------------------------------
    /**
     * Return a short from the present location in the buffered data stream.
     *
     * @return short
     *
     * @throws IOException if the system cannot read the basis or overflow the buffers
     *
     **/
    @Override
    public final short getShort() throws IOException {
        if (buffer.remaining() < 2) {
            // Values that span two blocks are put together byte by byte, following bigByteOrder in
            // the same way the buffer order would.
            return readShortSlow();
        }
        return buffer.getShort();
    }

    private final short readShortSlow() throws IOException {
        if (bigByteOrder) {
             // Java evaluates operands left to right, so the first byte read is the high byte in
             // big endian and the low byte in little endian.
             return (short) ((getUnsignedByte() << 8) | getUnsignedByte());
        } else {
             return (short) (getUnsignedByte() | (getUnsignedByte() << 8));
        }
    }

    // --------------------------------------------------------------------
    //  unsignedShortValue
    // --------------------------------------------------------------------
    /**
     * Return a short from the present location in the buffered data stream.
     *
     * This reads an unsigned short and masks the input to 16 bits so it can
     * never be negative but values above 32767 are permitted.
     *
     * @return int - contains a non-negative 16 bit unsigned 'int'
     *
     * @throws IOException if the system cannot read the basis or overflow the buffers
     *
     **/
    @Override
    public final int getUnsignedShort() throws IOException {
        if (buffer.remaining() < 2) {
            return readUnsignedShortSlow();
        }
        // Masking with 0xffff makes a stored -1 come out as 65535.
        return buffer.getShort() & 0xffff;
    }

    private int readUnsignedShortSlow() throws IOException {
        if (bigByteOrder) {
             return ( (getUnsignedByte() << 8)
                      | getUnsignedByte() ) & 0xffff ;
        } else {
             return ( getUnsignedByte()
                      | (getUnsignedByte() << 8)) & 0xffff ;
        }
    }

    // --------------------------------------------------------------------
    //  getChar
    // --------------------------------------------------------------------
    /**
     * Return a char from the present location in the buffered data stream.
     *
     * @return char
     *
     * @throws IOException if the system cannot read the basis or overflow the buffers
     *
     **/
    @Override
    public final char getChar() throws IOException {
        if (buffer.remaining() < 2) {
            // A char is an unsigned 16-bit value, so the unsigned slow path gives the same bits as
            // getChar.
            return (char) readUnsignedShortSlow();
        }
        return buffer.getChar();
    }

    // --------------------------------------------------------------------
    //  intValue
    // --------------------------------------------------------------------
    /**
     * Return an int from the present location in the buffered data stream.
     *
     * @return int 32 bit signed integer
     *
     * @throws IOException if the system cannot read the basis or overflow the buffers
     *
     **/
    @Override
    public final int getInt() throws IOException {
        if (buffer.remaining() < 4) {
            return readIntSlow();
        }
        return buffer.getInt();
    }

    private final int readIntSlow() throws IOException {
        if (bigByteOrder) {
            return (getUnsignedByte() << 24)  |
                   (getUnsignedByte() << 16)  |
                   (getUnsignedByte() << 8)   |
                   (getUnsignedByte());
        } else {
             return getUnsignedByte()         |
                   (getUnsignedByte() << 8)   |
                   (getUnsignedByte() << 16)  |
                   (getUnsignedByte() << 24);
        }
    }

    // --------------------------------------------------------------------
    //  unsignedIntValue
    // --------------------------------------------------------------------
    /**
     * Return an unsigned int from the present location in the buffered data stream.
     *
     * This returns a non-negative 32 bit value in a long, so values above
     * 2147483647L are permitted.
     *
     * @return long containing a non-negative 32 unsigned bit "int"
     *
     * @throws IOException if the system cannot read the basis or overflow
     *
     **/
    @Override
    public final long getUnsignedInt() throws IOException {
        if (buffer.remaining() < 4) {
            return readUnsignedIntSlow();
        }
        // Masking with 0xFFFFFFFFL keeps a stored -1 as 4294967295 and not as a negative long.
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    private long readUnsignedIntSlow() throws IOException {

        if (bigByteOrder) {
             return ( (getUnsignedByte()  << 24) |
                      (getUnsignedByte()  << 16) |
                      (getUnsignedByte()  << 8 ) |
                      (getUnsignedByte())        ) & 0xFFFFFFFFL ;
        } else {
             return ( (getUnsignedByte())        |
                      (getUnsignedByte()  << 8 ) |
                      (getUnsignedByte()  << 16) |
                      (getUnsignedByte()  << 24) ) & 0xFFFFFFFFL ;
        }
    }

    // --------------------------------------------------------------------
    //  longValue
    // --------------------------------------------------------------------
    /**
     * Return a long from the present location in the buffered data stream.
     *
     * @return long
     *
     * @throws IOException if the system cannot read the basis or overflow the buffers
     *
     **/
    @Override
    public final long getLong() throws IOException {
        if (buffer.remaining() < 8) {
            return readLongSlow();
        }
        return buffer.getLong();
    }

    private long readLongSlow() throws IOException {
        if (bigByteOrder) {
            // Each byte is widened to long before shifting; otherwise int shifts of 32 or more
            // would wrap around modulo 32.
            return (((long) (getUnsignedByte()) << 56) |
                    ((long) (getUnsignedByte()) << 48) |
                    ((long) (getUnsignedByte()) << 40) |
                    ((long) (getUnsignedByte()) << 32) |
                    ((long) (getUnsignedByte()) << 24) |
                    ((long) (getUnsignedByte()) << 16) |
                    ((long) (getUnsignedByte()) << 8)  |
                    ((long) (getUnsignedByte())));
        } else {
            return (((long) (getUnsignedByte()))       |
                    ((long) (getUnsignedByte()) << 8)  |
                    ((long) (getUnsignedByte()) << 16) |
                    ((long) (getUnsignedByte()) << 24) |
                    ((long) (getUnsignedByte()) << 32) |
                    ((long) (getUnsignedByte()) << 40) |
                    ((long) (getUnsignedByte()) << 48) |
                    ((long) (getUnsignedByte()) << 56));
        }
    }

    // --------------------------------------------------------------------
    //  floatValue
    // --------------------------------------------------------------------
    /**
     * Return a float from the present location in the buffered data stream.
     *
     * @return float
     *
     * @throws IOException if the system cannot read the basis or overflow the buffers
     *
     **/
    @Override
    public final float getFloat() throws IOException {
        if (buffer.remaining() < 4) {
            return readFloatSlow();
        }
        return buffer.getFloat();
    }

    private float readFloatSlow() throws IOException {
        // The float is rebuilt from its raw bit pattern, so the byte order comes from readIntSlow.
        return Float.intBitsToFloat(readIntSlow());
    }

    // --------------------------------------------------------------------
    //  doubleValue
    // --------------------------------------------------------------------
    /**
     * Return a double from the present location in the buffered data stream.
     *
     * @return double
     *
     * @throws IOException if the system cannot read the basis or overflow the buffers
     *
     **/
    @Override
    public final double getDouble() throws IOException {
        if (buffer.remaining() < 8) {
            return readDoubleSlow();
        }
        return buffer.getDouble();
    }

    private double readDoubleSlow() throws IOException {
        return Double.longBitsToDouble(readLongSlow());
    }

    // --------------------------------------------------------------------
    //  skip
    // --------------------------------------------------------------------
    /**
     * Move the present position within the buffered data stream by the specified byte count.
     *
     * @param byte_count Number of bytes to advance.
     *
     * @throws java.io.IOException if the skip would move to a negative position
     *
     **/
    @Override
    public final void skip(int byte_count) throws IOException {
        // A zero skip returns early so that a pending seek is left untouched and a current
        // position is not recomputed.
        if (byte_count == 0) {
            return;
        }
        if (pendingPosition == -1) {
            // setPosition applies the negative-position check and decides whether the target is
            // still inside the loaded block.
            setPosition(bufferTop + buffer.position() + byte_count);
        } else {
            if (pendingPosition + byte_count < 0) {
                throw new IOException("Cannot skip to negative position");
            } else {
                pendingPosition += byte_count;
            }
        }
    }

    @Override
    public void copyTo(RandomAccessReader dest) throws IOException {
        if (dest instanceof AbstractBufferedStream) {
            AbstractBufferedStream ddest = (AbstractBufferedStream) dest;

            // The destination position is read before flush and invalidateBuffers so that the raw
            // block writes start where the destination stood.
            long position = ddest.getPosition();

            ddest.flush();
            ddest.invalidateBuffers();

            if (pendingPosition != -1) {
                seekBlock(pendingPosition);
            }
            while (buffer.hasRemaining()) {
                int size = buffer.remaining();
                ddest.writeBuffer(buffer, position);
                position += size;
                // Seeking to the end of the written block loads the following block; an empty
                // block ends the loop.
                seekBlock(bufferTop + buffer.position());
            }
            ddest.setPosition(position);
            return;
        } else if (dest instanceof MemoryStream) {
            MemoryStream mdest = (MemoryStream) dest;

            // The size check happens before any copying, so a destination that is too small
            // receives nothing.
            long bytesToCopy = getSize() - getPosition();
            if (mdest.buffer.remaining() < bytesToCopy) {
                throw new TransformException(
                        "Destination MemoryStream too small to hold source");
            }
            if (pendingPosition != -1) {
                seekBlock(pendingPosition);
            }
            while (buffer.hasRemaining()) {
                mdest.buffer.put(buffer);
                seekBlock(bufferTop + buffer.position());
            }
        } else if (dest instanceof WritableStream) {
            WritableStream wdest = (WritableStream) dest;
            // The general path copies in 4096-byte chunks until getBytes returns 0 at end of data.
            byte[] moveBuffer = new byte[4096];
            int count = getBytes(moveBuffer);
            while (count > 0) {
                wdest.putBytes(moveBuffer, 0, count);
                count = getBytes(moveBuffer);
            }
        } else {
            throw new TransformException(
                    "Cannot copyTo Stream of class " + dest.getClass().toString());
        }
    }
}
