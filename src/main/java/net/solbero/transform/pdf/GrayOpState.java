/*
 * Matches a single operator token of kind 569, named OP_G in its error message, with no operands
 * or parts of its own. begin consumes that token and parse then finishes at once, while attach and
 * skip report start and end to the cursor's handler with the frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class GrayOpState implements Cloneable, ParseElement {

	final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader location; // start
	public int startDepth; // start
	public long startOffset; // start

	public GrayOpState() {
		this.transform = null;
	}

	public GrayOpState(PdfTransform transform) {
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
			// The whole element is this token; any other kind aborts with its text and position
			// wrapped in a TransformException.
			if ((startToken = context.transform.advance()).kind != 569) {
				throw new TransformException("Illegal start token, found [" + startToken.toString()
						+ "], expected OP_G at position " + startToken.position);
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
			GrayOpState c = (GrayOpState) super.clone();
			// The shallow copy is left without a cursor until attach or skip binds one.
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
		context.handler.startGrayOpState(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endGrayOpState(context.frames[context.depth].generation);
	}

	@Override
	public final int parse(PdfCursor context) throws IOException {
		// Returns 0 straight away because begin already consumed everything this element holds; no
		// frame state is read.
		int code = 0;
		return code;
	}

}
