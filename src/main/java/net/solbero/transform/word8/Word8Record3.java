/*
 * Reads and rewrites one fixed 44-byte record in place: two unsigned bytes, an unsigned 16-bit
 * count, four bytes of packed flags and small integers, 32 unsigned bytes, a signed 16-bit value,
 * then two more bytes of flags. read takes the reader from the innermost frame of a ParseContext,
 * notes where the record starts and unpacks every bit field lowest bit first. writeData seeks back
 * to that position and packs the same fields in the same order, so a record must be read before it
 * is written. register and unregister report the record to the context's current owner by the
 * frame's element index, and clone gives a copy with its own values array.
 */
package net.solbero.transform.word8;

import java.io.EOFException;
import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Public fields hold the decoded record, while stream, offset and context tie an instance to the
 * place it was read from.
 */
public final class Word8Record3 implements Cloneable, DataWriter, net.solbero.transform.word8.Word8Record{

    /**
     * Set once by the constructor and null when the no-argument constructor is used; clone shares
     * it with the copy.
     */
    final Word8Transform parentTransform;
    /**
     * Unsigned byte at record offset 0, so 0..255 after read, held in a short to keep that range;
     * format is the byte at offset 1.
     */
    public short mode;
    public short format;
    /**
     * Unsigned 16-bit value at offsets 2-3, so 0..65535 after read.
     */
    public int count;
    /**
     * enabled, visible, locked and hidden are bits 0 to 3 of byte 4.
     */
    public boolean enabled;
    public boolean visible;
    public boolean locked;
    public boolean hidden;
    /**
     * Four-bit field in bits 4-7 of byte 4, so 0..15 after read; writeData ORs it in without a
     * mask, so a value above 15 would spill into the bits after it.
     */
    public int level;
    /**
     * marked, reserved, shared and pinned are bits 0 to 3 of byte 5.
     */
    public boolean marked;
    public boolean reserved;
    public boolean shared;
    public boolean pinned;
    /**
     * Four-bit field in bits 4-7 of byte 5, so 0..15 after read, and like level it is written
     * unmasked.
     */
    public int depth;
    /**
     * cached and dirty are bits 0 and 1 of byte 6.
     */
    public boolean cached;
    public boolean dirty;
    /**
     * Ten-bit field split over two bytes: its low six bits are bits 2-7 of byte 6 and its high
     * four are bits 0-3 of byte 7, giving 0..1023 after read.
     */
    public int width;
    /**
     * linked, frozen, sealed and archived are bits 4 to 7 of byte 7.
     */
    public boolean linked;
    public boolean frozen;
    public boolean sealed;
    public boolean archived;
    /**
     * The 32 unsigned bytes at offsets 8-39, each 0..255; read always allocates 32 entries and
     * writeData writes values.length entries, so the array has to stay 32 long to keep the later
     * fields at their offsets.
     */
    public int[] values;
    /**
     * Signed 16-bit value at offsets 40-41, read with getShort so it can be negative; nothing in
     * this class recomputes it.
     */
    public short checksum;
    /**
     * compressed through scaled are bits 0 to 7 of byte 42.
     */
    public boolean compressed;
    public boolean encrypted;
    public boolean signed;
    public boolean tagged;
    public boolean indexed;
    public boolean ordered;
    public boolean filtered;
    public boolean scaled;
    /**
     * rotated through flipped are bits 0 to 7 of byte 43.
     */
    public boolean rotated;
    public boolean mirrored;
    public boolean clipped;
    public boolean padded;
    public boolean aligned;
    public boolean masked;
    public boolean inverted;
    public boolean flipped;

    // Internal state
    public boolean eof;
    /**
     * Last context given to register or unregister; read does not set it.
     */
    public ParseContext context;
    /**
     * Reader of the frame the record was read from, kept so writeData can reuse it through a
     * WritableStream cast.
     */
    public RandomAccessReader stream;
    /**
     * Stream position of the record's first byte, taken before any byte is consumed.
     */
    public long offset;

    /**
     * Keeps the owning transform for the life of the record.
     */
    public Word8Record3(final Word8Transform parentTransform) {
        super();
        this.parentTransform = parentTransform;
    }

    /**
     * Builds a record with no owning transform.
     */
    public Word8Record3() {
        super();
        this.parentTransform = null;
    }

    /**
     * Decodes the 44 bytes at the current position of the innermost frame's stream into the public
     * fields, catching a short stream instead of failing.
     */
    @Override
    public final void read(ParseContext context) throws IOException {
        // Fields are packed as bit fields, least significant bit first
        int shiftRegister = 0;
        // shiftRegister holds unread bits with the next one at bit 0, and shiftCount is how many
        // of them are still valid; a single flag reloads a whole byte when the count hits zero,
        // while a wider field tops the register up until it holds enough bits.
        int shiftCount = 0;
        // Cleared first so a flag left by an earlier short read does not carry over.
        this.eof = false;
        try {
            // context.depth picks the innermost frame, whose stream is kept for writeData.
            stream = context.frames[context.depth].stream;
            this.offset = stream.getPosition(); // Mark the current offset into the file for later seek/writes
            mode = stream.getUnsignedByte();
            format = stream.getUnsignedByte();
            count = stream.getUnsignedShort();
            // shiftCount starts at zero, so this always loads byte 4 before the first flag.
            if (shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            enabled = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            // The pre-decrement counts off the bit just used and reloads once all eight are spent.
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            visible = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            locked = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            hidden = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            // A plain decrement here, because the next field is four bits wide and is loaded by
            // the top-up loop, not by a single-byte reload.
            shiftCount--;
            // After four flags shiftCount is 4, so no byte is read and level takes bits 4-7 of
            // byte 4; the loop reads only when fewer bits remain than the field needs.
            while (shiftCount < 4) {
                shiftRegister |= (stream.getUnsignedByte() << shiftCount);
                shiftCount += 8;
            }
            level = shiftRegister & 15;
            shiftRegister = shiftRegister >> 4;
            // Leaves shiftCount at 0, so the check below loads byte 5.
            shiftCount -= 4;
            if (shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            marked = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            reserved = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            shared = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            pinned = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            shiftCount--;
            while (shiftCount < 4) {
                shiftRegister |= (stream.getUnsignedByte() << shiftCount);
                shiftCount += 8;
            }
            // Same layout as level: four flags, then bits 4-7 of byte 5, leaving shiftCount at 0.
            depth = shiftRegister & 15;
            shiftRegister = shiftRegister >> 4;
            shiftCount -= 4;
            if (shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            cached = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            dirty = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            // Two bits of byte 6 are used, leaving six in the register.
            shiftCount--;
            // With six bits left, byte 7 is ORed in above them. Example: byte 6 = 0xFC and byte 7
            // = 0x05 leave 63 in the register, then 5 << 6 = 320 is added, so width = 383 and
            // shiftCount goes from 14 to 4.
            while (shiftCount < 10) {
                shiftRegister |= (stream.getUnsignedByte() << shiftCount);
                shiftCount += 8;
            }
            width = shiftRegister & 1023;
            shiftRegister = shiftRegister >> 10;
            shiftCount -= 10;
            // Four bits of byte 7 remain, so no reload happens here and linked through archived
            // take bits 4-7.
            if (shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            linked = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            frozen = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            sealed = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            archived = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            // shiftCount is 0 and no partial byte is pending, which is why values and checksum can
            // be read straight from the stream on byte boundaries.
            shiftCount--;
            // A new array on each read, so any reference to the previous array keeps its old
            // contents.
            values = new int[32];
            for(int _i=0;_i<values.length;_i++){
                values[_i] = stream.getUnsignedByte();
            }
            checksum = stream.getShort();
            // Loads byte 42 for the last sixteen flags; byte 43 is loaded after the eighth of
            // them.
            if (shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            compressed = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            encrypted = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            signed = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            tagged = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            indexed = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            ordered = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            filtered = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            scaled = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            rotated = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            mirrored = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            clipped = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            padded = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            aligned = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            masked = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            inverted = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            if (--shiftCount == 0) {
                shiftRegister = stream.getUnsignedByte();
                shiftCount += 8;
            }
            flipped = ((shiftRegister & 1) != 0);
            shiftRegister = shiftRegister >> 1;
            // Ends with shiftCount at 0, so a full read consumes exactly 44 bytes.
            shiftCount--;
        } catch (EOFException eof) {
            // A short stream only sets eof: fields read before the end hold new values, later ones
            // keep what they had, and offset and stream stay set.
            this.eof = true;
        } catch (IOException eio) {
            // Any other I/O failure is rethrown with the context's string form attached.
            throw new TransformException(context.toString(), eio);
        }
    }

    /**
     * Writes the fields back over the same 44 bytes; besides a prior read it needs stream to be a
     * WritableStream and values to be non-null.
     */
    @Override
    public final void writeData() throws IOException {
        int shiftRegister = 0;
        // Bits build up from the low end at position shiftCount, and each full byte is written and
        // dropped with an unsigned shift.
        int shiftCount = 0;
        // Seeks back to where read started, so the bytes overwrite the record in place and nothing
        // after it moves.
        stream.setPosition(this.offset);
        ((WritableStream) stream).putUnsignedByte(mode);
        ((WritableStream) stream).putUnsignedByte(format);
        ((WritableStream) stream).putUnsignedShort(count);
        shiftRegister |= (enabled ? 1 : 0) << shiftCount;
        shiftCount++;
        // With one bit pending the loop does nothing; it writes a byte only once eight bits have
        // built up.
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (visible ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (locked ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (hidden ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        // After four flags shiftCount is 4, so level fills bits 4-7 and the loop writes byte 4.
        shiftRegister |= level << shiftCount;
        shiftCount += 4;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (marked ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (reserved ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (shared ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (pinned ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= depth << shiftCount;
        shiftCount += 4;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (cached ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (dirty ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        // shiftCount is 2 after cached and dirty, so width's low six bits complete byte 6 and its
        // high four stay pending with shiftCount 4. With width 383 and both flags clear, 383 << 2
        // = 0x5FC, so 0xFC is written and 0x5 becomes bits 0-3 of byte 7, matching the read
        // example.
        shiftRegister |= width << shiftCount;
        shiftCount += 10;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (linked ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (frozen ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (sealed ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (archived ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        // shiftCount is back to 0 after archived, so the 32 bytes go out on byte boundaries, as
        // read expects.
        for(int _i=0;_i<values.length;_i++){
            ((WritableStream) stream).putUnsignedByte((short) values[_i]);
        }
        ((WritableStream) stream).putShort(checksum);
        // The sixteen flags that follow fill bytes 42 and 43 exactly, so nothing is left unwritten
        // after the last loop.
        shiftRegister |= (compressed ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (encrypted ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (signed ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (tagged ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (indexed ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (ordered ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (filtered ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (scaled ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (rotated ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (mirrored ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (clipped ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (padded ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (aligned ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (masked ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (inverted ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
        shiftRegister |= (flipped ? 1 : 0) << shiftCount;
        shiftCount++;
        while (shiftCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (shiftRegister & 255));
            shiftRegister = shiftRegister >>> 8;
            shiftCount -= 8;
        }
    }

    /**
     * Leaves every field as it is.
     */
    @Override
    public void reset(ParseContext context) throws IOException {
        // Default no-op implementation
    }

    /**
     * Stores the context and hands this record, with the innermost frame's element index, to the
     * owner's visitWord8Record3.
     */
    @Override
    public final void register(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.visitWord8Record3(context.frames[context.depth].elementIndex, this);
    }

    /**
     * Stores the context and tells the owner through endWord8Record3 that the record at the same
     * element index has ended; the record itself is not passed.
     */
    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endWord8Record3(context.frames[context.depth].elementIndex);
    }

    /**
     * Returns 0 with no other effect.
     */
    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }

    /**
     * Field-by-field copy from Object.clone; stream, offset and parentTransform are shared with
     * the original, so writeData on the copy writes to the same bytes.
     */
    @Override
    public final Object clone() {
        try {
            final Word8Record3 cloned = (Word8Record3) super.clone();
            // The copy starts with no context until register or unregister sets one.
            cloned.context = null; // Reset the context ...
            // The copy gets its own values array, so edits to one record's values do not show in
            // the other.
            cloned.values = this.values == null ? null : this.values.clone();
            return cloned;
        } catch (CloneNotSupportedException cns) {
            // The class implements Cloneable, so super.clone() does not throw here.
            throw new Error("Can't happen???");
        }
    }

}
