/*
 * Parses a dictionary with one named key using the same resumable state machine as the annotation
 * parser. Lookahead kind 517 leads to state 5, which consumes the key and hands its value to
 * valueStateParser with 363. A reference match leads to state 6 and referenceParser2, and anything
 * else requires the closing token, after which parse returns 0. The frame's state field is set
 * before each hand-off, so repeated calls resume where the last one stopped.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ViewStateParser implements Cloneable, ParseElement {
	final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader reference;
	public long objectNumber;
	public int generation;
	public ViewStateParser(PdfTransform transform) {
		this.transform = transform;
	}
	public ViewStateParser() {
		this.transform = null;
	}
	@Override
	public ParseElement withChildren(ParseElement[] children) {
	    return this;
	}
	
	/**
	 * Records the frame's reader, then requires the first token to be kind 8 (START_DICTIONARY in
	 * the message).
	 */
	@Override
	public final void begin(PdfCursor context) throws IOException {
		try {
			this.reference = context.frames[context.depth].reader;
			this.objectNumber = context.transform.tokenEnd(this.reference);
			this.generation = context.transform.getDepth();
			final Token token;
			if ((token = context.transform.advance()).kind != 8)
				throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position "
								+ token.position);
		} catch (IOException ex) {
			throw new TransformException(context.toString(), ex);
		}
	}

	/**
	 * Shallow copy; only context is reset, because the class implements Cloneable and the catch
	 * cannot be reached.
	 */
	@Override
	public final Object clone() {
		try {
			ViewStateParser p = (ViewStateParser)super.clone();
			p.context = null;
			return p;
		} 
		catch(CloneNotSupportedException e) {
			throw new Error("Can't happen???");
		}
	}
	@Override
	public void end(PdfCursor context) throws IOException {
	}
	@Override
	public final void attach(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.startViewStateParser(context.frames[context.depth].generation, this);
	}

	/**
	 * Sends only the end event to the handler, with no start event.
	 */
	@Override
	public final void skip(PdfCursor context) throws IOException {
		this.context = context;
		context.handler.endViewStateParser(context.frames[context.depth].generation);
	}

	/**
	 * Loops until code is non-negative; only states 0, 5 and 6 set code.
	 */
	@Override
	public final int parse(PdfCursor context) throws IOException {
	int code = -1;
		ParserState frame = context.frames[context.depth];
		frame.matched = false;
		for(;code < 0;) { switch (frame.state){
			case 0: {
				final Token token;
				if ((token = context.transform.advance()).kind != 9) 
					throw new TransformException(
						"Illegal end token, found [" + token.toString() + " ("+Helper.getHexString(token.toString())+")], expected END_DICTIONARY at position "
								+ token.position);
				code = 0;
			}
			continue;
			case 1:
				// take over the current values, then fall through
				context.frames[context.depth].values = context.transform.nodeList;
			case 2:
			break;
			case 3: 
				// Counts keys handled since the last reset; a repeated ViewState key is accepted
				// and counted each time.
				++frame.count;
			case 4:
				frame.state = nextState(context);
			continue;
			case 5: 
			{
				final Token token;
				if ((token = context.transform.advance()).kind != 517) 
					throw new TransformException(
						"Illegal start token, found [" + token.toString() + "], expected KEY_ViewState at position "
								+ token.position);
				frame.state = 3;
				code = context.setElementState(363,context.transform.valueStateParser);
			}
			continue;
			// No token is consumed here, so referenceParser2 starts at the current position.
			case 6: 
						frame.state = 3;
						code = context.setElementState(34,context.transform.referenceParser2);
			
			continue;
			default:
				// Any other state falls back to 0, which demands the closing token.
				context.frames[context.depth].state = 0;
			continue;
			}
		// only states 1 and 2 get here: remember the key count and rescan
		frame.lastCount = frame.count;frame.count = 0;
		frame.state = 4;
		}
		return code;
	}

	

	/**
	 * Kind 517 is the only named key; otherwise ReferenceParser2.matches on the frame's reader
	 * chooses between 6 and 0.
	 */
	private int nextState(PdfCursor context) throws IOException {
		int i = 0;
		switch(context.transform.tokenAt(1).kind) {
			case 517: {
				return 5;
			}
			default:
				if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) return 6;
		}
		return 0;
	}
	
}
