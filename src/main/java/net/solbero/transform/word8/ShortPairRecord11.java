/*
 * Holds two unsigned 16-bit values read back to back from the current frame's stream, four bytes
 * in all, and writes them back to the offset they came from. Its register, unregister and clone
 * follow the same pattern as the other records here, and process finishes at once with 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

final public class ShortPairRecord11 implements Cloneable,DataWriter,Word8Record {
    final Word8Transform transform;
    /**
     * Each value is kept in an int, so it holds the full unsigned range 0 to 65535.
     */
    public int firstShort;
    public int secondShort;
    public ParseContext context;
    public RandomAccessReader source;
    public long startPosition;

    public ShortPairRecord11(Word8Transform transform) {
        this.transform = transform;
    }

    public ShortPairRecord11() {
        this.transform = null;
    }

    @Override
    public void read(ParseContext parseContext) throws IOException {
        try {
            this.source = parseContext.frames[parseContext.depth].stream;
            // Captured before the first read, so writeData can return to the record's first byte.
            this.startPosition = this.source.getPosition();
            this.firstShort = (this.source.getUnsignedShort());
            this.secondShort = (this.source.getUnsignedShort());
        } catch (IOException e) {
            throw new TransformException(parseContext.toString(), e);
        }
    }

    @Override
    public void writeData() throws IOException {
        // Requires a prior read; the source is cast to WritableStream for the two writes, made in
        // the order read consumed the values.
        this.source.setPosition(this.startPosition);
        ((WritableStream) this.source).putUnsignedShort(this.firstShort);
        ((WritableStream) this.source).putUnsignedShort(this.secondShort);
    }

    @Override
    public Object clone() {
        try {
            ShortPairRecord11 copy = (ShortPairRecord11) super.clone();
            // Shallow copy: the clone still points at the same source and startPosition, and only
            // its context is reset.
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
        parseContext.currentOwner.visitShortPairRecord11(parseContext.frames[parseContext.depth].elementIndex, this);
    }

    @Override
    public void unregister(ParseContext parseContext) throws IOException {
        this.context = parseContext;
        parseContext.currentOwner.endShortPairRecord11(parseContext.frames[parseContext.depth].elementIndex);
    }

    @Override
    public int process(ParseContext parseContext) throws IOException {
        return 0;
    }
}
