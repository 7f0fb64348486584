/*
 * Reads a record made of one packed flag byte, a 32-bit text length and, when that length is
 * positive, a UTF-16 encoded string, and writes the same layout back at the position it was read
 * from. readRecord must run before writeData, because it captures the stream and start offset.
 * Instead of starting children, processNext moves the parent frame's stream to its offset plus
 * indexB.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class FlagsRecord implements Cloneable, DataWriter, RecordHandler {
    final Excelbin12Transform transform;

    public boolean flagA;
    public boolean flagB;
    public int count;
    public int textLength;
    public EncodedString richText;
    public boolean hasText;

    public FlagsRecord(final Excelbin12Transform transform) {
        super();
        this.transform = transform;
    }

    public FlagsRecord() {
        transform = null;
    }
    
    @Override
    public final void readRecord(ParseStack state) throws IOException {
        // Local bit buffer, separate from the field of the same name; texta counts how many unread
        // bits it holds.
        int flagB = 0;
        int texta = 0;
        try {
            this.stream = state.frames[state.depth].stream;
            this.startPosition = this.stream.getPosition();
            if (texta == 0) {
                flagB = this.stream.getUnsignedByte();
                texta += 8;
            }
            // All three fields come from one byte: bit 0 is flagA, bit 1 is flagB and bits 2 to 7
            // are count. Example: 0x0D gives flagA true, then 6 after the shift; flagB false, then
            // 3; count 3. With 6 bits left, the while loop below reads nothing.
            this.flagA = ((flagB & 0x01) != 0); flagB = flagB >> 1; texta--;
            if (texta == 0) {
                flagB = this.stream.getUnsignedByte();
                texta += 8;
            }
            this.flagB = ((flagB & 0x01) != 0); flagB = flagB >> 1; texta--;
            while (texta < 6) {
                flagB = flagB | (this.stream.getUnsignedByte() << texta);
                texta += 8;
            }
            this.count = (flagB & 0x3f); flagB = flagB >> 6; texta -= 6;
            this.textLength = this.stream.getInt();
            // A zero or negative length leaves richText unset and hasText false, so writeData
            // writes only the length.
            if (this.textLength > 0) {
                this.richText = new EncodedString(this.stream, this.stream.getPosition(), this.textLength, 2, CharMaps.UNICODE_UTF16);
                this.hasText = true;
            } else {
                this.hasText = false;
            }

        } catch (IOException ex) {
            throw new TransformException(state.toString(), ex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        int flagB = 0;
        int texta = 0;
        this.stream.setPosition(startPosition);
        // Packs the bits back in read order. The byte is flushed only once 8 bits are buffered,
        // which happens after count is added. Example: flagA true, flagB false and count 3 give 1
        // plus 3 shifted left by 2, which is 0x0D.
        flagB = flagB | ((this.flagA ? 1 : 0) << texta); texta++;
        while (texta >= 8) {
            ((WritableStream)this.stream).putUnsignedByte((short)(flagB & 0xff));
            flagB = flagB >>> 8;
            texta -= 8;
        }
        flagB = flagB | ((this.flagB ? 1 : 0) << texta); texta++;
        while (texta >= 8) {
            ((WritableStream)this.stream).putUnsignedByte((short)(flagB & 0xff));
            flagB = flagB >>> 8;
            texta -= 8;
        }
        // count must stay within 0 to 63; any higher bits go past the flushed byte and are never
        // written.
        flagB = flagB | (this.count << texta); texta += 6;
        while (texta >= 8) {
            ((WritableStream)this.stream).putUnsignedByte((short)(flagB & 0xff));
            flagB = flagB >>> 8;
            texta -= 8;
        }
        ((WritableStream)this.stream).putInt(this.textLength);
        if (this.hasText) {
            this.richText.write((WritableStream)this.stream);
        }
    }

    @Override
    public final Object clone() {
        try {
            final FlagsRecord clone = (FlagsRecord)super.clone();

            clone.context = null;
            return clone;
        } catch (final CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void exitChild(ParseStack state) throws IOException {
    }
    
    @Override
    public final void enterChild(ParseStack state) throws IOException {
        this.context = state;
        state.handler.visitNode13(state.frames[state.depth].type, this);
    }

    @Override
    public final void skipChild(ParseStack state) throws IOException {
        this.context = state;
        state.handler.endNode13(state.frames[state.depth].type);
    }

    @Override
    public final int processNext(ParseStack state) throws IOException {
        // Move the parent stream past this record.
        state.frames[state.depth - 1].stream.setPosition(state.frames[state.depth - 1].offset + state.frames[state.depth - 1].indexB);
        // A parent frame is required (state.depth of at least 1). Returning 0 starts no child.
        return 0;
    }
    
    /**
     * Set by enterChild and skipChild, and cleared in clones.
     */
    public ParseStack context;
    public long startPosition;
    public RandomAccessReader stream;
}
