package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * ReferenceHandler2 parses the Reference2 element.
 */
public final class ReferenceHandler2 implements Cloneable,ParseElement{
	final PdfTransform transform;
	public PdfCursor context;		// context for last reference
	public RandomAccessReader ref;	// randomAccess reader last reference
	public long offset;				// offset to last reference
	public int position;				// transform position at start of element
	/**
	 * constructor
	 */
	public ReferenceHandler2(PdfTransform transform){
		this.transform = transform;
	}

	public ReferenceHandler2(){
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
			ReferenceHandler2 c = (ReferenceHandler2) super.clone();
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
    	ctx.handler.startReferenceHandler2(ctx.frames[ctx.depth].generation, this);
	}

	/**
	 * skip
	 * @param ctx
	 * @exception IOException indicates a transform reader exception
	 */
	@Override
	public final void skip(PdfCursor ctx) throws IOException {
		this.context = ctx;
		ctx.handler.endReferenceHandler2(ctx.frames[ctx.depth].generation);
	}

	@Override
	public final int parse(PdfCursor context) throws IOException {

		int matched = 0;

		return matched;
	}
}
