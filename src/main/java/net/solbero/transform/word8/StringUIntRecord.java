/*
 * Holds a record read from the current frame's stream: an unsigned short length, a UTF-16 string
 * built at the position after it, an unsigned short flags and two unsigned ints. The record can be
 * written back from its start. read saves the stream and start position, so writeData needs a
 * prior read on a stream that is also a WritableStream. register and unregister report the record
 * and its frame's element index to the context's current owner, and process returns 0.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class StringUIntRecord implements Word8Record, Cloneable, DataWriter {
    final Word8Transform transform;
    public int length;
    public EncodedString text;
    public int flags;
    /**
     * The unsigned ints are widened into longs so they range from 0 to 4294967295 without going
     * negative.
     */
    public long first;
    public long second;
    public ParseContext     context;
    public RandomAccessReader stream;
    public long             position;

    public StringUIntRecord(Word8Transform transform) {
        this.transform = transform;
    }

    public StringUIntRecord() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            this.length = stream.getUnsignedShort();

            // flags, first and second are read from wherever the stream stands after the string is
            // built, and writeData follows the same order after text.write.
            text = new EncodedString(stream, stream.getPosition(), length, 2, CharMaps.UNICODE_UTF16);

            this.flags = stream.getUnsignedShort();

            this.first = stream.getUnsignedInt();

            this.second = stream.getUnsignedInt();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(length);

        text.write((WritableStream)stream);

        ((WritableStream)stream).putUnsignedShort(flags);

        ((WritableStream)stream).putUnsignedInt(first);

        ((WritableStream)stream).putUnsignedInt(second);
    }

    /**
     * Shallow copy: the copy shares text, stream and position with the original and has context
     * cleared.
     */
    @Override
    public final Object clone() {
        try {
            StringUIntRecord copy = (StringUIntRecord) super.clone();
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
        context.currentOwner.visitStringUIntRecord(context.frames[context.depth].elementIndex,  this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endStringUIntRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }
}
