/*
 * Parses a dictionary between START_DICTIONARY (kind 8) and END_DICTIONARY (kind 9), step by step.
 * On each pass, chooseState peeks at the next token. KEY_Type hands a name to nameState.
 * KEY_Assets hands a dictionary to dictionaryHandler and keeps nodeList slots 0, 3 and 7. A token
 * accepted by ReferenceParser2.matches goes to referenceParser2. Anything else leads to the
 * closing token. Progress is kept in the current frame's ParserState, so a hand-off through
 * setElementState can end a call and parsing can continue later.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ResourceDictHandler2 implements Cloneable, ParseElement {
	final PdfTransform transform;
	public PdfCursor context;
	
	/**
	 * Captured by begin before the opening token is consumed.
	 */
	public RandomAccessReader ref;
	public long startOffset;
	public int startDepth;
	
	public ResourceDictHandler2() {
		this.transform = null;
	}
	
	public ResourceDictHandler2(PdfTransform transform) {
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
			// Only START_DICTIONARY may open this element; any other token aborts with its
			// position.
			if ((start = context.transform.advance()).kind != 8) throw new TransformException("Illegal start token, found ["+start.toString()+"], expected START_DICTIONARY at position "+start.position);
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	
	@Override
	public final Object clone() {
		try {
			final ResourceDictHandler2 clone = (ResourceDictHandler2)super.clone();
			// Shallow copy; only the cursor binding is cleared.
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
		context.handler.startResourceDictHandler2(context.frames[context.depth].generation, this);
	}
	
	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endResourceDictHandler2(context.frames[context.depth].generation);
	}
	
	@Override
	public final int parse(PdfCursor context) throws IOException {
		// Loops until END_DICTIONARY gives 0 or setElementState returns a value of 0 or more, and
		// returns that value.
		int resetNode = -1;
		ParserState state = context.frames[context.depth];
		state.matched = false;
		
		while(true) {
			if (resetNode >= 0) break;
			switch (state.state) {
			default:
				context.frames[context.depth].state = 0;
				continue;
			// Any other token at this point, such as an unexpected key, fails here, with the token
			// text shown in hex.
			case 0/*END_DICTIONARY*/:
				Token end;
				if ((end = context.transform.advance()).kind != 9) throw new TransformException("Illegal end token, found ["+end.toString()+" ("+Helper.getHexString(end.toString())+")], expected END_DICTIONARY at position "+end.position);
				resetNode = 0;
				continue;
			// Copies nodeList into savedValues up to savedValues.length and points values at that
			// copy, then moves on to selection through case 2.
			case 1/*Use Saved Events*/:
				for (int i = 0; i < context.frames[context.depth].savedValues.length; i++) {
					context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
				}
				context.frames[context.depth].values = context.frames[context.depth].savedValues;
			case 2:
				break;
			// Counts a finished entry and falls through to choose the next one.
			case 3:
				state.count++;
			case 4:
				state.state = chooseState(context);
				continue;
			case 5/*KEY_Type*/:
				Token keytype;
				if ((keytype = context.transform.advance()).kind != 17) throw new TransformException("Illegal start token, found ["+keytype.toString()+"], expected KEY_Type at position "+keytype.position);
				state.state = 3;
				resetNode = context.setElementState(33, context.transform.nameState);
				continue;
			case 6/*KEY_Assets*/:
				Token keyAssets;
				// Slots 0, 3 and 7 of nodeList are saved before the operand is handed off, and
				// saved again in state 7 after it returns.
				if ((keyAssets = context.transform.advance()).kind != 490) throw new TransformException("Illegal start token, found ["+keyAssets.toString()+"], expected KEY_Assets at position "+keyAssets.position);
				state.state = 7;
				state.values[0] = context.transform.nodeList[0];
				state.values[3] = context.transform.nodeList[3];
				state.values[7] = context.transform.nodeList[7];
				resetNode = context.setElementState(416, context.transform.dictionaryHandler);
				continue;
			case 7:
				state.values[0] = context.transform.nodeList[0];
				state.values[3] = context.transform.nodeList[3];
				state.values[7] = context.transform.nodeList[7];
				state.state = 3;
				continue;
			// No token is consumed here, because referenceParser2 starts at the token that
			// chooseState only peeked at.
			case 8:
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
		switch (context.transform.tokenAt(1).kind) {
		case 17/*KEY_Type*/:
			return 5;
		case 490/*KEY_Assets*/:
			return 6;
		}
		// Kind checks run first, so KEY_Type and KEY_Assets are handled before the
		// ReferenceParser2 test. If neither applies, 0 sends parsing to the closing token.
		if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) return 8;
		return 0;
	}
}
