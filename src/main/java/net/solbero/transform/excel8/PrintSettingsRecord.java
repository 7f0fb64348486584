/*
 * Reads a 7-byte record of one unsigned byte, one unsigned int and one unsigned short with no
 * length header, and writes them back in place. handle runs a resumable loop that begins child
 * records with id 389 one at a time while the bytes consumed stay under a limit held in the parent
 * frame and nextState reports more, counting children in frame.pending. enter and exit report the
 * record to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PrintSettingsRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    /**
     * Unsigned byte kept in a short and written back with putUnsignedByte.
     */
    public short kind;
    /**
     * Unsigned 32-bit value held in a long.
     */
    public long count;
    public int flags;
    public RecordCursor cursor;
    public RandomAccessReader stream;
    public long streamPosition;

    public PrintSettingsRecord(Excel8Transform tf) {
        transform = tf;
    }

    public PrintSettingsRecord() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            // No length is read or stored in a deeper frame; handle bounds its children with the
            // parent frame's cursor field instead.
            streamPosition = stream.getPosition();
            kind = stream.getUnsignedByte();
            count = stream.getUnsignedInt();
            flags = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(streamPosition);
        ((WritableStream) stream).putUnsignedByte(kind);
        ((WritableStream) stream).putUnsignedInt(count);
        ((WritableStream) stream).putUnsignedShort(flags);
    }

    @Override
    public final Object clone() {
        try {
            PrintSettingsRecord copy = (PrintSettingsRecord) super.clone();
            copy.cursor = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException {
    }

    @Override
    public final void enter(RecordCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.endPrintSettingsRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // A negative status keeps looping; a non-negative one returns to the caller with
        // frame.state saved for the next call.
        int status = -1;
        TransformState frame = cursor.frames[cursor.depth];
        frame.done = false;
        while (status < 0) {
            switch (frame.state) {
            case 0:
                status = 0;
                break;
            case 1:
            case 2:
                // Entry: the frame's previous pending value is saved in frame.depth and reset to
                // count this record's children; it is restored whenever the loop stops at the
                // limit or when nextState finds nothing.
                frame.depth = frame.pending;
                frame.pending = 0;
                frame.state = 4;
                break;
            case 3:
                // Resuming after a child: count it, then fall through to the limit test.
                frame.pending++;
            case 4:
                // With at least one child counted, stop once bytes consumed since the parent
                // position reach the parent frame's cursor value; otherwise fall through to state
                // 5.
                if (frame.pending >= 1 && cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth - 1].position >= cursor.frames[cursor.depth - 1].cursor) {
                    frame.pending = frame.depth;
                    frame.state = 0;
                    break;
                }
            case 5:
                // Reaching the limit with no child yet goes through state 3, which counts 1 and
                // then ends at state 4.
                if (cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth - 1].position >= cursor.frames[cursor.depth - 1].cursor) {
                    frame.state = 3;
                } else {
                    frame.state = nextState(cursor);
                    if (frame.state == 3) {
                        frame.pending = frame.depth;
                        frame.state = 0;
                    }
                }
                break;
            case 6:
                frame.state = 3;
                // state 3 is set first so the started child gets counted whether this call returns
                // or the loop continues. Example with two children then the limit: 1, 4, 5, 6, 3
                // (pending 1), 4, 5, 6, 3 (pending 2), 4 stops and restores.
                status = cursor.beginRecord(389, cursor.transform.record389Prototype);
                break;
            default:
                cursor.frames[cursor.depth].state = 0;
            }
        }
        return status;
    }

    // Chooses state 6 (start a child record) when the stream holds one, else state 3.
    private int nextState(RecordCursor cursor) throws IOException {
        int bitCount = 0;
        int value = 0;
        return StringFlagsRecord.hasRemaining(cursor.transform, cursor.frames[cursor.depth].stream) ? 6 : 3;
    }
}
