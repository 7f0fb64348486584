/*
 * Parses a string record that starts with an int character count, followed by UTF-16 text and,
 * when the count is odd, a trailing short. read saves the stream and start offset, reads the count
 * and wraps the text in an EncodedString. It then reads the short when present and records that in
 * hasFlags. writeData seeks to the saved offset and rewrites the same pieces, so the record is
 * written back in the layout it was read with.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;
import net.solbero.core.charmap.CharMaps;

public final class UnicodeStringProperty implements Cloneable, DataWriter, RecordHandler {

	final DocfilepropertiesTransform transform;

	public int charCount;

	public EncodedString text;

	public short flags;

	/**
	 * Set by read and checked by writeData, so the trailing short is written back only when it was
	 * read.
	 */
	public boolean hasFlags;

	public ParseContext parent;

	public RandomAccessReader stream;

	public long start;


	public UnicodeStringProperty(DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public UnicodeStringProperty() {
		this.transform = null;
	}

	@Override
	public final void read(ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			start = stream.getPosition();
			charCount = stream.getInt();
			text = new EncodedString(stream,
					stream.getPosition(),
					charCount, 2, CharMaps.UNICODE_UTF16);
			// an odd character count is followed by a trailing short
			if ((charCount & 1) != 0) {
				flags = stream.getShort();
				hasFlags = true;
			} else {
				hasFlags = false;
			}
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final void writeData() throws IOException {
		stream.setPosition(start);
		((WritableStream)stream).putInt(charCount);
		text.write((WritableStream)stream);
		// Example: a charCount of 3 read a trailing short and writes it back here; a charCount of
		// 4 writes only the count and the text.
		if (hasFlags) {
			((WritableStream)stream).putShort(flags);
		}
	}

	@Override
	public final Object clone() {
		try {
			UnicodeStringProperty duplicate = ((UnicodeStringProperty)super.clone());
			// Fields are copied shallowly; parent is cleared so the copy is not tied to the
			// original's context.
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
		context.listener.onEndUnicodeStringProperty(context.frames[context.depth].tag);
	}

	@Override
	public final int advance(ParseContext context) throws IOException {
		return 0;
	}
}
