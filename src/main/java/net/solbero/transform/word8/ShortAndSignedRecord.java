/*
 * Reads an unsigned 16-bit value followed by a signed 16-bit value from the current frame's
 * stream, and can write both back over the same four bytes. register and unregister notify the
 * context's current owner, and process returns 0 without opening child frames.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

final public class ShortAndSignedRecord implements Cloneable,DataWriter,Word8Record {
    final Word8Transform transform;
    public int firstShort;
    public short signedShort;
    public ParseContext context;
    public RandomAccessReader source;
    public long startPosition;

    public ShortAndSignedRecord(Word8Transform transform) {
        this.transform = transform;
    }

    public ShortAndSignedRecord() {
        this.transform = null;
    }

    @Override
    public void read(ParseContext parseContext) throws IOException {
        try {
            this.source = parseContext.frames[parseContext.depth].stream;
            // The start offset and source are stored so writeData can rewind to them, which means
            // writeData needs read to have run first.
            this.startPosition = this.source.getPosition();
            this.firstShort = (this.source.getUnsignedShort());
            // signedShort keeps the sign, so bytes 0xFFFF give -1 here, while firstShort would
            // read the same bytes as 65535.
            this.signedShort = this.source.getShort();
        } catch (IOException e) {
            throw new TransformException(parseContext.toString(), e);
        }
    }

    @Override
    public void writeData() throws IOException {
        // Rewinds and rewrites the fields in read's order and widths, through a cast that requires
        // the stream to implement WritableStream.
        this.source.setPosition(this.startPosition);
        ((WritableStream) this.source).putUnsignedShort(this.firstShort);
        ((WritableStream) this.source).putShort(this.signedShort);
    }

    @Override
    public Object clone() {
        try {
            ShortAndSignedRecord copy = (ShortAndSignedRecord) super.clone();
            // The copy keeps source and startPosition, so it writes to the same place as the
            // original; only context is cleared.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext parseContext) throws IOException {
    }

    @Override
    public void register(ParseContext parseContext) throws IOException {
        this.context = parseContext;
        parseContext.currentOwner.visitShortAndSignedRecord(parseContext.frames[parseContext.depth].elementIndex, this);
    }

    @Override
    public void unregister(ParseContext parseContext) throws IOException {
        this.context = parseContext;
        parseContext.currentOwner.endShortAndSignedRecord(parseContext.frames[parseContext.depth].elementIndex);
    }

    @Override
    public int process(ParseContext parseContext) throws IOException {
        return 0;
    }
}
