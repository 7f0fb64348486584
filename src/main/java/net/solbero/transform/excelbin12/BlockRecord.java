/*
 * Reads a record holding a type, a length, a 32-bit unsigned value and a flag byte from the
 * current frame's stream, and writeData later writes the same fields back at the same position.
 * readRecord must run first, since it captures the stream and start offset that writeData rewinds
 * to. enterChild and skipChild then report the record to the handler, and the record starts no
 * children of its own.
 */
package net.solbero.transform.excelbin12;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BlockRecord implements Cloneable, DataWriter, RecordHandler {
    final Excelbin12Transform transform;

    public int type;
    public long length;
    /**
     * Held in a long so that any unsigned 32-bit value fits without turning negative.
     */
    public long unsignedIntValue;
    public short flags;
    
    public BlockRecord(final Excelbin12Transform transform) {
        super();
        this.transform = transform;
    }

    public BlockRecord() {
        transform = null;
    }
    
    @Override
    public final void readRecord(ParseStack state) throws IOException {
        try {
            this.stream = state.frames[state.depth].stream;
            this.startPosition = this.stream.getPosition();
            this.type = Helper.readCompressedIntU2(this.stream);
            this.length = Helper.readCompressedIntU4(this.stream);
            this.unsignedIntValue = this.stream.getUnsignedInt();
            this.flags = this.stream.getUnsignedByte();
        } catch (IOException ex) {
            throw new TransformException(state.toString(), ex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Rewinds to where readRecord began, so the fields overwrite their own bytes in the order
        // they were read. The stream must also be a WritableStream, or the casts throw
        // ClassCastException.
        this.stream.setPosition(startPosition);
        Helper.writeCompressedIntU2((WritableStream)this.stream, this.type);
        Helper.writeCompressedIntU4((WritableStream)this.stream, this.length);
        ((WritableStream)this.stream).putUnsignedInt(this.unsignedIntValue);
        ((WritableStream)this.stream).putUnsignedByte(this.flags);
    }

    @Override
    public final Object clone() {
        try {
            final BlockRecord clone = (BlockRecord)super.clone();

            // Object.clone copies the stream and start offset references; only the parse stack
            // captured by enterChild or skipChild is dropped.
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
        state.handler.visitNode31(state.frames[state.depth].type, this);
    }

    @Override
    public final void skipChild(ParseStack state) throws IOException {
        this.context = state;
        state.handler.endNode31(state.frames[state.depth].type);
    }

    @Override
    public final int processNext(ParseStack state) throws IOException {
        // Returns 0, the value the dispatcher uses for a finished frame, so no child records are
        // parsed inside this one.
        return 0;
    }
    
    /**
     * Set by enterChild and skipChild, and cleared in clones.
     */
    public ParseStack context;
    public long startPosition;
    public RandomAccessReader stream;
}
