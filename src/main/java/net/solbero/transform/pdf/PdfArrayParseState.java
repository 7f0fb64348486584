/*
 * Handles one array element as a state machine run by PdfCursor. begin records the frame's reader,
 * that reader's token end offset and the transform depth. attach and skip tell the cursor's
 * handler that the element starts or ends. parse moves the frame's state forward until it produces
 * a result. The state is written to the frame before control goes to a child through
 * setElementState, so the next call to parse continues from that state.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfArrayParseState implements Cloneable,
		ParseElement {
	
	/**
	 * Filled in by begin: the current frame's reader, its token end position at that moment, and
	 * the transform depth.
	 */
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;
	
	
	/**
	 * The no-argument constructor leaves transform null; parse reads the transform only through
	 * the cursor.
	 */
	public PdfArrayParseState(final PdfTransform transform) {
		super();
		this.transform = transform;
	}
	
	public PdfArrayParseState() {
		super();
		this.transform = null;
	}
	
	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}
	
	@Override
	final public void begin(final PdfCursor context) throws IOException {
		// An IOException here is rethrown as TransformException, with the cursor's string form as
		// its message.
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
			// Makes a shallow copy and clears context, so the copy is not tied to the cursor the
			// original was attached to.
			PdfArrayParseState clone = (PdfArrayParseState)super.clone();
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
		// Stores the cursor before it notifies the handler, so the handler can reach it through
		// this element.
		context.handler.startPdfArrayParseState(context.frames[context.depth].generation, this);
	}
	
	@Override
	final public void skip(final PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endPdfArrayParseState(context.frames[context.depth].generation);
	}
	
	public PdfCursor context;
	
	final PdfTransform transform;
	
	@Override
	final public int parse(final PdfCursor context) throws IOException {
		int ret=-1;
		ParserState st=context.frames[context.depth];
		// matched is reset to false each time parse is entered.
		st.matched=false;
		while (ret < 0) {
			switch (st.state) {
			case 0:  // finish
				ret=0;
				continue;
			case 1:  // reset values to defaults
				{
					int i=0;
					// Copies the transform's defaults one by one, then points values at
					// savedValues. Later writes through values therefore change savedValues and
					// leave nodeList alone.
					for (i=0; i < st.savedValues.length; i++) st.savedValues[i] = context.transform.nodeList[i];
				}
				st.values = st.savedValues;
				break;
			// States 2 and 3 skip the reset and go straight to entering the child.
			case 2:
			case 3:
				break;
			case 4:  // restore the first two values from the defaults
				st.values[0]=context.transform.nodeList[0];
				st.values[1]=context.transform.nodeList[1];
				st.state=0;
				continue;
			default:
				// Any unknown state is forced to 0, which ends the element.
				context.frames[context.depth].state=0;
				continue;
			}
			// enter the element taken from the parent frame's values
			st.state=4;
			st.values[0]=context.transform.nodeList[0];
			st.values[1]=context.transform.nodeList[1];
			ret=context.setElementState(8, context.frames[context.depth-1].values[4]);
		}
		return ret;
	}

		
}
