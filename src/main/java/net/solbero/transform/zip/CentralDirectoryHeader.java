/*
 * Maps one zip central directory file header between its binary layout and public fields. read
 * decodes the record at the current position of the cursor's top frame and remembers that stream
 * and its start position. writeData later seeks back there and re-encodes every field in the same
 * order, so read must run first. write and writeDefault record the cursor in context and pass
 * either this object or the end event to the cursor's handler. clone gives a copy whose byte
 * arrays are independent of this one.
 */
package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Definition for zip central directory file header.
 * @see ZipTransform
 */
public final class CentralDirectoryHeader implements Cloneable, DataWriter, ZipItemHandler {

    /**
     * Owning transform, or null when the no-argument constructor was used; no method in this class
     * reads it.
     */
    final ZipTransform transform;

    public long signature;
    public int versionMadeBy;
    public int versionNeeded;
    public int flags;
    public int compressionMethod;
    /**
     * Six date and time parts unpacked from the four bytes after compressionMethod. After read,
     * each holds only its own bit width, for example secondsDiv2 0 to 31, month 0 to 15 and year 0
     * to 127.
     */
    public int secondsDiv2, minutes, hours, dayOfMonth, month, year;
    public long crc;
    public long compressedSize;
    public long uncompressedSize;
    /**
     * Lengths as stored in the record. read sizes the three byte arrays from nameLength,
     * extraLength and commentLength, but writeData writes these fields and the arrays separately,
     * so changing an array's length needs a matching change here.
     */
    public int nameLength, extraLength, commentLength, diskNumberStart, internalAttributes;
    public long externalAttributes;
    public long localHeaderOffset;
    /**
     * Each element is one unsigned byte widened to int, kept in stream order.
     */
    public int[] nameBytes;
    public int[] extraBytes;
    public int[] commentBytes;
    /**
     * Cursor passed to the last {@link #write} or {@link #writeDefault} call.
     */
    public ZipCursor context;

    /**
     * Stream and offset of the record's first byte. Both are captured by read and used by
     * writeData to return to that spot; until read runs they stay null and 0.
     */
    public RandomAccessReader stream;
    public long startPosition;

    public CentralDirectoryHeader(ZipTransform transform) {
        this.transform = transform;
    }

    public CentralDirectoryHeader() {
        transform = null;
    }

    /**
     * Read binary data into Java object.
     */
    @Override
    public final void read(ZipCursor cursor) throws IOException {
        try {
            // Remember where the record began so writeData can rewrite it in place.
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            // The signature is kept as read and is not compared here, so a caller that needs a
            // real header checks it first, for example with isCentralDirectoryHeader.
            signature = stream.getUnsignedInt();
            versionMadeBy = stream.getUnsignedShort();
            versionNeeded = stream.getUnsignedShort();
            flags = stream.getUnsignedShort();
            compressionMethod = stream.getUnsignedShort();
            // six bit fields (5, 6, 5, 5, 4 and 7 bits) packed little-endian into four bytes
            int wideField, offset;
            // offset counts the bits buffered in wideField that no field has taken yet. Trace:
            // byte 0 is read (offset 8) and secondsDiv2 takes 5 bits, leaving 3. minutes needs 6,
            // so byte 1 is read at bit 3 (offset 11, then 5). hours fits in those 5 bits with no
            // read. Byte 2 feeds dayOfMonth, byte 3 tops up month (3 + 1 bits), and year takes the
            // last 7, so exactly four bytes are consumed.
            wideField = 0; offset = 0;
            for (; offset < 5; offset += 8) {
                wideField |= stream.getUnsignedByte() << offset;
            }
            offset -= 5;
            // Example: a first byte of 0x4B (01001011) gives secondsDiv2 = 01011 = 11, and 010
            // stays behind as the low three bits of minutes.
            secondsDiv2 = wideField & 31;
            wideField = wideField >> 5;
            for (; offset < 6; offset += 8) {
                wideField |= stream.getUnsignedByte() << offset;
            }
            offset -= 6;
            minutes = wideField & 63;
            wideField = wideField >> 6;
            for (; offset < 5; offset += 8) {
                wideField |= stream.getUnsignedByte() << offset;
            }
            offset -= 5;
            hours = wideField & 31;
            wideField = wideField >> 5;
            for (; offset < 5; offset += 8) {
                wideField |= stream.getUnsignedByte() << offset;
            }
            offset -= 5;
            dayOfMonth = wideField & 31;
            wideField = wideField >> 5;
            for (; offset < 4; offset += 8) {
                wideField |= stream.getUnsignedByte() << offset;
            }
            offset -= 4;
            month = wideField & 15;
            wideField = wideField >> 4;
            for (; offset < 7; offset += 8) {
                wideField |= stream.getUnsignedByte() << offset;
            }
            offset -= 7;
            year = wideField & 127;
            wideField = wideField >> 7;
            crc = stream.getUnsignedInt();
            compressedSize = stream.getUnsignedInt();
            uncompressedSize = stream.getUnsignedInt();
            nameLength = stream.getUnsignedShort();
            extraLength = stream.getUnsignedShort();
            commentLength = stream.getUnsignedShort();
            diskNumberStart = stream.getUnsignedShort();
            internalAttributes = stream.getUnsignedShort();
            externalAttributes = stream.getUnsignedInt();
            localHeaderOffset = stream.getUnsignedInt();
            // Each variable part is checked against the 100000-entry limit before its array is
            // allocated. The arrays are filled in record order: name, extra, comment. A length of
            // zero yields an empty array, not null.
            if (nameLength > 100000) {
                throw new TransformException("Attempted to allocate an array of " + (nameLength) + " items. The limit is 100000 items");
            }
            nameBytes = new int[nameLength];
            for (int itemIndex = 0; itemIndex < nameBytes.length; itemIndex++) {
                nameBytes[itemIndex] = stream.getUnsignedByte();
            }
            if (extraLength > 100000) {
                throw new TransformException("Attempted to allocate an array of " + (extraLength) + " items. The limit is 100000 items");
            }
            extraBytes = new int[extraLength];
            for (int itemIndex = 0; itemIndex < extraBytes.length; itemIndex++) {
                extraBytes[itemIndex] = stream.getUnsignedByte();
            }
            if (commentLength > 100000) {
                throw new TransformException("Attempted to allocate an array of " + (commentLength) + " items. The limit is 100000 items");
            }
            commentBytes = new int[commentLength];
            for (int itemIndex = 0; itemIndex < commentBytes.length; itemIndex++) {
                commentBytes[itemIndex] = stream.getUnsignedByte();
            }
        } catch (IOException ex) {
            // Any read failure, such as the stream ending inside the record, is rethrown as a
            // TransformException whose message is the cursor's text form. Fields read before the
            // failure keep their new values.
            throw new TransformException(cursor.toString(), ex);
        }
    }

    /**
     * Write the fields back to their stream position.
     */
    @Override
    public final void writeData() throws IOException {
        // Needs a prior read: stream must be non-null and, at run time, a WritableStream, or the
        // cast throws ClassCastException. The record is 46 fixed bytes plus the three arrays, so
        // it keeps its size only while each array still has the length read gave it.
        stream.setPosition(startPosition);
        ((WritableStream)stream).putUnsignedInt(signature);
        ((WritableStream)stream).putUnsignedShort(versionMadeBy);
        ((WritableStream)stream).putUnsignedShort(versionNeeded);
        ((WritableStream)stream).putUnsignedShort(flags);
        ((WritableStream)stream).putUnsignedShort(compressionMethod);
        // Packs the bit fields low bits first, emitting a byte whenever eight or more bits are
        // buffered; values wider than their field spill into the next one, so callers must keep
        // each within range (secondsDiv2 0 to 31, minutes 0 to 63, and so on).
        int wideField, offset;
        // Trace of the packing: secondsDiv2 sits at bit 0 (offset 5, nothing emitted). minutes at
        // bit 5 makes offset 11, so one byte goes out and 3 bits carry. hours at bit 3 makes 8 and
        // emits a second byte. dayOfMonth brings offset to 5, month to 9 (third byte, 1 bit
        // carried) and year to 8 (fourth byte). That gives the four bytes read expects, and >>>
        // keeps a set top bit from copying down.
        wideField = 0; offset = 0;
        wideField |= secondsDiv2 << offset;
        offset += 5;
        for (; offset >= 8; offset -= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(wideField & 255));
            wideField = wideField >>> 8;
        }
        wideField |= minutes << offset;
        offset += 6;
        for (; offset >= 8; offset -= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(wideField & 255));
            wideField = wideField >>> 8;
        }
        wideField |= hours << offset;
        offset += 5;
        for (; offset >= 8; offset -= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(wideField & 255));
            wideField = wideField >>> 8;
        }
        wideField |= dayOfMonth << offset;
        offset += 5;
        for (; offset >= 8; offset -= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(wideField & 255));
            wideField = wideField >>> 8;
        }
        wideField |= month << offset;
        offset += 4;
        for (; offset >= 8; offset -= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(wideField & 255));
            wideField = wideField >>> 8;
        }
        wideField |= year << offset;
        offset += 7;
        for (; offset >= 8; offset -= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(wideField & 255));
            wideField = wideField >>> 8;
        }
        ((WritableStream)stream).putUnsignedInt(crc);
        ((WritableStream)stream).putUnsignedInt(compressedSize);
        ((WritableStream)stream).putUnsignedInt(uncompressedSize);
        ((WritableStream)stream).putUnsignedShort(nameLength);
        ((WritableStream)stream).putUnsignedShort(extraLength);
        ((WritableStream)stream).putUnsignedShort(commentLength);
        ((WritableStream)stream).putUnsignedShort(diskNumberStart);
        ((WritableStream)stream).putUnsignedShort(internalAttributes);
        ((WritableStream)stream).putUnsignedInt(externalAttributes);
        ((WritableStream)stream).putUnsignedInt(localHeaderOffset);
        // Each array is written whole, by its own length, after the fixed fields.
        for (int itemIndex = 0; itemIndex < nameBytes.length; itemIndex++) {
            ((WritableStream)stream).putUnsignedByte((short)nameBytes[itemIndex]);
        }
        for (int itemIndex = 0; itemIndex < extraBytes.length; itemIndex++) {
            ((WritableStream)stream).putUnsignedByte((short)extraBytes[itemIndex]);
        }
        for (int itemIndex = 0; itemIndex < commentBytes.length; itemIndex++) {
            ((WritableStream)stream).putUnsignedByte((short)commentBytes[itemIndex]);
        }
    }

    /** Create a (clean) copy of this handler. */
    @Override
    public final Object clone() {
        try {
            // super.clone copies every field shallowly, so the clone shares transform and stream
            // with this header. The three byte arrays are then copied so edits on one object don't
            // reach the other, and context is cleared.
            CentralDirectoryHeader clone = (CentralDirectoryHeader)super.clone();
            clone.context = null;
            clone.nameBytes = nameBytes == null ? null : nameBytes.clone();
            clone.extraBytes = extraBytes == null ? null : extraBytes.clone();
            clone.commentBytes = commentBytes == null ? null : commentBytes.clone();
            return clone;
        } catch (CloneNotSupportedException ex) {
            // Not reached in practice, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(ZipCursor cursor) throws IOException {
    }

    @Override
    public final void write(ZipCursor cursor) throws IOException {
        // Unlike the single-value field classes, this calls the handler without a null check, so
        // the cursor must carry a handler here.
        this.context = cursor;
        cursor.handler.visitCentralDirectoryHeader(cursor.frames[cursor.depth].state, this);
    }

    @Override
    public final void writeDefault(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endCentralDirectoryHeader(cursor.frames[cursor.depth].state);
    }

    @Override
    public final int step(ZipCursor cursor) throws IOException {
        return 0;
    }

    /**
     * Tests whether the stream at its current position starts with the central
     * directory header signature. The stream position is left unchanged.
     */
    public static boolean isCentralDirectoryHeader(ParentedTransform parent, RandomAccessReader stream) throws IOException {
        // The probe seeks to the saved position, reads one unsigned int and compares it with the
        // central directory header signature. The finally block restores the position on every
        // path: a true return, a false return or a failed read.
        long savePosition = stream.getPosition();
        boolean allowed = true;
        try {
            stream.setPosition(savePosition + 0);
            allowed &= stream.getUnsignedInt() == 0x2014B50;
            return allowed;
       } catch (IOException ex) {
            return false;
        } finally {
            stream.setPosition(savePosition);
        }

    }
}
