/*
 * Parses a dictionary. begin consumes the opening token of kind 8 (START_DICTIONARY). parse then
 * reads tokenAt(1) to pick an entry case. Each case consumes its key token and passes the value to
 * a child element through setElementState, and state 0 consumes END_DICTIONARY. The keys named by
 * the exception texts are Length, Filter, DecodeParms, F, FFilter and FDecodeParms. Any other
 * entry is taken only when ReferenceParser2.matches accepts it; otherwise the dictionary closes.
 * Filter and decode-parms entries put a value into the frame's values while the child runs, and
 * the default is restored after it returns.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.Token;

public final class PdfDictionaryState implements Cloneable,
		ParseElement {
	
	/**
	 * Set by begin from the current frame before the opening token is checked.
	 */
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;
	
	
	public PdfDictionaryState(final PdfTransform transform) {
		super();
		this.transform = transform;
	}
	
	public PdfDictionaryState() {
		super();
		this.transform = null;
	}
	
	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}
	
	@Override
	final public void begin(final PdfCursor context) throws IOException {
		// If the first token is not kind 8, a TransformException names the token and its position.
		// Note that objectRef, offset and generation have already been set by then.
		try { objectRef = context.frames[context.depth].reader;
			offset = context.transform.tokenEnd(objectRef);
			generation = context.transform.getDepth();
			// Start cluster
			{
				Token t;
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
			PdfDictionaryState clone = (PdfDictionaryState)super.clone();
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
		context.handler.startPdfDictionaryState(context.frames[context.depth].generation, this);
	}
	
	@Override
	final public void skip(final PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endPdfDictionaryState(context.frames[context.depth].generation);
	}
	
	public PdfCursor context;
	
	final PdfTransform transform;
	
	@Override
	final public int parse(final PdfCursor context) throws IOException {
		int ret=-1;
		ParserState st=context.frames[context.depth];
		st.matched=false;
		// Runs until state 0 sets ret to 0, or until a child handoff returns a value that is not
		// negative.
		while (ret < 0) {
			switch (st.state) {
			case 0:  // finish
				// End cluster
				{
					Token t;
					// Any token other than kind 9 (END_DICTIONARY) is an error here. The message
					// also gives the token text in hex.
					if ((t = context.transform.advance()).kind != 9) throw new TransformException("Illegal end token, found ["+t.toString()+" ("+Helper.getHexString(t.toString()) +")], expected "+"END_DICTIONARY"+" at position "+t.position);
				}
				// End of end cluster
				ret=0;
				continue;
			case 1:  // reset values to defaults
				{
					int i=0;
					// Copies the defaults into savedValues and points values at that array. Later
					// writes through values change savedValues, not nodeList.
					for (i=0; i < context.frames[context.depth].savedValues.length; i++) context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
				}
				context.frames[context.depth].values = context.frames[context.depth].savedValues;
				break;
			case 2:
				break;
			// Falls through into state 4, so each finished entry is counted before the next one is
			// chosen.
			case 3:  // count the entry
				st.count++;
			case 4:  // top
				// nextState returns 0 when no key matches, which sends control to the
				// END_DICTIONARY check.
				st.state=nextState(context);
				continue;
			case 5:  // lengthEntry
				// Start cluster
				{
					Token t;
					// Consumes the Length key. valueStateParser then parses the value, and state 3
					// counts the entry afterwards.
					if ((t = context.transform.advance()).kind != 255) throw new TransformException("Illegal start token, found ["+t.toString()+"], expected "+"KEY_Length"+" at position "+t.position);
				}
				// End of start cluster
				st.state=3;
				ret=context.setElementState(30, context.transform.valueStateParser);
				continue;
			case 6:  // filterEntry
				// Start cluster
				{
					Token t;
					if ((t = context.transform.advance()).kind != 256) throw new TransformException("Illegal start token, found ["+t.toString()+"], expected "+"KEY_Filter"+" at position "+t.position);
				}
				// End of start cluster
				st.state=7;
				st.values[2]=context.transform.filterState;
				ret=context.setElementState(31, context.transform.filterState);
				continue;
			case 7:  // restore filter value
				st.values[2] = context.transform.nodeList[2];
				st.state=3;
				continue;
			case 8:  // decodeParms
				// Start cluster
				{
					Token t;
					if ((t = context.transform.advance()).kind != 258) throw new TransformException("Illegal start token, found ["+t.toString()+"], expected "+"KEY_DecodeParms"+" at position "+t.position);
				}
				// End of start cluster
				st.state=9;
				// values[0] holds decodeParmsDictionary only while valueStateParser parses this
				// entry; state 9 restores it from nodeList.
				st.values[0]=context.transform.decodeParmsDictionary;
				ret=context.setElementState(32, context.transform.valueStateParser);
				continue;
			case 9:  // restore decode parms value
				st.values[0] = context.transform.nodeList[0];
				st.state=3;
				continue;
			case 10:  // fEntry
				// Start cluster
				{
					Token t;
					if ((t = context.transform.advance()).kind != 123) throw new TransformException("Illegal start token, found ["+t.toString()+"], expected "+"KEY_F"+" at position "+t.position);
				}
				// End of start cluster
				st.state=3;
				ret=context.setElementState(116, context.transform.valueStateParser);
				continue;
			case 11:  // fFilterEntry
				// Start cluster
				{
					Token t;
					if ((t = context.transform.advance()).kind != 257) throw new TransformException("Illegal start token, found ["+t.toString()+"], expected "+"KEY_FFilter"+" at position "+t.position);
				}
				// End of start cluster
				st.state=12;
				// Works like the Filter entry but for the FFilter key: values[2] holds filterState
				// until state 12 restores it.
				st.values[2]=context.transform.filterState;
				ret=context.setElementState(287, context.transform.filterState);
				continue;
			case 12:  // restore filter value
				st.values[2] = context.transform.nodeList[2];
				st.state=3;
				continue;
			case 13:  // fDecodeParms
				// Start cluster
				{
					Token t;
					if ((t = context.transform.advance()).kind != 259) throw new TransformException("Illegal start token, found ["+t.toString()+"], expected "+"KEY_FDecodeParms"+" at position "+t.position);
				}
				// End of start cluster
				st.state=14;
				// Works like DecodeParms for the FDecodeParms key: values[0] is restored in state
				// 14.
				st.values[0]=context.transform.decodeParmsDictionary;
				ret=context.setElementState(288, context.transform.valueStateParser);
				continue;
			case 14:  // restore decode parms value
				st.values[0] = context.transform.nodeList[0];
				st.state=3;
				continue;
			case 15:
				st.state=3;
				// An entry with no known key but accepted by ReferenceParser2 goes to
				// referenceParser2 and is counted like the others.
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
	 * Chooses the case from the kind of tokenAt(1) and leaves the key token for the chosen case to
	 * consume. It returns 0 when no kind matches and ReferenceParser2 rejects the frame's reader.
	 */
	private int nextState(final PdfCursor context) throws IOException {
		int argCount=0;
		int numAlternatives=0;
		switch (context.transform.tokenAt(1).kind) {
			case 123:
				return 10;
			case 255:
				return 5;
			case 256:
				return 6;
			case 257:
				return 11;
			case 258:
				return 8;
			case 259:
				return 13;
			default:
				if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
					return 15;
				}
				return 0;
		}
	}
		
}
