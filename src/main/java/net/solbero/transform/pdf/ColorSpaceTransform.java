/*
 * Parses a color-space operand that starts with a name, then chooses at most one follow-up element
 * from the kind of the next token. begin reads the name token through NameState and stores it.
 * parse resumes from the frame's state and either delegates once, to colorSpaceState or to
 * valueStateParser, and then ends, or ends at once when no listed kind follows.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;

public final class ColorSpaceTransform implements Cloneable, ParseElement{
	
	public Token token;
	
	final PdfTransform transform;
	public PdfCursor context;
	
	public net.solbero.core.RandomAccessReader objectRef;
	public long offset;
	public int generation;
	
	public ColorSpaceTransform(PdfTransform transform){
		this.transform = transform;
	}
	
	public ColorSpaceTransform() {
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
			
			// The name is consumed here, before parse runs, so parse's lookahead sees the token
			// that follows the name.
			token = NameState.readName(pdfCursor);
		}catch(IOException ex){
			throw new net.solbero.core.TransformException(pdfCursor.toString(), ex);
		}
	}
	
	@Override
	public final Object clone(){
		ColorSpaceTransform result = null;
		try {
			result = (ColorSpaceTransform) super.clone();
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
		context.handler.startColorSpaceTransform(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor cursor) throws java.io.IOException {
		context = cursor;
		context.handler.endColorSpaceTransform(context.frames[context.depth].generation);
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
				// This frame uses nodeList itself rather than a copy, then falls into state 2.
				pdfCursor.frames[pdfCursor.depth].values = pdfCursor.transform.nodeList;// and fall thru
			case 2:
				parserState.state = nextState(pdfCursor);

				break;
			case 3:
				// Both delegating states set state 0 first, so the call made after the child
				// finishes returns 0 and the element ends after exactly one child.
				parserState.state = 0;
				result = pdfCursor.setElementState(97, pdfCursor.transform.colorSpaceState);
				break;
			case 4:
				parserState.state = 0;
				result = pdfCursor.setElementState(708, pdfCursor.transform.valueStateParser);
				break;

			default:
				pdfCursor.frames[pdfCursor.depth].state = 0;
				break;
			}
		}
		return result;
	}
	/**
	 * Lets a caller check, before using this element, whether the data starts with a name, which
	 * is what begin goes on to read.
	 */
	public static boolean matches(final net.solbero.transform.pdf.PdfTransform transform, final net.solbero.core.RandomAccessReader data) throws IOException {
		return NameState.startsName(transform, data);
	}
	/**
	 * Ten kinds lead to colorSpaceState and kind 5 leads to valueStateParser; any other kind
	 * yields 0, so parse ends without reading a value.
	 */
	private int nextState(final PdfCursor cursor)throws IOException {
		int result = 0;
		int kind = 0;
		kind = cursor.transform.tokenAt(1).kind;
		switch (kind) {
		case 6: 
		case 8: 
		case 76: 
		case 220:
		case 633:
		case 634:
		case 635:
		case 636:
		case 637:
		case 806:		
			result = 3;
			break;
		case 5:
			result = 4;
			break;
		default:
			break;
		}
		return result;
	}
}
