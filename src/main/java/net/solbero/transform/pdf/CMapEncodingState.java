/*
 * Parses one CMap encoding value with a state machine that peeks at the next token, picks one of
 * sixty-four known token kinds or a fallback that IccProfileState accepts, and reports the match
 * to the cursor as an element code. The cursor calls begin to record the current frame's reader,
 * token end and scanner depth, and calls attach or skip to notify its handler. It then calls
 * parse, which reads and writes the state of the frame at context.depth. stateForToken maps the
 * lookahead kind to a consuming state. That state checks the kind again as it advances, then hands
 * off to the transform's value state parser.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Holds the data captured in begin (node, position, size) and the cursor last passed to attach or
 * skip; the transform given at construction is stored, but the methods here take the transform
 * from the cursor argument instead.
 */
public final class CMapEncodingState implements Cloneable,ParseElement  {

	/**
	 * Null when built with the no-argument constructor; begin and parse reach the transform
	 * through context.transform, so neither depends on this field.
	 */
	final PdfTransform transform;
	/**
	 * Set by attach and skip to the cursor in use, and cleared by clone so that a copy does not
	 * share the original's cursor until it is attached again.
	 */
	public PdfCursor context;
	/**
	 * Assigned in begin before the calls that can throw, so after a failed begin it may hold the
	 * new reader while position and size keep their earlier values.
	 */
	public RandomAccessReader node;
	/**
	 * Token end that the cursor's transform reports for node when begin runs.
	 */
	public long position;
	/**
	 * Scanner depth that getDepth reports when begin runs.
	 */
	public int size;





	/**
	 * Keeps the given transform for this element; parsing itself uses the transform reached
	 * through the cursor.
	 */
	public CMapEncodingState(final PdfTransform transform)  {
		this.transform=transform;
	}//CMapEncodingState::CMapEncodingState


	/**
	 * Builds an element with no transform; every other method reads the transform from its cursor
	 * argument, so such an instance can still begin, attach and parse.
	 */
	public CMapEncodingState()  {
		transform=null;
	}//CMapEncodingState::CMapEncodingState

	/**
	 * Takes no children: the array is ignored and this same instance is returned, so a caller
	 * rebuilding a tree gets this element back unchanged.
	 */
	@Override
	public CMapEncodingState withChildren(final ParseElement[] children)  {
		return this;
	}//CMapEncodingState::withChildren



	/**
	 * Records where the element starts in the frame on top of the cursor's stack. The reader is
	 * fetched first because tokenEnd is asked about that reader.
	 */
	@Override
	public final void begin(final PdfCursor context) throws IOException {
		try {
			node=context.frames[context.depth].reader;
			position=context.transform.tokenEnd(node);
			// getDepth takes no argument, so it is read right after tokenEnd for the same node: the
			// scanner's lexical state at that point.
			size=context.transform.getDepth();
		} catch(final IOException exception) {
			// An IOException from tokenEnd is rethrown as a TransformException whose message is
			// the cursor's text and whose cause is the original exception.
			throw new TransformException(context.toString(),exception);
		}//catch
	}//CMapEncodingState::begin



	/**
	 * Shallow copy through Object.clone, so the copy shares node and transform with the original;
	 * position, size and transform are copied as they are.
	 */
	@Override
	public final Object clone()  {
		try {
			// Object.clone cannot throw here because the class implements Cloneable; the catch
			// only meets Java's checked-exception rule.
			final CMapEncodingState result=(CMapEncodingState)super.clone();
			// With the cursor dropped, the clone must go through attach or skip before anything
			// reads its context field.
			result.context=null;
			return result;
		} catch(final CloneNotSupportedException exception) {
			// Unreachable for the reason above; an Error is thrown instead of returning null.
			throw new Error("Can't happen???");
		}//catch
	}//CMapEncodingState::clone


	/**
	 * Nothing to finish: the fields this element keeps are set in begin, attach and skip.
	 */
	@Override
	public void end(final PdfCursor context) throws IOException {
	}//CMapEncodingState::end



	/**
	 * Tells the handler that a CMap encoding element starts, passing the current frame's
	 * generation and this element with the fields begin filled in.
	 */
	@Override
	public final void attach(final PdfCursor context) throws IOException {
		// Stored before the handler call, so the handler receives an element that already refers
		// to this cursor.
		this.context=context;
		context.handler.startCMapEncodingState(context.frames[context.depth].generation,this);
	}//CMapEncodingState::attach


	/**
	 * Reports the end of the element to the handler without parsing anything; unlike attach, only
	 * the generation is passed, not this element.
	 */
	@Override
	public final void skip(final PdfCursor context) throws IOException {
		this.context=context;
		context.handler.endCMapEncodingState(context.frames[context.depth].generation);
	}//CMapEncodingState::skip


	/**
	 * Runs the frame's state machine until an event code of zero or more is set, and returns it. A
	 * call that starts in state 1 or 2 peeks, then loops into a consuming state 3 to 67 within the
	 * same call. Each consuming state sets the frame back to 0 before it hands off.
	 */
	@Override
	public final int parse(final PdfCursor context)  throws IOException {
		// Negative means no event yet and keeps the loop running; case 0 and the consuming cases
		// replace it.
		int eventCode=-1;
		final ParserState parserState=context.frames[context.depth];
		// Each call starts with matched false; nothing in this method sets it back to true.
		parserState.matched=false;
		// states 1 and 2 pick the next state from the lookahead token; the others consume it
		while(eventCode<0)
			switch(parserState.state) {
				// State 0 means finished or no match; it returns 0 without reading a token.
				case 0:
					eventCode=0;
					break;
				// Before choosing, the frame's values list is set to the transform's nodeList;
				// state 2 makes the same choice without this step.
				case 1:
					context.frames[context.depth].values=context.transform.nodeList;
					// When stateForToken returns 0, the loop's next pass returns 0 and nothing has
					// been consumed.
					parserState.state=stateForToken(context);
					break;
				case 2:
					// The chosen state runs on the next pass of the while loop, in this same call.
					parserState.state=stateForToken(context);
					break;
				// States 3 to 66 each consume one token, check that its kind is the one
				// stateForToken mapped to this state, reset the frame to 0 and report element code
				// state plus 603. For example, state 3 expects kind 662 and reports 606.
				case 3:
				{
					final Token token;
					// A mismatch aborts with the found token and its position; the frame state
					// stays 3, because the reset comes only after the check.
					if((token=context.transform.advance()).kind!=662) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_MacRomanEncoding at position "+token.position);
					parserState.state=0;
					// The element code and the value state parser go to the cursor, and its return
					// becomes this call's event code. If that value is negative, the loop runs
					// once more in state 0 and returns 0.
					eventCode=context.setElementState(606,context.transform.valueStateParser);
				}	break;
				case 4:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=663) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_MacExpertEncoding at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(607,context.transform.valueStateParser);
				}	break;
				case 5:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=664) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_WinAnsiEncoding at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(608,context.transform.valueStateParser);
				}	break;
				// States 6 and 7 take kinds 722 and 723, which stateForToken lists after all the
				// other kinds. Their element codes still follow state plus 603, here 609 and 610.
				case 6:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=722) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_Identity_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(609,context.transform.valueStateParser);
				}	break;
				case 7:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=723) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_Identity_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(610,context.transform.valueStateParser);
				}	break;
				// From state 8 to 47 the expected kind is state plus 657: state 8 checks 665 and
				// state 47 checks 704.
				case 8:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=665) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_GB_EUC_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(611,context.transform.valueStateParser);
				}	break;
				case 9:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=666) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_GB_EUC_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(612,context.transform.valueStateParser);
				}	break;
				case 10:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=667) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_GBpc_EUC_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(613,context.transform.valueStateParser);
				}	break;
				case 11:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=668) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_GBpc_EUC_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(614,context.transform.valueStateParser);
				}	break;
				case 12:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=669) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_GBK_EUC_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(615,context.transform.valueStateParser);
				}	break;
				case 13:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=670) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_GBK_EUC_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(616,context.transform.valueStateParser);
				}	break;
				case 14:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=671) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_GBKp_EUC_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(617,context.transform.valueStateParser);
				}	break;
				case 15:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=672) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_GBKp_EUC_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(618,context.transform.valueStateParser);
				}	break;
				case 16:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=673) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_GBK2K_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(619,context.transform.valueStateParser);
				}	break;
				case 17:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=674) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_GBK2K_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(620,context.transform.valueStateParser);
				}	break;
				case 18:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=675) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniGB_UCS2_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(621,context.transform.valueStateParser);
				}	break;
				case 19:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=676) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniGB_UCS2_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(622,context.transform.valueStateParser);
				}	break;
				case 20:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=677) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniGB_UTF16_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(623,context.transform.valueStateParser);
				}	break;
				case 21:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=678) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniGB_UTF16_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(624,context.transform.valueStateParser);
				}	break;
				case 22:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=679) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_B5pc_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(625,context.transform.valueStateParser);
				}	break;
				case 23:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=680) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_B5pc_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(626,context.transform.valueStateParser);
				}	break;
				case 24:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=681) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_HKscs_B5_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(627,context.transform.valueStateParser);
				}	break;
				case 25:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=682) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_HKscs_B5_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(628,context.transform.valueStateParser);
				}	break;
				case 26:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=683) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_ETen_B5_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(629,context.transform.valueStateParser);
				}	break;
				case 27:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=684) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_ETen_B5_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(630,context.transform.valueStateParser);
				}	break;
				case 28:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=685) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_ETenms_B5_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(631,context.transform.valueStateParser);
				}	break;
				case 29:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=686) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_ETenms_B5_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(632,context.transform.valueStateParser);
				}	break;
				case 30:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=687) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_CNS_EUC_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(633,context.transform.valueStateParser);
				}	break;
				case 31:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=688) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_CNS_EUC_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(634,context.transform.valueStateParser);
				}	break;
				case 32:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=689) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniCNS_UCS2_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(635,context.transform.valueStateParser);
				}	break;
				case 33:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=690) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniCNS_UCS2_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(636,context.transform.valueStateParser);
				}	break;
				case 34:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=691) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniCNS_UTF16_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(637,context.transform.valueStateParser);
				}	break;
				case 35:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=692) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniCNS_UTF16_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(638,context.transform.valueStateParser);
				}	break;
				case 36:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=693) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_83pv_RKSJ_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(639,context.transform.valueStateParser);
				}	break;
				case 37:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=694) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_90ms_RKSJ_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(640,context.transform.valueStateParser);
				}	break;
				case 38:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=695) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_90ms_RKSJ_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(641,context.transform.valueStateParser);
				}	break;
				case 39:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=696) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_90msp_RKSJ_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(642,context.transform.valueStateParser);
				}	break;
				case 40:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=697) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_90msp_RKSJ_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(643,context.transform.valueStateParser);
				}	break;
				case 41:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=698) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_90pv_RKSJ_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(644,context.transform.valueStateParser);
				}	break;
				case 42:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=699) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_Add_RKSJ_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(645,context.transform.valueStateParser);
				}	break;
				case 43:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=700) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_Add_RKSJ_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(646,context.transform.valueStateParser);
				}	break;
				case 44:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=701) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_EUC_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(647,context.transform.valueStateParser);
				}	break;
				case 45:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=702) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_EUC_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(648,context.transform.valueStateParser);
				}	break;
				case 46:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=703) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_Ext_RKSJ_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(649,context.transform.valueStateParser);
				}	break;
				case 47:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=704) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_Ext_RKSJ_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(650,context.transform.valueStateParser);
				}	break;
				// States 48 and 49 check kinds 137 and 101, outside the 662 to 723 run, yet report
				// 651 and 652 in sequence with the other states.
				case 48:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=137) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected KEY_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(651,context.transform.valueStateParser);
				}	break;
				case 49:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=101) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected KEY_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(652,context.transform.valueStateParser);
				}	break;
				// From state 50 to 66 the expected kind is state plus 655: state 50 checks 705 and
				// state 66 checks 721.
				case 50:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=705) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniJIS_UCS2_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(653,context.transform.valueStateParser);
				}	break;
				case 51:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=706) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniJIS_UCS2_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(654,context.transform.valueStateParser);
				}	break;
				case 52:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=707) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniJIS_UCS2_HW_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(655,context.transform.valueStateParser);
				}	break;
				case 53:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=708) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniJIS_UCS2_HW_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(656,context.transform.valueStateParser);
				}	break;
				case 54:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=709) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniJIS_UTF16_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(657,context.transform.valueStateParser);
				}	break;
				case 55:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=710) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniJIS_UTF16_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(658,context.transform.valueStateParser);
				}	break;
				case 56:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=711) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_KSC_EUC_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(659,context.transform.valueStateParser);
				}	break;
				case 57:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=712) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_KSC_EUC_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(660,context.transform.valueStateParser);
				}	break;
				case 58:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=713) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_KSCms_UHC_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(661,context.transform.valueStateParser);
				}	break;
				case 59:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=714) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_KSCms_UHC_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(662,context.transform.valueStateParser);
				}	break;
				case 60:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=715) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_KSCms_UHC_HW_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(663,context.transform.valueStateParser);
				}	break;
				case 61:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=716) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_KSCms_UHC_HW_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(664,context.transform.valueStateParser);
				}	break;
				case 62:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=717) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_KSCpc_EUC_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(665,context.transform.valueStateParser);
				}	break;
				case 63:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=718) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniKS_UCS2_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(666,context.transform.valueStateParser);
				}	break;
				case 64:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=719) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniKS_UCS2_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(667,context.transform.valueStateParser);
				}	break;
				case 65:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=720) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniKS_UTF16_H at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(668,context.transform.valueStateParser);
				}	break;
				case 66:
				{
					final Token token;
					if((token=context.transform.advance()).kind!=721) 			throw new TransformException("Illegal start token, found [" +token.toString()+"], expected EN_UniKS_UTF16_V at position "+token.position);
					parserState.state=0;
					eventCode=context.setElementState(669,context.transform.valueStateParser);
				}	break;
				// State 67 is reached only through the IccProfileState fallback; parse consumes no
				// token in this state and reports 670 at once.
				case 67:
				{
					parserState.state=0;
					eventCode=context.setElementState(670,context.transform.valueStateParser);
				}	break;
				// Any other state number is reset to 0, and the loop's next pass returns 0.
				default:
					context.frames[context.depth].state=0;
					break;
			}//switch
		// Reached only once eventCode is zero or more.
		return eventCode;
	}//CMapEncodingState::parse



	/**
	 * Peeks at the token at lookahead 1 and returns the state that will consume it. Kinds 662 to
	 * 723, plus 101 and 137, map to states 3 to 66. Any other kind goes to IccProfileState.accepts
	 * with the current frame's reader, which gives 67 if accepted and 0 otherwise.
	 */
	private int stateForToken(final PdfCursor context) throws IOException {
		// Zero is the no-match result and stays in place when the fallback test fails.
		int result=0;
		final int offset=0;
		final Token token;
		// Only the kind of the peeked token is used; consuming it is left to the state chosen
		// here.
		switch((token=context.transform.tokenAt(1)).kind) {
			// Kinds 101 and 137 come first by number but map to states 49 and 48, which lie
			// between the two runs below.
			case 101:
				result=49;
				break;
			case 137:
				result=48;
				break;
			case 662:
				result=3;
				break;
			case 663:
				result=4;
				break;
			case 664:
				result=5;
				break;
			// Kinds 665 to 704 map to kind minus 657, so 670 gives state 13.
			case 665:
				result=8;
				break;
			case 666:
				result=9;
				break;
			case 667:
				result=10;
				break;
			case 668:
				result=11;
				break;
			case 669:
				result=12;
				break;
			case 670:
				result=13;
				break;
			case 671:
				result=14;
				break;
			case 672:
				result=15;
				break;
			case 673:
				result=16;
				break;
			case 674:
				result=17;
				break;
			case 675:
				result=18;
				break;
			case 676:
				result=19;
				break;
			case 677:
				result=20;
				break;
			case 678:
				result=21;
				break;
			case 679:
				result=22;
				break;
			case 680:
				result=23;
				break;
			case 681:
				result=24;
				break;
			case 682:
				result=25;
				break;
			case 683:
				result=26;
				break;
			case 684:
				result=27;
				break;
			case 685:
				result=28;
				break;
			case 686:
				result=29;
				break;
			case 687:
				result=30;
				break;
			case 688:
				result=31;
				break;
			case 689:
				result=32;
				break;
			case 690:
				result=33;
				break;
			case 691:
				result=34;
				break;
			case 692:
				result=35;
				break;
			case 693:
				result=36;
				break;
			case 694:
				result=37;
				break;
			case 695:
				result=38;
				break;
			case 696:
				result=39;
				break;
			case 697:
				result=40;
				break;
			case 698:
				result=41;
				break;
			case 699:
				result=42;
				break;
			case 700:
				result=43;
				break;
			case 701:
				result=44;
				break;
			case 702:
				result=45;
				break;
			case 703:
				result=46;
				break;
			case 704:
				result=47;
				break;
			// Kinds 705 to 721 skip states 48 and 49 and map to kind minus 655, so 710 gives state
			// 55.
			case 705:
				result=50;
				break;
			case 706:
				result=51;
				break;
			case 707:
				result=52;
				break;
			case 708:
				result=53;
				break;
			case 709:
				result=54;
				break;
			case 710:
				result=55;
				break;
			case 711:
				result=56;
				break;
			case 712:
				result=57;
				break;
			case 713:
				result=58;
				break;
			case 714:
				result=59;
				break;
			case 715:
				result=60;
				break;
			case 716:
				result=61;
				break;
			case 717:
				result=62;
				break;
			case 718:
				result=63;
				break;
			case 719:
				result=64;
				break;
			case 720:
				result=65;
				break;
			case 721:
				result=66;
				break;
			// Kinds 722 and 723 come last here but fill states 6 and 7, between 664 and 665.
			case 722:
				result=6;
				break;
			case 723:
				result=7;
				break;
			default:
				// The fallback test gets the reader of the frame on top of the stack, the same
				// reader that begin records in node.
				final RandomAccessReader node=context.frames[context.depth].reader;
				// If the fallback is not accepted, result stays 0 and parse returns 0 without an
				// error; only states 3 to 66 throw on a wrong token.
				if(IccProfileState.accepts(context.transform,node)) result=67;
				break;
		}//switch
		return result;
	}//CMapEncodingState::stateForToken


}//CMapEncodingState
