package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * <p>Handler for parsing Stream elements.
 */
public final class StreamHandler2 implements Cloneable, ParseElement {
    final PdfTransform transform;
    public RandomAccessReader dataStream;
    public PdfCursor cursor;
    public RandomAccessReader streamNode;
    public long offset;
    public int flags;

    /**
     * Constructs a new StreamHandler2.
     * @param transform the parent PdfTransform instance
     */
    public StreamHandler2(PdfTransform transform) {
       this.transform = transform;
    }

    /**
     * Constructs a new StreamHandler2 without a transform.
     */
    public StreamHandler2() {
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
	 * Begins parsing the stream.
	 * @param cursor the cursor
	 * @throws IOException if an I/O error occurs
	 */
    @Override
    public final void begin(PdfCursor cursor) throws IOException {
        try {
            this.streamNode = cursor.frames[cursor.depth].reader;
            this.offset = cursor.transform.tokenEnd(this.streamNode);
            this.flags = cursor.transform.getDepth();
            // Sets the reader to the position the transform holds for it, then skips the stream
            // data, so the cursor ends up past the stream.
            this.streamNode.setPosition(cursor.transform.tokenEnd(this.streamNode));
            // The previous frame supplies the data stream through its lengthObject, so this
            // handler needs a frame above it, at depth 1 or deeper.
            this.dataStream = cursor.frames[cursor.depth-1].streamReader;
            cursor.transform.restart(this.streamNode);
        } catch(IOException ioe) {
            throw new TransformException(cursor.toString(), ioe);
        }
    }

    /**
     * Clones this StreamHandler2.
     * @return the cloned StreamHandler2
     */
    @Override
    public final Object clone() {
       try {
          StreamHandler2 cc = (StreamHandler2)super.clone();
          // The clone drops its cursor link; it is set again when attach() or skip() is called.
          cc.cursor = null;
          return cc;
       } catch(CloneNotSupportedException cnse) {
          throw new Error("Can't happen???");
       }
    }

    /**
     * Ends parsing the stream.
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
        cursor.handler.startStreamHandler2(cursor.frames[cursor.depth].generation, this);
    }

    /**
     * Reports the end of the stream to the cursor's handler.
     * @param cursor the cursor
     * @throws IOException if an I/O error occurs
     */
    @Override
    public final void skip(PdfCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.endStreamHandler2(cursor.frames[cursor.depth].generation);
    }

    /**
     * Parses the stream.
     * @param cursor the cursor
     * @return always 0, a stream has no child elements
     * @throws IOException if an I/O error occurs
     */
    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        // Returns 0 because a stream has no child elements; its data is skipped in begin().
        return 0;
    }
}
