/*
 * Reads a four-byte record of two unsigned 16-bit values and remembers where it began. writeData
 * can then overwrite those bytes in place in the same order. register and unregister report the
 * record to the context's current owner under the frame's element index, and process starts no
 * child frame.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class ShortPairRecord6 implements Cloneable, net.solbero.core.DataWriter,
        net.solbero.transform.word8.Word8Record {
    final Word8Transform transform;
    /**
     * Both values are read as unsigned, so each ranges from 0 to 65535 and is held in an int.
     */
    public int firstShort; //@ first_short
    public int secondShort; //@ second_short
    public ParseContext p;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public ShortPairRecord6(Word8Transform t) { transform = t; }
    public ShortPairRecord6() { transform = null; }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();
            // firstShort 
            firstShort = stream.getUnsignedShort();
            // /first_short
            // secondShort 
            secondShort = stream.getUnsignedShort();
            // /second_short
        }
        catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Needs read to have set stream and startPosition; the stream must also support writing
        // for the casts.
        stream.setPosition(startPosition);
        // firstShort 
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(firstShort);
        // /first_short
        // secondShort 
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(secondShort);
        // /second_short
    }

    @Override
    public final Object clone() {
        try {
            ShortPairRecord6 t = (ShortPairRecord6) super.clone();
            // Shallow copy; the clone shares the reader and start offset, and p is cleared.
            t.p = null;
            return t;
        }
        catch (final CloneNotSupportedException E) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        this.p = context;
        context.currentOwner.visitShortPairRecord6(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.p = context;
        context.currentOwner.endShortPairRecord6(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // Returns 0 at once; nothing nested to process.
        return 0;
    }

}
