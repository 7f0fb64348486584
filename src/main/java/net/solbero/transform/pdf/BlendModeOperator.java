/*
 * Recognises one blend-mode value in a PDF stream. parse uses chooseNext to peek at the next token
 * and map its kind to a state; that state consumes the token, checks its kind again and hands a
 * fixed element code to the cursor's value-state parser. begin only records where the element
 * starts and consumes nothing. attach and skip report the element to the cursor's handler. Parsing
 * progress lives in the cursor frame at the current depth, not in this object. An unlisted token
 * is accepted only if NameState says a name starts there; otherwise parse ends with 0 and consumes
 * nothing.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class BlendModeOperator implements Cloneable, ParseElement {
	final PdfTransform transform;
	/**
	 * Cursor this element was last attached or skipped with; clone clears it so a copy starts
	 * unbound.
	 */
	public PdfCursor context;

	/**
	 * Reader of the frame that was current when begin ran; offset comes from tokenEnd on that
	 * reader and generation from the transform's depth at that moment.
	 */
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;


	public BlendModeOperator(final PdfTransform t){
		transform=t;
	}
	public BlendModeOperator(){
		transform=null;
	}
	/**
	 * Returns itself unchanged, since this element keeps no child list.
	 */
	public ParseElement withChildren(final ParseElement[] children){
		return(this);
	}
	/**
	 * Only records position data; the blend-mode token is consumed later by parse. An IOException
	 * here is rethrown as a TransformException carrying the cursor's description.
	 */
	public final void begin(final PdfCursor context) throws IOException{
		try{
			objectRef=context.frames[context.depth].reader;
			offset=context.transform.tokenEnd(objectRef);
			generation=context.transform.getDepth();
		}catch(final IOException e){
			throw new TransformException(context.toString(),e);
		}
	}
	/**
	 * Object.clone makes a shallow copy, so the copy shares transform and objectRef with this one;
	 * only context is reset.
	 */
	public final Object clone(){
		try{
			final BlendModeOperator c=(BlendModeOperator)super.clone();
			c.context=null;
			return(c);
		}catch(final CloneNotSupportedException e){
			throw new Error("Can't happen???");
		}
	}
	public void end(final PdfCursor context) throws IOException{
	}
	/**
	 * Binds the cursor and reports the start with the current frame's generation, which is not the
	 * generation field filled by begin.
	 */
	public final void attach(final PdfCursor context) throws IOException{
		this.context=context;
		this.context.handler.startBlendModeOperator(this.context.frames[this.context.depth].generation,this);
	}
	/**
	 * Binds the cursor and reports only the end, with the current frame's generation and without
	 * passing this element.
	 */
	public final void skip(final PdfCursor context) throws IOException{
		this.context=context;
		this.context.handler.endBlendModeOperator(this.context.frames[this.context.depth].generation);
	}
	/**
	 * Runs the frame's state machine until some state yields a non-negative return value. The
	 * state stays in the frame, so what is stored before returning decides where the next call
	 * resumes. Example: if the next token has kind 622, chooseNext returns 8, and state 8 consumes
	 * that token, sets the frame state to 0 and returns the result of setElementState with 696.
	 */
	public final int parse(final PdfCursor context) throws IOException{
		int returnState=-1;
		final ParserState containerState=context.frames[context.depth];
		// Cleared on every entry; nothing in this method sets it back.
		containerState.matched=false;
		while(returnState<0){
			switch(containerState.state){
			case 0:
				returnState=0;
				break;
			case 1:
				// Points the frame's values at the transform's nodeList array itself rather than a
				// saved copy, then falls through to case 2 to pick a branch.
				context.frames[context.depth].values=context.transform.nodeList;
			case 2:
				// The loop runs again with the chosen state; 0 ends it with return value 0 and
				// nothing consumed.
				containerState.state=chooseNext(context);
				break;
			case 3:
				{
					Token t;
					// Re-checks the kind that chooseNext saw by lookahead, this time consuming the
					// token; cases 3 to 19 each repeat this with their own kind and element code.
					if((t=context.transform.advance()).kind!=617)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_Normal at position "+t.position);
				}
				containerState.state=0;
				// The frame state is set to 0 first, so the next call to parse returns 0 at once.
				returnState=context.setElementState(691,context.transform.valueStateParser);
				break;case 4:
				{
					Token t;
					if((t=context.transform.advance()).kind!=618)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_Multiply at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(692,context.transform.valueStateParser);
				break;case 5:
				{
					Token t;
					if((t=context.transform.advance()).kind!=619)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_Screen at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(693,context.transform.valueStateParser);
				break;case 6:
				{
					Token t;
					if((t=context.transform.advance()).kind!=620)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_Overlay at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(694,context.transform.valueStateParser);
				break;case 7:
				{
					Token t;
					if((t=context.transform.advance()).kind!=621)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_Darken at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(695,context.transform.valueStateParser);
				break;case 8:
				{
					Token t;
					if((t=context.transform.advance()).kind!=622)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_Lighten at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(696,context.transform.valueStateParser);
				break;case 9:
				{
					Token t;
					if((t=context.transform.advance()).kind!=623)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_ColorDodge at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(697,context.transform.valueStateParser);
				break;case 10:
				{
					Token t;
					if((t=context.transform.advance()).kind!=624)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_ColorBurn at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(698,context.transform.valueStateParser);
				break;case 11:
				{
					Token t;
					if((t=context.transform.advance()).kind!=625)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_HardLight at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(699,context.transform.valueStateParser);
				break;case 12:
				{
					Token t;
					if((t=context.transform.advance()).kind!=626)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_SoftLight at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(700,context.transform.valueStateParser);
				break;case 13:
				{
					Token t;
					if((t=context.transform.advance()).kind!=627)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_Difference at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(701,context.transform.valueStateParser);
				break;case 14:
				{
					Token t;
					if((t=context.transform.advance()).kind!=631)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_Exclusion at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(702,context.transform.valueStateParser);
				break;case 15:
				{
					Token t;
					if((t=context.transform.advance()).kind!=628)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_Hue at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(703,context.transform.valueStateParser);
				break;case 16:
				{
					Token t;
					if((t=context.transform.advance()).kind!=629)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_Saturation at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(704,context.transform.valueStateParser);
				break;case 17:
				{
					Token t;
					// Case 17 accepts kind 372, which the message names KEY_Color, and hands over
					// element code 501 instead of one from the 691 to 706 run used by the other
					// cases.
					if((t=context.transform.advance()).kind!=372)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected KEY_Color at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(501,context.transform.valueStateParser);
				break;case 18:
				{
					Token t;
					if((t=context.transform.advance()).kind!=630)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_Luminosity at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(705,context.transform.valueStateParser);
				break;case 19:
				{
					Token t;
					if((t=context.transform.advance()).kind!=632)
						throw new TransformException("Illegal start "+"token, found ["+t.toString()+"], expected BM_Compatible at position "+t.position);
				}
				containerState.state=0;
				returnState=context.setElementState(706,context.transform.valueStateParser);
				break;case 20:
				containerState.state=0;
				returnState=context.setElementState(707,context.transform.valueStateParser);
				break;default:
				context.frames[context.depth].state=0;
			}
		}
		return(returnState);
	}
	/**
	 * Decides by one-token lookahead through tokenAt(1) and consumes nothing. The kinds do not map
	 * to states in numeric order: 627 gives 13, 631 gives 14 and 628 gives 15, matching the kinds
	 * those cases check. Any other kind goes to NameState.startsName, which yields 20 on success
	 * and 0 otherwise.
	 */
	private int chooseNext(final PdfCursor context) throws IOException{
		final int contextPosition=0;
		final int tableIndex=0;
		switch(context.transform.tokenAt(1).kind){
		case 372:
			return 17;case 622:
			return 8;case 618:
			return 4;case 628:
			return 15;case 619:
			return 5;case 623:
			return 9;case 620:
			return 6;case 617:
			return 3;case 629:
			return 16;case 621:
			return 7;case 630:
			return 18;case 632:
			return 19;case 624:
			return 10;case 625:
			return 11;case 626:
			return 12;case 627:
			return 13;case 631:
			return 14;default:
			if(NameState.startsName(context.transform,context.frames[context.depth].reader))
				return 20;
			else
				return contextPosition;
		}
	}
}
