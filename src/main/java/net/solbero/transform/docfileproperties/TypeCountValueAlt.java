/*
 * Parses two 4-byte integers, value and count, followed by count unsigned 4-byte values. The whole
 * record is held in this object rather than in child frames. begin and end pass the object to the
 * listener, which may edit its fields and call writeData to rewrite the record from its saved
 * offset. advance returns 0 at once because there are no children.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

// Two 4-byte integers followed by an array of unsigned 4-byte values
public final class TypeCountValueAlt implements Cloneable, DataWriter, RecordHandler {

    final DocfilepropertiesTransform parentTransform;
    public int value;
    public int count;

    /**
     * Each 32-bit entry is widened to long so that it stays unsigned, from 0 to 4294967295.
     */
    public long[] values;
    public ParseContext context;
    public RandomAccessReader stream;
    public long position;

    public TypeCountValueAlt(final DocfilepropertiesTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    public TypeCountValueAlt() {
        this.parentTransform = null;
    }

    @Override
    public final void read(final ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();

            value = stream.getInt();
            count = stream.getInt();

            // The limit caps the allocation before any entry is read. For example, count 3
            // consumes 8 + 3 * 4 = 20 bytes in total.
            if (count < 0 || count > 100_000) {
                throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
            }
            values = new long[count];
            for (int itemIndex = 0; itemIndex < values.length; itemIndex++) {
                values[itemIndex] = stream.getUnsignedInt();
            }
        } catch (final IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // The loop writes values.length entries. count and values.length must therefore agree for
        // the rewritten record to read back the same way.
        stream.setPosition(position);

        // value
        ((WritableStream) stream).putInt(value);

        // count
        ((WritableStream) stream).putInt(count);

        // values
        for (int itemIndex = 0; itemIndex < values.length; itemIndex++) {
            ((WritableStream) stream).putUnsignedInt(values[itemIndex]);
        }
    }

    @Override
    public final Object clone() {
        try {
            // values is copied by hand below, so edits to the duplicate's array do not reach the
            // original.
            final TypeCountValueAlt duplicate = (TypeCountValueAlt) super.clone();

            // Unset the context which is in scope
            duplicate.context = null;

            // Clone the values array
            duplicate.values = values == null ? null : values.clone();

            return duplicate;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void init(final ParseContext context) throws IOException {}

    @Override
    public final void begin(final ParseContext context) throws IOException {
        this.context = context;
        context.listener.onValue(context.frames[context.depth].tag, this);
    }

    @Override
    public final void end(final ParseContext context) throws IOException {
        this.context = context;
        context.listener.onEndTypeCountValueAlt(context.frames[context.depth].tag);
    }

    @Override
    public final int advance(final ParseContext context) throws IOException {
        // No child frames are pushed; read has already consumed every entry.
        return 0;
    }

}
