/*
 * Parses a dictionary whose entries are all references, as a state machine stored in the cursor's
 * current frame so parse can return to start a child and resume later. begin consumes the opening
 * token. parse then repeatedly asks selectNext whether a reference follows, hands each one to the
 * reference parser, and ends by requiring the closing token. attach and skip report the element to
 * the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryObject implements Cloneable, ParseElement {

	final PdfTransform transform;

	// state fields
	public PdfCursor state;

	public RandomAccessReader token;

	public long offset;

	public int depth;

	@Override
	public ParseElement withChildren(final ParseElement[] children) {
		return this;
	}

	public DictionaryObject(final PdfTransform parser) {
		this.transform = parser;
	}

	public DictionaryObject() {
		this.transform = null;
	}

	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		int code = -1;

		ParserState ps = cursor.frames[cursor.depth];
		ps.matched = false;

		// The loop exits only once code is 0 or more; states that merely move on leave it at -1
		// and go round again.
		while (code < 0) {
			switch (ps.state) {
			case 0: {
				final Token t = cursor.transform.advance();

				if (t.kind != 9) {
					throw new TransformException("Illegal end token, found [" + t.toString() + " ("
							+ Helper.getHexString(t.toString()) + ")], expected END_DICTIONARY at position " + t.position);
				}

				code = 0;
				continue;
			}
			case 1:
				// This aliases nodeList rather than copying it, so values follows later changes to
				// that array.
				cursor.frames[cursor.depth].values = cursor.transform.nodeList;
				break;
			case 2:
				break;
			// Reached after each reference child finishes; an empty dictionary goes straight from
			// state 4 to 0 with count left at 0.
			case 3:
				ps.count++;
				// falls through
			case 4:
				ps.state = selectNext(cursor);
				continue;
			case 5:
				ps.state = 3;
				code = cursor.setElementState(34, cursor.transform.referenceParser2);
				continue;
			// Any unknown state is reset to 0, which then demands the closing token.
			default:
				cursor.frames[cursor.depth].state = 0;
				continue;
			}

			ps.lastCount = ps.count;
			ps.count = 0;
			ps.state = 4;
		}

		return code;
	}

	private int selectNext(PdfCursor cursor) throws IOException {
		int $match = 0;
		int $lookAheadLimit = 0;

		// With no matching reference the dictionary must close, so 0 leads to the END_DICTIONARY
		// check.
		if (ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader)) {
			return 5;
		}

		return 0;
	}

	@Override
	public void end(final PdfCursor cursor) throws IOException {
	}

	@Override
	public final void begin(final PdfCursor cursor) throws IOException {

		try {
			this.token = cursor.frames[cursor.depth].reader;
			this.offset = cursor.transform.tokenEnd(this.token);
			this.depth = cursor.transform.getDepth();

			final Token t = cursor.transform.advance();

			if (t.kind != 8) {
				throw new TransformException("Illegal start token, found [" + t.toString()
						+ "], expected START_DICTIONARY at position " + t.position);
			}
		} catch (final IOException ioe) {
			throw new TransformException(cursor.toString(), ioe);
		}

		return;
	}

	@Override
	public final Object clone() {
		try {
			final DictionaryObject smp = (DictionaryObject) super.clone();

			// clear state reference
			smp.state = null;

			return smp;
		} catch (final CloneNotSupportedException cnse) {
			// should never occur
			throw new Error("Can't happen???");
		}
	}

	@Override
	public final void attach(final PdfCursor cursor) throws IOException {
		this.state = cursor;

		cursor.handler.startDictionaryObject(cursor.frames[cursor.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor cursor) throws IOException {
		this.state = cursor;

		cursor.handler.endDictionaryObject(cursor.frames[cursor.depth].generation);
	}
}
