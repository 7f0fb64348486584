/*
 * Parses the value of an object by entering at most one child element and then ending. begin
 * records the reader position without consuming any token. parse copies default values from the
 * transform, peeks one token, and enters either the parent frame's element in slot 4 or the
 * transform's stream handler. While that child runs, values slot 0 holds the null object, and it
 * is reset from nodeList when the child returns.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parser state for the value of an object.
 */
public final class PdfObjectValueParser implements Cloneable, ParseElement
{

    /**
     * Default transform
     */
    final PdfTransform transform;

    /**
     * Create parser with the given transform
     */
    public PdfObjectValueParser(PdfTransform t) {
        transform = t;
    }

    /**
     * Create parser without a transform
     */
    public PdfObjectValueParser() {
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
            // No token is consumed in begin; the first token of the value is left for the child
            // parser.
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
            PdfObjectValueParser c = (PdfObjectValueParser ) super.clone();
            // The copy shares transform and objectRef with the original; context is cleared.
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
        cursor.handler.startPdfObjectValueParser(cursor.frames[cursor.depth].generation, this);
    } 

    /**
     * Skip event
     */
    @Override
    public final void skip(PdfCursor cursor) throws IOException { 
        context = cursor;
        cursor.handler.endPdfObjectValueParser(cursor.frames[cursor.depth].generation);
    } 

    /**
     * Parse one state
     */
    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        int result = -1;
        ParserState top = cursor.frames[cursor.depth];
        // Each call loops until the value ends (0) or the child is entered.
        top.matched = false;

        // Loop until a child element is entered or the value ends
        while(result < 0) {
            switch(top.state) { 
                case 0:
                    result = 0;
                    continue;
                case 1:
                    // Default values come from the transform's nodeList, and savedValues sets how
                    // many slots are copied.
                    for(int vindex = 0; vindex < cursor.frames[cursor.depth].savedValues.length; vindex++) cursor.frames[cursor.depth].savedValues[vindex] = cursor.transform.nodeList[vindex];
                    cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
                    break;
                case 2:
                    break;
                case 3:
                    // Slot 0 is set to nullObject before the child is entered, and state 4 resets
                    // it to nodeList[0] once the child returns.
                    top.state = 4;
                    top.values[0] = cursor.transform.nullObject;
                    result = cursor.setElementState(8, cursor.frames[cursor.depth-1].values[4]);
                    continue;
                case 4:
                    // Restore the default value
                    top.values[0] = cursor.transform.nodeList[0];
                    top.state = 0;
                    continue;
                case 5:
                    top.state = 6;
                    top.values[0] = cursor.transform.nullObject;
                    // Token kinds 5, 6 and 8 all lead to the stream handler; 6 and 8 are the start
                    // kinds that the array and dictionary parsers require.
                    result = cursor.setElementState(70, cursor.transform.streamHandler);
                    continue;
                case 6:
                    // Restore the default value
                    top.values[0] = cursor.transform.nodeList[0];
                    // After one child the value is complete; the lookahead is not run again.
                    top.state = 0;
                    continue;
                default:
                    // An unknown state becomes 0 and ends the value.
                    cursor.frames[cursor.depth].state = 0;
                    continue;
                }

            // Reached only from states 1 and 2, so the lookahead runs once, on entry; no element
            // count is kept.
            top.state = lookaheadState(cursor);
        }
        return result;
    }
    
    /**
     * Selects the next state from the upcoming token
     */
    private int lookaheadState(PdfCursor cursor) throws IOException {

        // Kind 806 enters the element held in the parent frame's slot 4; any other kind ends the
        // value with no child entered.
        switch(cursor.transform.tokenAt(1).kind) {
            case 806:
                return 3;
            case 5:
            case 6:
            case 8:
                return 5;
        }

        // Any other token ends the value
        return 0;
    }
    
}
