/*
 * Reads a record of three ints, one flags byte and three more unsigned bytes from the current
 * frame's stream, remembers where it began, and can overwrite the same fields there in the same
 * order. register and unregister report it to the frame's current owner by element index. reset
 * adds the flags byte into the parent frame's running sum and marks that frame dirty. clone
 * returns a copy with its own extra array and no context.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

// ---- Record: [int, int, int, unsigned byte, unsigned byte[3]] ----
public final class ExtendedRecord2 implements Cloneable, DataWriter, Word8Record {
    final Word8Transform owner;
    public int left;
    public int top;
    public int right;
    /**
     * Unsigned byte from 0 to 255, held in a short so that values above 127 stay positive.
     */
    public short flags;
    /**
     * After read this always has exactly three entries, each from 0 to 255.
     */
    public int[] extra;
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

    public ExtendedRecord2(Word8Transform owner) {
        this.owner = owner;
    }

    public ExtendedRecord2() {
        this.owner = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            // Captured before the first field is read so that writeData can seek back and
            // overwrite the whole record in place.
            this.position = stream.getPosition();
            this.left = stream.getInt();
            this.top = stream.getInt();
            this.right = stream.getInt();
            this.flags = stream.getUnsignedByte();
            this.extra = new int[3];
            for (int i = 0; i < extra.length; i++) {
                this.extra[i] = (int)stream.getUnsignedByte();
            }
        } catch (IOException e) {
            // A read failure is rethrown with the context's description, so a truncated stream
            // reports where parsing stood.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            ExtendedRecord2 copy = (ExtendedRecord2) super.clone();
            // The copy starts with no context and gets one only when register or unregister is
            // called on it.
            copy.context = null;
            // The array is copied so that editing extra on the copy leaves the original untouched;
            // the scalar fields and the stream reference are shared by the default clone.
            copy.extra = this.extra == null ? null : this.extra.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
        // Works on the frame one level up, so depth must be at least 1. For example, flags of 200
        // added to a sum of 10 gives 210.
        context.frames[context.depth - 1].sum += this.flags;
        context.frames[context.depth - 1].dirty = true;
    }


    @Override
    public final void writeData() throws IOException {
        // Seeks to the position captured by read, so writeData only makes sense after read, and
        // writes each field at the width it was read with.
        this.stream.setPosition(position);
        ((WritableStream) this.stream).putInt(this.left);
        ((WritableStream) this.stream).putInt(this.top);
        ((WritableStream) this.stream).putInt(this.right);
        ((WritableStream) this.stream).putUnsignedByte(this.flags);
        for (int i = 0; i < extra.length; i++) {
            ((WritableStream) this.stream).putUnsignedByte((short)this.extra[i]);
        }
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        // Kept so that code holding this record can reach the context it was registered under.
        this.context = context;
        context.currentOwner.visitExtendedRecord2(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endExtendedRecord2(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }
}
