/*
 * Parses a record of a type and an entry count, gives its frame CP1252 as its code page, then
 * walks the entries through the state machine in advance. advance may push a DictionaryProperty
 * and then a ZeroTerminatedRecord. It then loops, peeking at each entry's leading int to push a
 * code page, property or typed record child. The loop stops once the bytes read since the parent
 * frame's position reach 8 plus 8 per entry. Descendant handlers read the code page back through
 * getCodePage.
 */
package net.solbero.transform.docfileproperties;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;

/**
 * <h1>CodePage property 2</h1>
 * <p>Reads the record type and an entry count. The code page variable of this
 * frame starts out as CP1252 and may be replaced by a child
 * {@link DictionaryProperty}.</p>
 */
public final class CodePageProperty2 implements Cloneable, DataWriter, RecordHandler {
	public int type;
	/**
	 * Entry count; read also copies it into the childCount of the next deeper frame.
	 */
	public int length;
	/**
	 * Returns the code page kept in the aux slots of the frame at depth, which descendants reach
	 * as their own depth minus 2 or 3; it throws TransformException until read has set auxFlag for
	 * that frame.
	 */
	public final CharMaps getCodePage(final ParseContext context, final int depth) throws IOException {
		if (!(context.frames[depth].auxFlag)) throw new TransformException("Access to uninitialized bf:variable named codepage." );
		return context.frames[depth].auxCharMap;
	}
	public CodePageProperty2(final DocfilepropertiesTransform transform) {
		this.transform = transform;
	}

	/**
	 * Remembers where the two ints start so writeData can seek back; an IOException is rethrown as
	 * TransformException carrying the context text.
	 */
	public final void read(final ParseContext context) throws IOException {
		try {
			stream = context.frames[context.depth].stream;
			startPosition = stream.getPosition();
			type = stream.getInt();
			length = stream.getInt();
			context.frames[context.depth + 1].childCount = length;
			context.frames[context.depth].auxCharMap = CharMaps.CP1252;
			context.frames[context.depth].auxFlag = true;
		} catch (final IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}

	/**
	 * Seeks to startPosition and overwrites type then length in read order; needs read to have set
	 * stream, and the stream must be a WritableStream or the cast fails.
	 */
	public final void writeData() throws IOException {
		stream.setPosition(startPosition);
		((WritableStream) stream).putInt(type);
		((WritableStream) stream).putInt(length);
	}
	final DocfilepropertiesTransform transform;
	public ParseContext context;
	public RandomAccessReader stream;
	public long startPosition;

	@SuppressWarnings("all")
	public CodePageProperty2() {
		super();
		this.transform = null;
	}


	public void init(final ParseContext context) throws IOException {
	}

	public final Object clone() {
		try {
			final CodePageProperty2 c = (CodePageProperty2) super.clone();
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
		context.listener.onEndCodePageProperty2(context.frames[context.depth].tag);
	}

	/**
	 * Loops until the frame finishes (state 0, returning 0) or a child frame is pushed and
	 * pushFrame's result is returned; the state set before each push is where the next call
	 * resumes, and an unknown state is reset to 0.
	 */
	public final int advance(ParseContext context) throws IOException {
		int r = -1;
		final ParserState f = context.frames[context.depth];
		f.pending = false;
		while (r < 0) {
			switch(f.state) {
			case 0: 
				r = 0;
				break;
			case 1: 
			case 2: 
				if (context.frames[context.depth].childCount <= 0) {
					f.state = 0;
					break;
				}
				// falls through
			case 3: 
				// With a count of 1 or less the dictionary step is skipped; a DictionaryProperty
				// is pushed only for two or more entries, and only if checkHeader accepts the
				// stream.
				if (context.frames[context.depth].childCount <= 1) {
					f.state = 5;
					break;
				}
				// falls through
			case 4: 
				if (!DictionaryProperty.checkHeader(context.transform, f.stream)) {
					f.repeatCount = f.length;
					f.state = 5;
					break;
				}
				f.state = 5;
				r = context.pushFrame(7, context.transform.dictionaryProperty);
				break;
			case 5: 
				// Byte bound example: with 3 entries and parent position P, entries are read while
				// the stream is below P + 8 + 3*8 = P + 32.
				if (!(0 < context.frames[context.depth].childCount && f.stream.getPosition() - context.frames[context.depth - 1].position < (8 + (context.frames[context.depth].childCount * 8)))) {
					f.state = 7;
					break;
				}
				// falls through
			case 6: 
				if (!ZeroTerminatedRecord.checkZeroInt(context.transform, f.stream)) {
					f.repeatCount = f.length;
					f.state = 7;
					break;
				}
				f.state = 7;
				r = context.pushFrame(8, context.transform.zeroTerminatedRecord);
				break;
			case 7: 
				// repeatCount restarts at 0 for the loop and state 8 increments it after each
				// child; state 9 restores the saved value once the bound is reached.
				f.savedCount = f.repeatCount;
				f.repeatCount = 0;
				f.state = 9;
				break;
			case 8: 
				f.repeatCount++;
				// falls through
			case 9: 
				if (f.stream.getPosition() - context.frames[context.depth - 1].position >= (8 + (context.frames[context.depth].childCount * 8))) {
					f.repeatCount = f.savedCount;
					f.state = 0;
					break;
				}
				// falls through
			case 10: 
				if (f.stream.getPosition() - context.frames[context.depth - 1].position >= (8 + (context.frames[context.depth].childCount * 8))) {
					f.state = 8;
					break;
				}
				f.state = chooseState(context);
				break;
			case 11: 
				f.state = 8;
				r = context.pushFrame(9, context.transform.codePageProperty);
				break;
			case 12: 
				f.state = 8;
				r = context.pushFrame(10, context.transform.propertyRecord);
				break;
			case 13: 
				f.state = 8;
				r = context.pushFrame(11, context.transform.typedRecord);
				break;
			default: 
				context.frames[context.depth].state = 0;
				break;
			}
		}
		return r;
	}
	/**
	 * Peeks at the property id at the current position to pick the next state.
	 */
	private int chooseState(ParseContext context) throws IOException {
		// Reads the int at the current position and then seeks back, so the chosen child starts on
		// that same int.
		final long p = context.frames[context.depth].stream.getPosition();
		context.frames[context.depth].stream.setPosition(p + 0L);
		final int val = context.frames[context.depth].stream.getInt();
		context.frames[context.depth].stream.setPosition(p);
		switch (val) {
			case 0x80000000:
				return 12;
			case 0x00000001:
				return 11;
			default:
				if (TypedRecord.hasMore(context.transform, context.frames[context.depth].stream)) {
					return 13;
				}
				return 8;
		}
	}
}
