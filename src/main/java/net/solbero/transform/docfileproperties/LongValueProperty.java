/*
 * Handles a fixed-size value made of a 4-byte type followed by an 8-byte value. read records where
 * the record starts and reads both fields; writeData later seeks back to that spot and writes the
 * fields over the same 12 bytes, so edits to type or longValue are saved in place. begin and end
 * report to the listener, which must be set.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

public final class LongValueProperty implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
	final DocfilepropertiesTransform transform;
	public int type;
	public long longValue;
	public ParseContext context;
	public net.solbero.core.RandomAccessReader stream;
	public long position;

	public LongValueProperty(DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public LongValueProperty() {
		transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			// The start is kept before any bytes are read, so writeData can overwrite the whole
			// record.
			this.position = stream.getPosition();
			this.type = stream.getInt();
			this.longValue = stream.getLong();
		} catch (IOException e) {
			throw new net.solbero.core.TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		// The stream must also be a WritableStream, or the casts below throw.
		this.stream.setPosition(this.position);
		((net.solbero.core.WritableStream)this.stream).putInt(this.type);
		((net.solbero.core.WritableStream)this.stream).putLong(this.longValue);
	}

	@Override
	public final Object clone() {
		try {
			LongValueProperty copy = (LongValueProperty)super.clone();
			// super.clone is shallow, so the copy shares the stream and position; only the parse
			// context is cleared.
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
		// There is no listener null check here, so a context without a listener fails at this
		// call.
		this.context = context;
		context.listener.onValue(context.frames[context.depth].tag, this);
	}

	@Override
	public final void end(ParseContext context) throws IOException {
		this.context = context;
		context.listener.onEndLongValueProperty(context.frames[context.depth].tag);
	}

	@Override
	public final int advance(ParseContext context) throws IOException {
		return 0;
	}

} // end of class LongValueProperty
