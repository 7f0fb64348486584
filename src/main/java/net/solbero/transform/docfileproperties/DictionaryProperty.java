/*
 * Parses a dictionary record header, then follows its offset from the parent frame's position to a
 * value and a code page id, which CodePages.charMapFor turns into a CharMaps. init stores that map
 * in the parent frame's aux slots, where getCodePage reads it. advance pushes countList when the
 * code page two frames up is UTF-16, and countEntry otherwise. Finishing moves the parent's stream
 * to a fixed point past the parent's position.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.StringMapper;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

/**
 * <h1>Dictionary property</h1>
 * <p>Reads the record type, a length, a second count and an offset; at that
 * offset from the parent record follow a value and a code page id. The code
 * page is handed to the parent frame, and the entries are parsed as children,
 * with the Unicode entry handler when the enclosing code page is UTF-16.</p>
 */
public final class DictionaryProperty implements Cloneable, DataWriter, RecordHandler {
	public int type;
	/**
	 * Mapping of property IDs to names, derived from the calling context
	 */
	StringMapper nameMap;
	public int length;
	public int extraCount;
	/**
	 * Mapping of property IDs to names, derived from the calling context
	 */
	StringMapper secondNameMap;
	public int offset;
	public int value;
	public int codePageId;

	public DictionaryProperty(final DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	public final void read(final ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			startPosition = stream.getPosition();
			type = stream.getInt();
			// The name map depends on which handlers are active: guidRecord gives summary names,
			// otherwise formatIdSection gives PropertyNames.NAMES, otherwise custom names;
			// secondNameMap is chosen the same way.
			nameMap = context.hasHandler(context.transform.guidRecord) ? SummaryPropertyNames.INSTANCE : context.hasHandler(context.transform.formatIdSection) ? PropertyNames.NAMES : CustomPropertyNames.INSTANCE;
			length = stream.getInt();
			context.frames[context.depth + 1].childCount = length;
			extraCount = stream.getInt();
			secondNameMap = context.hasHandler(context.transform.guidRecord) ? SummaryPropertyNames.INSTANCE : context.hasHandler(context.transform.formatIdSection) ? PropertyNames.NAMES : CustomPropertyNames.INSTANCE;
			offset = stream.getInt();
			// The offset is relative to the parent frame's position: a parent at 0x100 and an
			// offset of 0x30 put value and code page id at 0x130.
			dataOffset = context.frames[context.depth - 1].position + offset;
			stream.setPosition(dataOffset);
			value = stream.getInt();
			codePageId = stream.getUnsignedShort();
			codePage = CodePages.charMapFor(codePageId);
		} catch (final IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	/**
	 * Writes back in read order, the four header ints at startPosition and then value and the
	 * unsigned short code page id at dataOffset; the stream must be a WritableStream.
	 */
	public final void writeData() throws IOException {
		stream.setPosition(startPosition);
		((WritableStream) stream).putInt(type);
		((WritableStream) stream).putInt(length);
		((WritableStream) stream).putInt(extraCount);
		((WritableStream) stream).putInt(offset);
		stream.setPosition(dataOffset);
		((WritableStream) stream).putInt(value);
		((WritableStream) stream).putUnsignedShort(codePageId);
	}
	final DocfilepropertiesTransform transform;
	public ParseContext context;
	public RandomAccessReader stream;

	/**
	 * Peeks without consuming: returns true only if the int at the position is 0 and the int 8
	 * bytes on is 1. A read failure yields false, and finally restores the position in every case.
	 */
	public static boolean checkHeader(final ParentedTransform transform, final RandomAccessReader stream) throws IOException {
		final long p = stream.getPosition();
		boolean r = true;
		try {
			stream.setPosition(p + 0L);
			r &= stream.getInt() == 0;
			stream.setPosition(p + 8L);
			r &= stream.getInt() == 1;
			return r;
		} catch (final IOException e) {
			return false;
		} finally {
			stream.setPosition(p);
		}
	}
	public long startPosition;
	public long dataOffset;
	/**
	 * Codepage, derived from codepage_id
	 */
	public CharMaps codePage;

	@SuppressWarnings("all")
	public DictionaryProperty() {
		super();
		this.transform = null;
	}


	/**
	 * Overwrites the aux code page of the frame one level up and marks it set, so getCodePage on
	 * that frame then returns this dictionary's code page.
	 */
	public void init(final ParseContext context) throws IOException {
		final int target = context.depth - 1;
		context.frames[target].auxCharMap = codePage;
		context.frames[target].auxFlag = true;
	}

	public final Object clone() {
		try {
			final DictionaryProperty c = (DictionaryProperty) super.clone();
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
		context.listener.onEndDictionaryProperty(context.frames[context.depth].tag);
	}

	public final int advance(ParseContext context) throws IOException {
		int r = -1;
		final ParserState f = context.frames[context.depth];
		f.pending = false;
		while (r < 0) {
			switch(f.state) {
			case 0: 
				// Finishing puts the parent stream 16 bytes past the parent frame's position,
				// wherever the children stopped.
				context.frames[context.depth - 1].stream.setPosition(context.frames[context.depth - 1].position + 16L);
				r = 0;
				break;
			case 1: 
			case 2: 
			case 3: 
				if (((CodePageProperty2) context.frames[context.depth - 2].handler).getCodePage(context, context.depth - 2) == CharMaps.UNICODE_UTF16) {
					f.state = 4;
					break;
				}
				// Both branches seek to the position of the frame two levels up plus this frame's
				// childCount before pushing.
				f.stream.setPosition(context.frames[context.depth - 2].position + context.frames[context.depth].childCount);
				f.state = 4;
				r = context.pushFrame(12, context.transform.countEntry);
				break;
			case 4: 
				if (((CodePageProperty2) context.frames[context.depth - 2].handler).getCodePage(context, context.depth - 2) != CharMaps.UNICODE_UTF16) {
					f.state = 0;
					break;
				}
				f.stream.setPosition(context.frames[context.depth - 2].position + context.frames[context.depth].childCount);
				f.state = 0;
				r = context.pushFrame(12, context.transform.countList);
				break;
			default: 
				context.frames[context.depth].state = 0;
				break;
			}
		}
		return r;
	}
}
