/*
 * Parses a string record made of an int type, an int length and UTF-16 text. read saves the stream
 * and start offset, reads the two ints, and wraps the text that begins at the current position in
 * an EncodedString with the read length and a unit width of 2. writeData seeks back and writes
 * type, length and text in that order. The static hasMore tells callers, ConditionalSkip among
 * them, whether any bytes remain.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class SizedStringProperty implements Cloneable, DataWriter, RecordHandler {

	final DocfilepropertiesTransform transform;

	public int type;

	public int length;

	public EncodedString text;

	public ParseContext parent;

	public RandomAccessReader stream;

	public long start;


	public SizedStringProperty(DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public SizedStringProperty() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			start = stream.getPosition();
			type = stream.getInt();
			length = stream.getInt();
			// The text offset is taken right after the two ints, eight bytes past start.
			text = new EncodedString(stream,
					stream.getPosition(),
					length, 2, CharMaps.UNICODE_UTF16);
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(start);
		((WritableStream)stream).putInt(type);
		((WritableStream)stream).putInt(length);
		text.write((WritableStream)stream);
	}

	@Override
	public final Object clone() {
		try {
			SizedStringProperty duplicate = ((SizedStringProperty)super.clone());
			// Shallow copy, so the text object is shared; parent is cleared so the duplicate has
			// no parsing context.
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
		context.listener.onValue(context.frames[context.depth].tag,
		 this);
	}

	@Override
	public final void end(ParseContext context) throws IOException {
		this.parent = context;
		context.listener.onEndSizedStringProperty(context.frames[context.depth].tag);
	}

	@Override
	public final int advance(ParseContext context) throws IOException {
		return 0;
	}

	public static boolean hasMore(ParentedTransform parent, RandomAccessReader stream) throws IOException {
		// Returns false once the position reaches or passes the stream size, so an empty or fully
		// consumed stream reports no more data; any lower position returns true.
		if (stream.getPosition() >= stream.getSize()) {
			return false;
		}
		return true;
	}
}
