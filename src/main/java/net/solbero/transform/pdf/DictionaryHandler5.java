package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * DictionaryHandler5 parses a Dictionary element with Length, Filter, N,
 * R and D entries and integer-keyed entries.
 */
public final class DictionaryHandler5 implements Cloneable,ParseElement{
	final PdfTransform transform;
	public PdfCursor context;		// context for last reference
	public RandomAccessReader ref;	// randomAccess reader last reference
	public long offset;				// offset to last reference
	public int position;				// transform position at start of element
	/**
	 * constructor
	 */
	public DictionaryHandler5(PdfTransform transform){
		this.transform = transform;
	}

	public DictionaryHandler5(){
		this.transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	/**
	 * Records the reader offset and checks the START_DICTIONARY token.
	 * @param ctx Parse context
	 * @exception IOException indicates a transform reader exception
	 */
	@Override
	public final void begin(PdfCursor ctx) throws IOException {
		try {
			this.ref = ctx.frames[ctx.depth].reader;
			// The offset is taken before START_DICTIONARY is consumed, so it marks the opening
			// token.
			this.offset = ctx.transform.tokenEnd(ref);
			this.position = ctx.transform.getDepth();
			Token tok;
			if ((tok = ctx.transform.advance()).kind != 8) {	// START_DICTIONARY
				throw new TransformException(
            		"Illegal start token, found ["
					+ tok.toString()
					+ "], expected START_DICTIONARY at position "
					+ tok.position);
        	}
    	} catch (java.io.IOException ex){
      		throw new TransformException(ctx.toString(),ex);
    	}
	}

	/**
	 * Clone handler.
	 * @return Cloned handler without a parse context
	 */
	@Override
	public final Object clone() {
		try {
			DictionaryHandler5 c = (DictionaryHandler5) super.clone();
			c.context = null;
			return c;
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}

	/**
	 * Called when this element is no longer needed; nothing to release.
	 * @param ctx Parse context
	 */
	@Override
	public void end(PdfCursor ctx) throws IOException {
	}

	/**
	 * attach
	 * @param ctx
	 * @exception IOException indicates a transform reader exception
	 * <BR> Registers this handler as a listener for the current frame.
	 */
	@Override
	public final void attach(PdfCursor ctx) throws IOException {
		this.context = ctx;
    	ctx.handler.startDictionaryHandler5(ctx.frames[ctx.depth].generation, this);
	}

	/**
	 * skip
	 * @param ctx
	 * @exception IOException indicates a transform reader exception
	 */
	@Override
	public final void skip(PdfCursor ctx) throws IOException {
		this.context = ctx;
		ctx.handler.endDictionaryHandler5(ctx.frames[ctx.depth].generation);
	}

	@Override
	public final int parse(PdfCursor context) throws IOException {

		ParserState ctx = context.frames[context.depth];
		ctx.matched = false;

		int result = -1;

		while (result < 0) {
			switch (ctx.state) {

				case 0: {	// 0: End of sequence  for Dictionary
					Token tok;
					// The dictionary must close with END_DICTIONARY; the error shows the token
					// both as text and in hex.
					if ((tok = context.transform.advance()).kind != 9) {	// END_DICTIONARY
						throw new TransformException(
							"Illegal end token, found ["
								+ tok.toString()
								+ " ("
								+ Helper.getHexString(tok.toString())
								+ ")"
								+ "], expected END_DICTIONARY at position "
								+ tok.position);}
					result = 0;
					continue;
				}
				case 1: {	// 1: Begin sequence for Dictionary
					if (true) {
						// copy the initial values into savedValues
						for (int j=0;j<context.frames[context.depth].savedValues.length;j++)
							context.frames[context.depth].savedValues[j] = context.transform.nodeList[j];
						context.frames[context.depth].values = context.frames[context.depth].savedValues;
					}
				}
				case 2: break;
				// State 3 falls through into 4: each finished entry bumps the count before the
				// next key is chosen.
				case 3: ctx.count += 1;	// bump, then choose the next entry
				case 4: {			// 4
							// selectState decides from a peek, and each entry state then consumes
							// its key, so a mismatch between peek and consume fails with an error.
							ctx.state = selectState(context);
							continue;
						}
				case 5: {			// StartLength
					Token tok;
					if ((tok = context.transform.advance()).kind != 255) {	// KEY_Length
						throw new TransformException(
							"Illegal start token, found ["
								+ tok.toString()
								+ "], expected KEY_Length at position "
								+ tok.position);}
					ctx.state = 3;	// 3: End repetition for Dictionary
					result = context.setElementState(
						30,
						context.transform.valueStateParser);
					continue;
				}
				case 6: {			// StartFilterName
					Token tok = context.transform.advance(); if (tok.kind != 256) {	// KEY_Filter
						throw new TransformException(
							"Illegal start token, found ["
								+ tok.toString()
								+ "], expected KEY_Filter at position "
								+ tok.position);}
					// Filter is the only entry with a cleanup step: slot 2 holds the filter name
					// handler just while the Filter value is parsed, and state 7 then restores it.
					ctx.state = 7;	// value slot 2 is replaced while the Filter entry is parsed
					ctx.values[2] = context.transform.filterState;
					result = context.setElementState(
						31,
						context.transform.filterState);
					continue;
				}
				case 7: {			// restore value slot 2

					// Slot 2 is restored from the initial values so later entries never see the
					// filter name handler.
					ctx.values[2] = context.transform.nodeList[2];

					ctx.state = 3;	// 3: End repetition for Dictionary
					continue;
				}
				case 8: {			// StartN
					Token tok;
					if ((tok = context.transform.advance()).kind != 100) {	// KEY_N
						throw new TransformException(
							"Illegal start token, found ["
								+ tok.toString()
								+ "], expected KEY_N at position "
								+ tok.position);}
					ctx.state = 3;	// 3: End repetition for Dictionary
					// N, R and D values share the integer handler but use different element ids:
					// 118, 121 and 112.
					result = context.setElementState(
						118,
						context.transform.valueStateParser);
					continue;
				}
				case 9: {			// StartR
					Token tok;
					if ((tok = context.transform.advance()).kind != 104) {	// KEY_R
						throw new TransformException(
							"Illegal start token, found ["
								+ tok.toString()
								+ "], expected KEY_R at position "
								+ tok.position);}
					ctx.state = 3;	// 3: End repetition for Dictionary
					result = context.setElementState(
						121,
						context.transform.valueStateParser);
					continue;
				}
				case 10: {			// StartD
					Token tok;
					if ((tok = context.transform.advance()).kind != 91) {	// KEY_D
						throw new TransformException(
							"Illegal start token, found ["
								+ tok.toString()
								+ "], expected KEY_D at position "
								+ tok.position);}
					ctx.state = 3;	// 3: End repetition for Dictionary
					result = context.setElementState(
						112,
						context.transform.valueStateParser);
					continue;
				}
				case 11: {			// DictionaryInteger
					ctx.state = 3;	// 3: End repetition for Dictionary
					result = context.setElementState(
						34,
						context.transform.referenceParser2);
					continue;
				}
				default: {
					context.frames[context.depth].state = 0;
					continue;
				}
			}
			// Only reached from states 1 and 2: the count is saved and reset before the first key
			// is chosen.
			ctx.lastCount = ctx.count;
			ctx.count = 0;
			ctx.state = 4;	// 4: Match option for Dictionary
		}
		return result;
	}

	private int selectState(PdfCursor ctx) throws IOException {

		int offset = 0;
		int count = 0;
		switch (ctx.transform.tokenAt(1).kind) {

			case 91: return 10;	// KEY_D
			case 100: return 8;	// KEY_N
			case 104: return 9;	// KEY_R
			case 255: return 5;	// KEY_Length
			case 256: return 6;	// KEY_Filter
			// Any token that is not a known key is tried as an integer-keyed entry; if that fails
			// too, the dictionary ends and END_DICTIONARY is required.
			default:
				if (ReferenceParser2.matches(ctx.transform, ctx.frames[ctx.depth].reader)) {
					return 11;	// DictionaryInteger
				} else {
					return 0;	// End of sequence  for Dictionary
				}
		}
	}

}
