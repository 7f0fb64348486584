/*
 * Handles a vector value made of a 4-byte count followed by that many encoded bytes, with no type
 * field in front. read records the start and builds the string, and writeData rewrites the count
 * and the string at that start. isValidCount lets a caller check the count before choosing this
 * handler. begin and end report to the listener, which must be set.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

public final class TypedVectorProperty implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
	final DocfilepropertiesTransform transform;
	public int count;
	public net.solbero.core.EncodedString vectorValue;
	public ParseContext context;
	public net.solbero.core.RandomAccessReader stream;
	public long position;

	public TypedVectorProperty(DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public TypedVectorProperty() {
		transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			// This is the position of the count, which is the first field of the record.
			this.position = stream.getPosition();
			this.count = stream.getInt();
			// The code page is looked up three frames up, and that frame's handler must be
			// a CodePageProperty2.
			this.vectorValue = new net.solbero.core.EncodedString(this.stream, this.stream.getPosition(), this.count, 1, ((CodePageProperty2)context.frames[context.depth - 3].handler).getCodePage(context, context.depth - 3));
		} catch (IOException e) {
			throw new net.solbero.core.TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		// Writing starts at the count, so the count and string bytes are replaced in place.
		this.stream.setPosition(this.position);
		((net.solbero.core.WritableStream)this.stream).putInt(this.count);
		// There is no hasBlob check here, so vectorValue must have been set by read.
		this.vectorValue.write((net.solbero.core.WritableStream)this.stream);
	}

	@Override
	public final Object clone() {
		try {
			TypedVectorProperty copy = (TypedVectorProperty)super.clone();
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
		context.listener.onValue(context.frames[context.depth].tag, this);
	}

	@Override
	public final void end(ParseContext context) throws IOException {
		this.context = context;
		context.listener.onEndTypedVectorProperty(context.frames[context.depth].tag);
	}

	@Override
	public final int advance(ParseContext context) throws IOException {
		return 0;
	}

	// checks that the count at the current position lies between 1 and 255; the position is restored afterwards
	public static boolean isValidCount(net.solbero.core.ParentedTransform parent, net.solbero.core.RandomAccessReader stream) throws IOException {
		// The position is saved so the check can be undone in finally and leave the caller where
		// it was.
		long pos = stream.getPosition();
		try {
			stream.setPosition(pos + 0);
			boolean res = true;
			
			{
				int field = stream.getInt();
				// For example 5 passes, while 0, 256 or any negative value fails.
				res &= field>0 && field<256;
			}
			
			return res;
		} catch (IOException e) {
			// A failed read, such as at the end of the stream, counts as invalid instead of
			// throwing.
			return false;
		} finally {
			// This also runs after the return and the catch, so the stream is restored on every
			// path.
			stream.setPosition(pos);
		}
	}

} // end of class TypedVectorProperty
