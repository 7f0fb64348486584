/*
 * Models a fixed 22-byte record of two ints, a short and three more ints, read from the current
 * parse frame's stream, and can write those fields back to the same offset. read captures the
 * stream and start position, so writeData works only after read and only when that stream is also
 * a WritableStream. register and unregister hand the record and the frame's element index to the
 * context's current owner, while process and reset do no work. isValid is a static probe that
 * checks a candidate block and leaves the reader where it found it.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BlockRecord implements Word8Record, Cloneable, DataWriter {
    final Word8Transform transform;
    public int kind;
    public int size;
    public short style;
    public int start;
    public int length;
    public int count;
    public ParseContext     context;
    public RandomAccessReader stream;
    /**
     * Offset where read began; writeData seeks back here, so an edited record overwrites its own
     * 22 bytes in place rather than appending.
     */
    public long             position;

    public BlockRecord(Word8Transform transform) {
        this.transform = transform;
    }

    public BlockRecord() {
        this.transform = null;
    }

    /**
     * Fields are read in file order from whatever position the frame's stream holds, and any
     * IOException is rethrown as a TransformException carrying the context's text, so a failure
     * reports where in the parse it happened.
     */
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            this.kind = stream.getInt();
            this.size = stream.getInt();
            this.style = stream.getShort();
            this.start = stream.getInt();
            this.length = stream.getInt();

            this.count = stream.getInt();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    /**
     * Writes the fields in the same order and widths as read; the cast throws ClassCastException
     * if the stream captured by read is not writable.
     */
    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        ((WritableStream)stream).putInt(kind);
        ((WritableStream)stream).putInt(size);
        ((WritableStream)stream).putShort(style);
        ((WritableStream)stream).putInt(start);
        ((WritableStream)stream).putInt(length);

        ((WritableStream)stream).putInt(count);
    }

    /**
     * Shallow copy from Object.clone: the copy shares stream and position with the original but
     * has context cleared, so it is not tied to a parse until registered again.
     */
    @Override
    public final Object clone() {
        try {
            BlockRecord copy = (BlockRecord) super.clone();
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
    public final void register(ParseContext context) throws IOException  {
        this.context = context;
        context.currentOwner.visitBlockRecord(context.frames[context.depth].elementIndex,  this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endBlockRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }


    // A block is accepted when the short 8 bytes past the current position is zero.
    public static boolean isValid(ParentedTransform parent, RandomAccessReader stream) throws IOException {
        long offset = stream.getPosition();
        short s1 = 0, s2 = 0;
        boolean result = true;
        try {
            // Offset + 8 is where style sits under read's layout, after two 4-byte ints, so the
            // probe tests that field for zero; a read failure counts as invalid, and finally puts
            // the position back either way.
            stream.setPosition(offset+8);
            s1 = stream.getShort();

            result &= s1 == 0;
        } catch (IOException e) {
            result = false;
        } finally {
            stream.setPosition(offset);
        }
        return result;
    }
}
