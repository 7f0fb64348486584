/*
 * Handles the Tc operator token as a leaf parse element. begin records the reader position and
 * consumes the operator token, failing on any other kind, and attach or skip report start or end
 * to the cursor's handler. parse has no states and returns at once, so consuming the token in
 * begin is all the parsing done here.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parser state for the Tc operator.
 */
public final class PdfCharSpacingParser implements Cloneable, ParseElement
{

    /**
     * Default transform
     */
    final PdfTransform transform;

    /**
     * Create parser with the given transform
     */
    public PdfCharSpacingParser(PdfTransform t) {
        transform = t;
    }

    /**
     * Create parser without a transform
     */
    public PdfCharSpacingParser() {
        transform = null;
    }

    /**
     * Returns this state; children are not used.
     */
    @Override
    public ParseElement withChildren(ParseElement[] children) { return this;  }

    /**
     * Entry point context
     */
    public PdfCursor context;

    /**
     * Other known fields
     */
    public RandomAccessReader objectRef;
    public long offset;
    public int generation;

    /**
     * Initialize fields
     */
    @Override
    public final void begin(PdfCursor cursor) throws IOException {
        try {
            objectRef = cursor.frames[cursor.depth].reader;
            offset = cursor.transform.tokenEnd(objectRef);
            generation = cursor.transform.getDepth();
            
            Token t = cursor.transform.advance();
            // The token is consumed by advance before it is checked, and only kind 598, which the
            // message names OP_Tc, is accepted.
            if(t.kind != 598) {
                throw new TransformException("Illegal start token, found [" + t.toString() + "], expected OP_Tc at position " + t.position);
            } 
        }
        catch(IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }
    
    @Override
    public final Object clone()
    {
        try {
            PdfCharSpacingParser c = (PdfCharSpacingParser ) super.clone();
            // The shallow copy keeps transform and the recorded position; only context is cleared.
            c.context = null;
            return c;
        }
        catch(CloneNotSupportedException ex) { 
            throw new Error("Can't happen???"); 
        }
    }

    /**
     * Exit conditions, cleanup if necessary
     */
    @Override
    public void end(PdfCursor cursor) throws IOException { }

    /**
     * Event handler attachment point
     */
    @Override
    public final void attach(PdfCursor cursor) throws IOException {
        context = cursor;
        // The handler receives the generation of the cursor's current frame, not the generation
        // field set in begin.
        cursor.handler.startPdfCharSpacingParser(cursor.frames[cursor.depth].generation, this);
    } 

    /**
     * Skip event
     */
    @Override
    public final void skip(PdfCursor cursor) throws IOException { 
        context = cursor;
        cursor.handler.endPdfCharSpacingParser(cursor.frames[cursor.depth].generation);
    } 

    /**
     * Parse one state
     */
    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        // Returning 0 on the first call is the same result the other parsers give when their
        // element ends; no child is ever entered.
        return 0;
    }
 
    
}
