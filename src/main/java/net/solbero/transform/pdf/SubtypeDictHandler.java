/*
 * Parses a dictionary from START_DICTIONARY to END_DICTIONARY in which only two kinds of entry are
 * recognised. A KEY_Subtype key is consumed and its value is handed to nameState. A token accepted
 * by ReferenceParser2.matches is handed to referenceParser2 without being consumed. After each
 * hand-off the loop counts the entry and peeks at the next token again. When neither applies, the
 * closing token is required.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class SubtypeDictHandler implements Cloneable, ParseElement {
	final PdfTransform transform;
	public PdfCursor context;
	
	/**
	 * Captured by begin: the frame's reader, its token end before the opening token, and the
	 * transform depth.
	 */
	public RandomAccessReader ref;
	public long startOffset;
	public int startDepth;
	
	public SubtypeDictHandler() {
		this.transform = null;
	}
	
	public SubtypeDictHandler(PdfTransform transform) {
		this.transform = transform;
	}
	
	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}
	
	@Override
	public final void begin(PdfCursor context) throws IOException {
		try {
			this.ref = context.frames[context.depth].reader;
			this.startOffset = context.transform.tokenEnd(ref);
			this.startDepth = context.transform.getDepth();
			Token start;
			if ((start = context.transform.advance()).kind != 8) throw new TransformException("Illegal start token, found ["+start.toString()+"], expected START_DICTIONARY at position "+start.position);
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	
	/**
	 * Copies the handler and clears the copy's cursor binding.
	 */
	@Override
	public final Object clone() {
		try {
			final SubtypeDictHandler clone = (SubtypeDictHandler)super.clone();
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public void end(PdfCursor context) throws IOException {
	}
	
	@Override
	public final void attach(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.startSubtypeDictHandler(context.frames[context.depth].generation, this);
	}
	
	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endSubtypeDictHandler(context.frames[context.depth].generation);
	}
	
	@Override
	public final int parse(PdfCursor context) throws IOException {
		// Returns 0 after END_DICTIONARY, or the first value of 0 or more that setElementState
		// returns on a hand-off.
		int resetNode = -1;
		ParserState state = context.frames[context.depth];
		state.matched = false;
		
		while(true) {
			if (resetNode >= 0) break;
			switch (state.state) {
			default:
				// An unrecognised state is turned into state 0, which demands the closing token.
				context.frames[context.depth].state = 0;
				continue;
			case 0/*END_DICTIONARY*/:
				Token end;
				if ((end = context.transform.advance()).kind != 9) throw new TransformException("Illegal end token, found ["+end.toString()+" ("+Helper.getHexString(end.toString())+")], expected END_DICTIONARY at position "+end.position);
				resetNode = 0;
				continue;
			// Unlike the other handlers, this case points values directly at the transform's
			// nodeList instead of copying into savedValues. Later changes to nodeList are
			// therefore visible through values.
			case 1:
				context.frames[context.depth].values = context.transform.nodeList;
			case 2:
				break;
			case 3:
				state.count++;
			case 4:
				state.state = chooseState(context);
				continue;
			// Consumes KEY_Subtype itself and lets nameState read the value. State 3 is stored
			// first so that counting resumes after the value.
			case 5/*KEY_Subtype*/:
				Token keysubtype;
				if ((keysubtype = context.transform.advance()).kind != 119) throw new TransformException("Illegal start token, found ["+keysubtype.toString()+"], expected KEY_Subtype at position "+keysubtype.position);
				state.state = 3;
				resetNode = context.setElementState(286, context.transform.nameState);
				continue;
			// The peeked token is not consumed, because referenceParser2 begins at it.
			case 6:
				state.state = 3;
				resetNode = context.setElementState(34, context.transform.referenceParser2);
				continue;
			}
			state.lastCount = state.count;
			state.count = 0;
			state.state = 4;
		}
		return resetNode;
	}
	
	// Selects the next state from the kind of the upcoming token
	private int chooseState(PdfCursor context) throws IOException {
		int count = 0, lastCount = 0;
		// KEY_Subtype (kind 119) is checked before the reference test. Any other token that
		// ReferenceParser2 does not accept gives 0, the closing state.
		if (context.transform.tokenAt(1).kind == 119/*KEY_Subtype*/) return 5;
		if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) return 6;
		return 0;
	}
}
