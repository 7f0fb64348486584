package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * <p>Handler for parsing operator elements.
 */
public final class OperatorHandler implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor cursor;
    public RandomAccessReader node;
    public long offset;
    public int flags;

    /**
     * Constructs a new OperatorHandler.
     * @param transform the parent PdfTransform instance
     */
    public OperatorHandler(PdfTransform transform) {
       this.transform = transform;
    }

    /**
     * Constructs a new OperatorHandler without a transform.
     */
    public OperatorHandler() {
       this.transform = null;
    }

	/**
	 * Returns this handler; the children are not used.
	 * @param children the children parse states
	 * @return this handler
	 */
	@Override
	public ParseElement withChildren(final ParseElement[] children) {
		return this;
	}

	/**
	 * Begins parsing the operator.
	 * @param cursor the cursor
	 * @throws IOException if an I/O error occurs
	 */
    @Override
    public final void begin(PdfCursor cursor) throws IOException {
        try {
            Token t;
            this.node = cursor.frames[cursor.depth].reader;
            this.offset = cursor.transform.tokenEnd(this.node);
            this.flags = cursor.transform.getDepth();
            t = cursor.transform.advance();
            // The first token of an operator must be of kind 566; any other token throws with the
            // cursor path as context.
            if ((t.kind != 566))
              throw new TransformException("Illegal start token, found [" + t.toString() + "], expected " +
                                 "OP_f at position " + t.position);}
        catch(IOException ioe) {throw new TransformException(cursor.toString(), ioe);}
    }

    /**
     * Clones this OperatorHandler.
     * @return the cloned OperatorHandler
     */
    @Override
    public final Object clone() {
       try {
          OperatorHandler cc = (OperatorHandler)super.clone();
          // The clone drops its cursor link; attach() or skip() sets it again when the clone is
          // used.
          cc.cursor = null;
          return cc;
       } catch(CloneNotSupportedException cnse) {
          throw new Error("Can't happen???");
       }
    }

    /**
     * Ends parsing the operator.
     * @param cursor the cursor
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void end(PdfCursor cursor) throws IOException {
       /* Nothing to do */
    }

    /**
     * Attaches the handler to the cursor.
     * @param cursor the cursor
     * @throws IOException if an I/O error occurs
     */
    @Override
    public final void attach(PdfCursor cursor) throws IOException {
        this.cursor = cursor;
        // The element is reported under the generation of the current frame, which
        // setElementState() set when it was chosen.
        cursor.handler.startOperatorHandler(cursor.frames[cursor.depth].generation, this);
    }

    /**
     * Reports the end of the operator to the cursor's handler.
     * @param cursor the cursor
     * @throws IOException if an I/O error occurs
     */
    @Override
    public final void skip(PdfCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.endOperatorHandler(cursor.frames[cursor.depth].generation);
    }

    /**
     * Parses the operator.
     * @param cursor the cursor
     * @return always 0, an operator has no child elements
     * @throws IOException if an I/O error occurs
     */
    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        // Returning 0 at once tells the cursor there are no child elements, so a descent into an
        // operator ends straight away.
        return 0;
    }
}
