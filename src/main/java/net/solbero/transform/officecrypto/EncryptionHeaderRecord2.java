/*
 * Parses and rewrites a fixed header layout in place on the current frame's stream. read saves the
 * start position and decodes the fields in order. These are two 32-bit values, a 16-bit value, a
 * one-byte name length, one byte packing two flags and six reserved bits, a 32-bit provider type,
 * and a UTF-16 provider name. writeData seeks back to the saved start and re-encodes the same
 * fields in the same order. The record can therefore be edited and written over its original
 * bytes. The listener sees the record through begin and end, and advance opens no children.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class EncryptionHeaderRecord2 implements Cloneable, DataWriter, RecordHandler
{
    final OfficeCryptoTransform transform;

    public long encryptionFlags;
    public long headerSize;
    public int algorithm;
    public short nameLength;
    public boolean cryptoApiFlag;
    public boolean externalFlag;
    public int reserved;
    public long providerType;
    public EncodedString providerName;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    public EncryptionHeaderRecord2(final OfficeCryptoTransform transform)
    {
        this.transform = transform;
    }

    public EncryptionHeaderRecord2()
    {
        this.transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor)
        throws IOException
    {
        // bits and bitCount act as a small LSB-first bit reader. A new byte is fetched only when
        // bitCount has dropped to 0.
        int bitCount = 0;
        short bits = 0;
        try {
            this.stream = cursor.frames[cursor.depth].stream;
            this.startPosition = this.stream.getPosition();

            this.encryptionFlags = this.stream.getUnsignedInt();

            this.headerSize = this.stream.getUnsignedInt();

            this.algorithm = this.stream.getUnsignedShort();

            this.nameLength = this.stream.getUnsignedByte();

            if (bitCount == 0) {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            // The flag is bit 0 of the packed byte. Shifting right and decrementing bitCount moves
            // the next bit into position 0.
            this.cryptoApiFlag = ((bits & 1) != 0);
            bits >>= 1;
            --bitCount;

            if (bitCount == 0) {
                bits = this.stream.getUnsignedByte();
                bitCount += 8;
            }
            this.externalFlag = ((bits & 1) != 0);
            bits >>= 1;
            --bitCount;

            // After the two flags, bitCount is 6, so this loop reads nothing. The reserved value
            // comes from the top six bits of the same byte.
            for (;bitCount < 6; bitCount += 8)
                bits |= this.stream.getUnsignedByte() << bitCount;

            // Example: a packed byte of 0x05 gives cryptoApiFlag true, externalFlag false and
            // reserved 1.
            this.reserved = (bits & 0x3f);
            bits >>= 6;
            bitCount -= 6;

            this.providerType = this.stream.getUnsignedInt();

            // The name is read from the current position as nameLength + 1 units of 2 bytes each.
            // For example, a length byte of 4 yields 5 UTF-16 units, which is 10 bytes.
            this.providerName = new EncodedString(this.stream, this.stream.getPosition(), this.nameLength + 1, 2, CharMaps.UNICODE_UTF16 );

        }
        catch (final IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData()
        throws IOException
    {
        int bits = 0;
        int bitCount = 0;

        // read must have run first, so that stream and startPosition are set. The stream must also
        // be a WritableStream, or the casts below throw ClassCastException.
        this.stream.setPosition(this.startPosition);

        ((WritableStream)this.stream).putUnsignedInt(this.encryptionFlags);

        ((WritableStream)this.stream).putUnsignedInt(this.headerSize);

        ((WritableStream)this.stream).putUnsignedShort(this.algorithm);

        ((WritableStream)this.stream).putUnsignedByte(this.nameLength);

        // The writer mirrors the reader. Bits accumulate LSB-first, and a byte is emitted each
        // time 8 are pending. The first two flags leave 2 bits pending, so nothing is written
        // until reserved fills the byte.
        bits |= (this.cryptoApiFlag ? 1 : 0) << bitCount;
        ++bitCount;

        for (;bitCount >= 8; bitCount -= 8) {
            ((WritableStream)this.stream).putUnsignedByte((short) (bits & 0xff));
            bits >>>= 8;
        }
        bits |= (this.externalFlag ? 1 : 0) << bitCount;
        ++bitCount;

        for (;bitCount >= 8; bitCount -= 8) {
            ((WritableStream)this.stream).putUnsignedByte((short) (bits & 0xff));
            bits >>>= 8;
        }
        // reserved is expected to stay within 0..63, the range read produces. Adding its 6 bits
        // brings bitCount to 8, so exactly one byte is emitted. With the 0x05 example, bits
        // becomes 1 | 0 << 1 | 1 << 2 = 5.
        bits |= this.reserved << bitCount;
        bitCount += 6;

        for (;bitCount >= 8; bitCount -= 8) {
            ((WritableStream)this.stream).putUnsignedByte((short) (bits & 0xff));
            bits >>>= 8;
        }

        ((WritableStream)this.stream).putUnsignedInt(this.providerType);

        // The provider name serializes itself at the stream's current position, right after the
        // provider type.
        this.providerName.write((WritableStream)this.stream);
    }

    @Override
    public final Object clone()
    {
        try {
            // The copy is shallow, so it shares the stream and the providerName object. Only
            // context is cleared.
            final EncryptionHeaderRecord2 cloned = (EncryptionHeaderRecord2)super.clone();
            cloned.context = null;
            return cloned;
        }
        catch (final CloneNotSupportedException e) {
            throw new Error( "Can't happen???");
        }
    }

    @Override
    public void complete(final RecordCursor cursor) throws IOException {
        // DO NOTHING
    }

    @Override
    public final void begin(final RecordCursor cursor)
            throws IOException {
        this.context = cursor;
        cursor.listener.visitEncryptionHeaderRecord2(cursor.frames[cursor.depth].offset, this);
    }

    @Override
    public final void end(final RecordCursor cursor)
            throws IOException {
        this.context = cursor;
        cursor.listener.endEncryptionHeaderRecord2(cursor.frames[cursor.depth].offset);
    }

    @Override
    public final int advance(final RecordCursor cursor) throws IOException {
        return 0;
    }

} /* EncryptionHeaderRecord2 */
