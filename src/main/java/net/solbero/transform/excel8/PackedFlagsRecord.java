package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A record with bit fields packed into bytes.
 */
public final class PackedFlagsRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    /**
     * First field.
     */
    public int row;

    /**
     * Length of the nested record.
     */
    public int column;

    /**
     * 12 bits of flags.
     */
    public int bitsLow;

    /**
     * 3 more bits of flags.
     */
    public int bitsHigh;

    /**
     * Presence of the two optional bytes.
     */
    public boolean hasExtra;

    /**
     * First optional byte.
     */
    public short extraA;

    public boolean hasExtraA;

    /**
     * Second optional byte.
     */
    public short extraB;

    public boolean hasExtraB;

    /**
     * Context for handler callback.
     */
    public RecordCursor context;

    /**
     * Stream for write-back.
     */
    public RandomAccessReader stream;

    /**
     * Position for write-back.
     */
    public long position;

    /**
     * Creates a new record handler.
     *
     * @param transform parent transform
     */
    public PackedFlagsRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    /**
     * Creates an instance without a parent transform.
     */
    public PackedFlagsRecord() {
        this.transform = null;
    }

    /**
     * Read the record data and extract fields.
     *
     * @param cursor the record cursor
     * @throws IOException if there was an error extracting the data
     */
    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            row = stream.getUnsignedShort();
            column = stream.getUnsignedShort();
            // The second short sizes the nested frame one level down.
            cursor.frames[cursor.depth + 1].length = column;
            int bitCount = 0;
            int bits = 0;
            // Bit reader: bytes are pulled in only while fewer bits are buffered than needed.
            // Twelve bits take two bytes, leaving 4 bits over.
            while (bitCount < 12) {
                bits |= (int) stream.getUnsignedByte() << bitCount;
                bitCount += 8;
            }
            bitsLow = bits & 4095;
            bits >>= 12;
            // Four bits remain after the 12-bit field, so the 3-bit field needs no new byte.
            bitCount -= 12;
            while (bitCount < 3) {
                bits |= (int) stream.getUnsignedByte() << bitCount;
                bitCount += 8;
            }
            bitsHigh = bits & 7;
            bits >>= 3;
            bitCount -= 3;
            // After 15 bits one bit of the second byte remains, so this branch is not taken in the
            // shown sequence; it fetches a byte only if the buffer is empty.
            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            // The flag bit makes the 16th bit; the two optional bytes follow only when it is set.
            hasExtra = (bits & 1) != 0;
            bits >>= 1;
            bitCount--;
            // Handed to the nested frame, whose handle skips the nested read when it is set.
            cursor.frames[cursor.depth + 1].flagB = hasExtra;
            if (hasExtra) {
                extraA = stream.getUnsignedByte();
                hasExtraA = true;
            } else {
                hasExtraA = false;
            }
            if (hasExtra) {
                extraB = stream.getUnsignedByte();
                hasExtraB = true;
            } else {
                hasExtraB = false;
            }
            // Marks the frame as holding data and stores the second short in its index.
            cursor.frames[cursor.depth].index = column;
            cursor.frames[cursor.depth].hasData = true;
        } catch (IOException ioe) {
            throw new TransformException(cursor.toString(), ioe);
        }
    }

    /**
     * Write the data back a saved stream.
     *
     * @throws IOException if there was an error writing the data
     */
    @Override
    public final void writeData() throws IOException {
        // Packs the fields back low bit first, emitting a byte each time 8 bits gather: 12 then 3
        // then 1 bits make exactly two bytes.
        int bitCount = 0;
        int bits = 0;
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedShort(row);
        ((WritableStream) stream).putUnsignedShort(column);
        bits |= bitsLow << bitCount;
        bitCount += 12;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 255));
            bits >>>= 8;
            bitCount -= 8;
        }
        bits |= bitsHigh << bitCount;
        bitCount += 3;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 255));
            bits >>>= 8;
            bitCount -= 8;
        }
        bits |= (hasExtra ? 1 : 0) << bitCount;
        bitCount += 1;
        while (bitCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bits & 255));
            bits >>>= 8;
            bitCount -= 8;
        }
        // Optional bytes are written only when their flags are set, mirroring read.
        if (hasExtraA) {
            ((WritableStream) stream).putUnsignedByte(extraA);
        }
        if (hasExtraB) {
            ((WritableStream) stream).putUnsignedByte(extraB);
        }
    }

    /**
     * Make a copy of this object.
     *
     * @return the object copy
     */
    @Override
    public final Object clone() {
        try {
            PackedFlagsRecord ho = (PackedFlagsRecord) super.clone();
            ho.context = null;
            return ho;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    /**
     * Nothing to do for this record.
     *
     * @param cursor the record cursor
     * @throws IOException to propagate an error
     */
    @Override
    public void finish(RecordCursor cursor) throws IOException {
    }

    /**
     * Sets up context for the callback.
     *
     * @param context cursor
     * @throws IOException if there was an error initializing the context
     */
    @Override
    public final void enter(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    /**
     * Handles the callback at the end of the record.
     *
     * @param context cursor
     * @throws IOException if there was an error in the callback
     */
    @Override
    public final void exit(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endPackedFlagsRecord(context.frames[context.depth].count);
    }

    /**
     * Receiver implementation for record content.
     *
     * @param cursor the cursor
     * @return the status of the nested read, or 0 when the record is complete
     * @throws IOException if there was an error reading the data
     */
    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // Loops until a case sets result to zero or above; a state outside 0 to 3 resets to 0 and
        // ends on the next pass.
        int result = -1;
        TransformState frame = cursor.frames[cursor.depth];
        frame.done = false;
        while (result < 0) {
            int state = frame.state;
            switch (state) {
                case 0:
                    // Skips the parent stream past the nested data: parent position plus nested
                    // length plus 4.
                    cursor.frames[cursor.depth - 1].stream
                            .setPosition(cursor.frames[cursor.depth - 1].position
                                    + cursor.frames[cursor.depth].length + 4);
                    result = 0;
                    break;
                case 1:
                case 2:
                case 3:
                    // With the flag set, no nested record is read and the next pass finishes.
                    if (cursor.frames[cursor.depth].flagB) {
                        frame.state = 0;
                        break;
                    }
                    frame.state = 0;
                    // Reads one nested record through flagsHandler; state 0 is set first so the
                    // next call ends the record.
                    result = cursor.beginRecord(368, cursor.transform.flagsHandler);
                    break;
                default:
                    cursor.frames[cursor.depth].state = 0;
            }
        }
        return result;
    }
}
