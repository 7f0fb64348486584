/*
 * Parses a single value chosen by lookahead, handing off to at most one child: an
 * indirect-reference parser, a value taken from the parent frame, or the null object. Progress
 * lives in the current cursor frame's state, so parse can return after delegating and resume on
 * the next call.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayState3 implements Cloneable, ParseElement {

	final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader location; // start
	public int startDepth; // start
	public long startOffset; // start

	public ArrayState3() {
		this.transform = null;
	}

	public ArrayState3(PdfTransform transform) {
		this.transform = transform;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	@Override
	public final void begin(PdfCursor context) throws IOException {
		try {
			// Records the frame's reader, the offset where its current token ends and the
			// transform depth; unlike the other begin methods here, it consumes no start token.
			location = context.frames[context.depth].reader;
			startOffset = context.transform.tokenEnd(location);
			startDepth = context.transform.getDepth();
			return;
		}
		catch (IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	@Override
	public final Object clone() {
		try {
			// Object.clone gives a shallow copy, and clearing context leaves the copy unbound
			// until attach or skip sets it.
			ArrayState3 c = (ArrayState3) super.clone();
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
		context.handler.startArrayState3(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endArrayState3(context.frames[context.depth].generation);
	}

	@Override
	public final int parse(PdfCursor context) throws IOException {
		int code = -1;
		ParserState fs = context.frames[context.depth];
		fs.matched = false;
		// Steps run until one yields a non-negative code; if setElementState returns a negative
		// code, state is already 0 and the next pass returns 0.
		while (code < 0) {
			switch (fs.state) {
				case 0:
					code = 0;
					continue;
				// inherit the parent frame's values
				case 1:
					// Copies element by element, so the parent's values array must be at least as
					// long as savedValues.
					for (int i = 0; i < context.frames[context.depth].savedValues.length; i++) {
						context.frames[context.depth].savedValues[i] = context.frames[context.depth - 1].values[i];
					}
					context.frames[context.depth].values = context.frames[context.depth].savedValues;
					break;
				case 2:
					break;
				case 3:
					// State is reset before delegating because parse switches on fs.state when
					// called again, so the call after the child ends with 0.
					fs.state = 0;
					code = context.setElementState(27, context.transform.indirectRefParser);
					continue;
				case 4:
					fs.state = 0;
					code = context.setElementState(25, context.frames[context.depth - 1].values[3]);
					continue;
				case 5:
					fs.state = 0;
					code = context.setElementState(24, context.transform.nullObject);
					continue;
				default:
					context.frames[context.depth].state = 0;
					continue;
			}
			// States 1 and 2 reach this point, where the lookahead picks a state: kind 806 gives
			// 3, kind 6 gives 4, kind 5 gives 5 and the null object, and any other kind gives 0.
			fs.state = nextState(context);
		}
		return code;
	}

	/**
	 * True for the same three lookahead kinds that nextState dispatches on.
	 */
	public static boolean isValueStart(PdfTransform transform, RandomAccessReader reader) throws IOException {
		boolean n = true;
		switch (transform.tokenAt(1).kind) {
			case 5:
			case 6:
			case 806: break;
			default: n = false;
		}
		return n;
	}

	private int nextState(PdfCursor context) throws IOException {
		int n = 0;
		int i = 0;
		switch (context.transform.tokenAt(1).kind) {
			case 5: return 5;
			case 6: return 4;
			case 806: return 3;
			default: return 0;
		}
	}

}
