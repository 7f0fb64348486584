package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * StartXrefHandler parses the STARTXREF element: the STARTXREF token
 * followed by an integer.
 */
public final class StartXrefHandler implements Cloneable,ParseElement{
	final PdfTransform transform;
	public PdfCursor context;		// context for last reference
	public RandomAccessReader ref;	// randomAccess reader last reference
	public long offset;				// offset to last reference
	public int position;				// transform position at start of element
	public int startXref;
	/**
	 * constructor
	 */
	public StartXrefHandler(PdfTransform transform){
		this.transform = transform;
	}

	public StartXrefHandler(){
		this.transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	/**
	 * Records the reader offset, checks the STARTXREF token and reads the
	 * following integer.
	 * @param ctx Parse context
	 * @exception IOException indicates a transform reader exception
	 */
	@Override
	public final void begin(PdfCursor ctx) throws IOException {
		try {
			// The reader and offset are captured before any token is consumed, so they mark where
			// the element starts rather than where its first token ends.
			this.ref = ctx.frames[ctx.depth].reader;
			this.offset = ctx.transform.tokenEnd(ref);
			this.position = ctx.transform.getDepth();
			Token tok;
			// Kind 4 is the STARTXREF token; any other token fails the element before the integer
			// is read.
			if ((tok = ctx.transform.advance()).kind != 4) {	// STARTXREF
				throw new TransformException(
            		"Illegal start token, found ["
					+ tok.toString()
					+ "], expected STARTXREF at position "
					+ tok.position);
        	}
			// The integer is read here, so parse has nothing left to consume and returns 0.
			this.startXref = IntegerTypeParser.readIntegerType(ctx);
    	} catch (java.io.IOException ex){
      		// Reader failures are rewrapped with the cursor's description so the message shows
      		// where parsing stood.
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
			StartXrefHandler c = (StartXrefHandler) super.clone();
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
    	// Listeners are keyed by the generation of the current frame, not by depth.
    	ctx.handler.startStartXrefHandler(ctx.frames[ctx.depth].generation, this);
	}

	/**
	 * skip
	 * @param ctx
	 * @exception IOException indicates a transform reader exception
	 */
	@Override
	public final void skip(PdfCursor ctx) throws IOException {
		this.context = ctx;
		ctx.handler.endStartXrefHandler(ctx.frames[ctx.depth].generation);
	}

	/**
	 * Parser with current parse context.
	 * @param context Parse context
	 * @return Always 0; the element is fully read in begin.
	 * @exception IOException indicates a transform reader exception
	 */
	@Override
	public final int parse(PdfCursor context) throws IOException {

		int matched = 0;

		return matched;
	}

	/**
	 * Checks whether the next token is STARTXREF.
	 * @param parser Parser instance
	 * @return true if the next token is STARTXREF
	 * @exception IOException indicates a low level reader exception
	 */
	public static boolean checkStartXref(PdfTransform parser, RandomAccessReader reader) throws IOException {

		// Looks one token ahead without consuming it; the reader argument is not used.
		int dist = 1;
		boolean matched = parser.tokenAt(dist).kind == 4;	// STARTXREF

		return matched;
	}


}
