/*
 * Parses one dictionary from the token stream as a resumable state machine driven by a PdfCursor.
 * begin checks the opening token and records the reader, offset and depth; parse then peeks the
 * next token through nextState, consumes a recognised key and hands its value to a child parser
 * through cursor.setElementState. Progress lives in the cursor's current frame (state, count,
 * values), not in this object, so parse can return to let the child run and later resume where it
 * stopped. attach and skip only report start and end to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * One instance can be shared as a template; clone gives a copy with parseState cleared, and
 * withChildren ignores its argument because the child parsers come from the transform.
 */
public final class PdfDictionaryParser3 implements Cloneable, ParseElement{

	/**
	 * Set only by the constructors and not read in this class; parsing always goes through
	 * cursor.transform instead.
	 */
	final PdfTransform transform;

	/**
	 * Holds the cursor most recently given to attach or skip; parse and begin do not use it, and
	 * clone resets it to null.
	 */
	public PdfCursor parseState;

	/**
	 * Keeps the given transform in the field; nothing else is set until begin or attach runs.
	 */
	public PdfDictionaryParser3(PdfTransform transform) {
		this.transform = transform;
	}

	/**
	 * Leaves transform null, which parse and begin tolerate because they never read the field.
	 */
	public PdfDictionaryParser3() {
		this.transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	/**
	 * The reader of the cursor's current frame, captured by begin.
	 */
	public RandomAccessReader reader;
	/**
	 * Position returned by tokenEnd on the reader when begin ran, taken before the opening token
	 * is consumed.
	 */
	public long offset;
	/**
	 * Depth reported by the transform at begin, stored under this name.
	 */
	public int generation;
	@Override
	public final void begin(PdfCursor cursor) throws IOException {
		try {
			reader=cursor.frames[cursor.depth].reader;
			// tokenEnd is called before advance, so offset refers to where the reader stood before
			// the dictionary's opening token.
			offset=cursor.transform.tokenEnd(reader);
			generation=cursor.transform.getDepth();

			final Token token;
			// Consumes the opening token; any kind other than 8 stops parsing with the offending
			// token and its position in the message.
			if((token=cursor.transform.advance()).kind!=8)
				throw new TransformException("Illegal start token, found ["+token.toString()+"], " +
						"expected START_DICTIONARY at position "+token.position);
		} catch (IOException e) {
			// Wraps an I/O failure together with the cursor's description; a TransformException
			// thrown inside the try is not wrapped again, since this catch is for IOException.
			throw new TransformException(cursor.toString(),e);
		}
	}

	/**
	 * Nothing to finish here: the closing token is already consumed by state 0 of parse.
	 */
	@Override
	public void end(PdfCursor cursor) throws IOException {}

	@Override
	public final void attach(PdfCursor parseState) throws IOException {
		this.parseState =parseState;
		// Reports the start of the dictionary to the handler, tagged with the current frame's
		// generation, and passes this parser so the handler can reach it.
		parseState.handler.startPdfDictionaryParser3(parseState.frames[parseState.depth].generation,this);
	}

	@Override
	public final void skip(PdfCursor parseState) throws IOException {
		this.parseState =parseState;
		// Reports only the end event, so a skipped dictionary produces an end without a matching
		// start for this object.
		parseState.handler.endPdfDictionaryParser3(parseState.frames[parseState.depth].generation);
	}

	@Override
	public final Object clone() {
		try {
			PdfDictionaryParser3 object = (PdfDictionaryParser3) super.clone();

			// The clone must not keep the original's cursor; it is bound again by its own attach
			// or skip.
			object.parseState =null;
			return object;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Returns 0 once the closing token is read, or the first non-negative value from
	 * cursor.setElementState so the cursor can run a child parser; it throws when a key token or
	 * the closing token is not of the expected kind.
	 */
	@Override
	public final int parse(PdfCursor cursor) throws IOException {
		// -1 means keep looping; the loop ends as soon as any step stores a non-negative value.
		int result = -1;
		// This local shadows the parseState field and is the cursor's current frame, where the
		// step reached is kept between calls.
		ParserState parseState = cursor.frames[cursor.depth];
		// Cleared on every call; nothing in this method sets it back to true.
		parseState.matched=false;
		Token t = null;
		while(result<0){
			switch(parseState.state) {
				// Reached when nextState finds no known key and no reference, so the next token
				// must close the dictionary; an unknown key therefore ends in this exception
				// rather than being skipped.
				case 0:
					if((t=cursor.transform.advance()).kind!=9)
						throw new TransformException("Illegal end token, found ["+ t.toString()+" ("+ Helper.getHexString(t.toString())+")], expected END_DICTIONARY at position "+t.position);
					result=0;
					continue;
				case 1:
					// Copies the first savedValues.length entries of the transform's nodeList into
					// the frame and then makes them the frame's values, so later writes to
					// values[i] land in savedValues.
					for(int i=0;i<cursor.frames[cursor.depth].savedValues.length;i++)
						cursor.frames[cursor.depth].savedValues[i]=cursor.transform.nodeList[i];
					cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
					break;
				// States 1 and 2 both leave the switch with break, which resets the counters
				// below; every other case uses continue and bypasses that reset.
				case 2:
					break;
				case 3:
					// a key was handled: count it, then look at the next key
					parseState.count++;
				// State 3 falls through to here after counting, so each finished key leads
				// straight to a peek at the following token.
				case 4:
					parseState.state=nextState(cursor);
					continue;
				case 5:
					if((t=cursor.transform.advance()).kind!=17)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_Type at position "+t.position);
					// The state is set to 3 before handing over, so when parse is called again
					// after the value is parsed, the key is counted and the next token examined;
					// the same order is used by every key state below.
					parseState.state=3;
					// setElementState selects the child parser and an element number for the
					// value; if it returns a negative number the loop simply continues with state
					// 3.
					result=cursor.setElementState(33,cursor.transform.nameState);
					continue;
				case 6:
					if((t=cursor.transform.advance()).kind!=174)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_OLW at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(185,cursor.transform.valueStateParser);
					continue;
				case 7:
					if((t=cursor.transform.advance()).kind!=175)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_LC at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(186,cursor.transform.valueStateParser);
					continue;
				case 8:
					if((t=cursor.transform.advance()).kind!=176)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_LJ at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(187,cursor.transform.valueStateParser);
					continue;
				case 9:
					if((t=cursor.transform.advance()).kind!=177)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_ML at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(188,cursor.transform.valueStateParser);
					continue;
				case 10:
					if((t=cursor.transform.advance()).kind!=91)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_D at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(112,cursor.transform.dictionaryParser);
					continue;
				case 11:
					if((t=cursor.transform.advance()).kind!=178)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_RI at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(189,cursor.transform.valueStateParser);
					continue;
				case 12:
					if((t=cursor.transform.advance()).kind!=179)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_OP at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(190,cursor.transform.valueStateParser);
					continue;
				case 13:
					if((t=cursor.transform.advance()).kind!=180)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_op at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(191,cursor.transform.valueStateParser);
					continue;
				case 14:
					if((t=cursor.transform.advance()).kind!=181)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_OPM at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(192,cursor.transform.valueStateParser);
					continue;
				case 15:
					if((t=cursor.transform.advance()).kind!=82)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_Font at position "+t.position);
					// Unlike the plain keys, Font goes to a follow-up state 16 so that values[3]
					// is refreshed from nodeList both before the value is handed over and again
					// after it has been parsed.
					parseState.state=16;
					parseState.values[3] = cursor.transform.nodeList[3];
					result=cursor.setElementState(101,cursor.transform.valueStateParser);
					continue;
				case 16:
					parseState.values[3] = cursor.transform.nodeList[3];
					parseState.state=3;
					continue;
				case 17:
					if((t=cursor.transform.advance()).kind!=182)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_BG at position "+t.position);
					// Keys BG through HT copy nodeList[0] and nodeList[1] into the frame before
					// the child runs and again in their follow-up state, for example BG goes 17 to
					// 18 to 3.
					parseState.state=18;
					parseState.values[0] = cursor.transform.nodeList[0];
					parseState.values[1] = cursor.transform.nodeList[1];
					result=cursor.setElementState(193,cursor.transform.valueStateParser);
					continue;
				case 18:
					parseState.values[0] = cursor.transform.nodeList[0];
					parseState.values[1] = cursor.transform.nodeList[1];
					parseState.state=3;
					continue;
				case 19:
					if((t=cursor.transform.advance()).kind!=183)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_BG2 at position "+t.position);
					parseState.state=20;
					parseState.values[0] = cursor.transform.nodeList[0];
					parseState.values[1] = cursor.transform.nodeList[1];
					result=cursor.setElementState(194,cursor.transform.valueStateParser);
					continue;
				case 20:
					parseState.values[0] = cursor.transform.nodeList[0];
					parseState.values[1] = cursor.transform.nodeList[1];
					parseState.state=3;
					continue;
				case 21:
					if((t=cursor.transform.advance()).kind!=184)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_UCR at position "+t.position);
					parseState.state=22;
					parseState.values[0] = cursor.transform.nodeList[0];
					parseState.values[1] = cursor.transform.nodeList[1];
					result=cursor.setElementState(195,cursor.transform.valueStateParser);
					continue;
				case 22:
					parseState.values[0] = cursor.transform.nodeList[0];
					parseState.values[1] = cursor.transform.nodeList[1];
					parseState.state=3;
					continue;
				case 23:
					if((t=cursor.transform.advance()).kind!=185)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_UCR2 at position "+t.position);
					parseState.state=24;
					parseState.values[0] = cursor.transform.nodeList[0];
					parseState.values[1] = cursor.transform.nodeList[1];
					result=cursor.setElementState(196,cursor.transform.valueStateParser);
					continue;
				case 24:
					parseState.values[0] = cursor.transform.nodeList[0];
					parseState.values[1] = cursor.transform.nodeList[1];
					parseState.state=3;
					continue;
				case 25:
					if((t=cursor.transform.advance()).kind!=186)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_TR at position "+t.position);
					parseState.state=26;
					parseState.values[0]=cursor.transform.nodeList[0];
					parseState.values[1]=cursor.transform.nodeList[1];
					result=cursor.setElementState(197,cursor.transform.valueStateParser);
					continue;
				case 26:
					parseState.values[0]=cursor.transform.nodeList[0];
					parseState.values[1]=cursor.transform.nodeList[1];
					parseState.state=3;
					continue;
				case 27:
					if((t=cursor.transform.advance()).kind!=187)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_TR2 at position "+t.position);
					parseState.state=28;
					parseState.values[0]=cursor.transform.nodeList[0];
					parseState.values[1]=cursor.transform.nodeList[1];
					result=cursor.setElementState(198,cursor.transform.valueStateParser);
					continue;
				case 28:
					parseState.values[0]=cursor.transform.nodeList[0];
					parseState.values[1]=cursor.transform.nodeList[1];
					parseState.state=3;
					continue;
				case 29:
					if((t=cursor.transform.advance()).kind!=188)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_HT at position "+t.position);
					parseState.state=30;
					parseState.values[0]=cursor.transform.nodeList[0];
					parseState.values[1]=cursor.transform.nodeList[1];
					result=cursor.setElementState(199,cursor.transform.valueStateParser);
					continue;
				case 30:
					parseState.values[0]=cursor.transform.nodeList[0];
					parseState.values[1]=cursor.transform.nodeList[1];
					parseState.state=3;
					continue;
				case 31:
					if((t=cursor.transform.advance()).kind!=189)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_FL at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(200,cursor.transform.valueStateParser);
					continue;
				case 32:
					if((t=cursor.transform.advance()).kind!=190)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_SM at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(201,cursor.transform.valueStateParser);
					continue;
				case 33:
					if((t=cursor.transform.advance()).kind!=191)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_SA at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(202,cursor.transform.valueStateParser);
					continue;
				case 34:
					if((t=cursor.transform.advance()).kind!=192)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_BM at position "+t.position);
					parseState.state=35;
					// BM keeps only slot 2 in step with nodeList, in states 34 and 35.
					parseState.values[2] = cursor.transform.nodeList[2];
					result=cursor.setElementState(203,cursor.transform.valueStateParser);
					continue;
				case 35:
					parseState.values[2] = cursor.transform.nodeList[2];
					parseState.state=3;
					continue;
				case 36:
					if((t=cursor.transform.advance()).kind!=193)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_SMask at position "+t.position);
					// SMask keeps only slot 0 in step with nodeList, in states 36 and 37.
					parseState.state=37;
					parseState.values[0] = cursor.transform.nodeList[0];
					result=cursor.setElementState(204,cursor.transform.valueStateParser);
					continue;
				case 37:
					parseState.values[0] = cursor.transform.nodeList[0];
					parseState.state=3;
					continue;
				case 38:
					if((t=cursor.transform.advance()).kind!=130)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_CA at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(142,cursor.transform.valueStateParser);
					continue;
				case 39:
					if((t=cursor.transform.advance()).kind!=194)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_ca at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(205,cursor.transform.valueStateParser);
					continue;
				case 40:
					if((t=cursor.transform.advance()).kind!=195)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_AIS at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(206,cursor.transform.valueStateParser);
					continue;
				case 41:
					if((t=cursor.transform.advance()).kind!=196)
						throw new TransformException("Illegal start token, found ["+ t.toString()+"], expected KEY_TK at position "+t.position);
					parseState.state=3;
					result=cursor.setElementState(207,cursor.transform.valueStateParser);
					continue;
				case 42:
					// No key token is consumed here: nextState chose this state because
					// ReferenceParser2 matched at the current position, so the reference parser
					// reads the tokens itself.
					parseState.state=3;
					result=cursor.setElementState(34,cursor.transform.referenceParser2);
					continue;
				default:
					// Any state number without a case falls back to state 0, so the next pass
					// demands the closing token.
					cursor.frames[cursor.depth].state=0;
					continue;
			}
			// Saves the number of keys counted so far and starts a new count; state 4 then peeks
			// at the first key.
			parseState.lastCount = parseState.count;
			parseState.count = 0;
			parseState.state=4;
		}
		// Only reached after the loop has produced a non-negative result, either 0 for the closing
		// token or a child hand-off value.
		return result;
	}

	/**
	 * Maps the kind of the token that tokenAt(1) returns, without consuming it, to the parse state
	 * that consumes that key. For example kind 17 gives 5, whose case advances, checks kind 17 and
	 * hands the value to nameState with element 33; kind 9 matches no key, so it yields 0.
	 */
	private int nextState(PdfCursor cursor) throws IOException {
		switch(cursor.transform.tokenAt(1).kind){
			case 130: //KEY_CA
				return 38;
			case 194: //KEY_ca
				return 39;
			case 195: //KEY_AIS
				return 40;
			case 196: //KEY_TK
				return 41;
			case 17: //KEY_Type
				return 5;
			case 174: //KEY_OLW
				return 6;
			case 175: //KEY_LC
				return 7;
			case 176: //KEY_LJ
				return 8;
			case 177: //KEY_ML
				return 9;
			case 91: //KEY_D
				return 10;
			case 178: //KEY_RI
				return 11;
			case 179: //KEY_OP
				return 12;
			case 180: //KEY_op
				return 13;
			case 181: //KEY_OPM
				return 14;
			case 82: //KEY_Font
				return 15;
			case 182: //KEY_BG
				return 17;
			case 183: //KEY_BG2
				return 19;
			case 184: //KEY_UCR
				return 21;
			case 185: //KEY_UCR2
				return 23;
			case 186: //KEY_TR
				return 25;
			case 187: //KEY_TR2
				return 27;
			case 188: //KEY_HT
				return 29;
			case 189: //KEY_FL
				return 31;
			case 190: //KEY_SM
				return 32;
			case 191: //KEY_SA
				return 33;
			case 192: //KEY_BM
				return 34;
			case 193: //KEY_SMask
				return 36;
			default:
				// A token that is not a listed key may still begin a reference; if
				// ReferenceParser2 matches on the current frame's reader, state 42 delegates to
				// referenceParser2.
				if(ReferenceParser2.matches(cursor.transform,cursor.frames[cursor.depth].reader)){
					return 42;
				}
				// State 0 then requires the closing token, so anything else at this position makes
				// parse throw.
				return 0;
		}
	}


}
