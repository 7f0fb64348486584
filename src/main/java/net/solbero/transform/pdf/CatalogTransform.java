/*
 * Parses a dictionary whose keys come from a fixed set, as a state machine that resumes across
 * calls through PdfCursor. begin checks for the opening dictionary token and records where the
 * object starts. attach and skip report start and end to the cursor's handler. parse resumes from
 * the current frame's state, consumes each key token and hands its value to a child element
 * through setElementState. When a lookahead matches no known key and no reference, control goes to
 * state 0, which must consume the closing dictionary token.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

public final class CatalogTransform implements Cloneable, ParseElement{
	
	final PdfTransform transform;
	public PdfCursor context;
	
	/**
	 * Reader of the frame that was active when begin ran; together with offset and generation it
	 * marks where this element started.
	 */
	public net.solbero.core.RandomAccessReader objectRef;
	public long offset;
	public int generation;
	
	public CatalogTransform(PdfTransform transform){
		this.transform = transform;
	}
	
	public CatalogTransform() {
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
			// Holds the transform's depth, which is not the frame generation that attach and skip
			// pass to the handler.
			generation = pdfCursor.transform.getDepth();
			net.solbero.Token token;
			// Kind 8 is the token the message calls START_DICTIONARY, and it is consumed here so
			// parse starts inside the dictionary; any other first token aborts before any state is
			// used.
			if((token = pdfCursor.transform.advance()).kind != 8){ 
				throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " 
						+ token.position);
			}
		}catch(IOException ex){
			// Any IOException from reading is rethrown as a TransformException that carries the
			// cursor's text.
			throw new net.solbero.core.TransformException(pdfCursor.toString(), ex);
		}
	}
	
	@Override
	public final Object clone(){
		// Shallow copy through Object.clone: transform, objectRef, offset and generation are
		// carried over as they are, while context is cleared so the copy has no cursor until
		// attach or skip sets one.
		CatalogTransform result = null;
		try {
			result = (CatalogTransform) super.clone();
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
		// attach and skip both store the cursor before calling the handler, so context is
		// whichever cursor last touched this element.
		context = cursor;
		context.handler.startCatalogTransform(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(final PdfCursor cursor) throws java.io.IOException {
		context = cursor;
		context.handler.endCatalogTransform(context.frames[context.depth].generation);
	}

	@Override
	public final int parse(final PdfCursor pdfCursor) throws java.io.IOException {
		// -1 keeps the loop running; a case that delegates or finishes sets a non-negative result,
		// which ends this call, and the frame's saved state picks up from there on the next call.
		int result = -1;
		ParserState parserState = pdfCursor.frames[pdfCursor.depth];
		parserState.matched = false;
		while (result < 0) {
		switch (parserState.state) {
			case 0: {
				net.solbero.Token token;
				// State 0 is reached when nextState finds no known key and no reference, so the
				// next token must be the closing one (kind 9, named END_DICTIONARY in the
				// message); anything else, such as an unknown key, throws with the token's text
				// and its hex form.
				if((token = pdfCursor.transform.advance()).kind != 9){ 
					throw new net.solbero.core.TransformException("Illegal end token, found [" + token.toString()  + " (" + net.solbero.core.Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " 
							+ token.position);
				}
				result = 0;
				break;
			}
			case 1:
				// Copies the first savedValues.length nodes of the shared nodeList so this frame
				// keeps its own snapshot; nodeList must be at least that long.
				for(int i =0; i < parserState.savedValues.length; i++){
					parserState.savedValues[i] = pdfCursor.transform.nodeList[i];
				}
				parserState.values = parserState.savedValues;// and fall thru
			case 2:
				// lastCount keeps the previous run's count, then counting restarts at zero for
				// this dictionary.
				parserState.lastCount = parserState.count;
				parserState.count = 0;
				parserState.state = 4;
				break;
			case 3:
				// State 3 is where control returns after each key's value, and each return adds
				// one before falling into state 4; after /Type and one other key, count is 2 when
				// state 0 is reached.
				parserState.count++; // and fall thru
			case 4:
				parserState.state = nextState(pdfCursor);
				break;
			case 5: {
				net.solbero.Token token;
				// Kind 17 is the key the message calls KEY_Type; its value goes to nameState and
				// control returns straight to state 3, with nothing stored in values.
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
				// Each keyed pair of states works the same way: the even state consumes the key,
				// stores nodeList[0] in values[0] and hands the value to valueStateParser. The odd
				// state, reached on the next call, refreshes values[0] from nodeList[0] and
				// returns to state 3. Every such key writes slot 0, so after several keys only the
				// last one's node is left there.
				if((token = pdfCursor.transform.advance()).kind == 504){
					parserState.state = 7;
					parserState.values[0] = (pdfCursor.transform.nodeList[0]); 
					result = pdfCursor.setElementState( 350, pdfCursor.transform.valueStateParser);
				}else{ 
					throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_CreatorInfo at position " 
							+ token.position);
				}
				
				break;
			}
			case 7:
				parserState.values[0] = (pdfCursor.transform.nodeList[0]);
				parserState.state = 3;
				break;
			case 8: {
				net.solbero.Token token;
				if((token = pdfCursor.transform.advance()).kind == 505){
					parserState.state = 9;
					parserState.values[0] = (pdfCursor.transform.nodeList[0]); 
					result = pdfCursor.setElementState( 351, pdfCursor.transform.valueStateParser);
				}else{ 
					throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Language at position " 
							+ token.position);
				}
				
				break;
			}
			case 9:
				parserState.values[0] = (pdfCursor.transform.nodeList[0]);
				parserState.state = 3;
				break;
			case 10: {
				net.solbero.Token token;
				if((token = pdfCursor.transform.advance()).kind == 506){
					parserState.state = 11;
					parserState.values[0] = (pdfCursor.transform.nodeList[0]); 
					result = pdfCursor.setElementState( 352, pdfCursor.transform.valueStateParser);
				}else{ 
					throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Export at position " 
							+ token.position);
				}
				
				break;
			}
			case 11:
				parserState.values[0] = (pdfCursor.transform.nodeList[0]);
				parserState.state = 3;
				break;
			case 12: {
				net.solbero.Token token;
				if((token = pdfCursor.transform.advance()).kind == 507){
					parserState.state = 13;
					parserState.values[0] = (pdfCursor.transform.nodeList[0]); 
					result = pdfCursor.setElementState( 353, pdfCursor.transform.valueStateParser);
				}else{ 
					throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Zoom at position " 
							+ token.position);
				}
				
				break;
			}
			case 13:
				parserState.values[0] = (pdfCursor.transform.nodeList[0]);
				parserState.state = 3;
				break;
			case 14: {
				net.solbero.Token token;
				if((token = pdfCursor.transform.advance()).kind == 508){
					parserState.state = 15;
					parserState.values[0] = (pdfCursor.transform.nodeList[0]); 
					result = pdfCursor.setElementState( 354, pdfCursor.transform.valueStateParser);
				}else{ 
					throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Print at position " 
							+ token.position);
				}
				
				break;
			}
			case 15:
				parserState.values[0] = (pdfCursor.transform.nodeList[0]);
				parserState.state = 3;
				break;
			case 16: {
				net.solbero.Token token;
				if((token = pdfCursor.transform.advance()).kind == 509){
					parserState.state = 17;
					parserState.values[0] = (pdfCursor.transform.nodeList[0]); 
					result = pdfCursor.setElementState( 355, pdfCursor.transform.valueStateParser);
				}else{ 
					throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_View at position " 
							+ token.position);
				}
				
				break;
			}
			case 17:
				parserState.values[0] = (pdfCursor.transform.nodeList[0]);
				parserState.state = 3;
				break;
			case 18: {
				net.solbero.Token token;
				if((token = pdfCursor.transform.advance()).kind == 510){
					parserState.state = 19;
					parserState.values[0] = (pdfCursor.transform.nodeList[0]); 
					result = pdfCursor.setElementState( 356, pdfCursor.transform.valueStateParser);
				}else{ 
					throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_User at position " 
							+ token.position);
				}
				
				break;
			}
			case 19:
				parserState.values[0] = (pdfCursor.transform.nodeList[0]);
				parserState.state = 3;
				break;
			case 20: {
				net.solbero.Token token;
				if((token = pdfCursor.transform.advance()).kind == 511){
					parserState.state = 21;
					parserState.values[0] = (pdfCursor.transform.nodeList[0]); 
					result = pdfCursor.setElementState( 357, pdfCursor.transform.valueStateParser);
				}else{ 
					throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_PageElement at position " 
							+ token.position);
				}
				
				break;
			}
			case 21:
				parserState.values[0] = (pdfCursor.transform.nodeList[0]);
				parserState.state = 3;
				break;
			case 22:
				// No key token is consumed here, because ReferenceParser2 matched at the current
				// position and reads from there; control then returns to state 3.
				parserState.state = 3;
				result = pdfCursor.setElementState(34, pdfCursor.transform.referenceParser2);
				break;

			default:
				// Any state outside the listed cases resets to 0, so the next loop pass requires
				// the closing token.
				pdfCursor.frames[pdfCursor.depth].state = 0;
				break;
			}
		}
		return result;
	}
	/**
	 * Looks one token ahead with tokenAt(1), without consuming it, and maps its kind to the state
	 * that will consume it; each mapping must match the kind that state checks, or that state
	 * throws. Returns 0 when neither a listed kind nor a reference matches.
	 */
	private int nextState(final PdfCursor cursor)throws IOException {
		int result = 0;
		int kind = 0;
		kind = cursor.transform.tokenAt(1).kind;
		switch (kind) {
		case 17:
			result = 5;
			break;
		case 504:
			result = 6;
			break;
		case 505:
			result = 8;
			break;
		case 506:
			result = 10;
			break;
		case 507:
			result = 12;
			break;
		case 508:
			result = 14;
			break;
		case 509:
			result = 16;
			break;
		case 510:
			result = 18;
			break;
		case 511:
			result = 20;
			break;
		default:
			// Tried only for unlisted kinds; a match selects state 22, and otherwise result stays
			// 0.
			if(net.solbero.transform.pdf.ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader)){
				result = 22; 
			}
			break;
		}
		return result;
	}

}
