/*
 * Reads one unsigned 16-bit value and one unsigned byte from the current frame's stream, three
 * bytes in all, and can rewrite them in place. read must run before writeData, which reuses the
 * stored stream and start position; process opens no child frames and returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

final public class ShortByteRecord16 implements Cloneable,DataWriter,Word8Record {
    final Word8Transform transform;
    public int firstShort;
    public short byteValue;
    public ParseContext context;
    public RandomAccessReader source;
    public long startPosition;

    public ShortByteRecord16(Word8Transform transform) {
        this.transform = transform;
    }

    public ShortByteRecord16() {
        this.transform = null;
    }

    @Override
    public void read(ParseContext parseContext) throws IOException {
        try {
            this.source = parseContext.frames[parseContext.depth].stream;
            this.startPosition = this.source.getPosition();
            this.firstShort = (this.source.getUnsignedShort());
            // byteValue is a short, so the unsigned byte keeps its range of 0 to 255 without going
            // negative.
            this.byteValue = this.source.getUnsignedByte();
        } catch (IOException e) {
            throw new TransformException(parseContext.toString(), e);
        }
    }

    @Override
    public void writeData() throws IOException {
        // Moving back to startPosition makes writeData overwrite the bytes that read consumed,
        // rather than writing wherever the stream currently is.
        this.source.setPosition(this.startPosition);
        ((WritableStream) this.source).putUnsignedShort(this.firstShort);
        ((WritableStream) this.source).putUnsignedByte(this.byteValue);
    }

    @Override
    public Object clone() {
        try {
            ShortByteRecord16 copy = (ShortByteRecord16) super.clone();
            // context is cleared on the copy, while source and startPosition stay shared with the
            // original.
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
        // The owner receives this record under the current frame's element index; unregister sends
        // the matching end call with that frame's index.
        parseContext.currentOwner.visitShortByteRecord16(parseContext.frames[parseContext.depth].elementIndex, this);
    }

    @Override
    public void unregister(ParseContext parseContext) throws IOException {
        this.context = parseContext;
        parseContext.currentOwner.endShortByteRecord16(parseContext.frames[parseContext.depth].elementIndex);
    }

    @Override
    public int process(ParseContext parseContext) throws IOException {
        return 0;
    }
}
