/*
 * Parses a dictionary with the same resumable state machine as CtCharType, but for only three
 * keys, whose values go to numberState or arrayState, plus entries accepted by ReferenceParser2.
 * It reports itself through the handler's entry-dictionary callbacks.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class CtGroupChrType implements Cloneable, ParseElement {

	public PdfCursor cursor;
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;
	final PdfTransform transform;

	public CtGroupChrType(PdfTransform transform) {
		this.transform = transform;
	}

	public CtGroupChrType() {
		this.transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	@Override
	public final void begin(PdfCursor cursor) throws IOException {
		try {
			this.objectRef = cursor.frames[cursor.depth].reader;
			this.offset = cursor.transform.tokenEnd(objectRef);
			this.generation = cursor.transform.getDepth();
			final Token token;
			if ((token = cursor.transform.advance()).kind != 8) {
				throw new TransformException("Illegal start token, found [" + token.toString() + "], expected " + "START_DICTIONARY" + " at position " + token.position);
			}
		}
		catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	/**
	 * Shallow copy with the cursor link dropped; position fields and transform are shared.
	 */
	@Override
	public final Object clone() {
		try {
			CtGroupChrType copy = (CtGroupChrType)super.clone();
			copy.cursor = null;
			return copy;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void end(PdfCursor cursor) throws IOException { }

	/**
	 * Uses startEntryDictionaryElement rather than the stream callbacks of CtCharType; the handler
	 * must be present.
	 */
	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.startEntryDictionaryElement(cursor.frames[cursor.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		this.cursor = cursor;
		cursor.handler.endEntryDictionaryElement(cursor.frames[cursor.depth].generation);
	}

	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		int result = -1;
		ParserState frame = cursor.frames[cursor.depth];
		frame.matched = false;
		while (result < 0) {
			switch(frame.state) {
			case 0:
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind != 9) {
						throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected " + "END_DICTIONARY" + " at position " + token.position);
					}
					result = 0;
					break;
				}
			// values is made to refer to transform.nodeList itself rather than a copy; no state
			// here writes through values.
			case 1:
				cursor.frames[cursor.depth].values = cursor.transform.nodeList;
			case 2:
				frame.lastCount = frame.count;
				frame.count = 0;
				frame.state = 4;
				break;
			case 3:
				// count grows by one per entry handed off, so a dictionary holding SW and A ends
				// with count 2.
				frame.count += 1;
			case 4:
				frame.state = selectState(cursor);
				break;
			case 5:
				// KEY_SW
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 277) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_SW" + " at position " + token.position);
					}
					// Each key state consumes the key that selectState peeked at, and parse
					// resumes in state 3 after the value.
					frame.state=3;
					result = cursor.setElementState(315,cursor.transform.numberState);
					break;
				}
			case 6:
				// KEY_S
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 88) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_S" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(111,cursor.transform.numberState);
					break;
				}
			case 7:
				// KEY_A
				{
					final Token token;
					if ((token = cursor.transform.advance()).kind!= 132) {
						throw new TransformException ("Illegal start token, found [" + token.toString() + "], expected " + "KEY_A" + " at position " + token.position);
					}
					frame.state=3;
					result = cursor.setElementState(316,cursor.transform.arrayState);
					break;
				}
			// No key is consumed; the whole entry goes to referenceParser2.
			case 8:
				// entry accepted by ReferenceParser2
				frame.state=3;
				result = cursor.setElementState(34,cursor.transform.referenceParser2);
				break;
			default:
				// Unknown states fall back to 0, which requires the closing dictionary token.
				cursor.frames[cursor.depth].state = 0;
			}
		}
		return result;
	}

	/**
	 * Peeks one token ahead. Example: kind 88 gives state 6, which then advances and requires kind
	 * 88 (KEY_S). A kind not listed that ReferenceParser2 rejects leads to state 0, so that entry
	 * raises the illegal end token error.
	 */
	private int selectState(PdfCursor cursor) throws IOException {
		int prev = 0;
		int next = 0;
		switch(cursor.transform.tokenAt(1).kind) {
		case 132:
			return 7;
		case 277:
			return 5;
		case 88:
			return 6;
		default:
			if (ReferenceParser2.matches(cursor.transform,cursor.frames[cursor.depth].reader)) {
				return 8;
			}
			return 0;
		}
	}
}
