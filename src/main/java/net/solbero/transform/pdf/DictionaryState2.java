/*
 * Parses a dictionary between kind 8 and kind 9 tokens, handling each pair by lookahead: a
 * KEY_Type key with a name value, a KEY_S key with a general value, or a reference with no key
 * consumed here. fs.count tallies the pairs, while fs.lastCount holds the value count had before
 * the loop, and the frame state lets parse return after each child and resume later.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryState2 implements Cloneable, ParseElement {

	final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader location; // start
	public int startDepth; // start
	public long startOffset; // start

	public DictionaryState2() {
		this.transform = null;
	}

	public DictionaryState2(PdfTransform transform) {
		this.transform = transform;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	@Override
	public final void begin(PdfCursor context) throws IOException {
		try {
			location = context.frames[context.depth].reader;
			startOffset = context.transform.tokenEnd(location);
			startDepth = context.transform.getDepth();
			Token startToken;
			// Consumes the opening token so the loop starts at the first key; any other kind
			// aborts with the token and its position.
			if ((startToken = context.transform.advance()).kind != 8) {
				throw new TransformException("Illegal start token, found [" + startToken.toString()
						+ "], expected START_DICTIONARY at position " + startToken.position);
			}
			return;
		}
		catch (IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	@Override
	public final Object clone() {
		try {
			DictionaryState2 c = (DictionaryState2) super.clone();
			c.context = null;
			return c;
		}
		catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void end(PdfCursor context) throws IOException { }

	@Override
	public final void attach(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.startDictionaryState2(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endDictionaryState2(context.frames[context.depth].generation);
	}

	@Override
	public final int parse(PdfCursor context) throws IOException {
		int code = -1;
		ParserState fs = context.frames[context.depth];
		fs.matched = false;
		while (code < 0) {
			switch (fs.state) {
				// end of the dictionary
				case 0: {
					Token t;
					if ((t = context.transform.advance()).kind != 9) {
						throw new TransformException("Illegal end token, found [" + t.toString() + " ("
								+ Helper.getHexString(t.toString()) + ")], expected END_DICTIONARY at position "
								+ t.position);
					}
					code = 0;
					continue;
				}
				case 1:
					context.frames[context.depth].values = context.transform.nodeList;
					break;
				case 2:
					break;
				// key/value pair consumed
				case 3:
					// Counts the pair just parsed. For example, KEY_Type then KEY_S runs states 5,
					// 3, 6, 3 and leaves count at 2 when state 0 closes the dictionary.
					++fs.count;
					// falls through
				case 4:
					// Both a finished pair and the loop start land here, so any number of pairs in
					// any order is accepted, repeated keys included.
					fs.state = nextState(context);
					continue;
				case 5: {
					Token t;
					// The key was only peeked by nextState; advancing consumes it so the nameState
					// child starts at the value.
					if ((t = context.transform.advance()).kind != 17) {
						throw new TransformException("Illegal start token, found [" + t.toString()
								+ "], expected KEY_Type at position " + t.position);
					}
					fs.state = 3;
					code = context.setElementState(33, context.transform.nameState);
					continue;
				}
				case 6: {
					Token t;
					if ((t = context.transform.advance()).kind != 88) {
						throw new TransformException("Illegal start token, found [" + t.toString()
								+ "], expected KEY_S at position " + t.position);
					}
					fs.state = 3;
					code = context.setElementState(111, context.transform.valueStateParser);
					continue;
				}
				case 7:
					// No key token is consumed first, since ReferenceParser2.matches already
					// accepted the lookahead as the start of this child.
					fs.state = 3;
					code = context.setElementState(34, context.transform.referenceParser2);
					continue;
				default:
					context.frames[context.depth].state = 0;
					continue;
			}
			// Runs only after states 1 and 2: it stores the incoming count, resets it and enters
			// the pair loop at state 4.
			fs.lastCount = fs.count;
			fs.count = 0;
			fs.state = 4;
		}
		return code;
	}

	private int nextState(PdfCursor context) throws IOException {
		int n = 0;
		int i = 0;
		switch (context.transform.tokenAt(1).kind) {
			case 17: return 5;
			case 88: return 6;
			default: break;
		}
		// Keyed cases are checked first; if neither key matches and no reference starts here,
		// state 0 expects the closing token and throws on anything else.
		return (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
				? 7
				: 0;
	}

}
