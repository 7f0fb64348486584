/*
 * Parses an element made of exactly one value, handed to the value parser, with its progress kept
 * in the cursor's current frame. begin only records the start position and consumes nothing. parse
 * starts the child and later picks up its result, and attach and skip forward start and end events
 * to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ElementObject implements Cloneable, ParseElement {

	final PdfTransform transform;

	// state fields
	public PdfCursor state;

	public RandomAccessReader token;

	public long offset;

	public int depth;

	@Override
	public ParseElement withChildren(final ParseElement[] children) {
		return this;
	}

	public ElementObject(final PdfTransform parser) {
		this.transform = parser;
	}

	public ElementObject() {
		this.transform = null;
	}

	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		int code = -1;

		ParserState ps = cursor.frames[cursor.depth];
		ps.matched = false;

		while (code < 0) {
			switch (ps.state) {
			case 0:
				code = 0;
				continue;
			case 1:
				// nodeList must have at least savedValues.length entries; after this step values
				// is the same array as savedValues.
				for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++) {
					cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
				}
				cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
				break;
			case 2:
			case 3:
				break;
			case 4:
				ps.values[0] = cursor.transform.nodeList[0];
				ps.state = 0;
				continue;
			default:
				// Unknown states reset to 0, which ends the element with code 0.
				cursor.frames[cursor.depth].state = 0;
				continue;
			}

			// State 4 is stored before the child starts, so the next parse call resumes there;
			// nodeList[0] is copied now and again after the child returns, and the later copy is
			// the one kept.
			ps.state = 4;
			ps.values[0] = cursor.transform.nodeList[0];
			code = cursor.setElementState(26, cursor.transform.valueStateParser);
		}

		return code;
	}

	@Override
	public void end(final PdfCursor cursor) throws IOException {
	}

	@Override
	public final void begin(final PdfCursor cursor) throws IOException {

		try {
			this.token = cursor.frames[cursor.depth].reader;
			this.offset = cursor.transform.tokenEnd(this.token);
			this.depth = cursor.transform.getDepth();
		} catch (final IOException ioe) {
			throw new TransformException(cursor.toString(), ioe);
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
	public final void attach(final PdfCursor cursor) throws IOException {
		this.state = cursor;

		cursor.handler.startElementObject(cursor.frames[cursor.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor cursor) throws IOException {
		this.state = cursor;

		cursor.handler.endElementObject(cursor.frames[cursor.depth].generation);
	}
}
