/*
 * Handles a value made of two 4-byte integers, a type and a count. read records the start position
 * and both fields, and writeData seeks back and rewrites the same 8 bytes. begin and end report
 * the value to the listener, which must be set.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

public final class PairProperty implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
	final DocfilepropertiesTransform transform;
	public int type;
	public int count;
	public ParseContext context;
	public net.solbero.core.RandomAccessReader stream;
	public long position;

	public PairProperty(DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public PairProperty() {
		transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			// The position is taken before the two reads so it marks the first byte of the record.
			this.position = stream.getPosition();
			this.type = stream.getInt();
			this.count = stream.getInt();
		} catch (IOException e) {
			throw new net.solbero.core.TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		// Only the 8 header bytes are written; nothing after them is touched.
		this.stream.setPosition(this.position);
		((net.solbero.core.WritableStream)this.stream).putInt(this.type);
		((net.solbero.core.WritableStream)this.stream).putInt(this.count);
	}

	@Override
	public final Object clone() {
		try {
			PairProperty copy = (PairProperty)super.clone();
			// The clone shares the stream and position with the original; its context starts out
			// null.
			copy.context = null;
			return copy;
		} catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void init(ParseContext context) throws IOException {
	}

	@Override
	public final void begin(ParseContext context) throws IOException {
		this.context = context;
		// The handler itself is passed as the value, so the listener can change type or count and
		// call writeData.
		context.listener.onValue(context.frames[context.depth].tag, this);
	}

	@Override
	public final void end(ParseContext context) throws IOException {
		this.context = context;
		context.listener.onEndPairProperty(context.frames[context.depth].tag);
	}

	@Override
	public final int advance(ParseContext context) throws IOException {
		return 0;
	}

} // end of class PairProperty
