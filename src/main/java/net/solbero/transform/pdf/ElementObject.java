package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Rule that wraps one element child and passes on its first result.
 */
public final class ElementObject implements Cloneable, ParseElement {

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

	public ElementObject(final PdfTransform parser) {
		this.transform = parser;
	}

	public ElementObject() {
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
			// Snapshot of the transform's results, as in ArrayObject; only savedValues.length
			// entries are copied.
			case 1:
				for (int i = 0; i < state.frames[state.depth].savedValues.length; i++) {
					state.frames[state.depth].savedValues[i] = state.transform.nodeList[i];
				}
				state.frames[state.depth].values = state.frames[state.depth].savedValues;
				break;
			case 2:
			case 3:
				break;
			// Runs after the element child returns; it takes that child's first result and
			// finishes.
			case 4:
				ps.values[0] = state.transform.nodeList[0];
				ps.state = 0;
				continue;
			default:
				state.frames[state.depth].state = 0;
				continue;
			}

			// The default is stored before the child is pushed, so values[0] is set even if the
			// child produces nothing.
			ps.state = 4;
			ps.values[0] = state.transform.nodeList[0];
			code = state.setElementState(26, state.transform.valueStateParser);
		}

		return code;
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
		} catch (final IOException ioe) {
			throw new TransformException(state.toString(), ioe);
		}

		return;
	}

	@Override
	public final Object clone() {
		try {
			final ElementObject smp = (ElementObject) super.clone();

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

		state.handler.startElementObject(state.frames[state.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor state) throws IOException {
		this.state = state;

		state.handler.endElementObject(state.frames[state.depth].generation);
	}
}
