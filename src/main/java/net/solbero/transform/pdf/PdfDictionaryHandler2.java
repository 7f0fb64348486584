/*
 * Parses one dictionary as a resumable state machine over the cursor's current frame. begin
 * consumes the opening token. parse then looks at the key ahead (F, Aspect, Rotate, Poster, or a
 * reference match), consumes that key and hands its value to a nested parser, and it finishes once
 * the end-dictionary token is consumed. Progress lives in context.frames[context.depth], so parse
 * can return while a nested parser runs and later resume where it stopped. attach and skip only
 * report start or end events to context.handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfDictionaryHandler2 implements Cloneable, ParseElement {
	
	final PdfTransform transform;
	
	public PdfDictionaryHandler2(PdfTransform txm) {transform = txm;}

	public PdfDictionaryHandler2() {transform = null;}

	/**
	 * Set by attach and skip, and cleared in every clone.
	 */
	public PdfCursor context;
	public RandomAccessReader objectRef;
	public long objectOffset;
	public int generation;
	
	
	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;															// no children!
	}

	
	
	@Override
	public final void begin(PdfCursor context) throws IOException {
		try {
			this.objectRef = context.frames[context.depth].reader;
			this.objectOffset = context.transform.tokenEnd(objectRef);
			// Records the transform's depth at the moment begin runs; attach and skip report the
			// frame's generation instead.
			this.generation = context.transform.getDepth();
			
			Token tok = null;
			// Kind 8 is the token the message names START_DICTIONARY; any other token aborts
			// before the frame state is touched.
			if ((tok=context.transform.advance()).kind != 8) {
				throw new TransformException("Illegal start token, found ["+tok.toString()+"], expected START_DICTIONARY at position "+tok.position);
			}
		} catch (IOException ex) {
			// Read failures are rethrown with the cursor's description as the message.
			throw new TransformException(context.toString(), ex);
		}
	}
	
	@Override
	public final Object clone() {
		try {
			PdfDictionaryHandler2 copy = (PdfDictionaryHandler2) super.clone();
			// Object.clone copies fields shallowly, so the copy shares transform and objectRef;
			// only the cursor binding is dropped, leaving the copy unattached until attach or
			// skip.
			copy.context = null;
			return copy;
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void end(PdfCursor context) throws IOException {}

	@Override
	public final void attach(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.startPdfDictionaryHandler2(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException {
			this.context = context;
			context.handler.endPdfDictionaryHandler2(context.frames[context.depth].generation);
	}

	@Override
	public final int parse(PdfCursor context) throws IOException {
		// -1 keeps the loop running; the loop stops once a case stores a non-negative value,
		// either 0 after the closing token or whatever setElementState returns for a nested
		// parser.
		int state = -1;

		ParserState st = context.frames[context.depth];
		st.matched = false;

		while (state<0) {
			switch (st.state) {
				case 0: {
					Token tok = null;
					if ((tok=context.transform.advance()).kind != 9) {
						throw new TransformException("Illegal end token, found ["+tok.toString()+" ("+Helper.getHexString(tok.toString())+")], expected END_DICTIONARY at position "+tok.position);
					}
					// Returning 0 ends the dictionary.
					state = 0;
				} continue;
				case 1:
					for (int k=0; k<context.frames[context.depth].savedValues.length; k++)		// copy the parsed values and use them as this frame's values
						context.frames[context.depth].savedValues[k] = context.transform.nodeList[k];
					context.frames[context.depth].values = context.frames[context.depth].savedValues;
					break;
	
				case 2:
					break;
	
				case 3:
					// Reached after a key's value has been parsed, so each finished entry adds one
					// before falling into case 4.
					st.count++;
	
				case 4: {
					// pick the next state from the upcoming key
					st.state = nextState(context);
				} continue;
	
				
				case 5:   {
					Token tok = null;
					if ((tok=context.transform.advance()).kind != 123) {
						throw new TransformException("Illegal start token, found ["+tok.toString()+"], expected KEY_F at position "+tok.position);
					}
					// Resuming at 3 after the nested value parser means this entry is counted
					// exactly once.
					st.state = 3;
					state = context.setElementState(116, context.transform.valueStateParser);
				} continue;
				case 6:   {
					Token tok = null;
					if ((tok=context.transform.advance()).kind != 465) {
						throw new TransformException("Illegal start token, found ["+tok.toString()+"], expected KEY_Aspect at position "+tok.position);
					}
					st.state = 3;
					state = context.setElementState(165, context.transform.valueStateParser);
				} continue;
				case 7:   {
					Token tok = null;
					if ((tok=context.transform.advance()).kind != 57) {
						throw new TransformException("Illegal start token, found ["+tok.toString()+"], expected KEY_Rotate at position "+tok.position);
					}
					st.state = 3;
					state = context.setElementState(83, context.transform.valueStateParser);
				} continue;
				case 8:   {
					Token tok = null;
					if ((tok=context.transform.advance()).kind != 466) {
						throw new TransformException("Illegal start token, found ["+tok.toString()+"], expected KEY_Poster at position "+tok.position);
					}
					// Unlike the other keys, this resumes at 9, which copies slots 0, 1 and 6
					// again after the value has been parsed and only then counts the entry.
					st.state = 9;
					st.values[0] = context.transform.nodeList[0];
					st.values[1] = context.transform.nodeList[1];
					st.values[6] = context.transform.nodeList[6];
					state = context.setElementState(166, context.transform.valueStateParser);
				} continue;
				case 9: {
					st.values[0] = context.transform.nodeList[0];
					st.values[1] = context.transform.nodeList[1];
					st.values[6] = context.transform.nodeList[6];
					st.state = 3;
				} continue;
				case 10:   {
					// No key token is consumed here; the reference parser reads the matched
					// reference itself.
					st.state = 3;
					state = context.setElementState(34, context.transform.referenceParser2);
				} continue;
	
				default:
					// An unknown state falls back to 0, so the next pass requires the closing
					// token.
					context.frames[context.depth].state = 0;
					continue;
			}

			// Only cases 1 and 2 reach this point: the running entry count moves to lastCount and
			// restarts before key dispatch at 4.
			st.lastCount = st.count;
			st.count = 0;
			st.state = 4;
			
		}  // state loop

		return state;
	}
	
	
	// Chooses the next state from the kind of the upcoming token
	private int nextState(PdfCursor context) throws IOException {
		int a = 0;
		int b = 0;
		
		
		// Examines the token at offset 1; whichever case is chosen then demands that same kind
		// from advance.
		switch (context.transform.tokenAt(1).kind) {
			case 57:
				// next token is the Rotate key -> handle Rotate state
				return 7;
				
			case 123:
				// next token is the F key -> handle F state
				return 5;
				
			case 465:
				// next token is the Aspect key -> handle Aspect state
				return 6;
				
			case 466:
				// next token is the Poster key -> handle Poster state
				return 8;
		}
		
		// a match against the frame's object ref goes to state 10
		if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
			return 10;
			
		// otherwise expect the end of the dictionary
		return 0;
	}


}
