/*
 * Hands a single PDF value to a child parser chosen by the next token. parse looks at tokenAt(1)
 * through nextValueState, and states 3 to 6 each store state 0 and delegate to one of the
 * transform's parsers through cursor.setElementState; after the child, state 0 returns 0. A token
 * of any other kind goes straight to state 0, so parse returns 0 without taking it.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfValueParser implements Cloneable, ParseElement {
	final PdfTransform transform;
	public PdfCursor input;
	public RandomAccessReader objectRef;
	public long objectOffset;
	public int generation;

	public PdfValueParser(PdfTransform t) {
		transform = t;
	}

	public PdfValueParser() {
		transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	@Override
	public final void begin(PdfCursor cursor) throws IOException {
		try {
			objectRef=cursor.frames[cursor.depth].reader;
			objectOffset=cursor.transform.tokenEnd(objectRef);
			generation=cursor.transform.getDepth();
		} catch (IOException e) {
			throw new TransformException(cursor.toString(), e);
		}
	}

	@Override
	public final Object clone() {
		try {
			PdfValueParser clone = (PdfValueParser) super.clone();
			clone.input=null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void end(PdfCursor cursor) throws IOException {
	}

	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		input = cursor;
		cursor.handler.startPdfValueParser(cursor.frames[cursor.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor cursor) throws IOException {
		input = cursor;
		cursor.handler.endPdfValueParser(cursor.frames[cursor.depth].generation);
	}

	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		int returnState = -1;
		ParserState frame = cursor.frames[cursor.depth];
		frame.matched = false;
		while (returnState < 0) {
			switch (frame.state) {
			// No token is taken here; the delegated parser reads the value itself.
			case 3:
				frame.state = 0;
				returnState = cursor.setElementState(27, cursor.transform.indirectRefParser);
				continue;
			case 4:
				frame.state = 0;
				returnState = cursor.setElementState(25, cursor.transform.valueStateParser);
				continue;
			case 5:
				frame.state = 0;
				returnState = cursor.setElementState(19, cursor.transform.realValueTransform);
				continue;
			case 6:
				frame.state = 0;
				returnState = cursor.setElementState(24, cursor.transform.nullObject);
				continue;
			case 2:
				break;
			case 1:
				// Unlike the dictionary parser, values is pointed at nodeList itself rather than
				// at a copy.
				cursor.frames[cursor.depth].values = cursor.transform.nodeList;
				break;
			case 0:
				returnState = 0;
				continue;
			default:
				cursor.frames[cursor.depth].state = 0;
				continue;
			}
			frame.state=nextValueState(cursor);
		}
		return returnState;
	}

	/**
	 * Example: kind 807 at tokenAt(1) gives state 5, so realValueTransform takes the value under
	 * element 19; kinds 806, 6 and 5 pick indirectRefParser, valueStateParser and nullObject.
	 */
	private int nextValueState(PdfCursor cursor) throws IOException {
		final Token $token$=cursor.transform.tokenAt(1);
		switch ($token$.kind) {
		case 806:
			return 3;
		case 6:
			return 4;
		case 5:
			return 6;
		case 807:
			return 5;
		}
		return 0;
	}
}
