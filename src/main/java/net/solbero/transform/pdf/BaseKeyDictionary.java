package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Dictionary rule that accepts Base keys (kind 254) each followed by a name, and references, in
 * any order and count, until END_DICTIONARY.
 */
public final class BaseKeyDictionary implements Cloneable, ParseElement {

	final PdfTransform transform;

	// state fields
	public PdfCursor state;

	public RandomAccessReader token;

	public long offset;

	public int depth;

	@Override
	public ParseElement withChildren(final ParseElement[] rs) {
		return this;
	}

	public BaseKeyDictionary(final PdfTransform parser) {
		this.transform = parser;
	}

	public BaseKeyDictionary() {
		this.transform = null;
	}

	@Override
	public final int parse(PdfCursor state) throws IOException {
		int code = -1;

		ParserState ps = state.frames[state.depth];
		ps.matched = false;

		while (code < 0) {
			switch (ps.state) {
			case 0: {
				final Token t = state.transform.advance();

				// Reached when neither a Base key nor a reference is ahead.
				if (t.kind != 9) {
					throw new TransformException("Illegal end token, found [" + t.toString() + " ("
							+ Helper.getHexString(t.toString()) + ")], expected END_DICTIONARY at position " + t.position);
				}

				code = 0;
				continue;
			}
			case 1:
				state.frames[state.depth].values = state.transform.nodeList;
				break;
			case 2:
				break;
			case 3:
				ps.count++;
				// falls through
			case 4:
				ps.state = selectNext(state);
				continue;
			// The key token is consumed here; the value that follows is parsed by the name child.
			case 5: {
				final Token token = state.transform.advance();

				if (token.kind != 254) {
					throw new TransformException("Illegal start token, found [" + token.toString()
							+ "], expected KEY_Base at position " + token.position);
				}

				// Both kinds of entry return to state 3, so count covers keys and references
				// together.
				ps.state = 3;
				code = state.setElementState(285, state.transform.valueStateParser);
				continue;
			}
			case 6:
				ps.state = 3;
				code = state.setElementState(34, state.transform.referenceParser2);
				continue;
			default:
				state.frames[state.depth].state = 0;
				continue;
			}

			ps.lastCount = ps.count;
			ps.count = 0;
			ps.state = 4;
		}

		return code;
	}

	/**
	 * A Base key is checked before a reference, so a Base token ahead always selects state 5. The
	 * result is 0 when neither matches.
	 */
	private int selectNext(PdfCursor state) throws IOException {
		int $match = 0;
		int $lookAheadLimit = 0;

		if (state.transform.tokenAt(1).kind == 254) {
			return 5;
		}

		if (ReferenceParser2.matches(state.transform, state.frames[state.depth].reader)) {
			return 6;
		}

		return 0;
	}

	@Override
	public void end(final PdfCursor state) throws IOException {
	}

	@Override
	public final void begin(final PdfCursor state) throws IOException {

		try {
			this.token = state.frames[state.depth].reader;
			this.offset = state.transform.tokenEnd(this.token);
			this.depth = state.transform.getDepth();

			final Token t = state.transform.advance();

			if (t.kind != 8) {
				throw new TransformException("Illegal start token, found [" + t.toString()
						+ "], expected START_DICTIONARY at position " + t.position);
			}
		} catch (final IOException ioe) {
			throw new TransformException(state.toString(), ioe);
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
	public final void attach(final PdfCursor state) throws IOException {
		this.state = state;

		state.handler.startBaseKeyDictionary(state.frames[state.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor state) throws IOException {
		this.state = state;

		state.handler.endBaseKeyDictionary(state.frames[state.depth].generation);
	}
}
