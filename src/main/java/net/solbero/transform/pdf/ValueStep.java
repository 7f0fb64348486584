/*
 * Parses one value by peeking at the input and delegating to one of three elements: the
 * indirect-reference parser, an element taken from the parent frame, or the null object. Unlike
 * DictionaryStep, begin consumes no token. Each delegating state sets state 0, so the call after a
 * delegation returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ValueStep implements Cloneable, ParseElement {

	final PdfTransform				transform;

	public PdfCursor				context;
	public RandomAccessReader		objectRef;
	public long						objectOffset;
	public int						objectGeneration;

	public ValueStep(PdfTransform transform) {
		this.transform = transform;
	}

	public ValueStep() {
		this.transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement children[]) {
		return this;
	}		

	@Override
	public final void begin(PdfCursor context) throws IOException {
		try {
			objectRef = context.frames[context.depth].reader;
			objectOffset = context.transform.tokenEnd(objectRef);
			objectGeneration = context.transform.getDepth();
			
		} catch ( IOException io ) {
			throw new TransformException(context.toString(), io);
		}
	}

	@Override
	public final Object clone() {
		try {
			ValueStep it = (ValueStep)super.clone();
			it.context = null;
			return it;
		} catch ( CloneNotSupportedException ex ) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void end(PdfCursor context) throws IOException {
	}
	
	@Override
	public final void attach(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.startValueStep(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endValueStep(context.frames[context.depth].generation);
	}
		
	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		int next = -1;
		ParserState frame = cursor.frames[cursor.depth];
		frame.matched = false;		
		while ( next < 0 ) {
			switch ( frame.state ) {	
			default:
				cursor.frames[cursor.depth].state = 0;
				break;
			case 0:
				return 0;

			case 1:

				// values now refers to nodeList itself rather than a copy, so the frame and the
				// transform share that array; control then falls into 2.
				cursor.frames[cursor.depth].values = cursor.transform.nodeList;

			case 2:

				frame.state = valueState(cursor);
				break;
				case 3 :
					frame.state = 0;
					next = cursor.setElementState(27, cursor.transform.indirectRefParser);
				break;
				// Takes entry 2 of the parent frame's values as the element, so this needs depth
				// of at least 1 and a parent whose values hold an element there.
				case 4 :
					frame.state = 0;
					next = cursor.setElementState(22, cursor.frames[cursor.depth - 1].values[2]);
				break;
				case 5 :
					frame.state = 0;
					next = cursor.setElementState(24, cursor.transform.nullObject);
				break;
			}
		}
		return next;
	}

	/**
	 * The tests run in order, reference before name before null, and the first match wins; if none
	 * matches, 0 makes parse return 0 without delegating.
	 */
	private final int valueState(PdfCursor cursor) throws IOException {
	
		if ( IndirectRefParser.isRefToken(cursor.transform, cursor.frames[cursor.depth].reader) ) {
			return 3;
		}	
		if ( NameState.startsName(cursor.transform, cursor.frames[cursor.depth].reader) ) {
			return 4;
		}	
		if ( NullObject.isNullAhead(cursor.transform, cursor.frames[cursor.depth].reader) ) {
			return 5;
		}	

		return 0;
	}
}
