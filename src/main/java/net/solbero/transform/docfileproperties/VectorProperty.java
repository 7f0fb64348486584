package net.solbero.transform.docfileproperties;

import java.io.IOException;

/**
 * Reads a type and count header, then keeps the bytes that follow as an encoded string so
 * writeData can later rewrite the same record in place at the position it was read from.
 */
public final class VectorProperty implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
	final DocfilepropertiesTransform transform;
	public int type;
	public int count;
	public net.solbero.core.EncodedString vectorValue;
	public ParseContext context;
	public net.solbero.core.RandomAccessReader stream;
	public long position;

	public VectorProperty(DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public VectorProperty() {
		transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			// The position is taken before the header is read, so writeData puts the type and
			// count back over their original bytes.
			this.stream = context.frames[context.depth].stream;
			this.position = stream.getPosition();
			this.type = stream.getInt();
			this.count = stream.getInt();
			// The code page comes from the frame three levels up, which must hold a
			// CodePageProperty2 as its handler; any other type fails the cast.
			this.vectorValue = new net.solbero.core.EncodedString(this.stream, this.stream.getPosition(), this.count, 1, ((CodePageProperty2)context.frames[context.depth - 3].handler).getCodePage(context, context.depth - 3));
		} catch (IOException e) {
			throw new net.solbero.core.TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		// Writing assumes the stream that was read is also a WritableStream; a reader alone
		// fails the casts below.
		this.stream.setPosition(this.position);
		((net.solbero.core.WritableStream)this.stream).putInt(this.type);
		((net.solbero.core.WritableStream)this.stream).putInt(this.count);
		this.vectorValue.write((net.solbero.core.WritableStream)this.stream);
	}

	@Override
	public final Object clone() {
		try {
			// The clone is shallow: stream and vectorValue stay shared with the original, and only
			// context is cleared.
			VectorProperty copy = (VectorProperty)super.clone();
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
		// Unlike the listener-null checks in the simpler handlers, this requires a listener to be
		// present.
		context.listener.onValue(context.frames[context.depth].tag, this);
	}

	@Override
	public final void end(ParseContext context) throws IOException {
		this.context = context;
		context.listener.onEndVectorProperty(context.frames[context.depth].tag);
	}

	@Override
	public final int advance(ParseContext context) throws IOException {
		return 0;
	}

} // end of class VectorProperty
