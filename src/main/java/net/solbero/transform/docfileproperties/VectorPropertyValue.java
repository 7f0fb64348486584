/*
 * Reads a vector record made of an int type and an element count. When the count is positive, it
 * wraps the following bytes in an EncodedString, using the code page of the CodePageProperty2
 * handler three frames up. writeData restores type and count and, when elements were read, writes
 * them back.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

/**
 * <h1>Vector property value</h1>
 * <p>Reads the record type and an element count; when the count is positive,
 * the elements follow as an encoded string in the code page of the enclosing
 * {@link CodePageProperty2}.</p>
 */
public final class VectorPropertyValue implements Cloneable, DataWriter, RecordHandler {
	public int type;
	/**
	 * A count of zero or below means no elements are read.
	 */
	public int count;
	public EncodedString elements;
	/**
	 * Inspect to determine whether elements are present
	 */
	public boolean hasElements;
	public VectorPropertyValue(final DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public final void read(final ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			// startPosition lets writeData seek back to the record.
			startPosition = stream.getPosition();
			type = stream.getInt();
			count = stream.getInt();
			if (0 < count) {
				// The handler at depth minus 3 must be a CodePageProperty2 whose frame has auxFlag
				// set; otherwise the cast fails or getCodePage throws TransformException.
				elements = new EncodedString(stream, stream.getPosition(), count, 1, ((CodePageProperty2) context.frames[context.depth - 3].handler).getCodePage(context, context.depth - 3));

				hasElements = true;
			} else {
				// elements is not cleared here, so writeData checks hasElements instead of testing
				// elements for null.
				hasElements = false;
			}
		} catch (final IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	/**
	 * Requires read to have run first and a WritableStream; writes in the same order that read
	 * used.
	 */
	public final void writeData() throws IOException {
		stream.setPosition(startPosition);
		((WritableStream) stream).putInt(type);
		((WritableStream) stream).putInt(count);
		if (hasElements) {
			elements.write((WritableStream) stream);
		}
	}
	final DocfilepropertiesTransform transform;
	public ParseContext context;
	public RandomAccessReader stream;
	public long startPosition;

	@SuppressWarnings("all")
	public VectorPropertyValue() {
		super();
		this.transform = null;
	}


	public void init(final ParseContext context) throws IOException {
	}

	public final Object clone() {
		try {
			final VectorPropertyValue c = (VectorPropertyValue) super.clone();
			c.context = null;
			return c;
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	public final void begin(ParseContext context) throws IOException {
		this.context = context;
		context.listener.onValue(context.frames[context.depth].tag, this);
	}

	public final void end(ParseContext context) throws IOException {
		this.context = context;
		context.listener.onEndVectorPropertyValue(context.frames[context.depth].tag);
	}

	/**
	 * No children: returns 0 at once.
	 */
	public final int advance(ParseContext context) throws IOException {
		return 0;
	}
}
