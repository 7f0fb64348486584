/*
 * Dispatches a single value to the parser that matches its first token, and does not open a
 * bracket of its own; begin only records the start position. chooseState maps the next token's
 * kind, or a successful NameState.startsName check, to a state. That state hands off through
 * setElementState and then moves to state 0. State 0 consumes nothing and returns 0, so each call
 * covers at most one value.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ValueHandler2 implements Cloneable, ParseElement {
	final PdfTransform transform;
	public PdfCursor context;
	
	/**
	 * Recorded by begin without advancing, so startOffset is the reader's token end before the
	 * value.
	 */
	public RandomAccessReader ref;
	public long startOffset;
	public int startDepth;
	
	public ValueHandler2() {
		this.transform = null;
	}
	
	public ValueHandler2(PdfTransform transform) {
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
		} catch (IOException e) {
			throw new TransformException(context.toString(), e);
		}
	}
	
	@Override
	public final Object clone() {
		// The clone shares every field with the source except context, which is reset to null.
		try {
			final ValueHandler2 clone = (ValueHandler2)super.clone();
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
		context.handler.startValueHandler2(context.frames[context.depth].generation, this);
	}
	
	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endValueHandler2(context.frames[context.depth].generation);
	}
	
	@Override
	public final int parse(PdfCursor context) throws IOException {
		// Returns 0 once state 0 is reached, or earlier with the non-negative result of a
		// hand-off.
		int resetNode = -1;
		ParserState state = context.frames[context.depth];
		state.matched = false;
		
		while(true) {
			if (resetNode >= 0) break;
			switch (state.state) {
			default:
				context.frames[context.depth].state = 0;
				continue;
			// Ends the element without reading a token. This is also the state reached when
			// chooseState recognises nothing, in which case nothing is consumed.
			case 0:
				resetNode = 0;
				continue;
			case 1/*Use Saved Events*/:
				for (int i = 0; i < context.frames[context.depth].savedValues.length; i++) {
					context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
				}
				context.frames[context.depth].values = context.frames[context.depth].savedValues;
			// Leaves the switch and reselects through chooseState; no counting happens in this
			// handler.
			case 2:
				break;
			case 3:
				// Kind 806 leads here. nodeList[0] is saved, referenceHandler takes the value, and
				// state 4 saves slot 0 again afterwards before finishing.
				state.state = 4;
				state.values[0] = context.transform.nodeList[0];
				resetNode = context.setElementState(27, context.transform.referenceHandler);
				continue;
			case 4:
				state.values[0] = context.transform.nodeList[0];
				state.state = 0;
				continue;
			case 5:
				state.state = 0;
				resetNode = context.setElementState(20, context.transform.literalStringOperand);
				continue;
			case 6:
				state.state = 0;
				resetNode = context.setElementState(21, context.transform.hexStringState);
				continue;
			case 7:
				state.state = 0;
				resetNode = context.setElementState(22, context.transform.nameState);
				continue;
			case 8:
				state.state = 0;
				resetNode = context.setElementState(25, context.transform.arrayHandler);
				continue;
			case 9:
				state.state = 0;
				// For START_DICTIONARY, the parser passed on is whatever the enclosing frame
				// stored in values[0]. This requires depth of at least 1.
				resetNode = context.setElementState(26, context.frames[context.depth-1].values[0]);
				continue;
			case 10:
				state.state = 0;
				resetNode = context.setElementState(24, context.transform.nullObject);
				continue;
			}

			// Reached only through case 2 (and case 1 falling into it), so selection happens after
			// saved values have been restored.
			state.state = chooseState(context);
		}
		return resetNode;
	}
	
	// Selects the next state from the kind of the upcoming token
	private int chooseState(PdfCursor context) throws IOException {
		int count = 0, lastCount = 0;
		// Kinds 806, 15 and 808 are checked before the name test, and kinds 5, 6 and 8 after it.
		// For example, kind 6 (START_ARRAY) gives 8, which goes to arrayHandler. Any other token
		// gives 0.
		switch (context.transform.tokenAt(1).kind) {
		case 806:
			return 3;
		case 15:
			return 5;
		case 808:
			return 6;
		}
		if (NameState.startsName(context.transform, context.frames[context.depth].reader)) return 7;
		switch (context.transform.tokenAt(1).kind) {
		case 5:
			return 10;
		case 6/*START_ARRAY*/:
			return 8;
		case 8/*START_DICTIONARY*/:
			return 9;
		}
		return 0;
	}
}
