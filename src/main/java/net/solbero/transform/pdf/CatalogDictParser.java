/*
 * Parses a dictionary whose keys are matched against a fixed set of token kinds (Dests, AP,
 * JavaScript, Pages, Templates, IDS, URLS, EmbeddedFiles, AlternatePresentations, Renditions), one
 * entry at a time, as a state machine. begin consumes the opening START_DICTIONARY token and
 * records the reader, position and depth. parse reads parserState.state from the cursor's current
 * frame on every entry, so a call that returns after handing a value to a child resumes at the
 * follow-up state saved before the hand-off. For a known key it consumes the key token and passes
 * the value to a child parser through cursor.setElementState, unknown entries go to
 * referenceParser2, and state 0 consumes END_DICTIONARY.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class CatalogDictParser implements Cloneable, ParseElement {

	final PdfTransform transform;

	public CatalogDictParser(PdfTransform transform) {
		this.transform = transform;
	}

	public CatalogDictParser() {
		transform = null;
	}

	/**
	 * There are no children to store, so the same instance is returned whatever array is passed.
	 */
	@Override
	public ParseElement withChildren(final ParseElement[] children) {
		return this;
	}

	/**
	 * Cursor from the last attach or skip call; clone clears it so a copy starts unattached.
	 */
	public PdfCursor parseContext;
	/**
	 * ref, position and generation are filled by begin from the current frame's reader,
	 * transform.tokenEnd of that reader, and transform depth at that moment.
	 */
	public RandomAccessReader ref;
	public long position;
	public int generation;

	@Override
	public final void begin(PdfCursor cursor) throws IOException {

		try {

			// These values are captured before advance() consumes the opening token. Kind 8 is the
			// START_DICTIONARY token named in the message, and any other kind aborts the parse.
			ref = cursor.frames[cursor.depth].reader;
			this.position = cursor.transform.tokenEnd(ref);
			this.generation = cursor.transform.getDepth();

			Token token;
			if ((token = cursor.transform.advance()).kind != 8) {
				throw new TransformException("Illegal start token, found ["
						+ token.toString() + "], expected START_DICTIONARY at "
						+ "position " + token.position);
			}

		} catch (final IOException e) {
			// I/O failures are rethrown as TransformException with cursor.toString() as message
			// and the original exception as cause.
			throw new TransformException(cursor.toString(), e);
		}
	}

	/**
	 * Does nothing; the dictionary is closed by state 0 in parse.
	 */
	@Override
	public void end(PdfCursor cursor) throws IOException {
	}

	/**
	 * Records the cursor and reports a start event to cursor.handler, passing this parser with the
	 * generation of the current frame, not this object's generation field.
	 */
	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		this.parseContext = cursor;
		cursor.handler
				.startCatalogDictParser(cursor.frames[cursor.depth].generation, this);
	}

	/**
	 * Counterpart to attach: records the cursor and reports only an end event with the frame's
	 * generation, without passing the parser.
	 */
	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		this.parseContext = cursor;
		cursor.handler
				.endCatalogDictParser(cursor.frames[cursor.depth].generation);
	}

	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		ParserState parserState = cursor.frames[cursor.depth];
		// matched is cleared on every entry, and nothing in this method sets it again.
		parserState.matched = false;

		// State 0 closes the dictionary, 3 and 4 look at the next key; each
		// known key has a state that descends into its value and a following
		// state that takes the child's values back.
		int result = -1;
		// result stays -1 while states only hand over to each other. The loop ends when state 0
		// sets 0 or when setElementState returns a non-negative value, and that value is returned.
		while (result < 0) {

			switch (parserState.state) {
				// Any state outside 0..25 is treated as the end of the dictionary.
				default:
					cursor.frames[cursor.depth].state = 0;
					continue;

				// Kind 9 is END_DICTIONARY. This state is reached when nextKeyState finds no key,
				// so any other token here is a syntax error, reported together with its hex form.
				case 0: {
					Token token;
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

				// Copies nodeList one slot at a time into the frame's own savedValues, as many
				// slots as savedValues holds, and then points values at that copy, so later writes
				// to nodeList do not reach it. The break leads to the count reset below.
				case 1: {
					for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++)
						cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
					cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
					break;
				}

				// Same as state 1 but leaves values untouched before the reset.
				case 2:
					break;

				// Entered after each finished entry, so count grows by one per entry; state 4
				// picks the next key without counting.
				case 3: {
					parserState.count += 1;
				}
				// falls through
				case 4: {
					// The chosen state runs in this same call because of the continue.
					parserState.state = nextKeyState(cursor);
					continue;
				}

				// Every known key follows the same steps. advance() must return the kind that
				// nextKeyState peeked, or the parse throws. The follow-up state is stored before
				// the hand-off, slots 0, 3 and 7 of nodeList are snapshotted into values, and the
				// value goes to a child parser.
				case 5: {
					Token token;
					if ((token = cursor.transform.advance()).kind != 27) {
						throw new TransformException(
								"Illegal start token, found [" + token.toString()
										+ "], expected KEY_Dests at "
										+ "position " + token.position);
					}
					parserState.state = 6;

					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					// setElementState's return becomes result; a non-negative value leaves the
					// loop with state already set to 6.
					result = cursor.setElementState(46,
							cursor.transform.valueStateParser);

					continue;
				}

				// Follow-up for Dests: slots 0, 3 and 7 are taken again on return, then state 3
				// counts the entry.
				case 6: {
					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					parserState.state = 3;
					continue;
				}

				// AP entry, resuming at state 8 with its own child code.
				case 7: {
					Token token;
					if ((token = cursor.transform.advance()).kind != 128) {
						throw new TransformException(
								"Illegal start token, found [" + token.toString()
										+ "], expected KEY_AP at " + "position "
										+ token.position);
					}
					parserState.state = 8;

					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					result = cursor.setElementState(512,
							cursor.transform.valueStateParser);

					continue;
				}

				case 8: {
					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					parserState.state = 3;
					continue;
				}

				case 9: {
					Token token;
					if ((token = cursor.transform.advance()).kind != 384) {
						throw new TransformException(
								"Illegal start token, found [" + token.toString()
										+ "], expected KEY_JavaScript at "
										+ "position " + token.position);
					}
					parserState.state = 10;

					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					result = cursor.setElementState(305,
							cursor.transform.valueStateParser);

					continue;
				}

				case 10: {
					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					parserState.state = 3;
					continue;
				}

				// Pages is the only key here whose value goes to indirectRefParser instead of
				// valueStateParser.
				case 11: {
					Token token;
					if ((token = cursor.transform.advance()).kind != 24) {
						throw new TransformException(
								"Illegal start token, found [" + token.toString()
										+ "], expected KEY_Pages at "
										+ "position " + token.position);
					}
					parserState.state = 12;

					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					result = cursor.setElementState(43,
							cursor.transform.indirectRefParser);

					continue;
				}

				case 12: {
					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					parserState.state = 3;
					continue;
				}

				// Templates and the keys below it follow the Dests pattern, each with its own key
				// kind, child code and follow-up state.
				case 13: {
					Token token;
					if ((token = cursor.transform.advance()).kind != 385) {
						throw new TransformException(
								"Illegal start token, found [" + token.toString()
										+ "], expected KEY_Templates at "
										+ "position " + token.position);
					}
					parserState.state = 14;

					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					result = cursor.setElementState(513,
							cursor.transform.valueStateParser);

					continue;
				}

				case 14: {
					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					parserState.state = 3;
					continue;
				}

				case 15: {
					Token token;
					if ((token = cursor.transform.advance()).kind != 386) {
						throw new TransformException(
								"Illegal start token, found [" + token.toString()
										+ "], expected KEY_IDS at " + "position "
										+ token.position);
					}
					parserState.state = 16;

					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					result = cursor.setElementState(514,
							cursor.transform.valueStateParser);

					continue;
				}

				case 16: {
					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					parserState.state = 3;
					continue;
				}

				case 17: {
					Token token;
					if ((token = cursor.transform.advance()).kind != 387) {
						throw new TransformException(
								"Illegal start token, found [" + token.toString()
										+ "], expected KEY_URLS at " + "position "
										+ token.position);
					}
					parserState.state = 18;

					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					result = cursor.setElementState(515,
							cursor.transform.valueStateParser);

					continue;
				}

				case 18: {
					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					parserState.state = 3;
					continue;
				}

				case 19: {
					Token token;
					if ((token = cursor.transform.advance()).kind != 388) {
						throw new TransformException(
								"Illegal start token, found [" + token.toString()
										+ "], expected KEY_EmbeddedFiles at "
										+ "position " + token.position);
					}
					parserState.state = 20;

					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					result = cursor.setElementState(516,
							cursor.transform.valueStateParser);

					continue;
				}

				case 20: {
					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					parserState.state = 3;
					continue;
				}

				case 21: {
					Token token;
					if ((token = cursor.transform.advance()).kind != 389) {
						throw new TransformException(
								"Illegal start token, found [" + token.toString()
										+ "], expected KEY_AlternatePresentations "
										+ "at position " + token.position);
					}
					parserState.state = 22;

					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					result = cursor.setElementState(517,
							cursor.transform.valueStateParser);

					continue;
				}

				case 22: {
					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					parserState.state = 3;
					continue;
				}

				case 23: {
					Token token;
					if ((token = cursor.transform.advance()).kind != 390) {
						throw new TransformException(
								"Illegal start token, found [" + token.toString()
										+ "], expected KEY_Renditions at "
										+ "position " + token.position);
					}
					parserState.state = 24;

					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					result = cursor.setElementState(518,
							cursor.transform.valueStateParser);

					continue;
				}

				case 24: {
					parserState.values[0] = cursor.transform.nodeList[0];
					parserState.values[3] = cursor.transform.nodeList[3];
					parserState.values[7] = cursor.transform.nodeList[7];

					parserState.state = 3;
					continue;
				}

				// unrecognised key
				case 25: {
					// No key token is consumed before handing off to referenceParser2. State 3 is
					// set first, so the entry is counted when parse is entered again.
					parserState.state = 3;
					result = cursor.setElementState(34,
							cursor.transform.referenceParser2);
					continue;
				}
			}

			// Only states 1 and 2 reach this point, through break. The count so far moves to
			// lastCount, and scanning restarts at state 4, which does not count.
			parserState.lastCount = parserState.count;
			parserState.count = 0;
			parserState.state = 4;
		}

		return result;

	}

	/**
	 * Maps the kind of tokenAt(1) to the state that consumes that key. For example, kind 24
	 * (KEY_Pages) gives 11, and state 11 then requires advance() to return kind 24 before
	 * descending.
	 */
	private int nextKeyState(PdfCursor cursor) throws IOException {
		int nextState = 0;
		switch (cursor.transform.tokenAt(1).kind) {
			// An unlisted kind gives 25 if ReferenceParser2.matches accepts it. Otherwise it gives
			// 0, which expects END_DICTIONARY and throws on anything else.
			default: {
				if (ReferenceParser2.matches(cursor.transform,
						cursor.frames[cursor.depth].reader)) {
					return 25;
				}
				break;
			}
			case 386/* KEY_IDS */:
				return 15;
			case 389/* KEY_AlternatePresentations */:
				return 21;
			case 390/* KEY_Renditions */:
				return 23;
			case 24/* KEY_Pages */:
				return 11;
			case 385/* KEY_Templates */:
				return 13;
			case 27/* KEY_Dests */:
				return 5;
			case 128/* KEY_AP */:
				return 7;
			case 384/* KEY_JavaScript */:
				return 9;
			case 387/* KEY_URLS */:
				return 17;
			case 388/* KEY_EmbeddedFiles */:
				return 19;
		}
		// Reached only from the default branch when ReferenceParser2 did not match.
		return nextState;
	}

	/**
	 * Shallow copy through Object.clone: ref, position and generation carry over, while
	 * parseContext is cleared so the copy is not bound to the original's cursor.
	 */
	@Override
	public final Object clone() {
		try {
			final CatalogDictParser clone = (CatalogDictParser) super.clone();
			clone.parseContext = null;
			return clone;
		} catch (final CloneNotSupportedException e) {
			// Object.clone throws this only for classes that do not implement Cloneable, and this
			// class implements it.
			throw new Error("Can't happen???");
		}
	}

}
