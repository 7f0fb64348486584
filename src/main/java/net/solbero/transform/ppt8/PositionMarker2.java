/*
 * Marks a position in the record stream without consuming any bytes, then feeds every following
 * child to the stream handler while the stream still has data. read only saves the stream and
 * offset, and writeData only seeks back there. Unlike the header records, process has no length
 * bound and leaves the parent stream where it is when it finishes.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PositionMarker2 implements Cloneable, DataWriter, RecordHandler {

	final Ppt8Transform	transform;


	public RecordCursor		context;

	public RandomAccessReader			stream;
	public long					startPos;

	public PositionMarker2(Ppt8Transform transform) {
		this.transform = transform;
	}

	public PositionMarker2() {
		transform = null;
	}

	@Override
	public final void read(RecordCursor cursor) throws IOException {
		try {
			stream = cursor.records[cursor.depth].stream;
			// Nothing is read here, so the first child starts at this same position.
			startPos = stream.getPosition();
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(startPos);
	}

	@Override
	public final Object clone() {
		try {
			PositionMarker2 clone = (PositionMarker2) super.clone();
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void postRead(RecordCursor cursor) throws IOException {
	}

	@Override
	public final void attach(RecordCursor cursor) throws IOException {
		context = cursor;
		cursor.handler.visitPositionMarker2(cursor.records[cursor.depth].index, this);
	}

	@Override
	public final void detach(RecordCursor cursor) throws IOException {
		context = cursor;
		cursor.handler.endPositionMarker2(cursor.records[cursor.depth].index);
	}

	@Override
	public final int process(RecordCursor cursor) throws IOException {
		ParseFrame frame;
		int result = -1;
		frame = cursor.records[cursor.depth];
		frame.dirty = false;

		while(result < 0) {
			switch(frame.state) {
			case 0:
				return 0;
			case 1:
			case 2:
				frame.savedCount = frame.count;
				frame.count = 0;
				// With no break, control falls into case 4 and picks the first real state at once.
				frame.state = 4;
			case 4:
			{
				// computeState gives 5 while data remains and 0 otherwise. result is still -1, so
				// the loop runs the chosen case next.
				frame.state = computeState(cursor);
				break;
			}
			case 5:
				// State 3 makes the return visit count the child now handed to the stream handler.
				frame.state = 3;
				result = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
				break;
			case 3:
				// count is not restored to savedCount when the scan ends, so afterwards it holds
				// the number of children handled.
				frame.count++;
				frame.state = computeState(cursor);
				break;
			default:
				cursor.records[cursor.depth].state = 0;
				break;
			}
		}
		return result;
	}

	private int computeState(RecordCursor cursor) throws IOException {
		int		value = 0;
		int count = 0;
		// Only the current frame's stream is checked; nothing limits the scan to a length.
		if (Ppt8StreamHandler.hasMore(cursor.parentTransform, cursor.records[cursor.depth].stream)) {
			return 5;
		}
		return 0;
	}
}
