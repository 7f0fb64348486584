/*
 * Parses a dictionary whose entries are either Base keys with a value or references, driven by a
 * resumable state machine kept in the cursor's current frame. begin consumes the opening token.
 * parse loops, choosing the next entry by lookahead, handing each entry's value to a child parser
 * and counting finished entries, and ends on the closing token. attach and skip report start and
 * end to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class BaseKeyDictionary implements Cloneable, ParseElement {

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

	public BaseKeyDictionary(final PdfTransform parser) {
		this.transform = parser;
	}

	public BaseKeyDictionary() {
		this.transform = null;
	}

	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		int code = -1;

		ParserState ps = cursor.frames[cursor.depth];
		ps.matched = false;

		while (code < 0) {
			switch (ps.state) {
			case 0: {
				final Token t = cursor.transform.advance();

				// Kind 9 is what the message names END_DICTIONARY; any other token here, reached
				// when selectNext found no entry, fails with its text and hex form.
				if (t.kind != 9) {
					throw new TransformException("Illegal end token, found [" + t.toString() + " ("
							+ Helper.getHexString(t.toString()) + ")], expected END_DICTIONARY at position " + t.position);
				}

				code = 0;
				continue;
			}
			case 1:
				cursor.frames[cursor.depth].values = cursor.transform.nodeList;
				break;
			case 2:
				break;
			// Each finished entry resumes here, so count tallies entries; for a Base key entry
			// followed by a reference entry, count reaches 2 before selectNext returns 0 and the
			// closing token is read.
			case 3:
				ps.count++;
				// falls through
			case 4:
				ps.state = selectNext(cursor);
				continue;
			case 5: {
				final Token token = cursor.transform.advance();

				if (token.kind != 254) {
					throw new TransformException("Illegal start token, found [" + token.toString()
							+ "], expected KEY_Base at position " + token.position);
				}

				ps.state = 3;
				code = cursor.setElementState(285, cursor.transform.valueStateParser);
				continue;
			}
			case 6:
				ps.state = 3;
				code = cursor.setElementState(34, cursor.transform.referenceParser2);
				continue;
			default:
				cursor.frames[cursor.depth].state = 0;
				continue;
			}

			// Entry states save the previous count into lastCount and restart it at zero.
			ps.lastCount = ps.count;
			ps.count = 0;
			ps.state = 4;
		}

		return code;
	}

	private int selectNext(PdfCursor cursor) throws IOException {
		int $match = 0;
		int $lookAheadLimit = 0;

		// The key check runs first, so a Base key token always starts a key entry even if a
		// reference would also match; repeated Base keys are each accepted.
		if (cursor.transform.tokenAt(1).kind == 254) {
			return 5;
		}

		if (ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader)) {
			return 6;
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
			final BaseKeyDictionary smp = (BaseKeyDictionary) super.clone();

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

		cursor.handler.startBaseKeyDictionary(cursor.frames[cursor.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor cursor) throws IOException {
		this.state = cursor;

		cursor.handler.endBaseKeyDictionary(cursor.frames[cursor.depth].generation);
	}
}
