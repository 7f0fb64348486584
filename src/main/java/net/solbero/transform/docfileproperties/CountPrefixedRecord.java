/*
 * Parses a record made of a single int count and hands that count to one RawBlobProperty child.
 * read saves the stream and start offset, reads the count and stores it in the next deeper frame's
 * childCount. advance pushes one rawBlobProperty frame with tag 46 through pushFrameWithCount.
 * writeData seeks to the saved offset and rewrites the count, so a changed value reaches the
 * stream in the same four-byte layout.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class CountPrefixedRecord implements Cloneable, DataWriter, RecordHandler {

	final DocfilepropertiesTransform transform;

	public int value;

	public ParseContext parent;

	public RandomAccessReader stream;

	public long start;


	public CountPrefixedRecord(DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public CountPrefixedRecord() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			start = stream.getPosition();
			value = stream.getInt();
			// The count is written one frame down so the child frame sees it. The int is used
			// exactly as read, with no range check here.
			context.frames[context.depth+1].childCount = value;
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(start);
		((WritableStream)stream).putInt(value);
	}

	@Override
	public final Object clone() {
		try {
			CountPrefixedRecord duplicate = ((CountPrefixedRecord)super.clone());
			// Shallow copy; parent is cleared so the duplicate is not bound to the original's
			// context.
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
		context.listener.onEndCountPrefixedRecord(context.frames[context.depth].tag);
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
				// States 1 to 3 push exactly one child and set state 0, so the following call
				// returns 0 and the record ends.
				state.state = 0;
				result = context.pushFrameWithCount(46, context.transform.rawBlobProperty, context.frames[context.depth].childCount);
				break;
				default:
				context.frames[context.depth].state = 0;
			}
		}
		return result;
	}
}
