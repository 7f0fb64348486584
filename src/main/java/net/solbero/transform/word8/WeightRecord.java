/*
 * An unsigned short code then an unsigned byte level are read from the current frame's stream and
 * written back where they were found. With no child records, process returns 0 at once and reset
 * is empty. register and unregister notify the current owner using the frame's element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class WeightRecord implements Cloneable, DataWriter, Word8Record {

    final net.solbero.transform.word8.Word8Transform transform;
    public int code;
    public short level;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPosition;

    public WeightRecord(Word8Transform transform) {
        this.transform = transform;
    }
    
    public WeightRecord() {
        transform = null;
    }

    @Override
    public final void read( final ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            // writeData seeks back here, so the record is rewritten in place.
            startPosition = stream.getPosition();
            this.code = stream.getUnsignedShort();
            // Stored in a short so the byte range 0 to 255 stays non-negative.
            this.level = stream.getUnsignedByte();

        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {

        // stream is only set by read and must be writable for the cast to succeed.
        WritableStream stream = (WritableStream) this.stream;
        this.stream.setPosition(startPosition);
        stream.putUnsignedShort(code);
        stream.putUnsignedByte(level);
    }

    @Override
    public final Object clone() {
        try {
            WeightRecord result = (WeightRecord) super.clone();
            // Shallow copy except for context, which is cleared; the clone shares the original's
            // stream.
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(final ParseContext context) throws IOException {
        this.context = context;

        context.currentOwner.visitWeightRecord(context.frames[context.depth].elementIndex, this);

    }

    @Override
    public final void unregister(final ParseContext context) throws IOException {
        this.context = context;

        context.currentOwner.endWeightRecord(context.frames[context.depth].elementIndex);

    }

    @Override
    public final int process(final ParseContext context) throws IOException {
        return 0;
    }
}
