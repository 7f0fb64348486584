/*
 * Parses a dictionary that has three known keys plus reference entries, using a state machine that
 * resumes across calls. begin requires the opening dictionary token. Each call to parse resumes
 * from the frame's state, consumes one key token, delegates its value and returns to state 3,
 * which counts the entry and looks ahead for the next key. A lookahead that matches nothing leads
 * to state 0, which must consume the closing token.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

public final class LabelTransform implements Cloneable, ParseElement{
	
	final PdfTransform transform;
	public PdfCursor context;
	
	public net.solbero.core.RandomAccessReader objectRef;
	public long offset;
	public int generation;
	
	public LabelTransform(PdfTransform transform){
		this.transform = transform;
	}
	
	public LabelTransform() {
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
			net.solbero.Token token;
			// Kind 8 is the token the message calls START_DICTIONARY; it is consumed here so parse
			// starts inside the dictionary.
			if((token = pdfCursor.transform.advance()).kind != 8){ 
				throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " 
						+ token.position);
			}
		}catch(IOException ex){
			throw new net.solbero.core.TransformException(pdfCursor.toString(), ex);
		}
	}
	
	@Override
	public final Object clone(){
		LabelTransform result = null;
		try {
			result = (LabelTransform) super.clone();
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
		context.handler.startLabelTransform(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor cursor) throws java.io.IOException {
		context = cursor;
		context.handler.endLabelTransform(context.frames[context.depth].generation);
	}

	@Override
	public final int parse(final PdfCursor pdfCursor) throws java.io.IOException {
		int result = -1;
		ParserState parserState = pdfCursor.frames[pdfCursor.depth];
		parserState.matched = false;
		while (result < 0) {
		switch (parserState.state) {
			case 0: {
				net.solbero.Token token;
				// An unlisted key also ends up here, since nextState returns 0 for it; the message
				// then shows the token together with its hex form.
				if((token = pdfCursor.transform.advance()).kind != 9){ 
					throw new net.solbero.core.TransformException("Illegal end token, found [" + token.toString()  + " (" + net.solbero.core.Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " 
							+ token.position);
				}
				result = 0;
				break;
			}
			case 1:
				// values is the shared nodeList itself, not a snapshot, and this element never
				// writes into it.
				parserState.values = pdfCursor.transform.nodeList;// and fall thru
			case 2:
				parserState.lastCount = parserState.count;
				// lastCount keeps the previous count, and each later return to state 3 adds one,
				// so count is 2 after /Type and /S.
				parserState.count = 0;
				parserState.state = 4;
				break;
			case 3:
				parserState.count++; // and fall thru
			case 4:
				parserState.state = nextState(pdfCursor);
				break;
			case 5: {
				net.solbero.Token token;
				if((token = pdfCursor.transform.advance()).kind == 17){
					parserState.state = 3;
					result = pdfCursor.setElementState( 33, pdfCursor.transform.nameState);
				}else{ 
					throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " 
							+ token.position);
				}
				
				break;
			}
			case 6: {
				net.solbero.Token token;
				// /Type's value goes to nameState, while the keys in states 6 and 7 hand their
				// values to valueStateParser; all three resume at state 3 without a separate step
				// to store anything.
				if((token = pdfCursor.transform.advance()).kind == 88){
					parserState.state = 3;
					result = pdfCursor.setElementState( 111, pdfCursor.transform.valueStateParser);
				}else{ 
					throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_S at position " 
							+ token.position);
				}
				
				break;
			}
			case 7: {
				net.solbero.Token token;
				if((token = pdfCursor.transform.advance()).kind == 541){
					parserState.state = 3;
					result = pdfCursor.setElementState( 389, pdfCursor.transform.valueStateParser);
				}else{ 
					throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Script at position " 
							+ token.position);
				}
				
				break;
			}
			case 8:
				parserState.state = 3;
				// The reference is parsed in place without consuming a key first, because
				// ReferenceParser2 matched at the current position.
				result = pdfCursor.setElementState(34, pdfCursor.transform.referenceParser2);
				break;

			default:
				pdfCursor.frames[pdfCursor.depth].state = 0;
				break;
			}
		}
		return result;
	}
	private int nextState(final PdfCursor cursor)throws IOException {
		int result = 0;
		int kind = 0;
		// tokenAt(1) peeks without consuming; the kinds here must match the ones each state checks
		// with advance, or that state throws.
		kind = cursor.transform.tokenAt(1).kind;
		switch (kind) {
		case 17:
			result = 5;
			break;
		case 88:
			result = 6;
			break;
		case 541:
			result = 7;
			break;
		default:
			if(net.solbero.transform.pdf.ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader)){
				result = 8; 
			}
			break;
		}
		return result;
	}

}
