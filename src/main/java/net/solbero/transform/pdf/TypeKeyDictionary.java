/*
 * Parses a dictionary holding Type key entries and references, one entry per round of a state
 * machine stored in the cursor's current frame. begin consumes the opening token. parse uses
 * selectNext's lookahead to choose between a Type key, whose value goes to the name parser, and a
 * reference, which goes to the reference parser. It counts each finished entry and stops on the
 * closing token. attach and skip report the element to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TypeKeyDictionary implements Cloneable, ParseElement {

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

	public TypeKeyDictionary(final PdfTransform parser) {
		this.transform = parser;
	}

	public TypeKeyDictionary() {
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
			case 3:
				ps.count++;
				// falls through
			case 4:
				ps.state = selectNext(cursor);
				continue;
			case 5: {
				final Token token = cursor.transform.advance();

				// selectNext saw kind 17 at lookahead position 1, so the token read here should
				// match; kind 17 is what the message calls KEY_Type.
				if (token.kind != 17) {
					throw new TransformException("Illegal start token, found [" + token.toString()
							+ "], expected KEY_Type at position " + token.position);
				}

				// State 3 is saved before the child starts, so when the name parser finishes, the
				// next parse call counts the entry and selects again.
				ps.state = 3;
				code = cursor.setElementState(33, cursor.transform.nameState);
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

			// Entering through states 1 and 2 keeps the frame's old count in lastCount and zeroes
			// count before the first selection.
			ps.lastCount = ps.count;
			ps.count = 0;
			ps.state = 4;
		}

		return code;
	}

	private int selectNext(PdfCursor cursor) throws IOException {
		int $match = 0;
		int $lookAheadLimit = 0;

		// Example: for a Type key, its name, then the closing token, states go 5, then 3 with
		// count 1, then 0 if ReferenceParser2 does not match, where kind 9 ends parsing with code
		// 0.
		if (cursor.transform.tokenAt(1).kind == 17) {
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
			final TypeKeyDictionary smp = (TypeKeyDictionary) super.clone();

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

		cursor.handler.startTypeKeyDictionary(cursor.frames[cursor.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor cursor) throws IOException {
		this.state = cursor;

		cursor.handler.endTypeKeyDictionary(cursor.frames[cursor.depth].generation);
	}
}
