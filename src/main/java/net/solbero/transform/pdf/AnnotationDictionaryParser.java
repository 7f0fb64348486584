/*
 * Parses one dictionary from the PDF token stream with a resumable state machine that accepts its
 * known keys in any order and passes each key's value to a child parser. begin consumes the
 * opening token, and parse then runs on the cursor's current frame. Each parse call looks one
 * token ahead, picks the state for that key, consumes and checks the key token, and returns the
 * code from context.setElementState. The resume state is stored in the frame before each hand-off,
 * so the next call to parse continues where the last one stopped. When neither a key nor a
 * reference matches, the closing token is required and parse returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parse progress (state, count, values) lives in the cursor frame, not in the instance; the
 * instance keeps only what begin and attach record.
 */
public final class AnnotationDictionaryParser implements Cloneable, ParseElement {
	/**
	 * Kept from the constructor; begin and parse use context.transform instead.
	 */
	final PdfTransform transform;
	/**
	 * Set by attach or skip; clone clears it so a copy starts unattached.
	 */
	public PdfCursor context;
	/**
	 * Reader of the cursor's current frame, recorded in begin before tokenEnd reads it.
	 */
	public RandomAccessReader reference;
	/**
	 * Set in begin from transform.tokenEnd(reference).
	 */
	public long objectNumber;
	/**
	 * Set in begin from transform.getDepth().
	 */
	public int generation;
	public AnnotationDictionaryParser(PdfTransform transform) {
		this.transform = transform;
	}
	/**
	 * Leaves transform null; no method of this class reads that field, so parsing works the same
	 * either way.
	 */
	public AnnotationDictionaryParser() {
		this.transform = null;
	}
	/**
	 * Children are ignored and this same instance is returned, so the element takes no
	 * sub-elements.
	 */
	@Override
	public ParseElement withChildren(ParseElement[] children) {
	    return this;
	}
	
	/**
	 * Must run before parse: it records the reader and then consumes exactly one token, which must
	 * be kind 8 (START_DICTIONARY in the message); any other token aborts with that token's
	 * position.
	 */
	@Override
	public final void begin(PdfCursor context) throws IOException {
		try {
			this.reference = context.frames[context.depth].reader;
			// reference has to be assigned first because tokenEnd is called with it.
			this.objectNumber = context.transform.tokenEnd(this.reference);
			this.generation = context.transform.getDepth();
			final Token token;
			if ((token = context.transform.advance()).kind != 8)
				throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position "
								+ token.position);
		} catch (IOException ex) {
			// I/O failures are rethrown as TransformException carrying the cursor's string form,
			// with the original as cause.
			throw new TransformException(context.toString(), ex);
		}
	}

	/**
	 * Shallow copy through Object.clone; only context is reset, so reference, objectNumber,
	 * generation and transform keep the original's values.
	 */
	@Override
	public final Object clone() {
		try {
			AnnotationDictionaryParser p = (AnnotationDictionaryParser)super.clone();
			p.context = null;
			return p;
		} 
		catch(CloneNotSupportedException e) {
			// Cannot be reached, because the class implements Cloneable and super.clone therefore
			// does not throw.
			throw new Error("Can't happen???");
		}
	}
	/**
	 * Nothing is left to do here, because state 0 of parse already consumes the closing token.
	 */
	@Override
	public void end(PdfCursor context) throws IOException {
	}
	/**
	 * Reports the start to the handler using the current frame's generation, not this object's
	 * generation field.
	 */
	@Override
	public final void attach(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.startAnnotationDictionaryParser(context.frames[context.depth].generation, this);
	}

	/**
	 * Binds the cursor but sends only the end event, so a skipped dictionary produces an end
	 * notification with no matching start.
	 */
	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endAnnotationDictionaryParser(context.frames[context.depth].generation);
	}

	/**
	 * Loops until code is non-negative: states 1-4, the follow-up states and the default only move
	 * the machine, while key states return whatever setElementState yields. For example, with
	 * lookahead kind 224, nextState gives 7; state 7 consumes the key, sets state 8, copies
	 * nodeList[0] and returns the code of setElementState(239, valueStateParser). On the next
	 * call, state 8 refreshes values[0] and moves to 3, which counts the key and looks ahead
	 * again. This repeats until kind 9 closes the dictionary in state 0.
	 */
	@Override
	public final int parse(PdfCursor context) throws IOException {
	// -1 keeps the loop running; the first non-negative value ends the call and is returned.
	int code = -1;
		ParserState frame = context.frames[context.depth];
		// Cleared on every entry; nothing in this method sets it again.
		frame.matched = false;
		for(;code < 0;) { switch (frame.state){
			// Reached when nextState finds nothing: the token must be kind 9 (END_DICTIONARY in
			// the message), whose hex form is added to the error, and code 0 ends the dictionary.
			case 0: {
				final Token token;
				if ((token = context.transform.advance()).kind != 9) 
					throw new TransformException(
						"Illegal end token, found [" + token.toString() + " ("+Helper.getHexString(token.toString())+")], expected END_DICTIONARY at position "
								+ token.position);
				code = 0;
			}
			// The loop test now fails because code is 0, so parse returns.
			continue;
			case 1:
				// snapshot the current values into the frame, then fall through
				for(int i = 0; i < context.frames[context.depth].savedValues.length;i++) context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
				// values now refers to savedValues, so follow-up states that write frame.values[0]
				// or [1] change the snapshot, not nodeList. The copy loop above needs nodeList to
				// be at least as long as savedValues.
				context.frames[context.depth].values = context.frames[context.depth].savedValues;
			// Leaves the switch for the code after it, which stores lastCount, zeroes count and
			// moves to state 4.
			case 2:
			break;
			// Every key state returns here, so count is the number of keys handled since the last
			// reset; a repeated key is counted each time, with no duplicate check.
			case 3: 
				++frame.count;
			// Reached by fall-through from 3 or directly; entering 4 directly looks ahead again
			// without counting.
			case 4:
				frame.state = nextState(context);
			continue;
			// Each key state follows one pattern: consume the key, require the exact kind the
			// lookahead matched, store the resume state, then hand the value to a child parser.
			case 5: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 17) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Type at position "
								+ token.position);
				frame.state = 3;
				// If the returned code is negative, the loop keeps going at state 3 at once;
				// otherwise this call ends and the next one resumes at 3.
				code = context.setElementState(33,context.transform.nameState);
			}
			continue;
			case 6: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 88) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_S at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(238,context.transform.valueStateParser);
			}
			continue;
			// Keys 7, 12, 14, 18, 24, 30, 33 and 42 resume in a follow-up state instead of 3, so
			// that frame.values can be refreshed after the child finishes.
			case 7: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 224) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Next at position "
								+ token.position);
				frame.state = 8;
				// Copied before the hand-off and again in state 8 afterwards, so values[0] holds
				// nodeList[0] as it was at hand-off until state 8 reloads it.
				frame.values[0] = context.transform.nodeList[0];
				code = context.setElementState(239,context.transform.valueStateParser);
			}
			continue;
			// Resume point after the value: reloads values[0] from nodeList, which the child may
			// have changed, then returns to 3 to count the key.
			case 8: 
				frame.values[0] = context.transform.nodeList[0];frame.state = 3;
			continue;
			case 9: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 91) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_D at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(112,context.transform.valueStateParser);
			}
			continue;
			case 10: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 123) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_F at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(116,context.transform.valueStateParser);
			}
			continue;
			case 11: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 226) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_NewWindow at position "
								+ token.position);
				frame.state = 3;
				// booleanParser handles keys 11, 17, 21, 22, 23, 29 and 38; dictionaryParser
				// handles 12, 24 and 42; the rest go to valueStateParser.
				code = context.setElementState(240,context.transform.booleanParser);
			}
			continue;
			case 12: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 227) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Win at position "
								+ token.position);
				frame.state = 13;
				frame.values[0] = context.transform.nodeList[0] ;
				code = context.setElementState(241,context.transform.dictionaryParser);
			}
			continue;
			case 13: 
				frame.values[0] = context.transform.nodeList[0];frame.state = 3;
			continue;
			case 14: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 60) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_B at position "
								+ token.position);
				frame.state = 15;
				frame.values[0] = context.transform.nodeList[0] ;
				code = context.setElementState(86,context.transform.valueStateParser);
			}
			continue;
			case 15: 
				frame.values[0] = context.transform.nodeList[0];frame.state = 3;
			continue;
			case 16: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 35) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_URI at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(54,context.transform.valueStateParser);
			}
			continue;
			case 17: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 228) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_IsMap at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(242,context.transform.booleanParser);
			}
			continue;
			case 18: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 147) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Sound at position "
								+ token.position);
				// States 18 and 33 snapshot two entries, nodeList[0] and [1]; their follow-up
				// states 19 and 34 reload both.
				frame.state = 19;
				frame.values[0] = context.transform.nodeList[0] ;
				frame.values[1] = context.transform.nodeList[1] ;
				code = context.setElementState(159,context.transform.valueStateParser);
			}
			continue;
			case 19: 
				frame.values[0] = context.transform.nodeList[0];frame.values[1] = context.transform.nodeList[1];frame.state = 3;
			continue;
			case 20: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 153) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Volume at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(243,context.transform.valueStateParser);
			}
			continue;
			case 21: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 229) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Synchronous at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(244,context.transform.booleanParser);
			}
			continue;
			case 22: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 230) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Repeat at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(245,context.transform.booleanParser);
			}
			continue;
			case 23: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 231) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Mix at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(246,context.transform.booleanParser);
			}
			continue;
			case 24: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 232) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Annot at position "
								+ token.position);
				frame.state = 25;
				frame.values[0] = context.transform.nodeList[0] ;
				code = context.setElementState(247,context.transform.dictionaryParser);
			}
			continue;
			case 25: 
				frame.values[0] = context.transform.nodeList[0];frame.state = 3;
			continue;
			case 26: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 97) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_T at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(117,context.transform.valueStateParser);
			}
			continue;
			case 27: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 233) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Operation at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(248,context.transform.valueStateParser);
			}
			continue;
			case 28: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 100) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_N at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(118,context.transform.valueStateParser);
			}
			continue;
			case 29: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 137) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_H at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(149,context.transform.booleanParser);
			}
			continue;
			case 30: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 234) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Fields at position "
								+ token.position);
				frame.state = 31;
				frame.values[0] = context.transform.nodeList[0] ;
				code = context.setElementState(249,context.transform.valueStateParser);
			}
			continue;
			case 31: 
				frame.values[0] = context.transform.nodeList[0];frame.state = 3;
			continue;
			case 32: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 201) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Flags at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(212,context.transform.valueStateParser);
			}
			continue;
			case 33: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 235) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_JS at position "
								+ token.position);
				frame.state = 34;
				frame.values[0] = context.transform.nodeList[0] ;
				frame.values[1] = context.transform.nodeList[1] ;
				code = context.setElementState(250,context.transform.valueStateParser);
			}
			continue;
			case 34: 
				frame.values[0] = context.transform.nodeList[0];frame.values[1] = context.transform.nodeList[1];frame.state = 3;
			continue;
			case 35: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 150) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Start at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(251,context.transform.valueStateParser);
			}
			continue;
			case 36: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 151) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Duration at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(252,context.transform.valueStateParser);
			}
			continue;
			case 37: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 152) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Rate at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(253,context.transform.valueStateParser);
			}
			continue;
			case 38: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 154) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_ShowControls at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(254,context.transform.booleanParser);
			}
			continue;
			case 39: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 155) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_Mode at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(255,context.transform.valueStateParser);
			}
			continue;
			case 40: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 157) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_FWScale at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(256,context.transform.valueStateParser);
			}
			continue;
			case 41: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 158) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_FWPosition at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(257,context.transform.valueStateParser);
			}
			continue;
			case 42: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 104) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_R at position "
								+ token.position);
				frame.state = 43;
				frame.values[0] = context.transform.nodeList[0] ;
				code = context.setElementState(121,context.transform.dictionaryParser);
			}
			continue;
			case 43: 
				frame.values[0] = context.transform.nodeList[0];frame.state = 3;
			continue;
			// Chosen when the lookahead is no known key but ReferenceParser2.matches accepts the
			// input; no token is consumed here, so referenceParser2 starts at the current
			// position.
			case 44: 
						frame.state = 3;
						code = context.setElementState(34,context.transform.referenceParser2);
			
			continue;
			// Any state without a case falls back to 0, which demands the closing token on the
			// next pass.
			default:
				context.frames[context.depth].state = 0;
			continue;
			}
		// only states 1 and 2 get here: remember the key count and rescan
		frame.lastCount = frame.count;frame.count = 0;
		// State 4 looks ahead without incrementing, so counting restarts from zero.
		frame.state = 4;
		}
		// 0 means the dictionary was closed here; any other value comes from setElementState.
		return code;
	}

	

	/**
	 * Maps the kind of the token at lookahead index 1 to the state that handles that key, one
	 * state per kind; for example, 17 gives 5 and 235 gives 33. The chosen state checks the same
	 * kind again after calling advance.
	 */
	private int nextState(PdfCursor context) throws IOException {
		int i = 0;
		switch(context.transform.tokenAt(1).kind) {
			case 17: {
				return 5;
			}
			case 35: {
				return 16;
			}
			case 60: {
				return 14;
			}
			case 88: {
				return 6;
			}
			case 91: {
				return 9;
			}
			case 97: {
				return 26;
			}
			case 100: {
				return 28;
			}
			case 104: {
				return 42;
			}
			case 123: {
				return 10;
			}
			case 137: {
				return 29;
			}
			case 147: {
				return 18;
			}
			case 150: {
				return 35;
			}
			case 151: {
				return 36;
			}
			case 152: {
				return 37;
			}
			case 153: {
				return 20;
			}
			case 154: {
				return 38;
			}
			case 155: {
				return 39;
			}
			case 157: {
				return 40;
			}
			case 158: {
				return 41;
			}
			case 201: {
				return 32;
			}
			case 224: {
				return 7;
			}
			case 226: {
				return 11;
			}
			case 227: {
				return 12;
			}
			case 228: {
				return 17;
			}
			case 229: {
				return 21;
			}
			case 230: {
				return 22;
			}
			case 231: {
				return 23;
			}
			case 232: {
				return 24;
			}
			case 233: {
				return 27;
			}
			case 234: {
				return 30;
			}
			case 235: {
				return 33;
			}
			// An unknown kind falls back to a reference check on the frame's reader; if that also
			// fails, 0 sends parse to the closing-token check.
			default:
				if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) return 44;
		}
		return 0;
	}
	
}
