package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

/**
 * Record of an unsigned short length followed by that many UTF-16 characters.
 */
public final class Utf16StringRecord2 implements Cloneable, DataWriter, Word8Record {
    final Word8Transform owner;
    /**
     * Number of UTF-16 characters, not bytes; the text spans length * 2 bytes, so 5 means 10
     * bytes.
     */
    public int length;
    public EncodedString text;
    // Context reference for parsing.
    public ParseContext context;
    // Stream the record was read from.
    public RandomAccessReader stream;
    // Position of the record in the stream.
    public long offset;

    public Utf16StringRecord2(Word8Transform owner) {
        this.owner = owner;
    }

    public Utf16StringRecord2() {
        this.owner = null;
    }
    @Override
    public final void read(ParseContext context) throws IOException {
        try {
        stream = context.frames[context.depth].stream;
        // Start offset is kept so writeData rewrites the length and the text from the same place.
        offset = stream.getPosition();
        this.length = stream.getUnsignedShort();
        // The text begins directly after the two length bytes.
        this.text = new EncodedString(stream, stream.getPosition(), this.length, 2, CharMaps.UNICODE_UTF16);
        }
        catch (IOException e) {
            // Wraps the read failure with the parse context's description.
            throw new TransformException(context.toString(), e);
        }
    }
    /**
     * Write the field values back to the stream at the record's offset.
     */

    @Override
    public final void writeData() throws IOException {
        // Writes the stored length as it is; it is not recomputed from the text.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(this.length);
        this.text.write((WritableStream) stream);
    }

    @Override
    public final Object clone() {
        try {
        // Shallow copy: the text object and the stream are shared with the original.
        Utf16StringRecord2 copy = (Utf16StringRecord2) super.clone();
        copy.context = null;
        return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }
    /**
     * Add this record to the current owner at the frame's index.
     */

    @Override
    final public void register(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.visitUtf16StringRecord2(context.frames[context.depth].elementIndex, this);
    }
    /**
     * Remove this record from the current owner at the frame's index.
     */

    @Override
    final public void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endUtf16StringRecord2(context.frames[context.depth].elementIndex);
    }
    /**
     * Nothing to process; always returns 0.
     */

    @Override
    final public int process(ParseContext context) throws IOException {
        return 0;
    }

    /**
     * Returns whether the stream has data left at its current position.
     */
    public static boolean hasRemaining(ParentedTransform parent, RandomAccessReader stream) throws IOException {
        long val;
        long m0;
        val = stream.getPosition();
        m0 = stream.getSize();
        // A position equal to the size counts as nothing left.
        if (val >= m0) {
            return false;
        }
        return true;
    }
}
