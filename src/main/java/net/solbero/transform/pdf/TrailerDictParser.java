/*
 * Parses a dictionary with four recognised keys (C, W, S and D, by their messages) as a state
 * machine whose state lives in the cursor's current frame. begin consumes START_DICTIONARY. Each
 * parse entry reads parserState.state, peeks at the next key through nextKeyState, consumes it and
 * hands its value to valueStateParser, or hands an unrecognised entry to referenceParser2. There
 * are no follow-up states and no nodeList snapshots: state 3 is stored before each hand-off, so
 * the next entry only counts the entry and looks for another key.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TrailerDictParser implements Cloneable, ParseElement {

	final PdfTransform transform;

	public TrailerDictParser(PdfTransform transform) {
		this.transform = transform;
	}

	public TrailerDictParser() {
		transform = null;
	}

	@Override
	public ParseElement withChildren(final ParseElement[] children) {
		return this;
	}

	public PdfCursor parseContext;
	public RandomAccessReader ref;
	public long position;
	public int generation;

	@Override
	public final void begin(PdfCursor cursor) throws IOException {

		try {

			ref = cursor.frames[cursor.depth].reader;
			this.position = cursor.transform.tokenEnd(ref);
			// These values are captured before advance() consumes the opening token. Kind 8 is
			// START_DICTIONARY, and any other kind aborts.
			this.generation = cursor.transform.getDepth();

			Token token;
			if ((token = cursor.transform.advance()).kind != 8) {
				throw new TransformException("Illegal start token, found ["
						+ token.toString() + "], expected START_DICTIONARY at "
						+ "position " + token.position);
			}

		} catch (final IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public void end(PdfCursor cursor) throws IOException {
	}

	/**
	 * Reports a start event with the frame's generation and this parser; skip reports only an end
	 * event.
	 */
	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		this.parseContext = cursor;
		cursor.handler
				.startTrailerDictParser(cursor.frames[cursor.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		this.parseContext = cursor;
		cursor.handler
				.endTrailerDictParser(cursor.frames[cursor.depth].generation);
	}

	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		ParserState parserState = cursor.frames[cursor.depth];
		// Cleared on every entry and not set again in this method.
		parserState.matched = false;

		// State 0 closes the dictionary, 3 and 4 look at the next key,
		// 5 and up read one entry; a negative result keeps the loop going.
		int result = -1;
		while (result < 0) {

			switch (parserState.state) {
				default:
					// Unknown states fall back to expecting the end of the dictionary.
					cursor.frames[cursor.depth].state = 0;
					continue;

				case 0: {
					Token token;
					// Kind 9 is END_DICTIONARY. A mismatch reports the token and its hex form, and
					// result 0 ends the loop.
					if ((token = cursor.transform.advance()).kind != 9) {
						throw new TransformException("Illegal end token, found ["
								+ token.toString() + " ("
								+ Helper.getHexString(token.toString()) + ")"
								+ "], expected END_DICTIONARY at " + "position "
								+ token.position);
					}

					result = 0;
					continue;
				}

				case 1: {
					// values now refers to the same array as nodeList rather than a copy, so later
					// writes to nodeList show through it.
					cursor.frames[cursor.depth].values = cursor.transform.nodeList;
					break;
				}

				case 2:
					break;

				case 3: {
					// Counts one finished entry, then falls into state 4 to pick the next key in
					// the same call.
					parserState.count += 1;
				}
				// falls through
				case 4: {
					parserState.state = nextKeyState(cursor);
					continue;
				}

				// Each key state checks that advance() returns the kind nextKeyState peeked. It
				// sets state 3 before the hand-off so the next parse entry counts the entry, and
				// leaves the loop if setElementState returns a non-negative value.
				case 5: {
					Token token;
					if ((token = cursor.transform.advance()).kind != 85) {
						throw new TransformException(
								"Illegal start token, found [" + token.toString()
										+ "], expected KEY_C at "
										+ "position " + token.position);
					}
					parserState.state = 3;
					result = cursor.setElementState(109,
							cursor.transform.valueStateParser);
					continue;
				}

				case 6: {
					Token token;
					if ((token = cursor.transform.advance()).kind != 86) {
						throw new TransformException(
								"Illegal start token, found [" + token.toString()
										+ "], expected KEY_W at "
										+ "position " + token.position);
					}
					parserState.state = 3;
					result = cursor.setElementState(110,
							cursor.transform.valueStateParser);
					continue;
				}

				case 7: {
					Token token;
					if ((token = cursor.transform.advance()).kind != 88) {
						throw new TransformException(
								"Illegal start token, found [" + token.toString()
										+ "], expected KEY_S at " + "position "
										+ token.position);
					}
					parserState.state = 3;
					result = cursor.setElementState(111,
							cursor.transform.valueStateParser);
					continue;
				}

				case 8: {
					Token token;
					if ((token = cursor.transform.advance()).kind != 91) {
						throw new TransformException(
								"Illegal start token, found [" + token.toString()
										+ "], expected KEY_D at " + "position "
										+ token.position);
					}
					parserState.state = 3;
					result = cursor.setElementState(112,
							cursor.transform.valueStateParser);
					continue;
				}

				// unrecognised key
				case 9: {
					// The entry goes to referenceParser2 without any key token being consumed
					// here.
					parserState.state = 3;
					result = cursor.setElementState(34,
							cursor.transform.referenceParser2);
					continue;
				}
			}

			// Only states 1 and 2 get here: count moves to lastCount and scanning restarts at
			// state 4.
			parserState.lastCount = parserState.count;
			parserState.count = 0;
			parserState.state = 4;
		}

		return result;

	}

	/**
	 * Example: a next token of kind 86 (KEY_W) gives 6. A kind outside the four gives 9 when
	 * ReferenceParser2.matches accepts it, otherwise 0, so state 0 then requires END_DICTIONARY.
	 */
	private int nextKeyState(PdfCursor cursor) throws IOException {
		int nextState = 0;
		switch (cursor.transform.tokenAt(1).kind) {
			default: {
				if (ReferenceParser2.matches(cursor.transform,
						cursor.frames[cursor.depth].reader)) {
					return 9;
				}
				break;
			}
			case 85/* KEY_C */:
				return 5;
			case 86/* KEY_W */:
				return 6;
			case 88/* KEY_S */:
				return 7;
			case 91/* KEY_D */:
				return 8;
		}
		return nextState;
	}

	@Override
	public final Object clone() {
		try {
			// Shallow copy with parseContext cleared, so the copy starts without a cursor.
			final TrailerDictParser clone = (TrailerDictParser) super.clone();
			clone.parseContext = null;
			return clone;
		} catch (final CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

}
