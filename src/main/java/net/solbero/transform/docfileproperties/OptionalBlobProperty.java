/*
 * Handles a value made of a 4-byte type, a 4-byte count and, when the count is positive, that many
 * encoded bytes. read stores the start position, and writeData rewrites the header and, if
 * present, the blob at that same place. begin and end report the value to the listener, which must
 * be set.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

public final class OptionalBlobProperty implements Cloneable, net.solbero.core.DataWriter, RecordHandler {
	final DocfilepropertiesTransform transform;
	public int type;
	public int count;
	public net.solbero.core.EncodedString blobValue;
	public boolean hasBlob;
	public ParseContext context;
	public net.solbero.core.RandomAccessReader stream;
	public long position;

	public OptionalBlobProperty(DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public OptionalBlobProperty() {
		transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			this.stream = context.frames[context.depth].stream;
			this.position = stream.getPosition();
			this.type = stream.getInt();
			this.count = stream.getInt();
			// A count of 0 or below means no blob follows: hasBlob becomes false, and a record
			// written back is then only the 8 header bytes.
			if (this.count > 0) {
				// The code page is taken from the frame two levels up, whose handler must be a
				// CodePageProperty2 or the cast fails; for a count of 5 the blob spans the next 5
				// bytes.
				this.blobValue = new net.solbero.core.EncodedString(this.stream, this.stream.getPosition(), this.count, 1, ((CodePageProperty2)context.frames[context.depth - 2].handler).getCodePage(context, context.depth - 2));
				this.hasBlob = true; 
			} else {
				this.hasBlob = false; 
			}
		} catch (IOException e) {
			throw new net.solbero.core.TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		this.stream.setPosition(this.position);
		((net.solbero.core.WritableStream)this.stream).putInt(this.type);
		((net.solbero.core.WritableStream)this.stream).putInt(this.count);
		// hasBlob, not blobValue, decides whether bytes follow the header.
		if (this.hasBlob) {
			this.blobValue.write((net.solbero.core.WritableStream)this.stream);
		}
	}

	@Override
	public final Object clone() {
		try {
			OptionalBlobProperty copy = (OptionalBlobProperty)super.clone();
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
		context.listener.onEndOptionalBlobProperty(context.frames[context.depth].tag);
	}

	@Override
	public final int advance(ParseContext context) throws IOException {
		return 0;
	}

} // end of class OptionalBlobProperty
