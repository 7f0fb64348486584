package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * GraphicsStateHandler parses the GraphicsState element, which starts
 * with an OP_gs token.
 */
public final class GraphicsStateHandler implements Cloneable,ParseElement{
	final PdfTransform transform;
	public PdfCursor context;		// context for last reference
	public RandomAccessReader ref;	// randomAccess reader last reference
	public long offset;				// offset to last reference
	public int position;				// transform position at start of element
	/**
	 * constructor
	 */
	public GraphicsStateHandler(PdfTransform transform){
		this.transform = transform;
	}

	public GraphicsStateHandler(){
		this.transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	/**
	 * Records the reader offset and checks the OP_gs token.
	 * @param ctx Parse context
	 * @exception IOException indicates a transform reader exception
	 */
	@Override
	public final void begin(PdfCursor ctx) throws IOException {
		try {
			this.ref = ctx.frames[ctx.depth].reader;
			// The offset is taken before the OP_gs token is consumed, so it points at the operator
			// itself.
			this.offset = ctx.transform.tokenEnd(ref);
			this.position = ctx.transform.getDepth();
			Token tok;
			// Kind 571 is OP_gs; any other token fails the element at once.
			if ((tok = ctx.transform.advance()).kind != 571) {	// OP_gs
				throw new TransformException(
            		"Illegal start token, found ["
					+ tok.toString()
					+ "], expected OP_gs at position "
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
			GraphicsStateHandler c = (GraphicsStateHandler) super.clone();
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
    	ctx.handler.startGraphicsStateHandler(ctx.frames[ctx.depth].generation, this);
	}

	/**
	 * skip
	 * @param ctx
	 * @exception IOException indicates a transform reader exception
	 */
	@Override
	public final void skip(PdfCursor ctx) throws IOException {
		this.context = ctx;
		ctx.handler.endGraphicsStateHandler(ctx.frames[ctx.depth].generation);
	}

	@Override
	public final int parse(PdfCursor context) throws IOException {

		// The element is a single token that begin already consumed, so parse always reports 0.
		int matched = 0;

		return matched;
	}
}
