/*
 * Reads an unsigned short followed by an unsigned byte from the current frame's stream, remembers
 * where they began, and can overwrite both there in the same order and widths. register and
 * unregister report the record to the frame's current owner by element index. process returns 0 at
 * once and reset does nothing, so no child frames are started.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

// ---- Record: [unsigned short, unsigned byte] ----
public final class ShortByteRecord6 implements Cloneable, DataWriter, Word8Record {
    final Word8Transform owner;
    /**
     * Unsigned short from 0 to 65535, held in an int.
     */
    public int value;
    /**
     * Unsigned byte from 0 to 255, held in a short so that values above 127 stay positive.
     */
    public short flags;
    /**
     * The context last passed to register or unregister.
     */
    public ParseContext context;
    /**
     * The stream from which this record was read.
     */
    public RandomAccessReader stream;
    /**
     * The position in the stream at which this record begins.
     */
    public long position;

    public ShortByteRecord6(Word8Transform owner) {
        this.owner = owner;
    }

    public ShortByteRecord6() {
        this.owner = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            // Saved before reading so that writeData can seek back to the start of the record.
            this.position = stream.getPosition();
            this.value = stream.getUnsignedShort();
            this.flags = stream.getUnsignedByte();
        } catch (IOException e) {
            // Read failures are rethrown with the context's description attached.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            ShortByteRecord6 copy = (ShortByteRecord6) super.clone();
            // Only the context is cleared. The copy shares the stream and position, so it writes
            // back over the same bytes.
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }


    @Override
    public final void writeData() throws IOException {
        // Requires a prior read. Writes the short and then the byte, matching the read layout.
        this.stream.setPosition(position);
        ((WritableStream) this.stream).putUnsignedShort(this.value);
        ((WritableStream) this.stream).putUnsignedByte(this.flags);
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        this.context = context;
        // currentOwner must already be set, because it is not checked here.
        context.currentOwner.visitShortByteRecord6(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endShortByteRecord6(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }
}
