/*
 * Parses a block between kind 750 and kind 751 tokens, reading entries of two values plus an
 * optional third while the lookahead is a name token. Progress is kept in the cursor frame's state
 * and count fields, so parse can return after each child value and resume on the next call.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class BfRangeState implements Cloneable, ParseElement {

	final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader location; // start
	public int startDepth; // start
	public long startOffset; // start

	public BfRangeState() {
		this.transform = null;
	}

	public BfRangeState(PdfTransform transform) {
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
			// The start token is consumed here, so parse never sees it; any other kind aborts with
			// its text and position.
			if ((startToken = context.transform.advance()).kind != 750) {
				throw new TransformException("Illegal start token, found [" + startToken.toString()
						+ "], expected CM_beginbfrange at position " + startToken.position);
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
			BfRangeState c = (BfRangeState) super.clone();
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
		context.handler.startBfRangeState(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endBfRangeState(context.frames[context.depth].generation);
	}

	@Override
	public final int parse(PdfCursor context) throws IOException {
		int code = -1;
		ParserState fs = context.frames[context.depth];
		fs.matched = false;
		while (code < 0) {
			switch (fs.state) {
				// end of the range block
				case 0: {
					Token t;
					if ((t = context.transform.advance()).kind != 751) {
						throw new TransformException("Illegal end token, found [" + t.toString() + " ("
								+ Helper.getHexString(t.toString()) + ")], expected CM_endbfrange at position "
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
				// one range entry consumed
				case 3:
					++fs.count;
					// falls through
				case 4:
					// A name token on lookahead means another entry follows; otherwise count gets
					// back the value saved before the loop and state 0 checks the closing token.
					if (!ResourceOperator.isNameToken(context.transform, fs.reader)) {
						fs.count = fs.lastCount;
						fs.state = 0;
						continue;
					}
					// falls through
				case 5:
					// Each entry reads child 809 then 810; the state is set first because parse
					// resumes from fs.state on its next call.
					fs.state = 6;
					code = context.setElementState(809, context.transform.valueStateParser);
					continue;
				case 6:
					fs.state = 7;
					code = context.setElementState(810, context.transform.valueStateParser);
					continue;
				case 7:
					// The third value is optional: kind 6 gives code 812, kind 808 gives 811, and
					// any other kind goes straight to state 3. For example, kind 808 walks states
					// 5, 6, 7, 8, 3, and count grows by one.
					fs.state = nextState(context);
					continue;
				case 8:
					fs.state = 3;
					code = context.setElementState(811, context.transform.valueStateParser);
					continue;
				case 9:
					fs.state = 3;
					code = context.setElementState(812, context.transform.valueStateParser);
					continue;
				default:
					context.frames[context.depth].state = 0;
					continue;
			}
			// Reached only from states 1 and 2: it saves the incoming count and starts the entry
			// loop at state 4 with count 0.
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
			case 6: return 9;
			case 808: return 8;
			default: return 3;
		}
	}

}
