package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * StreamHandler3 parses the Stream element.
 */
public final class StreamHandler3 implements Cloneable,ParseElement{
	final PdfTransform transform;
	public PdfCursor context;		// context for last reference
	public RandomAccessReader ref;	// randomAccess reader last reference
	public long offset;				// offset to last reference
	public int position;				// transform position at start of element
	/**
	 * constructor
	 */
	public StreamHandler3(PdfTransform transform){
		this.transform = transform;
	}

	public StreamHandler3(){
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
			// Only the position is recorded here; the element reads no tokens in begin.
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
			StreamHandler3 c = (StreamHandler3) super.clone();
			// A clone starts detached; attach or skip sets the context again before it is used.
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
    	ctx.handler.startStreamHandler3(ctx.frames[ctx.depth].generation, this);
	}

	/**
	 * skip
	 * @param ctx
	 * @exception IOException indicates a transform reader exception
	 */
	@Override
	public final void skip(PdfCursor ctx) throws IOException {
		this.context = ctx;
		// Skipping hands this frame's generation to the handler instead of registering a listener.
		ctx.handler.endStreamHandler3(ctx.frames[ctx.depth].generation);
	}

	@Override
	public final int parse(PdfCursor context) throws IOException {

		// No child states are defined here, so parse always reports 0.
		int matched = 0;

		return matched;
	}
}
