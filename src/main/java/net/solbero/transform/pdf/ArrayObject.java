package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Array rule: a name, then an object, each parsed by a child rule.
 */
public final class ArrayObject implements Cloneable, ParseElement {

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

	public ArrayObject(final PdfTransform parser) {
		this.transform = parser;
	}

	public ArrayObject() {
		this.transform = null;
	}

	@Override
	public final int parse(PdfCursor state) throws IOException {
		int code = -1;

		ParserState ps = state.frames[state.depth];
		ps.matched = false;

		while (code < 0) {
			switch (ps.state) {
			case 0:
				code = 0;
				continue;
			// Copies the transform's results into this frame's own savedValues so later children
			// cannot overwrite them; it reads only savedValues.length entries of resultValues.
			case 1:
				for (int i = 0; i < state.frames[state.depth].savedValues.length; i++) {
					state.frames[state.depth].savedValues[i] = state.transform.nodeList[i];
				}
				state.frames[state.depth].values = state.frames[state.depth].savedValues;
				break;
			case 2:
			case 3:
				break;
			// The slot gets a default before the object child runs, so it holds a value even if
			// that child sets none.
			case 4:
				ps.state = 5;
				ps.values[0] = state.transform.nodeList[0];
				code = state.setElementState(106, state.transform.valueStateParser);
				continue;
			// After the object child returns, its first result is taken and the rule finishes.
			case 5:
				ps.values[0] = state.transform.nodeList[0];
				ps.state = 0;
				continue;
			default:
				state.frames[state.depth].state = 0;
				continue;
			}

			// Reached from states 1 to 3: the name child is pushed first, and state 4 runs when it
			// returns.
			ps.state = 4;
			code = state.setElementState(105, state.transform.valueStateParser);
		}

		return code;
	}

	@Override
	public void end(final PdfCursor state) throws IOException {
	}

	/**
	 * Records position and depth only; unlike the token rules it consumes nothing here.
	 */
	@Override
	public final void begin(final PdfCursor state) throws IOException {

		try {
			this.token = state.frames[state.depth].reader;
			this.offset = state.transform.tokenEnd(this.token);
			this.depth = state.transform.getDepth();
		} catch (final IOException ioe) {
			throw new TransformException(state.toString(), ioe);
		}

		return;
	}

	@Override
	public final Object clone() {
		try {
			final ArrayObject smp = (ArrayObject) super.clone();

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

		state.handler.startArrayObject(state.frames[state.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor state) throws IOException {
		this.state = state;

		state.handler.endArrayObject(state.frames[state.depth].generation);
	}
}
