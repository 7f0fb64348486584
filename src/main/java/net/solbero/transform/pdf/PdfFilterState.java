/*
 * Parses a filter value as one alternative handed to a child element: indirectRefParser,
 * nameState, literalStringOperand or nullObject. After a reset, nextState checks
 * IndirectRefParser.isRefToken first, then NameState.startsName, then the kind of tokenAt(1). Each
 * alternative sets state 0 before the handoff, so one value is parsed and the element then ends.
 * If nothing matches, the element ends without entering any child.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfFilterState implements Cloneable,
		ParseElement {
	
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;
	
	
	public PdfFilterState(final PdfTransform transform) {
		super();
		this.transform = transform;
	}
	
	public PdfFilterState() {
		super();
		this.transform = null;
	}
	
	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}
	
	@Override
	final public void begin(final PdfCursor context) throws IOException {
		// begin only records the reader, its token end offset and the transform depth; it consumes
		// no token.
		try { objectRef = context.frames[context.depth].reader;
			offset = context.transform.tokenEnd(objectRef);
			generation = context.transform.getDepth();
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	
	@Override
	final public Object clone() {
		try {
			PdfFilterState clone = (PdfFilterState)super.clone();
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public void end(final PdfCursor context) throws IOException {
	}
	
	@Override
	final public void attach(final PdfCursor context) throws IOException {
		this.context = context;
		context.handler.startPdfFilterState(context.frames[context.depth].generation, this);
	}
	
	@Override
	final public void skip(final PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endPdfFilterState(context.frames[context.depth].generation);
	}
	
	public PdfCursor context;
	
	final PdfTransform transform;
	
	@Override
	final public int parse(final PdfCursor context) throws IOException {
		int ret=-1;
		ParserState st=context.frames[context.depth];
		st.matched=false;
		while (ret < 0) {
			switch (st.state) {
			case 0:  // finish
				ret=0;
				continue;
			case 1:  // reset values to defaults
				// values is pointed at nodeList itself, not at a copy. Writes through this frame's
				// values therefore change the transform's array.
				context.frames[context.depth].values = context.transform.nodeList;
				break;
			case 2:
				break;
			case 3:
				// Setting state 0 before the handoff means the return from the child finishes this
				// element.
				st.state=0;
				ret=context.setElementState(27, context.transform.indirectRefParser);
				continue;
			case 4:
				st.state=0;
				ret=context.setElementState(22, context.transform.nameState);
				continue;
			case 5:
				st.state=0;
				ret=context.setElementState(20, context.transform.literalStringOperand);
				continue;
			case 6:
				st.state=0;
				ret=context.setElementState(24, context.transform.nullObject);
				continue;
			default:
				context.frames[context.depth].state=0;
				continue;
			}
			// choose the next state from the upcoming token
			st.state=nextState(context);
		}
		return ret;
	}

	/**
	 * The order of the checks matters: if the reader starts both a reference and a name, the
	 * reference wins. Kinds 15 and 5 are checked only after both of those fail.
	 */
	private int nextState(final PdfCursor context) throws IOException {
		int argCount=0;
		int numAlternatives=0;
		if (IndirectRefParser.isRefToken(context.transform, context.frames[context.depth].reader)) {
			return 3;
		}
		if (NameState.startsName(context.transform, context.frames[context.depth].reader)) {
			return 4;
		}
		switch (context.transform.tokenAt(1).kind) {
			case 15:
				return 5;
			case 5:
				return 6;
			default: return 0;
		}
	}
		
}
