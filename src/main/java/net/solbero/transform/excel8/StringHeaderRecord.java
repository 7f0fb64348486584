/*
 * Handles a record with a 4-byte header (type and body length), an unsigned 16-bit index, three
 * flag bytes, a one-byte name length, a name string and a final byte. read decodes the fields in
 * that order. It builds the name as an EncodedString over nameLength one-byte units in code page
 * 1252 and gives the body length to the next-deeper frame. writeData seeks back and writes the
 * same sequence, delegating the name to the EncodedString. handle moves the parent frame's stream
 * past header and body.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class StringHeaderRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public int recordType;
    public int length;
    public int index;
    public short flagsA;
    public short flagsB;
    public short flagsC;
    /**
     * Read as an unsigned byte, so the name spans 0 to 255 one-byte units.
     */
    public short nameLength;
    public EncodedString text;
    public short trailer;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;
    
    public StringHeaderRecord(final Excel8Transform transform) { // Constructs a new StringHeaderRecord.
        this.transform = transform;
    }
    
    public StringHeaderRecord() {
        this.transform = null;
    }
    
    @Override
    public final void read(final RecordCursor cursor) throws IOException {
        try {
            this.stream = cursor.frames[cursor.depth].stream;
            this.startPosition = this.stream.getPosition();
            this.recordType = this.stream.getUnsignedShort();
            this.length = this.stream.getUnsignedShort();
            // The body length is placed in the frame one level deeper. handle adds a frame's
            // length to skip the record in the frame above it.
            cursor.frames[cursor.depth + 1].length = this.length;
            this.index = this.stream.getUnsignedShort();
            this.flagsA = this.stream.getUnsignedByte();
            this.flagsB = this.stream.getUnsignedByte();
            this.flagsC = this.stream.getUnsignedByte();
            this.nameLength = this.stream.getUnsignedByte();
            // The string starts at the current position, with nameLength units of 1 byte each,
            // decoded with code page 1252.
            this.text = new EncodedString(this.stream, this.stream.getPosition(), this.nameLength, 1, CharMaps.CODEPAGE_1252);
            this.trailer = this.stream.getUnsignedByte();
        }
        catch (IOException ioe) {
            throw new TransformException(cursor.toString(), ioe);
        }
    }
    
    @Override
    public final void writeData() throws IOException {
        // Written in read order. nameLength is written from its field and is not derived from
        // text, so the two must agree for the trailer byte to land after the name.
        this.stream.setPosition(this.startPosition);
        ((WritableStream)this.stream).putUnsignedShort(this.recordType);
        ((WritableStream)this.stream).putUnsignedShort(this.length);
        ((WritableStream)this.stream).putUnsignedShort(this.index);
        ((WritableStream)this.stream).putUnsignedByte(this.flagsA);
        ((WritableStream)this.stream).putUnsignedByte(this.flagsB);
        ((WritableStream)this.stream).putUnsignedByte(this.flagsC);
        ((WritableStream)this.stream).putUnsignedByte(this.nameLength);
        this.text.write((WritableStream)this.stream);
        ((WritableStream)this.stream).putUnsignedByte(this.trailer);
    }
    
    @Override
    public final Object clone() {
        try {
            final StringHeaderRecord copy = (StringHeaderRecord)super.clone();
            // This is a shallow copy: text and stream stay shared with the original, and context
            // is cleared.
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException cnse) {
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void finish(final RecordCursor cursor) throws IOException {
    }
    
    @Override
    public final void enter(final RecordCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }
    
    @Override
    public final void exit(final RecordCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endStringHeaderRecord(cursor.frames[cursor.depth].count);
    }
    
    /**
     * Worked example: a parent position of 0 and a length of 20 put the parent stream at 24. The
     * method always returns 0.
     */
    @Override
    public final int handle(final RecordCursor cursor) throws IOException {
        // Move the parent stream past this record (4-byte header plus body).
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
        return 0;
    }
}
