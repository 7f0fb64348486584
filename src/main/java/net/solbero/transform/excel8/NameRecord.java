/*
 * Decodes a record made of five unsigned-short header fields, a packed two-byte group of flags and
 * small fields, six length shorts, an unsigned int, and seven code page 1252 strings. writeData()
 * writes the same layout again from the offset read() saved. It packs the bit fields least
 * significant bit first, the same order read() unpacks them. handle() skips the record in the
 * parent stream, and enter() and exit() notify the cursor's handler. The static isNameRecord()
 * tests a stream for the leading value 184 and leaves the stream where it was.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

public final class NameRecord
        implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
    final Excel8Transform transform;

    public int optionFlags;
    public int keyboardShortcut;
    public int externalSheetIndex;
    public int builtinIndex;
    public int sheetIndex;

    public boolean hidden;
    public boolean functionFlag;
    public boolean commandFlag;
    public boolean macroFlag;
    public int nameType;
    public boolean builtinFlag;
    public int menuKey;

    public int nameLength;
    public int menuTextLength;
    public int descriptionLength;
    public int helpTopicLength;
    public int statusTextLength;
    public int formulaSize;
    public long reservedValue;

    public net.solbero.core.EncodedString nameText;
    public net.solbero.core.EncodedString menuText;
    public net.solbero.core.EncodedString descriptionText;
    public net.solbero.core.EncodedString helpTopicText;
    public net.solbero.core.EncodedString statusText;
    public net.solbero.core.EncodedString customMenuText;
    public net.solbero.core.EncodedString formulaText;

    public RecordCursor currentRecord;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public NameRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public NameRecord() {
        transform = null;
    }

    @Override
    public final void read(final RecordCursor cursor)
            throws IOException {
        // bits holds the input bits not yet used, with the next one in bit 0, and bitCount says
        // how many of them are valid. Both start empty, so the first flag forces a byte read.
        int bits = 0, bitCount = 0;
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();

            optionFlags = stream.getUnsignedShort();
            keyboardShortcut = stream.getUnsignedShort();
            // The second header short is also published as the next frame's length, which handle()
            // uses to find the end of this record.
            cursor.frames[cursor.depth+1].length = keyboardShortcut;

            externalSheetIndex = stream.getUnsignedShort();
            builtinIndex = stream.getUnsignedShort();
            sheetIndex = stream.getUnsignedShort();

            // bit fields are unpacked LSB first, refilling a byte at a time
            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            hidden = ((bits >> 0) & 1) != 0;
            bits >>= 1;
            bitCount--;

            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            functionFlag = ((bits >> 0) & 1) != 0;
            bits >>= 1;
            bitCount--;

            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            commandFlag = ((bits >> 0) & 1) != 0;
            bits >>= 1;
            bitCount--;

            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            macroFlag = ((bits >> 0) & 1) != 0;
            bits >>= 1;
            bitCount--;

            // Only the high four bits of the first byte remain here, shifted down, so the
            // three-bit nameType is taken from bits 4 to 6 without another read.
            while (bitCount<3) {
                bits |= stream.getUnsignedByte() << bitCount;
                bitCount += 8;
            }
            nameType = (bits >> 0) & 7;
            bits >>= 3;
            bitCount-=3;

            // After bit 7 is consumed, bitCount drops to 0 and the next step reads no more from this
            // byte.
            if (bitCount == 0) {
                bits = stream.getUnsignedByte();
                bitCount += 8;
            }
            builtinFlag = ((bits >> 0) & 1) != 0;
            bits >>= 1;
            bitCount--;

            // bitCount is 0 here, so the loop reads exactly one new byte and menuKey is that whole
            // second byte. For example, bytes 0x25 0x41 give hidden and commandFlag set,
            // functionFlag, macroFlag and builtinFlag clear, nameType 2 and menuKey 0x41.
            while (bitCount<8) {
                bits |= stream.getUnsignedByte() << bitCount;
                bitCount += 8;
            }
            menuKey = (bits >> 0) & 255;
            bits >>= 8;
            bitCount-=8;

            // The six shorts and the unsigned int that follow supply the lengths for the seven
            // strings below. With the fixed part (10 + 2 + 12 + 4 bytes), the string data starts
            // 28 bytes after the record start.
            nameLength = stream.getUnsignedShort();
            menuTextLength = stream.getUnsignedShort();
            descriptionLength = stream.getUnsignedShort();
            helpTopicLength = stream.getUnsignedShort();
            statusTextLength = stream.getUnsignedShort();
            formulaSize = stream.getUnsignedShort();
            reservedValue = stream.getUnsignedInt();

            // Each string is taken at the stream's current offset, with a length from the fields
            // above, one byte per unit and code page 1252. writeData() writes them back in this
            // same order.
            nameText = new net.solbero.core.EncodedString(stream,stream.getPosition(),nameLength,1,net.solbero.core.charmap.CharMaps.CODEPAGE_1252);
            menuText = new net.solbero.core.EncodedString(stream,stream.getPosition(),menuTextLength,1,net.solbero.core.charmap.CharMaps.CODEPAGE_1252);
            descriptionText = new net.solbero.core.EncodedString(stream,stream.getPosition(),descriptionLength,1,net.solbero.core.charmap.CharMaps.CODEPAGE_1252);
            helpTopicText = new net.solbero.core.EncodedString(stream,stream.getPosition(),helpTopicLength,1,net.solbero.core.charmap.CharMaps.CODEPAGE_1252);
            statusText = new net.solbero.core.EncodedString(stream,stream.getPosition(),statusTextLength,1,net.solbero.core.charmap.CharMaps.CODEPAGE_1252);
            customMenuText = new net.solbero.core.EncodedString(stream,stream.getPosition(),formulaSize,1,net.solbero.core.charmap.CharMaps.CODEPAGE_1252);
            formulaText = new net.solbero.core.EncodedString(stream,stream.getPosition(),reservedValue,1,net.solbero.core.charmap.CharMaps.CODEPAGE_1252);

        } catch (IOException x) {
            throw new net.solbero.core.TransformException(cursor.toString(), x);
        }
    }

    @Override
    public final void writeData()
            throws IOException {
        // Output bits build up from bit 0 upward. Each time eight are pending, the low byte is
        // written and shifted out with an unsigned shift.
        int bits = 0, bitCount = 0;
        stream.setPosition(startPosition);

        ((net.solbero.core.WritableStream) stream).putUnsignedShort(optionFlags);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(keyboardShortcut);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(externalSheetIndex);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(builtinIndex);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(sheetIndex);

        bits |= ((hidden?1:0) << bitCount);
        bitCount++;
        while (bitCount>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(bits&255));
            bits >>>= 8;
            bitCount-=8;
        }

        bits |= ((functionFlag?1:0) << bitCount);
        bitCount++;
        while (bitCount>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(bits&255));
            bits >>>= 8;
            bitCount-=8;
        }

        bits |= ((commandFlag?1:0) << bitCount);
        bitCount++;
        while (bitCount>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(bits&255));
            bits >>>= 8;
            bitCount-=8;
        }

        bits |= ((macroFlag?1:0) << bitCount);
        bitCount++;
        while (bitCount>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(bits&255));
            bits >>>= 8;
            bitCount-=8;
        }

        // nameType is ORed in unmasked, so it must stay within 3 bits or it would spill into
        // builtinFlag and menuKey. After it, 7 bits are pending and nothing is written yet.
        bits |= (nameType << bitCount);
        bitCount+=3;
        while (bitCount>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(bits&255));
            bits >>>= 8;
            bitCount-=8;
        }

        // This flag completes the first byte (the four flags in bits 0 to 3, nameType in bits 4 to
        // 6, builtinFlag in bit 7), and the loop below writes it.
        bits |= ((builtinFlag?1:0) << bitCount);
        bitCount++;
        while (bitCount>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(bits&255));
            bits >>>= 8;
            bitCount-=8;
        }

        // bitCount is 0 again, so menuKey fills the whole second byte and is written at once. It
        // must fit in 8 bits, since it is not masked.
        bits |= (menuKey << bitCount);
        bitCount+=8;
        while (bitCount>=8) {
            ((net.solbero.core.WritableStream) stream).putUnsignedByte((short)(bits&255));
            bits >>>= 8;
            bitCount-=8;
        }

        ((net.solbero.core.WritableStream) stream).putUnsignedShort(nameLength);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(menuTextLength);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(descriptionLength);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(helpTopicLength);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(statusTextLength);
        ((net.solbero.core.WritableStream) stream).putUnsignedShort(formulaSize);
        ((net.solbero.core.WritableStream) stream).putUnsignedInt(reservedValue);

        // The strings are written back in the order they were read, each by its own write() on the
        // same stream.
        nameText.write((net.solbero.core.WritableStream) stream);
        menuText.write((net.solbero.core.WritableStream) stream);
        descriptionText.write((net.solbero.core.WritableStream) stream);
        helpTopicText.write((net.solbero.core.WritableStream) stream);
        statusText.write((net.solbero.core.WritableStream) stream);
        customMenuText.write((net.solbero.core.WritableStream) stream);
        formulaText.write((net.solbero.core.WritableStream) stream);
    }

    @Override
    public final Object clone() {
        try {
            NameRecord o = (NameRecord)super.clone();
            // The shallow copy shares the stream and all seven string objects with the original;
            // only currentRecord is cleared.
            o.currentRecord = null;
            return o;
        } catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }


    @Override
    public void finish(final RecordCursor cursor)
            throws IOException {
    }


    @Override
    public final void enter(final RecordCursor cursor)
            throws IOException {
        currentRecord = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count,this);
    }

    @Override
    public final void exit(final RecordCursor cursor)
            throws IOException {
        currentRecord = cursor;
        cursor.handler.endNameRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(final RecordCursor cursor)
            throws IOException {
        // skip past this record's header and data in the parent stream
        cursor.frames[cursor.depth-1].stream.setPosition(
            cursor.frames[cursor.depth-1].position+
            (4+cursor.frames[cursor.depth].length));
        return 0;
    }

    public static boolean isNameRecord(final net.solbero.core.ParentedTransform parent,
            net.solbero.core.RandomAccessReader stream) throws IOException {
        // The offset is saved so the check can read ahead and the finally block can put the stream
        // back whatever the outcome.
        final long position = stream.getPosition();
        boolean comparison = true;
        int value = 0, length = 0;
        try {
            stream.setPosition(position+0);
            // Only the first unsigned short is compared, and it must equal 184 for a match.
            comparison&=(stream.getUnsignedShort() == 184);
            return comparison;
        } catch (IOException x) {
            // A read failure counts as no match rather than an error.
            return false;
        } finally {
            // This runs on every path, including both returns, so the stream is put back to the
            // offset it had before the call.
            stream.setPosition(position);
        }
    }

}
