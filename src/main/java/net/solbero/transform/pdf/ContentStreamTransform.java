/*
 * Parses a single operand by choosing, from a lookahead, the element that reads it: boolean, name,
 * real, literal or hex string, null, integer, or one of two elements stored in the parent frame's
 * values. begin only records the start position. parse delegates exactly once and then ends.
 * withChildren returns the sixth child it is given, not this element.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

public final class ContentStreamTransform implements Cloneable, ParseElement{
	
	final PdfTransform transform;
	public PdfCursor context;
	
	public net.solbero.core.RandomAccessReader objectRef;
	public long offset;
	public int generation;
	
	public ContentStreamTransform(PdfTransform transform){
		this.transform = transform;
	}
	
	public ContentStreamTransform() {
		this.transform = null;
	}

	@Override
	public ParseElement withChildren(final ParseElement[] children) {
		// Needs an array of at least six elements; a shorter one throws
		// ArrayIndexOutOfBoundsException.
		return children[5];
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
		ContentStreamTransform result = null;
		try {
			result = (ContentStreamTransform) super.clone();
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
		context.handler.startContentStreamTransform(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor cursor) throws java.io.IOException {
		context = cursor;
		context.handler.endContentStreamTransform(context.frames[context.depth].generation);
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
				for(int i =0; i < parserState.savedValues.length; i++){
					// Reads the parent frame at depth - 1, so this element must not run at depth
					// 0; the copy keeps this frame's values separate from the parent's array.
					parserState.savedValues[i] = pdfCursor.frames[pdfCursor.depth - 1].values[i];
				}
				parserState.values = parserState.savedValues;// and fall thru
			case 2:
				parserState.state = nextState(pdfCursor);

				break;
			case 3:
				// Every delegating state sets state 0 before handing off, so the call after the
				// child finishes returns 0.
				parserState.state = 0;
				result = pdfCursor.setElementState(23, pdfCursor.transform.booleanTypeTransform);
				break;
			case 4:
				parserState.state = 0;
				result = pdfCursor.setElementState(22, pdfCursor.transform.nameState);
				break;
			case 5:
				parserState.state = 0;
				result = pdfCursor.setElementState(19, pdfCursor.transform.realValueTransform);
				break;
			case 6:
				parserState.state = 0;
				result = pdfCursor.setElementState(20, pdfCursor.transform.literalStringOperand);
				break;
			case 7:
				parserState.state = 0;
				result = pdfCursor.setElementState(21, pdfCursor.transform.hexStringState);
				break;
			case 8:
				parserState.state = 0;
				// States 8 and 9 delegate to elements stored in the parent frame's slots 3 and 0,
				// not to fields of the transform, so those slots must be filled before this state
				// runs.
				result = pdfCursor.setElementState(25, pdfCursor.frames[pdfCursor.depth - 1].values[3]);
				break;
			case 9:
				parserState.state = 0;
				result = pdfCursor.setElementState(26, pdfCursor.frames[pdfCursor.depth - 1].values[0]);
				break;
			case 10:
				parserState.state = 0;
				result = pdfCursor.setElementState(24, pdfCursor.transform.nullObject);
				break;
			case 11:
				parserState.state = 0;
				result = pdfCursor.setElementState(28, pdfCursor.transform.integerTypeParser);
				break;

			default:
				pdfCursor.frames[pdfCursor.depth].state = 0;
				break;
			}
		}
		return result;
	}
	private int nextState(final PdfCursor cx)throws IOException {
		int result = 0;
		int kind = 0;
		// The boolean and name tests run before the kind switch, so a token that passes either one
		// is never classified by kind; any unlisted kind gives 0, and the element ends without
		// reading anything.
		if(BooleanTypeTransform.isBooleanToken(cx.transform, cx.frames[cx.depth].reader)){
			result = 3; 
		}else if(NameState.startsName(cx.transform, cx.frames[cx.depth].reader)){
			result = 4; 
		}else{
			kind = cx.transform.tokenAt(1).kind;
			switch (kind) {
			case 5: result = 10;
				break;
			case 6: result = 8;
				break;
			case 8: result = 9;
				break;
			
			case 15: result = 6;
				break;
			
			case 806:
				result = 11;
				break;
			
			case 807:
				result = 5;
				break;
			case 808:
				result = 7;
				break;
			
			default:
				break;
			}
		}
		return result;
	}
}
