/*
 * Reads two unsigned 16-bit values from the current frame's stream, remembers where they started,
 * and can write both back in place. register and unregister report it to the context's current
 * owner, and process opens no child frames.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

final public class OffsetPairRecord implements Cloneable,DataWriter,Word8Record {
    final Word8Transform transform;
    public int firstShort;
    public int secondShort;
    public ParseContext context;
    public RandomAccessReader source;
    public long startPosition;

    public OffsetPairRecord(Word8Transform transform) {
        this.transform = transform;
    }

    public OffsetPairRecord() {
        this.transform = null;
    }

    @Override
    public void read(ParseContext parseContext) throws IOException {
        try {
            this.source = parseContext.frames[parseContext.depth].stream;
            // startPosition and source are kept so that writeData, which needs read to have run
            // first, can rewind and rewrite these four bytes.
            this.startPosition = this.source.getPosition();
            this.firstShort = (this.source.getUnsignedShort());
            this.secondShort = (this.source.getUnsignedShort());
        } catch (IOException e) {
            throw new TransformException(parseContext.toString(), e);
        }
    }

    @Override
    public void writeData() throws IOException {
        // The source is cast to WritableStream, so writing back works only when the frame's stream
        // supports writes.
        this.source.setPosition(this.startPosition);
        ((WritableStream) this.source).putUnsignedShort(this.firstShort);
        ((WritableStream) this.source).putUnsignedShort(this.secondShort);
    }

    @Override
    public Object clone() {
        try {
            OffsetPairRecord copy = (OffsetPairRecord) super.clone();
            // The clone shares source and startPosition with the original, so writing either one
            // targets the same bytes; only context is cleared.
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
        parseContext.currentOwner.visitOffsetPairRecord(parseContext.frames[parseContext.depth].elementIndex, this);
    }

    @Override
    public void unregister(ParseContext parseContext) throws IOException {
        this.context = parseContext;
        parseContext.currentOwner.endOffsetPairRecord(parseContext.frames[parseContext.depth].elementIndex);
    }

    @Override
    public int process(ParseContext parseContext) throws IOException {
        // Returning 0 ends processing for this record without touching the frame state.
        return 0;
    }
}
