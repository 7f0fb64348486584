/*
 * Parses an encryption dictionary. begin consumes the opening token of kind 8 (START_DICTIONARY).
 * parse reads tokenAt(1) to choose between a V entry, a C entry and an entry accepted by
 * ReferenceParser2. Each entry's key token is consumed and its value is passed to a child element.
 * State 3 then counts the entry and chooses again. When nothing matches, state 0 requires
 * END_DICTIONARY and finishes with 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.Token;

public final class PdfEncryptionDictState implements Cloneable,
		ParseElement {
	
	/**
	 * Recorded by begin from the current frame before the opening token is read.
	 */
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;
	
	
	public PdfEncryptionDictState(final PdfTransform transform) {
		super();
		this.transform = transform;
	}
	
	public PdfEncryptionDictState() {
		super();
		this.transform = null;
	}
	
	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}
	
	@Override
	final public void begin(final PdfCursor context) throws IOException {
		try { objectRef = context.frames[context.depth].reader;
			offset = context.transform.tokenEnd(objectRef);
			generation = context.transform.getDepth();
			// Start cluster
			{
				Token t;
				// A first token that is not kind 8 raises TransformException naming the token and
				// its position.
				if ((t = context.transform.advance()).kind != 8) throw new TransformException("Illegal start token, found ["+t.toString()+"], expected "+"START_DICTIONARY"+" at position "+t.position);
			}
			// End of start cluster
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	
	@Override
	final public Object clone() {
		try {
			PdfEncryptionDictState clone = (PdfEncryptionDictState)super.clone();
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
		context.handler.startPdfEncryptionDictState(context.frames[context.depth].generation, this);
	}
	
	@Override
	final public void skip(final PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endPdfEncryptionDictState(context.frames[context.depth].generation);
	}
	
	public PdfCursor context;
	
	final PdfTransform transform;
	
	@Override
	final public int parse(final PdfCursor context) throws IOException {
		int ret=-1;
		ParserState st=context.frames[context.depth];
		st.matched=false;
		// Loops until state 0 sets ret to 0 or a child handoff returns a value that is not
		// negative.
		while (ret < 0) {
			switch (st.state) {
			case 0:  // finish
				// End cluster
				{
					Token t;
					// The closing token must be kind 9 (END_DICTIONARY); the error message adds
					// the token text in hex.
					if ((t = context.transform.advance()).kind != 9) throw new TransformException("Illegal end token, found ["+t.toString()+" ("+Helper.getHexString(t.toString()) +")], expected "+"END_DICTIONARY"+" at position "+t.position);
				}
				// End of end cluster
				ret=0;
				continue;
			case 1:  // reset values to defaults
				{
					int i=0;
					// Fills savedValues from the transform's defaults and points values at it, so
					// writes through values leave nodeList unchanged.
					for (i=0; i < st.savedValues.length; i++) st.savedValues[i] = context.transform.nodeList[i];
				}
				st.values = st.savedValues;
				break;
			case 2:
				break;
			case 3:  // count the entry
				// Falls through into state 4 so the finished entry is counted before the next one
				// is picked.
				st.count++;
			case 4:  // top
				st.state=nextState(context);
				continue;
			case 5:  // vEntry
				// Start cluster
				{
					Token t;
					// Consumes the V key, then passes its value to valueState; state 3 follows.
					if ((t = context.transform.advance()).kind != 101) throw new TransformException("Illegal start token, found ["+t.toString()+"], expected "+"KEY_V"+" at position "+t.position);
				}
				// End of start cluster
				st.state=3;
				ret=context.setElementState(119, context.transform.valueState);
				continue;
			case 6:  // cEntry
				// Start cluster
				{
					Token t;
					if ((t = context.transform.advance()).kind != 85) throw new TransformException("Illegal start token, found ["+t.toString()+"], expected "+"KEY_C"+" at position "+t.position);
				}
				// End of start cluster
				st.state=7;
				st.values[0]=context.transform.nodeList[0];
				ret=context.setElementState(109, context.transform.valueStateParser);
				continue;
			case 7:  // restore the first value
				st.values[0] = context.transform.nodeList[0];
				st.state=3;
				continue;
			case 8:
				st.state=3;
				// An unnamed entry accepted by ReferenceParser2 is parsed by referenceParser2 and
				// then counted.
				ret=context.setElementState(34, context.transform.referenceParser2);
				continue;
			default:
				context.frames[context.depth].state=0;
				continue;
			}
			// remember the entry count and go back to the top
			st.lastCount=st.count;
			st.count=0;
			st.state=4;
		}
		return ret;
	}

	/**
	 * Returns 5 for kind 101 and 6 for kind 85. Otherwise it returns 8 if ReferenceParser2 matches
	 * the frame's reader, or 0 to close the dictionary.
	 */
	private int nextState(final PdfCursor context) throws IOException {
		int argCount=0;
		int numAlternatives=0;
		switch (context.transform.tokenAt(1).kind) {
			case 101:
				return 5;
			case 85:
				return 6;
			default:
				if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
					return 8;
				}
				return 0;
		}
	}
		
}
