/*
 * Reads and rewrites a 4-byte record of two unsigned 16-bit words, each 0 to 65535 and held in an
 * int. read notes the stream and start position; writeData seeks back and puts both words in read
 * order, overwriting the original bytes. register and unregister hand the record to the context's
 * current owner under the frame's element index, and process returns 0 because the record has no
 * children.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UShortPairTransform implements Cloneable, DataWriter, Word8Record {
    /**
     * Set by register and unregister, and reset to null by clone.
     */
    public ParseContext context;
    final Word8Transform transform;
    public int firstWord;
    public int secondWord;
    public RandomAccessReader stream;
    public long startPos;

    public UShortPairTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public UShortPairTransform() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPos = stream.getPosition();
            this.firstWord = stream.getUnsignedShort();
            // The second word follows the first directly, two bytes later.
            this.secondWord = stream.getUnsignedShort();
        }
        catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // read must have run, and stream must be a WritableStream for the casts to succeed.
        stream.setPosition(startPos);
        ((WritableStream) stream).putUnsignedShort(firstWord);
        ((WritableStream) stream).putUnsignedShort(secondWord);
    }

    @Override
    public void reset(ParseContext context) throws IOException {

    }

    @Override
    public final void register(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.visitUShortPairTransform(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.endUShortPairTransform(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy sharing stream and startPos, with no context.
            UShortPairTransform result = (UShortPairTransform) super.clone();
            result.context = null;
            return result;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
}
