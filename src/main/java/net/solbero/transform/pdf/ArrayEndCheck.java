/*
 * A parse element for a value that is read in two steps. From any of states 1 to 3, parse hands
 * control to setElementState(105, valueState), then to setElementState(106, valueStateParser), and
 * then returns 0 to report that it is done. begin records where the element starts. attach and
 * skip report the current frame's generation to the cursor's handler. isValueStart is a static
 * lookahead test that needs no instance.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayEndCheck implements Cloneable, ParseElement {
	public ArrayEndCheck(PdfTransform transform) {
		this.transform = transform;
	}

	public ArrayEndCheck() {
		this.transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		// Ignores this instance and hands back the child at index 8, so children must hold at
		// least nine entries.
		return children[8];
	}

	@Override
	public final void begin(PdfCursor cursor) throws IOException {
		// Records the current frame's reader, the end offset of its token and the transform's
		// depth. An IOException here is rethrown as a TransformException that carries the cursor's
		// text.
		try {
			this.objectRef = cursor.frames[cursor.depth].reader;
			this.offset = cursor.transform.tokenEnd(objectRef);
			this.generation = cursor.transform.getDepth();
		} catch (IOException x) {
			throw new TransformException("" + cursor, x);
		}

	}

	@Override
	public final Object clone() {
		try {
			// super.clone makes a shallow copy. Clearing context stops the copy from holding the
			// cursor of the element it was copied from. The catch cannot fire because the class
			// implements Cloneable.
			ArrayEndCheck ret = (ArrayEndCheck)super.clone();
			ret.context = null;
			return ret;
		} catch (CloneNotSupportedException x) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		context = cursor;
		// The handler gets the frame's generation, not the generation field set in begin.
		context.handler.startPdfValueParser2(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		context = cursor;
		context.handler.endPdfValueParser2(context.frames[context.depth].generation);
	}

	@Override
	public void end(PdfCursor cursor) throws IOException {
	}

	public int generation;
	public long offset;
	public PdfCursor context;
	public RandomAccessReader objectRef;
	final PdfTransform transform;

	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		int next = -1;
		// state is the current frame, so the state number written here survives between calls and
		// the next call resumes where this one stopped.
		ParserState state = cursor.frames[cursor.depth];
		state.matched = false;
		// Loops until some state sets next to a non-negative value, either 0 directly or whatever
		// setElementState returns.
		while (next < 0) {
			switch (state.state) {
				case 0:
					next = 0;
					continue;

				case 1:
					// Points values at the transform's nodeList array itself rather than copying
					// it, so later writes to nodeList show through values.
					cursor.frames[cursor.depth].values = cursor.transform.nodeList;
					break;

				case 2:
				case 3:
					break;

				case 4:
					// Resetting to 0 before handing off makes the next call land in case 0 and
					// return 0. The full trace is 1 → 4 → 0.
					state.state = 0;
					next = cursor.setElementState(106, cursor.transform.valueStateParser);
					continue;

				default:
					// Any unknown state number is reset to 0 on the same frame, and the loop then
					// returns 0.
					cursor.frames[cursor.depth].state = 0;
					continue;
			}
			// after a plain state, read the next value and move on to state 4
			state.state = 4;
			next = cursor.setElementState(105, cursor.transform.valueState);
		}
		return next;
	}

	public static boolean isValueStart(PdfTransform transform, RandomAccessReader reader) throws IOException {
		boolean ret = false;
		// True only when the token at lookahead position 1 has kind 5 or kind 806.
		switch (transform.tokenAt(1).kind) {
			case 5:
			case 806:
				ret = true;
				break;
		}
		return ret;
	}

}
