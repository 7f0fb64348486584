package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * ArrayHandler3 parses an Array element whose entries repeat while the
 * next entry still matches; at the end the parent reader is reset to the
 * parent frame's offset.
 */
public final class ArrayHandler3 implements Cloneable,ParseElement{
	final PdfTransform transform;
	public PdfCursor context;		// context for last reference
	public RandomAccessReader ref;	// randomAccess reader last reference
	public long offset;				// offset to last reference
	public int position;				// transform position at start of element
	/**
	 * constructor
	 */
	public ArrayHandler3(PdfTransform transform){
		this.transform = transform;
	}

	public ArrayHandler3(){
		this.transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	/**
	 * Records the reader offset and position.
	 * @param ctx Parse context
	 * @exception IOException indicates a transform reader exception
	 */
	@Override
	public final void begin(PdfCursor ctx) throws IOException {
		try {
			// The offset is recorded before any entry is consumed.
			this.ref = ctx.frames[ctx.depth].reader;
			this.offset = ctx.transform.tokenEnd(ref);
			this.position = ctx.transform.getDepth();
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
			ArrayHandler3 c = (ArrayHandler3) super.clone();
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
    	ctx.handler.startArrayHandler3(ctx.frames[ctx.depth].generation, this);
	}

	/**
	 * skip
	 * @param ctx
	 * @exception IOException indicates a transform reader exception
	 */
	@Override
	public final void skip(PdfCursor ctx) throws IOException {
		this.context = ctx;
		ctx.handler.endArrayHandler3(ctx.frames[ctx.depth].generation);
	}

	@Override
	public final int parse(PdfCursor context) throws IOException {

		ParserState ctx = context.frames[context.depth];
		ctx.matched = false;

		int result = -1;

		while (result < 0) {
			switch (ctx.state) {

				case 0: {	// 0: End of sequence  for Array
					// On exit the parent reader is moved back to the parent frame's saved offset,
					// so whatever the entries consumed is discarded for the parent.
					context.frames[context.depth-1].reader.setPosition(context.frames[context.depth-1].offset + 0L);
					result = 0;
					continue;
				}
				case 1: {	// 1: Begin sequence for Array
					if (true) {
						// The shared initial values array is used as is, not copied, so writes to
						// it reach every frame that uses it.
						context.frames[context.depth].values = context.transform.nodeList;
					}
				}
				case 2: break;
				// State 3 falls through into 4: after each entry the count goes up by one and then
				// the next entry is checked.
				case 3: ctx.count += 1;	// bump, then check for another entry
				case 4: {			// check for another entry
					if (!ArrayChecker.matches(context.transform, ctx.reader)) {
						// When no further entry matches, count takes the value saved in lastCount;
						// for example, after three entries counted since the last reset, that
						// reset's saved value is restored rather than 3.
						ctx.count = ctx.lastCount;
						ctx.state = 0;	// 0: End of sequence  for Array
						continue;
					}
				}
				case 5: {			// parse one entry
					// Returning to state 3 after the entry gives the count-then-check loop.
					ctx.state = 3;	// 3: End repetition
					result = context.setElementState(
						191,
						context.transform.arrayChecker);
					continue;
				}
				default: {
					context.frames[context.depth].state = 0;
					continue;
				}
			}
			// Only reached from states 1 and 2: the count is saved and reset before the first
			// entry check.
			ctx.lastCount = ctx.count;
			ctx.count = 0;
			ctx.state = 4;
		}
		return result;
	}

}
