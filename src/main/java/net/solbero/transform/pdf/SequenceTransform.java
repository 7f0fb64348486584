/*
 * Parses a run of zero or more int pairs, handing each one to intPairParser until the lookahead
 * stops matching. parse resumes from the frame's state; count is raised once for each pair read,
 * and lastCount holds the value count had before the run.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

public final class SequenceTransform implements Cloneable, ParseElement{
	
	final PdfTransform transform;
	public PdfCursor context;
	
	public net.solbero.core.RandomAccessReader objectRef;
	public long offset;
	public int generation;
	
	public SequenceTransform(PdfTransform transform){
		this.transform = transform;
	}
	
	public SequenceTransform() {
		this.transform = null;
	}

	@Override
	public ParseElement withChildren(final ParseElement[] children) {
		return this;
	}

	@Override
	public final void begin(PdfCursor pdfCursor) throws IOException{
		try{
			objectRef = pdfCursor.frames[pdfCursor.depth].reader;
			offset = pdfCursor.transform.tokenEnd(objectRef);
			generation = pdfCursor.transform.getDepth();
			
		}catch(IOException ex){
			throw new net.solbero.core.TransformException(pdfCursor.toString(), ex);
		}
	}
	
	@Override
	public final Object clone(){
		SequenceTransform result = null;
		try {
			result = (SequenceTransform) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
		result.context = null;
		return result;
	}

	@Override
	public void end(final PdfCursor cursor) throws java.io.IOException {
	}

	@Override
	public final void attach(PdfCursor cursor) throws IOException {
		context = cursor;
		context.handler.startSequenceTransform(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor cursor) throws java.io.IOException {
		context = cursor;
		context.handler.endSequenceTransform(context.frames[context.depth].generation);
	}

	@Override
	public final int parse(final PdfCursor pdfCursor) throws java.io.IOException {
		int result = -1;
		ParserState parserState = pdfCursor.frames[pdfCursor.depth];
		parserState.matched = false;
		while (result < 0) {
		switch (parserState.state) {
			case 0:
				result = 0;
				break;
			case 1:
				// This frame uses nodeList itself rather than a copy.
				pdfCursor.frames[pdfCursor.depth].values = pdfCursor.transform.nodeList;// and fall thru
			case 2:
				parserState.lastCount = parserState.count;
				parserState.count = 0;
				parserState.state = 4;
				break;
			case 3:
				parserState.count++; // and fall thru
			case 4:
				// When no pair follows, count takes lastCount's value and state 0 ends the call
				// with a result of 0; when a pair does follow, control falls through to state 5.
				if(!IntPairParser.matchesKind806(pdfCursor.transform, parserState.reader)){
					parserState.count = parserState.lastCount;
					parserState.state = 0;
					break;
				}
			case 5:
				// State 3 is set before delegating, so the next call counts the pair just read and
				// checks for another.
				parserState.state = 3;
				result = pdfCursor.setElementState(738, pdfCursor.transform.intPairParser);
				break;

			default:
				pdfCursor.frames[pdfCursor.depth].state = 0;
				break;
			}
		}
		return result;
	}
}
