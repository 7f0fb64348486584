/*
 * Switches parsing into a stream's body. begin moves the current frame's reader to the end of its
 * current token, records that spot and the transform depth, and restarts the transform on that
 * reader. parse consumes nothing and returns 0 at once, so all the work happens in begin.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamBodyHandler implements Cloneable, ParseElement {

    final PdfTransform transform;
    /**
     * Set in begin from the parent frame's stream reader, which requires a depth of at least 1.
     */
    public RandomAccessReader objectRef;
    public PdfCursor context;


    public RandomAccessReader streamObject;
    public long startOffset;
    public int  startPosition;

    @Override
    public final void begin(PdfCursor context) throws IOException {



        try {
            streamObject = context.frames[context.depth].reader;
            startOffset = context.transform.tokenEnd(streamObject);
            startPosition = context.transform.getDepth();

            // The reader is placed at the end of its current token before restart is called on it.
            streamObject.setPosition(context.transform.tokenEnd(streamObject));
            objectRef = context.frames[context.depth - 1].streamReader;
            context.transform.restart(streamObject);

        } catch (IOException e) {
            // Any I/O failure while repositioning becomes a TransformException carrying the
            // cursor's description.
            throw new TransformException(context.toString(), e);
        }


    }

    public StreamBodyHandler(final PdfTransform transform) {

        this.transform = transform;


    }

    public StreamBodyHandler() {

        this.transform = null;

    }

    @Override
    public final int parse(final PdfCursor context) throws IOException {

        int result;

        // No tokens are read here; returning 0 ends the element right after begin.
        result = 0;

        return result;

    }

    @Override
    public final void attach(final PdfCursor context) throws IOException {

        this.context = context;
        // Binds the cursor and announces this handler for the frame's generation.
        context.handler.startStreamBodyHandler(context.frames[context.depth].generation, this);

    }

    @Override
    public void end(final PdfCursor context) throws IOException {
    }

    @Override
    public final Object clone() {

        try {

            // The copy starts with no cursor; objectRef and the start fields are copied as they
            // are.
            StreamBodyHandler copy = (StreamBodyHandler) super.clone();
            copy.context = null;
            return copy;

        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }

    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {return this;}

    @Override
    public final void skip(final PdfCursor context) throws IOException {

        this.context = context;
        // Reports the end for the frame's generation; begin's repositioning does not happen on
        // this path.
        context.handler.endStreamBodyHandler(context.frames[context.depth].generation);

    }

}
