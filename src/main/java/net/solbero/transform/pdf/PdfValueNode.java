/*
 * Parses a bracketed pair of values as a resumable state machine. begin consumes the opening
 * token, parse starts one nested value parser and then a second, and finally it requires the
 * closing token. Progress is kept in the frame at context.depth, so parse can return while a
 * nested parser runs and resume afterwards. attach and skip report operator start and end events
 * to context.handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;


public final class PdfValueNode implements Cloneable, ParseElement {	
	
	final PdfTransform transform;
	
	public PdfValueNode(PdfTransform txm) {transform = txm;}

	public PdfValueNode() {transform = null;}
	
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
			// Remembers the frame's reader, the offset just past its current token, and the
			// transform depth at this point.
			this.objectRef = context.frames[context.depth].reader;
			this.objectOffset = context.transform.tokenEnd(objectRef);
			this.generation = context.transform.getDepth();
		
			Token tok = null;
			// Kind 6 is the token the message names START_ARRAY; anything else aborts.
			if ((tok=context.transform.advance()).kind != 6) {
				throw new TransformException("Illegal start token, found ["+tok.toString()+"], expected START_ARRAY at position "+tok.position);
			}
		} catch (IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}
	
	@Override
	public final Object clone() {
		try {
			PdfValueNode copy = (PdfValueNode) super.clone();
			// Object.clone is shallow, so only the cursor binding is reset and the copy must be
			// attached again.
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
		// Reports the frame's generation rather than this.generation.
		context.handler.startOperatorElement(context.frames[context.depth].generation, this);
	}
	
	@Override
	public final void skip(PdfCursor context) throws IOException {
			this.context = context;
			context.handler.endOperatorElement(context.frames[context.depth].generation);
	}
	
	@Override
	public final int parse(PdfCursor context) throws IOException {
		// Stays negative until the closing token is read (0) or a nested value parser is started
		// (its setElementState result).
		int state = -1;

		ParserState st = context.frames[context.depth];
		st.matched = false;

		while (state<0) {
			switch (st.state) {
				case 0: {
					Token tok = null;
					if ((tok=context.transform.advance()).kind != 7) {
						throw new TransformException("Illegal end token, found ["+tok.toString()+" ("+Helper.getHexString(tok.toString())+")], expected END_ARRAY at position "+tok.position);
					}
					// Returning 0 means the array is complete.
					state = 0;
				} continue;
				case 1:
					for (int k=0; k<context.frames[context.depth].savedValues.length; k++)		// copy the parsed values and use them as this frame's values
						context.frames[context.depth].savedValues[k] = context.transform.nodeList[k];
					context.frames[context.depth].values = context.frames[context.depth].savedValues;
					break;
		
				case 2:
				case 3:
					break;
	
				case 4:
					// Resumes after the first value, keeping slot 0 of the node list once more
					// before moving on to the second value.
					st.values[0] = context.transform.nodeList[0];
					st.state = 5;		// save loop state
					continue;

				case 5: {
					// Resuming at 0 after the second value makes the closing token mandatory next.
					st.state = 0;			// save loop state
					state = context.setElementState(736, context.transform.valueStateParser);
				} continue;
	
				default:
					context.frames[context.depth].state = 0;
					continue;
			}

			// Cases 1, 2 and 3 end up here, so a fresh array passes through the first value, state
			// 4, the second value, state 5, and then the closing token at state 0.
			st.state = 4;		// save loop state
			st.values[0] = context.transform.nodeList[0];
			state = context.setElementState(735, context.transform.valueStateParser);
			
		}  // state loop

		return state;
	}

}
