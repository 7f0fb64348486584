/*
 * Reads one 12-byte name record made of six unsigned 16-bit fields, and then the string that
 * record points to. The string's position is the name table's string area offset, taken from the
 * NameTableHeader step in the parent frame, plus the record's own value offset. writeData rewrites
 * the six fields at the record's position and the string at its value position. step moves the
 * parent's reader after each record.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class NameRecord implements Cloneable, TtfStep, DataWriter {

    final TtfTransform transform;

    public int platformId;
    public int encodingId;
    public int languageId;
    public int nameId;
    /**
     * Byte length of the string as stored, not a character count.
     */
    public int valueLength;
    /**
     * Relative to the name table's string area, not to the record.
     */
    public int valueOffset;
    /**
     * Where the six fields start; writeData writes them back here.
     */
    public long recordPosition;
    /**
     * Absolute position of the string: string area offset plus valueOffset.
     */
    public long valuePosition;
    public EncodedString value;

    public RandomAccessReader stream;
    public ParseContext state;

    @Override
    public void assignVariable(ParseContext state) throws IOException {
    }

    public NameRecord(TtfTransform transform) {
        this.transform = transform;
    }
    
    public NameRecord() {
        this.transform = null;
    }
    
    @Override
    public final Object clone() {
    
        try { 
            NameRecord t= (NameRecord) super.clone();
            t.state = null;
            return t;
        }
    
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void enter(ParseContext state) throws IOException {
        this.state = state;
        state.visitor.visit(state.frames[state.depth].stepIndex, this);
    }

    @Override
    public final void leave(ParseContext state) throws IOException {
        this.state = state;
        state.visitor.leaveNameRecord(state.frames[state.depth].stepIndex);
    }


    @Override
    public final int step(ParseContext state) throws IOException {
        // Moves the parent frame's reader 12 bytes, the size of the six fields, past the parent's
        // base offset; it pushes nothing and returns 0.
        state.frames[state.depth - 1].stream.setPosition(state.frames[state.depth - 1].baseOffset + 12L);
        return 0;
    }

    @Override
    public final void read(ParseContext state) throws IOException {

        try {
            stream = state.frames[state.depth].stream;
            recordPosition = stream.getPosition();
            platformId = stream.getUnsignedShort();
            encodingId = stream.getUnsignedShort();
            languageId = stream.getUnsignedShort();
            nameId = stream.getUnsignedShort();
            valueLength = stream.getUnsignedShort();
            valueOffset = stream.getUnsignedShort();
            // The parent frame's step must be a NameTableHeader or the cast fails; with a string
            // area at 200 and valueOffset 24, the string is read at 224. For two-byte platforms a
            // valueLength of 10 gives 5 code units, and an odd length drops its last byte through
            // integer division.
            valuePosition = ((NameTableHeader)state.frames[state.depth - 1].step).getNameTableOffset(state, state.depth - 1) + valueOffset;

            // After read the reader therefore sits in the string area, not after the 12-byte
            // record.
            stream.setPosition(valuePosition);
            // Unicode (0) and Windows (3) platform names are UTF-16 code units; the others are
            // single bytes.
            if (platformId == 0 || platformId == 3)
                value = new EncodedString(stream, stream.getPosition(), valueLength / 2, 2, CharMaps.UNICODE_UTF16);
            else
                value = new EncodedString(stream, stream.getPosition(), valueLength, 1, CharMaps.CODEPAGE_1252);

            }
        catch (IOException e) {
            // Any read failure is rethrown as a TransformException carrying the context's
            // description.
            throw new TransformException(state.toString(), e);
            }
        }

    @Override
    public final void writeData() throws IOException {
        // Fields are written back in read order; valueLength and valueOffset are written as
        // stored, not worked out again from value.
        stream.setPosition(recordPosition);

        ((WritableStream) stream).putUnsignedShort(platformId);
        ((WritableStream) stream).putUnsignedShort(encodingId);
        ((WritableStream) stream).putUnsignedShort(languageId);
        ((WritableStream) stream).putUnsignedShort(nameId);
        ((WritableStream) stream).putUnsignedShort(valueLength);
        ((WritableStream) stream).putUnsignedShort(valueOffset);

        // The string is written at the position it was read from, after the record fields.
        stream.setPosition(valuePosition);
        value.write((WritableStream) stream);
    }

}
