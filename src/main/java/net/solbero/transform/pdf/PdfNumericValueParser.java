package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parser state for a single value selected by the next token.
 */
public final class PdfNumericValueParser implements Cloneable, ParseElement
{

    /**
     * Default transform
     */
    final PdfTransform transform;

    /**
     * Create parser with the given transform
     */
    public PdfNumericValueParser(PdfTransform t) {
        transform = t;
    }

    /**
     * Create parser without a transform
     */
    public PdfNumericValueParser() {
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
        // Unlike the other states no token is consumed here, since the kind of value is only
        // decided by lookahead in parse.
        try {
            objectRef = cursor.frames[cursor.depth].reader;
            offset = cursor.transform.tokenEnd(objectRef);
            generation = cursor.transform.getDepth();
        }
        catch(IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }
    
    @Override
    public final Object clone()
    {
        try {
            PdfNumericValueParser c = (PdfNumericValueParser ) super.clone();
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
        cursor.handler.startPdfNumericValueParser(cursor.frames[cursor.depth].generation, this);
    } 

    /**
     * Skip event
     */
    @Override
    public final void skip(PdfCursor cursor) throws IOException { 
        context = cursor;
        cursor.handler.endPdfNumericValueParser(cursor.frames[cursor.depth].generation);
    } 

    /**
     * Parse one state
     */
    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        int result = -1;
        ParserState top = cursor.frames[cursor.depth];
        top.matched = false;

        // Loop until a child element is entered or the value ends
        while(result < 0) {
            switch(top.state) { 
                case 0:
                    result = 0;
                    continue;
                case 1:
                    // This frame reads the shared defaults array directly instead of a copy, so
                    // nothing in this state writes into values.
                    cursor.frames[cursor.depth].values = cursor.transform.nodeList;
                    break;
                case 2:
                    break;
                case 3:
                    // State 0 is stored before the child starts, so only one value is parsed and
                    // the frame ends when the child returns.
                    top.state = 0;
                    result = cursor.setElementState(27, cursor.transform.indirectRefParser);
                    continue;
                case 4:
                    top.state = 0;
                    result = cursor.setElementState(23, cursor.transform.booleanTypeTransform);
                    continue;
                case 5:
                    top.state = 0;
                    result = cursor.setElementState(24, cursor.transform.nullObject);
                    continue;
                default:
                    cursor.frames[cursor.depth].state = 0;
                    continue;
                }

            // Reached only from states 1 and 2, so the single lookahead happens once at the start.
            top.state = lookaheadState(cursor);
        }
        return result;
    }
    
    /**
     * Selects the next state from the upcoming token
     */
    private int lookaheadState(PdfCursor cursor) throws IOException {

        switch(cursor.transform.tokenAt(1).kind) {
            case 806:
                return 3;
            case 809:
                return 4;
            case 5:
                return 5;
        }

        // Any other token ends the value
        return 0;
    }
    
}
