/*
 * Parses one value by handing it to a child element chosen from the kind of tokenAt(1). Kind 6
 * goes to valueStateParser, kind 806 to indirectRefParser and kind 5 to nullObject. Any other kind
 * ends the element without a child. Each alternative sets state 0 before the handoff, so one value
 * is parsed per element.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfValueState implements Cloneable,
		ParseElement {
	
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;
	
	
	public PdfValueState(final PdfTransform transform) {
		super();
		this.transform = transform;
	}
	
	public PdfValueState() {
		super();
		this.transform = null;
	}
	
	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}
	
	@Override
	final public void begin(final PdfCursor context) throws IOException {
		// Records the reader, its token end offset and the transform depth; no token is consumed
		// here.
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
			PdfValueState clone = (PdfValueState)super.clone();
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
		context.handler.startPdfValueState(context.frames[context.depth].generation, this);
	}
	
	@Override
	final public void skip(final PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endPdfValueState(context.frames[context.depth].generation);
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
				// Points values at nodeList itself, so writes through this frame's values change
				// the transform's array.
				context.frames[context.depth].values = context.transform.nodeList;
				break;
			case 2:
				break;
			case 3:
				// State 0 is set before entering the child, so when the child returns this element
				// finishes with 0.
				st.state=0;
				ret=context.setElementState(27, context.transform.indirectRefParser);
				continue;
			case 4:
				st.state=0;
				ret=context.setElementState(25, context.transform.valueStateParser);
				continue;
			case 5:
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
	 * Looks at tokenAt(1) without consuming it; the chosen child element reads the value itself.
	 */
	private int nextState(final PdfCursor context) throws IOException {
		int argCount=0;
		int numAlternatives=0;
		switch (context.transform.tokenAt(1).kind) {
			case 6:
				return 4;
			case 806:
				return 3;
			case 5:
				return 5;
			default: return 0;
		}
	}
		
}
