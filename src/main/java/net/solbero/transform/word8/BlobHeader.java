/*
 * Reads and rewrites a header made of an encoded string, a run of 38 raw bytes and a second
 * encoded string of the same form, both using codepage 1252. read records the stream and start
 * position, then builds the parts in stream order. writeData seeks back and writes prefix, padding
 * and suffix in that same order. register and unregister report the header to the context's
 * current owner under the frame's element index, and process returns 0 without starting a child.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class BlobHeader implements Cloneable, DataWriter, Word8Record {
    public ParseContext context;
    final Word8Transform transform;
    public EncodedString prefix;
    public int[] padding;
    public EncodedString suffix;
    public RandomAccessReader stream;
    public long startPos;

    public BlobHeader(Word8Transform transform) {
        this.transform = transform;
    }

    public BlobHeader() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPos = stream.getPosition();
            // Both strings are built with the same length argument, unit size and character map.
            this.prefix = new EncodedString(stream, stream.getPosition(),
                                            32L, 1,
                                            CharMaps.CODEPAGE_1252);
            // The padding bytes are kept verbatim so writeData can reproduce them unchanged.
            this.padding = new int[38];
            for (int i = 0; i < padding.length; i++) {
                padding[i] = stream.getUnsignedByte();
            }
            // Starts wherever the stream stands after the 38 padding reads.
            this.suffix = new EncodedString(stream, stream.getPosition(),
                                            32L, 1,
                                            CharMaps.CODEPAGE_1252);

        }
        catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Requires a prior read; stream must be a WritableStream or the casts throw
        // ClassCastException.
        stream.setPosition(startPos);
        prefix.write((WritableStream) stream);
        // Each int is narrowed to short before writing; values from read are 0 to 255, so they
        // fit.
        for (int i = 0; i < padding.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) padding[i]);
        }
        suffix.write((WritableStream) stream);
    }

    @Override
    public void reset(ParseContext context) throws IOException {

    }

    @Override
    public final void register(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.visitBlobHeader(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.endBlobHeader(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }

    @Override
    public final Object clone() {
        try {
            BlobHeader result = (BlobHeader) super.clone();
            result.context = null;
            // The padding array is copied so edits to the clone's bytes do not reach the original;
            // prefix, suffix and stream stay shared.
            result.padding = padding == null ? null : padding.clone();
            return result;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
}
