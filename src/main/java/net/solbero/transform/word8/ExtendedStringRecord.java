/*
 * Reads a header of an index, a level byte, a flags byte and a length, followed by a UTF-16
 * string, and can write them back in place. read also pushes the level into the next frame so a
 * nested parse can use it. process runs a small state machine on the current frame that either
 * repositions the parent's stream or rewinds and opens a nested frame through context.beginFrame.
 * register and unregister report the record and its frame's element index to the context's current
 * owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class ExtendedStringRecord implements Word8Record, Cloneable, DataWriter {
    final Word8Transform transform;
    public int index;
    public short level;
    public short flags;
    public int  length;
    public EncodedString text;
    public long textOffset;
    public ParseContext     context;
    public RandomAccessReader stream;
    /**
     * Start of the header; writeData returns here for the six header bytes, then jumps to
     * textOffset for the string, leaving any bytes between the two untouched.
     */
    public long             position;

    public ExtendedStringRecord(Word8Transform transform) {
        this.transform = transform;
    }

    public ExtendedStringRecord() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            position = stream.getPosition();
            this.index = stream.getUnsignedShort();

            this.level = stream.getUnsignedByte();
            // Copied to the child frame before that frame is begun, so frames must already have a
            // slot at depth + 1.
            context.frames[context.depth + 1].level = level;
            this.flags = stream.getUnsignedByte();

            this.length = stream.getUnsignedShort();

            // the UTF-16 text starts 10 bytes into the frame
            textOffset = context.frames[context.depth].position + 10;
            // The text position is taken from the frame's own start, not from where the header
            // read stopped, so it does not depend on how many header bytes were consumed.
            stream.setPosition(textOffset);
            text = new EncodedString(stream, stream.getPosition(), 16, 2, CharMaps.UNICODE_UTF16);
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(index);

        ((WritableStream)stream).putUnsignedByte(level);
        ((WritableStream)stream).putUnsignedByte(flags);

        ((WritableStream)stream).putUnsignedShort(length);

        // Writing the text from textOffset rather than straight after the header keeps it at the
        // same place read found it.
        stream.setPosition(textOffset);
        text.write((WritableStream)stream);
    }

    @Override
    public final Object clone() {
        try {
            ExtendedStringRecord copy = (ExtendedStringRecord) super.clone();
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
        context.currentOwner.visitExtendedStringRecord(context.frames[context.depth].elementIndex,  this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endExtendedStringRecord(context.frames[context.depth].elementIndex);
    }

    /**
     * Loops until code is non-negative. An unknown state falls to default, is reset to 0 and goes
     * round again into case 0. Case 0 moves the parent's stream to the parent start plus 3 plus
     * this frame's level, so level 2 lands at parent position + 5, and returns 0.
     */
    @Override
    public final int process(ParseContext context) throws IOException {
        int code = -1;
        ParseFrame frame = context.frames[context.depth];
        frame.finished = false;
        while (code < 0) {
            switch (frame.state) {
                case 0:
                    context.frames[context.depth-1].stream.setPosition(context.frames[context.depth-1].position + 3 + context.frames[context.depth].level);
                    code = 0;
                    break;
                case 1:
                case 2:
                case 3:
                    // rewind to the parent's data and parse a nested frame
                    context.frames[context.depth].stream.setPosition(context.frames[context.depth-1].position + 6);
                    // State goes back to 0 before the nested frame starts, so a later call lands
                    // in case 0; if beginFrame returns a negative code the loop runs case 0 at
                    // once.
                    frame.state = 0;
                    code = context.beginFrame(185, context.transform.packedTimestamp);
                    break;
                default:
                    context.frames[context.depth].state = 0;
            }
        }

        return code;
    }
}
