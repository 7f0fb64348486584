/*
 * Reads a 4-byte record, an unsigned 16-bit version then a signed 16-bit flags value, from the
 * current frame's stream and remembers where it began. writeData seeks back there and rewrites the
 * same two fields in the same order. enter and leave report the object to the context's visitor,
 * and step returns 0 with no further parsing.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class TtfHeaderTable
        implements Cloneable, DataWriter, TtfStep {
    final TtfTransform transform;
    public int version;
    public short flags;
    public ParseContext owner;
    public RandomAccessReader stream;
    /**
     * Start of the record. writeData seeks here, so it must follow read on this object or on a
     * clone of it, which shares the stream.
     */
    public long dataPosition;

    public TtfHeaderTable(TtfTransform transform) {
        this.transform = transform;
    }

    public TtfHeaderTable() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context)
                    throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            dataPosition = stream.getPosition();
            version = stream.getUnsignedShort();
            // flags stays signed, so a value with the top bit set is held as a negative short.
            flags = stream.getShort();
        } catch (IOException ex) {
            // A read failure becomes a TransformException with the context's text; version may
            // already hold its new value.
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public final void writeData()
                    throws IOException {
        stream.setPosition(dataPosition);
        ((WritableStream) stream).putUnsignedShort(version);
        ((WritableStream) stream).putShort(flags);
    }

    @Override
    public final Object clone() {
        try {
            TtfHeaderTable result = (TtfHeaderTable) super.clone();
            // The copy keeps the same stream and dataPosition as the original.
            result.owner = null;
            return result;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void assignVariable(ParseContext context)
            throws IOException {
    }

    @Override
    public final void enter(ParseContext context)
                    throws IOException {
        owner = context;
        context.visitor.visit(context.frames[context.depth].stepIndex, this);
    }

    @Override
    public final void leave(ParseContext context)
                    throws IOException {
        owner = context;
        context.visitor.leaveTtfHeaderTable(context.frames[context.depth].stepIndex);
    }

    @Override
    public final int step(ParseContext context)
                    throws IOException {
        return 0;
    }
}
