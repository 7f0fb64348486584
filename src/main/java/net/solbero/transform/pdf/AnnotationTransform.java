/*
 * Parses one annotation dictionary from a token stream as a resumable state machine, keeping its
 * position in the current ParserState frame of a PdfCursor. begin records where the dictionary
 * starts and consumes its opening token. parse then loops: nextState peeks at the next key, a key
 * state consumes that key and hands its value to a sub-parser through setElementState, and when no
 * known key follows, a closing token is required. attach and skip store the cursor and report the
 * frame's generation to the cursor's handler. State, counts and saved values live in the frame,
 * not in this object, so a call to parse can stop early and a later call picks up from the stored
 * state.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.Helper;

public final class AnnotationTransform implements Cloneable, ParseElement {
	/**
	 * Set only by the one-argument constructor and null after the no-argument one; the methods
	 * here use context.transform instead and never read this field.
	 */
	final PdfTransform transform; 
	/**
	 * Last cursor passed to attach or skip; clone sets it to null on the copy, so the copy starts
	 * without a cursor.
	 */
	public PdfCursor context;
	/**
	 * Reader of the frame that was current when begin ran.
	 */
	public net.solbero.core.RandomAccessReader valueNode;
	/**
	 * Result of tokenEnd on that reader, taken before the opening token is consumed.
	 */
	public long startOffset;
	/**
	 * Holds the transform's getDepth() result at begin, not a byte count.
	 */
	public int length;
	public AnnotationTransform(final PdfTransform transform) {
		this.transform = transform;
	}
	public AnnotationTransform() {
		this.transform = null;
	}
	
		/**
		 * Children are ignored and the same instance is returned, so this element never takes on
		 * child elements.
		 */
		@Override
		public ParseElement withChildren(ParseElement[] children) {
	return this;
}
		@Override
		public final void begin(PdfCursor context) throws IOException {
		// The position is recorded first and only then is a token consumed, so valueNode,
		// startOffset and length describe the point just before the dictionary's opening token.
		try {
			this.valueNode = context.frames[context.depth].reader;
			this.startOffset = context.transform.tokenEnd(this.valueNode);
			this.length = context.transform.getDepth();
			net.solbero.Token t;
			// Only kind 8, which the message names START_DICTIONARY, is accepted; any other token
			// throws TransformException with that token's position.
			if ((t = context.transform.advance()).kind != 8) {
			   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected START_DICTIONARY at position " + t.position);
			}
		}
		catch (final IOException e) {
			// An IOException from the reader or the transform is passed on inside a
			// TransformException, together with the cursor's text.
			throw new net.solbero.core.TransformException(context.toString(), e);
		}
	}
	
		@Override
		public final Object clone() {
	  try {
		  // super.clone() gives a shallow copy, so the copy shares transform and valueNode with
		  // this object and keeps the same startOffset and length.
		  final AnnotationTransform aa = (AnnotationTransform)super.clone();
		  aa.context = null;
		  return aa;
	  }
	  catch (final CloneNotSupportedException e) {
	    // Not reached in practice, because the class implements Cloneable and Object.clone
	    // therefore does not throw here.
	    throw new Error("Can't happen???");
	  }
	}
		
		/**
		 * Nothing to finish here, because parse consumes the closing token in state 0.
		 */
		@Override
		public void end(PdfCursor context) throws IOException {
	}
	
		@Override
		public final void attach(PdfCursor context) throws IOException {
	// The cursor is stored before the handler is called, so the handler, which receives this
	// object, can already see it in context.
	this.context = context;
	context.handler.startAnnotationTransform(context.frames[context.depth].generation, this);
}

		@Override
		public final void skip(PdfCursor context) throws IOException {
	// Like attach, but it calls endAnnotationTransform and passes only the generation, not this
	// element.
	this.context = context;
	context.handler.endAnnotationTransform(context.frames[context.depth].generation);
}

	// Walks the annotation dictionary key by key; each key state checks the token
	// and hands the value to a sub-parser, returning as soon as one yields a result.
	@Override
	public final int parse(final PdfCursor context) throws IOException {
	   	   // -1 means no result yet; the loop runs until some state stores a value of zero or more
	   	   // in ret.
	   	   int ret = -1;
	net.solbero.Token t;
	// Frame that holds this dictionary's state, count, lastCount and values for the current depth.
	ParserState s = context.frames[context.depth];
	// matched is cleared on every entry to parse, before any state runs.
	s.matched = false;
	while (ret < 0) {
		switch (s.state) {
			default:
				// Any state that no case lists falls back to 0, which is the closing-token check.
				context.frames[context.depth].state = 0;
				continue;
			case 0:
				// Reached when nextState finds neither a known key nor a ReferenceParser2 match.
				// The token must have kind 9, which the message names END_DICTIONARY, and its text
				// is also shown in hex. So a key whose kind nextState does not list ends up here
				// and throws instead of being skipped.
				if ((t = context.transform.advance()).kind != 9) {
				   throw new net.solbero.core.TransformException("Illegal end token, found [" + t.toString() + " (" + Helper.getHexString(t.toString()) + ")]" + ", expected END_DICTIONARY at position " + t.position);
				}
				ret = 0;
				continue;
			case 1:
				// Copies the first savedValues.length entries of the transform's nodeList into the
				// frame, then points values at that same array, so later writes to values land in
				// savedValues. nodeList must have at least that many entries, or the copy throws
				// ArrayIndexOutOfBoundsException.
				for (int i = 0; i < context.frames[context.depth].savedValues.length; i++) {
					context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
				}
				context.frames[context.depth].values = context.frames[context.depth].savedValues;
				// break, unlike continue, runs the shared reset after the switch, which moves the
				// frame to state 4.
				break;
			case 3:
				// State 3 is entered after each handled key, so count grows by one per key, and
				// the case then falls through to 4 on purpose. State 4 does not count, so the
				// first key looked up after a reset adds nothing to count.
				s.count++;
			case 4:
				s.state = nextState(context);
				continue;
			// Does nothing itself except take the reset path after the switch.
			case 2:
				break;
			case 5:
				if ((t = context.transform.advance()).kind != 17) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Type at position " + t.position);
				}
				// Setting state 3 before delegating matters. If setElementState returns -1, the
				// loop goes on at 3, counts this key and looks up the next one. If it returns 0 or
				// more, parse returns and 3 is where a later call picks up. For example, with
				// count 0, a Type key followed by a key nextState does not know leaves count at 1,
				// and then state 0 throws on that key.
				s.state = 3;
				// The first argument is the code this key passes to setElementState; the second is
				// the parser for the value, here nameState.
				ret = context.setElementState(33, context.transform.nameState);
				continue;
			// Most one-phase keys, Subtype among them, hand their value to valueStateParser.
			case 6:
				if ((t = context.transform.advance()).kind != 119) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Subtype at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(135, context.transform.valueStateParser);
				continue;
			case 7:
				if ((t = context.transform.advance()).kind != 56) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Contents at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(82, context.transform.valueStateParser);
				continue;
			case 8:
				if ((t = context.transform.advance()).kind != 102) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_P at position " + t.position);
				}
				// A two-phase key: the state becomes 9, not 3, so slot 0 of values is copied from
				// nodeList both before the reference parser runs and again in state 9, before
				// counting resumes at 3.
				s.state = 9;
				// This copy is taken before setElementState runs, so values[0] holds nodeList[0]
				// as it was before the sub-parser; values needs at least one slot.
				s.values[0] = context.transform.nodeList[0];	
				ret = context.setElementState(120, context.transform.referenceParser); continue;
			case 9:
				// Runs on the next pass through this frame after the sub-parser: it refreshes
				// values[0] with what nodeList[0] holds now, then goes on as an ordinary counted
				// key.
				s.values[0] = context.transform.nodeList[0];
				s.state = 3;
				continue;
			case 10:
				if ((t = context.transform.advance()).kind != 121) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Rect at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(136, context.transform.valueStateParser);
				continue;
			case 11:
				if ((t = context.transform.advance()).kind != 122) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_NM at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(137, context.transform.valueStateParser);
				continue;
			case 12:
				if ((t = context.transform.advance()).kind != 116) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_M at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(133, context.transform.valueStateParser);
				continue;
			case 13:
				if ((t = context.transform.advance()).kind != 123) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_F at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(116, context.transform.valueStateParser);
				continue;
			case 14:
				if ((t = context.transform.advance()).kind != 126) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_BS at position " + t.position);
				}
				// Same two-phase pattern as 8 and 9, but with dictionaryParser for the value and
				// 15 as the follow-up state.
				s.state = 15;
				s.values[0] = context.transform.nodeList[0];	
				ret = context.setElementState(138, context.transform.dictionaryParser); continue;
			case 15:
				s.values[0] = context.transform.nodeList[0];
				s.state = 3;
				continue;
			case 16:
				if ((t = context.transform.advance()).kind != 127) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Border at position " + t.position);
				}
				// Unlike the other two-phase keys, Border saves slot 3 instead of slot 0, so
				// values must hold at least four entries.
				s.state = 17;
				s.values[3] = context.transform.nodeList[3];	
				ret = context.setElementState(139, context.transform.arrayParser); continue;
			case 17:
				s.values[3] = context.transform.nodeList[3];
				s.state = 3;
				continue;
			case 18:
				if ((t = context.transform.advance()).kind != 128) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_AP at position " + t.position);
				}
				s.state = 19;
				s.values[0] = context.transform.nodeList[0];	
				ret = context.setElementState(140, context.transform.dictionaryParser); continue;
			case 19:
				s.values[0] = context.transform.nodeList[0];
				s.state = 3;
				continue;
			case 20:
				if ((t = context.transform.advance()).kind != 129) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_AS at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(141, context.transform.valueStateParser);
				continue;
			case 21:
				if ((t = context.transform.advance()).kind != 85) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_C at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(109, context.transform.valueStateParser);
				continue;
			case 22:
				if ((t = context.transform.advance()).kind != 130) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_CA at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(142, context.transform.valueStateParser);
				continue;
			case 23:
				if ((t = context.transform.advance()).kind != 97) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_T at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(117, context.transform.valueStateParser);
				continue;
			case 24:
				if ((t = context.transform.advance()).kind != 131) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Popup at position " + t.position);
				}
				s.state = 25;
				s.values[0] = context.transform.nodeList[0];	
				ret = context.setElementState(143, context.transform.referenceParser); continue;
			case 25:
				s.values[0] = context.transform.nodeList[0];
				s.state = 3;
				continue;
			case 26:
				if ((t = context.transform.advance()).kind != 132) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_A at position " + t.position);
				}
				s.state = 27;
				s.values[0] = context.transform.nodeList[0];	
				ret = context.setElementState(144, context.transform.dictionaryParser); continue;
			case 27:
				s.values[0] = context.transform.nodeList[0];
				s.state = 3;
				continue;
			case 28:
				if ((t = context.transform.advance()).kind != 34) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_AA at position " + t.position);
				}
				s.state = 29;
				s.values[0] = context.transform.nodeList[0];	
				ret = context.setElementState(53, context.transform.dictionaryParser); continue;
			case 29:
				s.values[0] = context.transform.nodeList[0];
				s.state = 3;
				continue;
			case 30:
				if ((t = context.transform.advance()).kind != 133) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_StructParent at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(145, context.transform.valueStateParser);
				continue;
			case 31:
				if ((t = context.transform.advance()).kind != 134) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Open at position " + t.position);
				}
				s.state = 3;
				// Open is the only key whose value goes to booleanParser.
				ret = context.setElementState(146, context.transform.booleanParser);
				continue;
			case 32:
				if ((t = context.transform.advance()).kind != 135) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Name at position " + t.position);
				}
				s.state = 3;
				// Name, like Type, hands its value to nameState rather than valueStateParser.
				ret = context.setElementState(147, context.transform.nameState);
				continue;
			case 33:
				if ((t = context.transform.advance()).kind != 136) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Dest at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(148, context.transform.valueStateParser);
				continue;
			case 34:
				if ((t = context.transform.advance()).kind != 137) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_H at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(149, context.transform.valueStateParser);
				continue;
			case 35:
				if ((t = context.transform.advance()).kind != 138) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_PA at position " + t.position);
				}
				s.state = 36;
				s.values[0] = context.transform.nodeList[0];	
				ret = context.setElementState(150, context.transform.dictionaryParser); continue;
			case 36:
				s.values[0] = context.transform.nodeList[0];
				s.state = 3;
				continue;
			case 37:
				if ((t = context.transform.advance()).kind != 139) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_DA at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(151, context.transform.valueStateParser);
				continue;
			case 38:
				if ((t = context.transform.advance()).kind != 140) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Q at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(152, context.transform.valueStateParser);
				continue;
			case 39:
				if ((t = context.transform.advance()).kind != 141) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_L at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(153, context.transform.valueStateParser);
				continue;
			case 40:
				if ((t = context.transform.advance()).kind != 142) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_LE at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(154, context.transform.valueStateParser);
				continue;
			case 41:
				if ((t = context.transform.advance()).kind != 143) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_IC at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(155, context.transform.valueStateParser);
				continue;
			case 42:
				if ((t = context.transform.advance()).kind != 144) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_QuadPoints at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(156, context.transform.valueStateParser);
				continue;
			case 43:
				if ((t = context.transform.advance()).kind != 145) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_InkList at position " + t.position);
				}
				s.state = 3;
				// InkList uses arrayParser like Border but in the one-phase pattern, so nothing is
				// copied into values.
				ret = context.setElementState(157, context.transform.arrayParser);
				continue;
			case 44:
				if ((t = context.transform.advance()).kind != 45) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Parent at position " + t.position);
				}
				s.state = 45;
				s.values[0] = context.transform.nodeList[0];	
				ret = context.setElementState(71, context.transform.referenceParser); continue;
			case 45:
				s.values[0] = context.transform.nodeList[0];
				s.state = 3;
				continue;
			case 46:
				if ((t = context.transform.advance()).kind != 146) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_FS at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(158, context.transform.valueStateParser);
				continue;
			case 47:
				if ((t = context.transform.advance()).kind != 147) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Sound at position " + t.position);
				}
				// Sound and 3DD are the two-phase keys that save two slots, 0 and 1, both before
				// and after their sub-parser; values needs at least two entries for them.
				s.state = 48;
				s.values[0] = context.transform.nodeList[0];	
				s.values[1] = context.transform.nodeList[1];	
				ret = context.setElementState(159, context.transform.referenceParser); continue;
			case 48:
				s.values[0] = context.transform.nodeList[0];
				s.values[1] = context.transform.nodeList[1];
				s.state = 3;
				continue;
			case 49:
				if ((t = context.transform.advance()).kind != 148) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Movie at position " + t.position);
				}
				s.state = 50;
				s.values[0] = context.transform.nodeList[0];	
				ret = context.setElementState(160, context.transform.dictionaryParser); continue;
			case 50:
				s.values[0] = context.transform.nodeList[0];
				s.state = 3;
				continue;
			case 51:
				if ((t = context.transform.advance()).kind != 149) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_MK at position " + t.position);
				}
				s.state = 52;
				s.values[0] = context.transform.nodeList[0];	
				ret = context.setElementState(161, context.transform.dictionaryParser); continue;
			case 52:
				s.values[0] = context.transform.nodeList[0];
				s.state = 3;
				continue;
			case 53:
				if ((t = context.transform.advance()).kind != 112) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_CreationDate at position " + t.position);
				}
				s.state = 3;
				ret = context.setElementState(128, context.transform.valueStateParser);
				continue;
			case 54:
				if ((t = context.transform.advance()).kind != 486) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_RichMediaSettings at position " + t.position);
				}
				s.state = 55;
				s.values[0] = context.transform.nodeList[0];	
				ret = context.setElementState(162, context.transform.dictionaryParser); continue;
			case 55:
				s.values[0] = context.transform.nodeList[0];
				s.state = 3;
				continue;
			case 56:
				if ((t = context.transform.advance()).kind != 487) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_RichMediaContent at position " + t.position);
				}
				s.state = 57;
				s.values[0] = context.transform.nodeList[0];	
				ret = context.setElementState(163, context.transform.dictionaryParser); continue;
			case 57:
				s.values[0] = context.transform.nodeList[0];
				s.state = 3;
				continue;
			case 58:
				if ((t = context.transform.advance()).kind != 491) {
				   throw new net.solbero.core.TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_3DD at position " + t.position);
				}
				s.state = 59;
				s.values[0] = context.transform.nodeList[0];	
				s.values[1] = context.transform.nodeList[1];	
				ret = context.setElementState(164, context.transform.dictionaryParser); continue;
			case 59:
				s.values[0] = context.transform.nodeList[0];
				s.values[1] = context.transform.nodeList[1];
				s.state = 3;
				continue;
			case 60:
				// Entered when the peeked token is not a known key but ReferenceParser2.matches
				// accepts the frame's reader. Unlike every key state, nothing is advanced past or
				// checked here before delegating, and the entry is then counted like any key.
				s.state = 3;
				ret = context.setElementState(34, context.transform.referenceParser2);
				continue;
		}
		
		// Shared exit for states 1 and 2. lastCount keeps the number of keys counted since the
		// previous reset, count starts again at zero, and state 4 looks up the next key without
		// counting. ret is still -1 here, so the loop always goes on.
		s.lastCount = s.count;
		s.count = 0;
		s.state = 4;
	}
	
	// Either 0 from the closing token, or the first non-negative result of setElementState in this
	// call.
	return ret;
}
	
	   // Picks the state for the next dictionary key by peeking one token ahead.
	   private int nextState(final PdfCursor context) throws IOException {
	net.solbero.Token token;
	int matchLength = 0, matchFor = 0;
	// tokenAt(1) only peeks, so the key is consumed later by the returned state, which advances
	// and checks for the same kind.
	switch ((token = context.transform.tokenAt(1)).kind) {
	// Each listed kind maps to the parse state that expects that key. Two-phase keys map to the
	// first state of their pair; for example, kind 102 maps to 8 and never to 9.
	case 17:
		return 5;
case 119:
		return 6;
case 56:
		return 7;
case 102:
		return 8;
case 121:
		return 10;
case 122:
		return 11;
case 116:
		return 12;
case 123:
		return 13;
case 126:
		return 14;
case 127:
		return 16;
case 128:
		return 18;
case 129:
		return 20;
case 85:
		return 21;
case 130:
		return 22;
case 97:
		return 23;
case 131:
		return 24;
case 132:
		return 26;
case 34:
		return 28;
case 133:
		return 30;
case 134:
		return 31;
case 135:
		return 32;
case 136:
		return 33;
case 137:
		return 34;
case 138:
		return 35;
case 139:
		return 37;
case 140:
		return 38;
case 141:
		return 39;
case 142:
		return 40;
case 143:
		return 41;
case 144:
		return 42;
case 145:
		return 43;
case 45:
		return 44;
case 146:
		return 46;
case 147:
		return 47;
case 148:
		return 49;
case 149:
		return 51;
case 112:
		return 53;
case 486:
		return 54;
case 487:
		return 56;
case 491:
		return 58;

		default:
			// For any other kind, ReferenceParser2.matches is tried on the current frame's reader,
			// and a match selects state 60.
			if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
				return 60;
			}
			break;
	}
	// 0 sends parse to the closing-token check, which throws unless the next token has kind 9.
	return 0;
}
}
