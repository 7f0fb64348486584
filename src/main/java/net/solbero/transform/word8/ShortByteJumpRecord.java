/*
 * Reads a three-byte header, an unsigned 16-bit value then an unsigned byte, and gives the byte to
 * the next frame as its length. process starts one list-level child frame. Once back in state 0,
 * it moves the parent frame's reader past the header and the current frame's length in bytes.
 * writeData rewrites only the three header bytes, in place.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.TransformException;

public final class ShortByteJumpRecord implements Cloneable, net.solbero.core.DataWriter,
        net.solbero.transform.word8.Word8Record {
    final Word8Transform transform;
    public int shortValue; //@ short_value
    public short byteValue; //@ byte_value
    public ParseContext p;
    public net.solbero.core.RandomAccessReader stream;
    public long startPosition;

    public ShortByteJumpRecord(Word8Transform t) { transform = t; }
    public ShortByteJumpRecord() { transform = null; }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            // The byte read last also becomes the length of the frame at depth + 1, so that slot
            // must exist.
            startPosition = stream.getPosition();
            // shortValue 
            shortValue = stream.getUnsignedShort();
            // /short_value
            // byteValue 
            byteValue = stream.getUnsignedByte();
            // /byte_value
            context.frames[context.depth + 1].length = byteValue;
        }
        catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Needs read to have run first; the bytes the parent skip passes over are not touched
        // here.
        stream.setPosition(startPosition);
        // shortValue 
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(shortValue);
        // /short_value
        // byteValue 
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(byteValue);
        // /byte_value
    }

    @Override
    public final Object clone() {
        try {
            ShortByteJumpRecord t = (ShortByteJumpRecord) super.clone();
            // Shallow copy; only the context reference is cleared.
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
        context.currentOwner.visitShortByteJumpRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.p = context;
        context.currentOwner.endShortByteJumpRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        int r = -1;
        final ParseFrame f = context.frames[context.depth];

        f.finished = false;

        while (r < 0) {
            switch (f.state) {
            // Example: a parent position of 100 and a current length of 20 move the parent reader
            // to 123. This runs on every call that finds state 0, including a first call whose
            // state is already 0.
            case 0:
                // skip the parent reader past this record's 3 header bytes and its data
                context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + (context.frames[context.depth].length + 3));
                r = 0;
                break;

            case 1:
            case 2:
            case 3:
                // The state is set to 0 first, so the skip happens on the next call to process, or
                // right away in this loop if beginFrame returns a negative value.
                f.state = 0;
                r = context.beginFrame(184, context.transform.listLevelRecord);
                break;

            default:
                // Unknown states fall back to 0, which performs the skip and returns 0.
                context.frames[context.depth].state = 0;
                break;
            }
        }
        return r;
    }

}
