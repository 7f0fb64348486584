/*
 * Reads a record of an int type and one unsigned byte, reports it to the listener and writes both
 * back in place; it has no children, so advance finishes at once.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

/**
 * <h1>Flag property value</h1>
 * <p>Reads the record type followed by an unsigned byte.</p>
 */
public final class FlagPropertyValue implements Cloneable, DataWriter, RecordHandler {
	public int type;
	/**
	 * Held in a short so the unsigned byte keeps its 0 to 255 range.
	 */
	public short flags;
	public FlagPropertyValue(final DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	/**
	 * Remembers the start so writeData can seek back; an IOException becomes a TransformException
	 * with the context text.
	 */
	public final void read(final ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			startPosition = stream.getPosition();
			type = stream.getInt();
			flags = stream.getUnsignedByte();
		} catch (final IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	/**
	 * Needs read to have run first and a WritableStream; writes the int and the byte in read
	 * order.
	 */
	public final void writeData() throws IOException {
		stream.setPosition(startPosition);
		((WritableStream) stream).putInt(type);
		((WritableStream) stream).putUnsignedByte(flags);
	}
	final DocfilepropertiesTransform transform;
	public ParseContext context;
	public RandomAccessReader stream;
	public long startPosition;

	@SuppressWarnings("all")
	public FlagPropertyValue() {
		super();
		this.transform = null;
	}


	public void init(final ParseContext context) throws IOException {
	}

	public final Object clone() {
		try {
			final FlagPropertyValue c = (FlagPropertyValue) super.clone();
			// The copy keeps stream and startPosition but no context.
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
		context.listener.onEndFlagPropertyValue(context.frames[context.depth].tag);
	}

	/**
	 * Returns 0 without pushing anything.
	 */
	public final int advance(ParseContext context) throws IOException {
		return 0;
	}
}
