/*
 * Parses an element made of two values in a row, each handed to the value parser, using a
 * resumable state machine whose position lives in the cursor's current frame. begin records where
 * parsing started, parse moves through the states and returns whenever a child is started, and
 * attach and skip report start and end events to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayObject implements Cloneable, ParseElement {

	/**
	 * Set only by the one-argument constructor; the no-argument constructor leaves it null.
	 */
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

	public ArrayObject(final PdfTransform parser) {
		this.transform = parser;
	}

	public ArrayObject() {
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
				// nodeList must hold at least savedValues.length entries; afterwards values is the
				// same array as savedValues, so later writes to values[0] land there.
				for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++) {
					cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
				}
				cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
				break;
			case 2:
			case 3:
				break;
			case 4:
				ps.state = 5;
				ps.values[0] = cursor.transform.nodeList[0];
				code = cursor.setElementState(106, cursor.transform.valueStateParser);
				continue;
			case 5:
				ps.values[0] = cursor.transform.nodeList[0];
				ps.state = 0;
				continue;
			default:
				cursor.frames[cursor.depth].state = 0;
				continue;
			}

			ps.state = 4;
			code = cursor.setElementState(105, cursor.transform.valueStateParser);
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
	public final void attach(final PdfCursor cursor) throws IOException {
		// Remembers the cursor before the handler is told about this element.
		this.state = cursor;

		cursor.handler.startArrayObject(cursor.frames[cursor.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor cursor) throws IOException {
		this.state = cursor;

		cursor.handler.endArrayObject(cursor.frames[cursor.depth].generation);
	}
}
