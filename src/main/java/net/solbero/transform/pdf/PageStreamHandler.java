package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.ConcatStream;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * PageStreamHandler parses the PageStream element and holds the
 * PageStream variable of its frame.
 */
public final class PageStreamHandler implements Cloneable,ParseElement{
	final PdfTransform transform;
	public PdfCursor context;		// context for last reference
	public RandomAccessReader ref;	// randomAccess reader last reference
	public long offset;				// offset to last reference
	public int position;				// transform position at start of element
	/**
	 * constructor
	 */
	public PageStreamHandler(PdfTransform transform){
		this.transform = transform;
	}

	public PageStreamHandler(){
		this.transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	public final ConcatStream getPageStream(PdfCursor ctx, int offset) throws IOException {
    // The offset argument is a frame index, not a byte offset; the variable counts as set only
    // once that frame's sawKey flag is true.
    if (!ctx.frames[offset].sawKey) {
      throw new TransformException("Access to uninitialized bf:variable named PageStream.");
    }
    else return ctx.frames[offset].resourceA;
	}

	/**
	 * Records the reader offset and resets the PageStream variable.
	 * @param ctx Parse context
	 * @exception IOException indicates a transform reader exception
	 */
	@Override
	public final void begin(PdfCursor ctx) throws IOException {
		try {
			this.ref = ctx.frames[ctx.depth].reader;
			this.offset = ctx.transform.tokenEnd(ref);
			this.position = ctx.transform.getDepth();
      // Each begin replaces the stream and clears sawKey, so a value from an earlier PageStream
      // can never be read back.
      ctx.frames[ctx.depth].resourceA = new ConcatStream();
      ctx.frames[ctx.depth].sawKey = false;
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
			PageStreamHandler c = (PageStreamHandler) super.clone();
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
    	ctx.handler.startPageStreamHandler(ctx.frames[ctx.depth].generation, this);
	}

	/**
	 * skip
	 * @param ctx
	 * @exception IOException indicates a transform reader exception
	 */
	@Override
	public final void skip(PdfCursor ctx) throws IOException {
		this.context = ctx;
		ctx.handler.endPageStreamHandler(ctx.frames[ctx.depth].generation);
	}

	@Override
	public final int parse(PdfCursor context) throws IOException {

		ParserState ctx = context.frames[context.depth];
		ctx.matched = false;

		int result = -1;

		// A negative result means keep stepping; any other result is returned to the caller, which
		// handles the child element before calling parse again.
		while (result < 0) {
			switch (ctx.state) {

				case 0: {	// 0: End of sequence  for PageStream
					result = 0;
					continue;
				}
				case 1: {	// 1: Begin sequence for PageStream
					// State 1 falls through into state 2, which breaks to selectState, so setup
					// runs once and then the first choice is made.
					if (true) {
						// copy the parent frame's values into savedValues
						for (int j=0;j<context.frames[context.depth].savedValues.length;j++)
							context.frames[context.depth].savedValues[j] = context.frames[context.depth-1].values[j];
						context.frames[context.depth].values = context.frames[context.depth].savedValues;
					}
				}
				case 2: break;
				case 3: break;
				case 4: {			// 4
							// Each child case sets state 8 first, so after the child returns the
							// parent's PageStream flag is checked.
							ctx.state = 8;
							result = context.setElementState(25,
								context.frames[context.depth-1].values[3]);
							continue;
						}
				case 5: {			// 5
							ctx.state = 8;
							result = context.setElementState(26,
								context.frames[context.depth-1].values[0]);
							continue;
						}
				case 6: {			// 6
							ctx.state = 8;
							result = context.setElementState(
								24,
								context.transform.nullObject);
							continue;
						}
				case 7: {			// 7
							ctx.state = 8;
							result = context.setElementState(
								27,
								context.transform.indirectRefParser);
							continue;
						}
				case 8: {			// choice on the parent's PageStream flag
					// When the parent's flag is set, the element hands over to the page stream
					// handler again before ending; otherwise it ends at once.
					if (context.frames[context.depth - 0 - 1].sawKey) {
						ctx.state = 0;	// 0: End of sequence  for PageStream
						result = context.setElementState(
							818,
							context.transform.pageStreamHandler);
						continue;

					} else {
						ctx.state = 0;	// 0: End of sequence  for PageStream
						continue;
					}
				}
				default: {
					context.frames[context.depth].state = 0;
					continue;
				}
			}
			// Only cases 1 and 2 reach this line; every other case either continues the loop or
			// ends it.
			ctx.state = selectState(context);
		}
		return result;
	}

	private int selectState(PdfCursor ctx) throws IOException {

		int offset = 0;
		int count = 0;
		// The next token is only peeked, so the chosen child handler still sees it.
		switch (ctx.transform.tokenAt(1).kind) {

			case 5: return 6;
			case 6: return 4;
			case 8: return 5;	// START_DICTIONARY
			case 806: return 7;
			// Any other token skips the children and goes straight to the flag check in state 8.
			default: return 8;
		}
	}

}
