/*
 * Reads and writes a 21-byte record header: a 16-bit word split into a 4-bit type and a 12-bit
 * count, then flags, size, offset, length, three single-byte fields, one byte holding three flag
 * bits and a 5-bit code, and a checksum byte. read fills the public fields from the stream of the
 * cursor's current frame and remembers where it started. writeData later seeks back there and
 * packs the fields the same way, so read must run first. read hands size to the next cursor level
 * as its length, and process uses that length to skip the record body.
 */
package net.solbero.transform.ppt8;

/**
 * Form class for a PPT record header followed by fixed fields.
 */
public final class Ppt8Header
    implements java.lang.Cloneable,
    net.solbero.core.DataWriter,
    RecordHandler
{
    // parent ppt8 transform for this form class
    final Ppt8Transform parentTransform;

    // constructor
    public Ppt8Header(
        final Ppt8Transform parentTransform
    ) {
        this.parentTransform = parentTransform;
    }

    // constructor without parent transform
    public Ppt8Header() {
        parentTransform = null;
    }

    /**
     * Bit-field widths are set by read: type is 4 bits and count is 12 bits, both taken from the
     * first two bytes.
     */
    public int type;
    public int count;
    public int flags;
    public int size;
    public long offset;
    public long length;
    public short kind;
    public short level;
    public short extra;
    public boolean isCompressed;
    public boolean isEncrypted;
    public boolean isLast;
    public int code;
    public short checksum;

    public RecordCursor context;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;


    /* FUNCTIONS *********************************************************/

    // read from stream
    @Override
    public final void read(RecordCursor cursor)
        throws java.io.IOException
    {
        // value holds bits not yet assigned to a field, and extra counts how many of them are
        // valid; the pair carries leftover bits from one field into the next.
        int value = 0;
        int extra = 0;
        try {
            stream = cursor.records[cursor.depth].stream;
            startPosition = stream.getPosition();
            // One byte is read, and type takes its low 4 bits. For example, bytes 0x2F 0x01 give
            // type 0xF and leave 0x2 pending with extra at 4.
            for ( ; extra < 4; extra += 8)
                value |= stream.getUnsignedByte() << extra;
            type = (value>>0)&0xF;
            value >>= 4;
            // The 4 pending bits are topped up with a second byte shifted left by 4. Continuing
            // the example, count becomes 0x2 | 0x01 << 4 = 0x12.
            for (extra -= 4; extra < 12; extra += 8)
                value |= stream.getUnsignedByte() << extra;
            count = (value>>0)&0xFFF;
            value >>= 12;
            // All 16 bits are now used, so extra returns to 0 and the next bit field starts on a
            // fresh byte.
            extra -= 12;
            flags = stream.getUnsignedShort();
            size = stream.getInt();
            // The frame one level deeper gets its length from size before any body is read.
            cursor.records[(((cursor.depth)) + 1)].length = (size);
            offset = stream.getUnsignedInt();
            length = stream.getUnsignedInt();
            kind = stream.getUnsignedByte();
            level = stream.getUnsignedByte();
            this.extra = stream.getUnsignedByte();
            // bit fields start on a fresh byte when none are pending
            if (extra == 0) {
                value = stream.getUnsignedByte();
                extra += 8;
            }
            // The flag byte is consumed least significant bit first. For byte 0x35, isCompressed
            // is 1, isEncrypted is 0, isLast is 1, and the code below is 0x35 >> 3 = 6.
            isCompressed = (value&1)!=0;
            value >>= 1;
            if (--extra == 0) {
                value = stream.getUnsignedByte();
                extra += 8;
            }
            isEncrypted = (value&1)!=0;
            value >>= 1;
            if (--extra == 0) {
                value = stream.getUnsignedByte();
                extra += 8;
            }
            isLast = (value&1)!=0;
            value >>= 1;
            // After the three flags extra is 5, so this loop reads nothing, and code takes the
            // remaining top 5 bits of the same byte.
            for (extra -= 1; extra < 5; extra += 8)
                value |= stream.getUnsignedByte() << extra;
            code = (value>>0)&0x1F;
            value >>= 5;
            extra -= 5;
            // The checksum is stored as read, and nothing here verifies it.
            checksum = stream.getUnsignedByte();
        } catch (java.io.IOException exception) {
            throw new net.solbero.core.TransformException(cursor.toString(), exception);
        }
    }

    // write to stream
    @Override
    public final void writeData()
        throws java.io.IOException
    {
        int value = 0;
        int count = 0;
        // Writing restarts at the offset recorded by read, so the header is overwritten in place.
        // The stream must also be a WritableStream, or the casts below fail.
        stream.setPosition(startPosition);
        value |= type << count;
        count += 4;
        while (count >= 8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (value&0xFF));
            value >>>= 8;
            count -= 8;
        }
        // count is shifted past the 4 type bits, which makes 16 pending bits that the loop flushes
        // as two bytes, mirroring read.
        value |= this.count << count;
        count += 12;
        while (count >= 8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (value&0xFF));
            value >>>= 8;
            count -= 8;
        }
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(flags);
        ((net.solbero.core.WritableStream) stream).putInt(size);
        ((net.solbero.core.WritableStream) stream).putUnsignedInt(offset);
        ((net.solbero.core.WritableStream) stream).putUnsignedInt(length);
        ((net.solbero.core.WritableStream) stream).putUnsignedByte(kind);
        ((net.solbero.core.WritableStream) stream).putUnsignedByte(level);
        ((net.solbero.core.WritableStream) stream).putUnsignedByte(extra);
        // count is 0 again here, so the three flags fill bits 0 to 2 of one new byte.
        value |= (isCompressed ? 1 : 0) << count;
        count++;
        while (count >= 8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (value&0xFF));
            value >>>= 8;
            count -= 8;
        }
        value |= (isEncrypted ? 1 : 0) << count;
        count++;
        while (count >= 8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (value&0xFF));
            value >>>= 8;
            count -= 8;
        }
        value |= (isLast ? 1 : 0) << count;
        count++;
        while (count >= 8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (value&0xFF));
            value >>>= 8;
            count -= 8;
        }
        // code fills bits 3 to 7, which brings count to 8 and flushes that single byte.
        value |= code << count;
        count += 5;
        while (count >= 8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short) (value&0xFF));
            value >>>= 8;
            count -= 8;
        }
        ((net.solbero.core.WritableStream) stream).putUnsignedByte(checksum);
    }

    // inner Cloneable implementation
    @Override
    public final Object clone() {
        try {
            // Object.clone makes a shallow copy, so the copy shares stream and startPosition, and
            // its writeData overwrites the same bytes.
            Ppt8Header copy = ((Ppt8Header) (super.clone()));
            // Clearing context keeps the copy from being tied to the cursor that last attached the
            // original.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }


    // finish reading input
    @Override
    public void postRead(RecordCursor cursor)
        throws java.io.IOException
    {
    }

    // attach current cursor
    @Override
    public final void attach(RecordCursor cursor)
        throws java.io.IOException
    {
        // The cursor is kept and the handler is told which record index is being entered.
        context = cursor;
        cursor.handler.visitPpt8Header(cursor.records[cursor.depth].index, this);
    }

    // detach current cursor
    @Override
    public final void detach(RecordCursor cursor)
        throws java.io.IOException
    {
        // The cursor is refreshed on exit so that context points at the cursor that ended the
        // record.
        context = cursor;
        cursor.handler.endPpt8Header(cursor.records[cursor.depth].index);
    }

    // outer RecordHandler implementation
    @Override
    public final int process(RecordCursor cursor)
        throws java.io.IOException
    {
        // skip over data
        cursor.records[(((cursor.depth)) - 1)].stream.setPosition((cursor.records[(((cursor.depth)) - 1)].startOffset + ((cursor.records[cursor.depth].length) + ((8)))));

        // return handler to previous level
        return 0;
    }

}
