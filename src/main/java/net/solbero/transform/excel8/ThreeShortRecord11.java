/*
 * Reads three unsigned 16-bit values and hands the second and third to the next frame down as its
 * length and colIndex, which then steer handle. handle may start one nested record chosen by
 * colIndex: record 351 for 0 or record 352 for 1, each limited to the bytes left in the body. It
 * then ends by moving the parent stream past the whole record. writeData can rewrite the values
 * over the same six bytes.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ThreeShortRecord11
    implements Cloneable, DataWriter, RecordHandler {

    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public RecordCursor frame;
    public RandomAccessReader stream;
    public long streamPosition;

    final Excel8Transform transform;

    public ThreeShortRecord11(Excel8Transform transformArg) {
	transform = transformArg;
    }
    public ThreeShortRecord11() {
	transform = null;
    }

    //
    // General Interface
    //

    @Override
    final public void read(RecordCursor cursor)
	throws IOException {

	try {
	    stream = cursor.frames[cursor.depth].stream;
	    streamPosition = stream.getPosition();

	    firstValue = stream.getUnsignedShort();
	    secondValue = stream.getUnsignedShort();
	    // Stored in frames[depth+1] rather than in this frame. handle reads length and colIndex
	    // from frames[depth], so the two line up when handle runs one level deeper than read did.
	    cursor.frames[cursor.depth+1].length = secondValue;
	    thirdValue = stream.getUnsignedShort();
	    cursor.frames[cursor.depth+1].colIndex = thirdValue;
	    return;
	}
	catch (IOException ex) {
	    throw new TransformException(cursor.toString(), ex);
	}
    }

    @Override
    final public void writeData()
	throws IOException {

	stream.setPosition(streamPosition);

	((WritableStream)stream).putUnsignedShort(firstValue);
	((WritableStream)stream).putUnsignedShort(secondValue);
	((WritableStream)stream).putUnsignedShort(thirdValue);
    }

    @Override
    final public Object clone() {
	try {
	    ThreeShortRecord11 copy = (ThreeShortRecord11)super.clone();
	    copy.frame = null;
	    return copy;
	}
	catch (CloneNotSupportedException ex) { throw new Error("Can't happen???"); }

    }


    //
    // Streaming Interface
    //

    @Override
    final public void enter(RecordCursor cursor)
	throws IOException {

	this.frame = cursor;
	cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    final public void exit(RecordCursor cursor)
	throws IOException {

	this.frame = cursor;
	cursor.handler.endThreeShortRecord11(cursor.frames[cursor.depth].count);
    }

    @Override
    public void finish(RecordCursor cursor)
        throws IOException {
    }

    @Override
    final public int handle(RecordCursor cursor)
	throws IOException {

	int result = -1;
	final TransformState state =
	    cursor.frames[cursor.depth];
	state.done = false;
	while (result < 0) {
	    switch (state.state) {

		case 0: {
		   // Moves the parent stream to its saved position plus length plus 4, whatever the nested
		   // record consumed: parent position 100 and length 20 leave it at 124.
		   cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
		    result = 0;
		    continue;
		}

		case 1:
		case 2:
		case 3: {
		    if (cursor.frames[cursor.depth].colIndex == 0) {
			state.state = 4;
			// The limit is what remains of the length+4 bytes after what has been read since the
			// parent position. With length 20, parent position 100 and current position 110, the
			// limit is 20 + 4 - 10 = 14.
			result = cursor.beginRecordWithLimit(351, cursor.transform.kindZeroBody, (int)(cursor.frames[cursor.depth].length + 4 - (cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth - 1].position)));
		        break;
		    }

		    // Any other colIndex goes straight on to the check in state 4.
		    state.state = 4;
		    continue;
		}

		case 4: {
		    if (cursor.frames[cursor.depth].colIndex == 1) {
			state.state = 0;
			result = cursor.beginRecordWithLimit(352, cursor.transform.kindOneBody, (int)(cursor.frames[cursor.depth].length + 4 - (cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth - 1].position)));
		        break;
		    }

		    state.state = 0;
		    continue;
		}

		default: {
		    cursor.frames[cursor.depth].state = 0;
		    continue;
		}

	    }
	}

	return result;
    }
}
