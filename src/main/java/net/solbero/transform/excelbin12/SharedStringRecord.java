/*
 * Reads a record header of a type and a length, both through the compressed-int helpers, then a
 * 32-bit text length and, if that is positive, a UTF-16 encoded string. writeData rewinds to the
 * saved start and writes the same fields in the same order. readRecord must come first, since it
 * sets the stream and start offset. The record is reported through visitNode50 or endNode50, and
 * processNext starts no children.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class SharedStringRecord implements Cloneable, DataWriter, RecordHandler {
    final Excelbin12Transform transform;

    public int type;
    public long length;
    public int textLength;
    public EncodedString text;
    public boolean hasText;
    
    public SharedStringRecord(final Excelbin12Transform transform) {
        super();
        this.transform = transform;
    }

    public SharedStringRecord() {
        transform = null;
    }
    
    @Override
    public final void readRecord(ParseStack state) throws IOException {
        try {
            this.stream = state.frames[state.depth].stream;
            this.startPosition = this.stream.getPosition();
            this.type = Helper.readCompressedIntU2(this.stream);
            this.length = Helper.readCompressedIntU4(this.stream);
            this.textLength = this.stream.getInt();
            // A textLength of 0 or below sets hasText false, and writeData then writes only the
            // header and the length.
            if (this.textLength > 0) {
                this.text = new EncodedString(this.stream, this.stream.getPosition(), this.textLength, 2, CharMaps.UNICODE_UTF16);
                this.hasText = true;
            } else {
                this.hasText = false;
            }
        } catch (IOException ex) {
            throw new TransformException(state.toString(), ex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        this.stream.setPosition(startPosition);
        // The casts require the stream from readRecord to also be a WritableStream, or they throw
        // ClassCastException.
        Helper.writeCompressedIntU2((WritableStream)this.stream, this.type);
        Helper.writeCompressedIntU4((WritableStream)this.stream, this.length);
        ((WritableStream)this.stream).putInt(this.textLength);
        if (this.hasText) {
            this.text.write((WritableStream)this.stream);
        }
    }

    @Override
    public final Object clone() {
        try {
            final SharedStringRecord clone = (SharedStringRecord)super.clone();

            // A clone keeps the stream, start offset and text references, but not the parse stack.
            clone.context = null;
            return clone;
        } catch (final CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void exitChild(ParseStack state) throws IOException {
    }
    
    @Override
    public final void enterChild(ParseStack state) throws IOException {
        this.context = state;
        state.handler.visitNode50(state.frames[state.depth].type, this);
    }

    @Override
    public final void skipChild(ParseStack state) throws IOException {
        this.context = state;
        state.handler.endNode50(state.frames[state.depth].type);
    }

    @Override
    public final int processNext(ParseStack state) throws IOException {
        return 0;
    }
    
    /**
     * Set by enterChild and skipChild, and cleared in clones.
     */
    public ParseStack context;
    public long startPosition;
    public RandomAccessReader stream;
}
