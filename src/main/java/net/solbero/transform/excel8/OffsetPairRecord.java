/*
 * Parses and rewrites two unsigned 16-bit values (four bytes), passing the second to the frame one
 * level deeper as its length. handle then runs a state machine: states 1 to 3 begin a child record
 * of kind 395 through offsetPairChild, and state 0 moves the parent frame's stream past that
 * child's data and returns 0. read must run before writeData, which seeks back to the saved
 * offset.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

// A structure describing a pair of integers.
public final class OffsetPairRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;

	public OffsetPairRecord(Excel8Transform owner) {
		transform = owner ;
	}
	
    // these fields hold the values parsed from the binary stream
    public int first;
    /**
     * The second value (0 to 65535) also becomes the child frame's length.
     */
    public int second;

    // these are some fields used internally
    public RecordCursor frame;
    public RandomAccessReader stream;
    public long position;

    public OffsetPairRecord() {
        transform = null ;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            first = stream.getUnsignedShort();
            second = stream.getUnsignedShort();
            // The value is stored one frame deeper, which handle later reads as the current
            // frame's length.
            cursor.frames[cursor.depth+1].length = second ;
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedShort(first);
        ((WritableStream) stream).putUnsignedShort(second);
    }

    @Override
    public final Object clone() {
        try {
            OffsetPairRecord s = (OffsetPairRecord) super.clone();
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
        cursor.handler.endOffsetPairRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        int result = -1;
        // handle works on the current frame, while the skip step below repositions the frame above
        // it.
        TransformState state = cursor.frames[cursor.depth];
        state.done = false;
    OL: while (result < 0) {
            switch (state.state) {
                // Example: with the parent at position 500 and a length of 8, the parent stream is
                // set to 500 + 8 + 4 = 512.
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
                    // Switching to 0 before beginRecord means that a negative result falls through
                    // to the skip path in this same call.
                    state.state = 0;
                    result = cursor.beginRecord(395, cursor.transform.offsetPairChild);
                    break;
            	
            default:
                // Unknown states are reset to 0; the loop then runs again with result at -1 and
                // takes the skip path.
                cursor.frames[cursor.depth].state = 0;
            }
        }
        return result;
    }
}
