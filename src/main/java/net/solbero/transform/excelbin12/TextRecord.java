/*
 * Reads a 32-bit text length followed, when it is positive, by a UTF-16 encoded string from the
 * current frame's stream; writeData writes that length and string back from the same start offset.
 * readRecord must run first, because it captures the stream and position that writeData reuses.
 * The handler learns of the record through visitNode42 or endNode42, and processNext starts no
 * children.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class TextRecord implements Cloneable, DataWriter, RecordHandler {
    final Excelbin12Transform transform;

    public int textLength;
    public EncodedString text;
    public boolean hasText;
    
    public TextRecord(final Excelbin12Transform transform) {
        super();
        this.transform = transform;
    }

    public TextRecord() {
        transform = null;
    }

    @Override
    public final void readRecord(ParseStack state) throws IOException {
        try {
            this.stream = state.frames[state.depth].stream;
            this.startPosition = this.stream.getPosition();
            this.textLength = this.stream.getInt();
            // A zero or negative length leaves text unset and hasText false; writeData then writes
            // only the length.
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
        // The stream must also be a WritableStream, or the casts throw ClassCastException.
        this.stream.setPosition(startPosition);
        ((WritableStream)this.stream).putInt(this.textLength);
        if (this.hasText) {
            this.text.write((WritableStream)this.stream);
        }
    }

    @Override
    public final Object clone() {
        try {
            final TextRecord clone = (TextRecord)super.clone();

            // Copies share the stream and text objects; only the parse stack reference is dropped.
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
        state.handler.visitNode42(state.frames[state.depth].type, this);
    }

    @Override
    public final void skipChild(ParseStack state) throws IOException {
        this.context = state;
        state.handler.endNode42(state.frames[state.depth].type);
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
