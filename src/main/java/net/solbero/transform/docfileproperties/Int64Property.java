/*
 * Parses a fixed twelve-byte record: an int of flags followed by a long value. read remembers the
 * stream and start offset before reading both fields, and begin and end report the frame's tag to
 * the listener. writeData seeks back to that offset and writes the two fields in the same order.
 * advance always returns 0, so the record has no children.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Int64Property implements Cloneable, DataWriter, RecordHandler {

	final DocfilepropertiesTransform transform;

	public int flags;

	public long value;

	public ParseContext parent;

	public RandomAccessReader stream;

	public long start;


	public Int64Property(DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public Int64Property() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			// The offset is saved before reading so writeData overwrites exactly the bytes that
			// were read.
			start = stream.getPosition();
			flags = stream.getInt();
			value = stream.getLong();
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(start);
		((WritableStream)stream).putInt(flags);
		((WritableStream)stream).putLong(value);
	}

	@Override
	public final Object clone() {
		try {
			Int64Property duplicate = ((Int64Property)super.clone());
			// Fields are copied shallowly; parent is reset so the copy carries no parsing context.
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
		context.listener.onEndInt64Property(context.frames[context.depth].tag);
	}

	@Override
	public final int advance(ParseContext context) throws IOException {
		return 0;
	}
}
