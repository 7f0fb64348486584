/*
 * Reads one 16-byte table directory entry of a TrueType font: a 4-byte tag followed by checksum,
 * offset and length. It also builds a reader over the table bytes that offset and length point to.
 * step is a small state machine kept in the frame's state field: it can swap the frame's reader
 * for that data range and push the headTable step on it. Afterwards it restores the saved reader
 * and position. writeData puts the four fields back where read found them, and isHeadTable lets a
 * caller check the tag without moving the reader.
 */
package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

public final class HeadTableEntry implements Cloneable, TtfStep, DataWriter {

    final TtfTransform transform;

    /**
     * Four single-byte characters decoded with code page 1252.
     */
    public EncodedString tag;
    public long checksum;
    /**
     * Absolute position of the table data in the reader; read seeks straight to it.
     */
    public long offset;
    public long length;
    public long startPosition;
    /**
     * Copy of offset taken in read; writeData leaves the reader here.
     */
    public long dataOffset;

    public RandomAccessReader stream;
    public ParseContext state;

    /**
     * Range reader over length bytes at offset; step switches the frame to it.
     */
    public RandomAccessReader data;

    @Override
    public void assignVariable(ParseContext state) throws IOException {
    }

    public HeadTableEntry(TtfTransform transform) {
        this.transform = transform;
    }
    
    public HeadTableEntry() {
        this.transform = null;
    }
    
    @Override
    public final Object clone() {
    
        try { 
            HeadTableEntry t= (HeadTableEntry) super.clone();
            t.state = null;
            return t;
        }
    
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void enter(ParseContext state) throws IOException {

        this.state = state;
        state.visitor.visit(state.frames[state.depth].stepIndex, this);
    }

    @Override
    public final void leave(ParseContext state) throws IOException {

        this.state = state;
        state.visitor.leaveHeadTableEntry(state.frames[state.depth].stepIndex);
    }


    @Override
    public final int step(ParseContext state) throws IOException {
        // The loop keeps running states until one sets counter to zero or more, and that value is
        // returned.
        int counter= -1;
        StepState frame = state.frames[state.depth];
        frame.end = false;
        while(counter< 0) switch(frame.state) {

            case 0:
                // 16 is the entry size that read consumes (4-byte tag plus three 4-byte values).
                // This moves the parent frame's reader that far past the parent's base offset,
                // then returns 0.
                state.frames[state.depth - 1].stream.setPosition(state.frames[state.depth - 1].baseOffset + 16L);
                counter = 0;
                continue;

            case 1:
            case 2:
                // Without a data range there is nothing to descend into, so the machine falls back
                // to state 0.
                if(data== null) { frame.state= 0; continue; }
                // read the table data from its own range, then restore the reader in state 3
                frame.savedStream= frame.stream;
                frame.savedPosition= frame.stream.getPosition();
                frame.stream= data;
                // The data range is positioned at this frame's base offset before the child is
                // pushed.
                frame.stream.setPosition(state.frames[state.depth].baseOffset + 0L);
                // State 3 is set before the push so a later call restores the reader. A negative
                // push result keeps the loop going, which runs state 3 and then state 0 in this
                // same call; zero or more is returned to the caller.
                frame.state= 3; counter = state.pushFrameLimited(50, state.transform.headTable, (int) length);
                continue;

            case 3:
                // Puts back the reader and position saved in state 1 or 2, then goes on to state 0
                // in the same loop.
                frame.stream= frame.savedStream;
                frame.stream.setPosition(frame.savedPosition);
                frame.state= 0;
                continue;

            default:
                // Any unknown state is reset to 0 and handled there.
                state.frames[state.depth].state= 0;
                continue;
            }
        return counter;
    }

    @Override
    public final void read(ParseContext state) throws IOException {

        try {
            stream = state.frames[state.depth].stream;
            startPosition = stream.getPosition();
            tag = new EncodedString(stream, stream.getPosition(), 4, 1, CharMaps.CODEPAGE_1252);
            checksum = stream.getUnsignedInt();
            offset = stream.getUnsignedInt();
            length = stream.getUnsignedInt();
            dataOffset = offset;
            // The reader jumps to the table data itself, and after the range is made it moves past
            // that data. After read it therefore sits at offset + length, not just after the
            // 16-byte entry.
            stream.setPosition(dataOffset);
            data = StreamFactory.createRange(stream, stream.getPosition(), length);
            stream.setPosition(stream.getPosition() + length);

            }
        catch (IOException e) {
            // Any read failure is rethrown as a TransformException carrying the context's
            // description.
            throw new TransformException(state.toString(), e);
            }
        }

    public static boolean isHeadTable(ParentedTransform transform, RandomAccessReader reader) throws IOException {

        // The caller's position is saved so the finally block puts it back on every path,
        // including a failed read.
        long oldPosition = reader.getPosition();
        boolean isHead = true;
        int major = 0;
        int minor = 0;

        try {
            reader.setPosition(oldPosition + 0);
            // Only the 4-byte tag at the current position is compared with "head"; nothing else in
            // the table is checked.
            isHead &= new EncodedString(reader, reader.getPosition(), 4, 1, CharMaps.CODEPAGE_1252).equals("head");
            return isHead;
            }

        catch (IOException e) {
            // A read failure yields false instead of an exception.
            return false;
            }

        finally {
            reader.setPosition(oldPosition);
            }
        }

    @Override
    public final void writeData() throws IOException {
        // The casts below require the reader to also be a WritableStream, and a ClassCastException
        // is thrown otherwise.
        stream.setPosition(startPosition);

        // Fields go back in the order read took them, starting where read started, so the entry
        // keeps its 16-byte layout.
        tag.write((WritableStream) stream);
        ((WritableStream) stream).putUnsignedInt(checksum);
        ((WritableStream) stream).putUnsignedInt(offset);
        ((WritableStream) stream).putUnsignedInt(length);
        // Ends at the table data, the same place read jumped to before creating data.
        stream.setPosition(dataOffset);
    }

}
