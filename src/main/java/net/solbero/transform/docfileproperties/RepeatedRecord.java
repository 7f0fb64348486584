/*
 * Parses a record of two ints, first and count, followed by a run of UnsignedIntProperty children
 * as long as the frame's childCount. read saves the stream and start offset, reads both ints and
 * passes count to the next deeper frame as childCount. advance counts pushes in repeatCount until
 * that equals childCount. writeData seeks back and rewrites first and count.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RepeatedRecord implements Cloneable, DataWriter, RecordHandler {

	final DocfilepropertiesTransform transform;

	public int first;

	public int count;

	public ParseContext parent;

	public RandomAccessReader stream;

	public long start;


	public RepeatedRecord(DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public RepeatedRecord() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			start = stream.getPosition();
			first = stream.getInt();
			count = stream.getInt();
			// The count is placed one frame deeper, where the child frames read it.
			context.frames[context.depth+1].childCount = count;
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(start);
		((WritableStream)stream).putInt(first);
		((WritableStream)stream).putInt(count);
	}

	@Override
	public final Object clone() {
		try {
			RepeatedRecord duplicate = ((RepeatedRecord)super.clone());
			duplicate.parent = null;			return duplicate;
		} catch (CloneNotSupportedException spanner) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void init(ParseContext context) throws IOException {}

	@Override
	public final void begin(ParseContext context) throws IOException {
		this.parent = context;
		context.listener.onValue(context.frames[context.depth].tag, this);
	}

	@Override
	public final void end(ParseContext context) throws IOException {
		this.parent = context;
		context.listener.onEndRepeatedRecord(context.frames[context.depth].tag);
	}

	@Override
	public final int advance(ParseContext context) throws IOException {
		int result = -1;
		ParserState state = context.frames[context.
				depth];
		state.pending = false;
		while (result < 0) {
			switch (state.state) {
				case 0:
				result = 0;
				break;
				case 1:
				case 2:
				case 3:
				// The frame's earlier repeatCount is saved here and restored when the run ends, so
				// the field can serve as this loop's counter.
				state.savedCount = state.repeatCount;
				state.repeatCount = 0;
				state.state = 5;
				break;
				case 4:
				// There is no break here: after a child returns, state 4 bumps the count and falls
				// into the end test of state 5.
				state.repeatCount += 1;
				case 5:
				// Example: with childCount 2, children are pushed at counts 0 and 1, and the loop
				// stops when the count reaches 2. With childCount 0, nothing is pushed.
				if (state.repeatCount == context.frames[context.depth].childCount) {
					state.repeatCount = state.savedCount;
					state.state = 0;
					break;
				}
				state.state = 4;
				result = context.pushFrame(52, context.transform.unsignedIntProperty);
				break;
				default:
				context.frames[context.depth].state = 0;
			}
		}
		return result;
	}
}
