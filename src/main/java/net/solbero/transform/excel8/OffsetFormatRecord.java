/*
 * Parses a seven-byte layout of three unsigned shorts and a format byte. As it reads, it hands the
 * second short and the format byte to the frame one level deeper as that frame's length and
 * flagsA. handle then runs a small state machine on the current frame: states 1 to 3 begin a child
 * record of kind 401 through offsetFormatChild, limited by flagsA, and state 0 moves the parent
 * frame's stream past the child data and returns 0. writeData seeks back to the offset saved by
 * read and rewrites the seven bytes.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/*
    A record containing three unsigned shorts and a format byte; the second value and the format byte are handed to the child frame
 */
public final class OffsetFormatRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;

	public OffsetFormatRecord(Excel8Transform owner) {
		transform = owner ;
	}
	
    // these fields hold the values parsed from the binary stream
    public int first;
    public int second;
    public int third;
    public short format;

    // these are some fields used internally
    public RecordCursor frame;
    public RandomAccessReader stream;
    public long position;

    public OffsetFormatRecord() {
        transform = null ;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            first = stream.getUnsignedShort();
            second = stream.getUnsignedShort();
            // Setting length before the child is parsed gives the state-0 step of handle the
            // amount by which to skip the parent stream.
            cursor.frames[cursor.depth+1].length = second ;
            third = stream.getUnsignedShort();
            format = stream.getUnsignedByte();
            // flagsA becomes the limit argument that handle passes to beginRecordWithLimit.
            cursor.frames[cursor.depth+1].flagsA = format ;
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedShort(first);
        ((WritableStream) stream).putUnsignedShort(second);
        ((WritableStream) stream).putUnsignedShort(third);
        ((WritableStream) stream).putUnsignedByte(format);
    }

    @Override
    public final Object clone() {
        try {
            OffsetFormatRecord s = (OffsetFormatRecord) super.clone();
            s.frame = null;
            return s;
        } catch (CloneNotSupportedException e) {
            // This should not happen, since we implement Cloneable interface
            throw new Error("Can't happen???");
        }
    }

    // user hooks
    @Override
    public void finish(RecordCursor cursor) throws IOException {}

    // system callbacks
    @Override
    public final void enter(RecordCursor cursor) throws IOException {
        frame = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException {
        this.frame = cursor;
        cursor.handler.endOffsetFormatRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // Starting at -1 keeps the loop going until a branch yields a non-negative result.
        int result = -1;
        TransformState state = cursor.frames[cursor.depth];
        state.done = false;
    OL: while (result < 0) {
            switch (state.state) {
                // Example: a parent position of 1000 and a length of 20 move the parent stream to
                // 1000 + 20 + 4 = 1024.
                case 0:
                    {
                        // skip the parent stream past the child data
                        cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position + (cursor.frames[cursor.depth].length + 4));
                        result = 0;
                        break OL;
                    }

                case 1:
                case 2:
                case 3:
                    // State is reset to 0 first, so a negative result from beginRecordWithLimit
                    // loops straight into the skip path, and the next call to handle skips as
                    // well.
                    state.state = 0;
                    result = cursor.beginRecordWithLimit(401, cursor.transform.offsetFormatChild, cursor.frames[cursor.depth].flagsA);
                    break;
            	
            default:
                // Any other state is reset to 0, and because result is still -1 the loop continues
                // into the skip path.
                cursor.frames[cursor.depth].state = 0;
            }
        }
        return result;
    }
}
