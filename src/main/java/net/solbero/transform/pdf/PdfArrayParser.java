/*
 * Parses an array as a resumable state machine whose progress lives in the cursor's top frame
 * rather than in this object. begin records the reader position and consumes the opening token,
 * and attach or skip tell the cursor's handler that the array starts or ends. Each parse call
 * loops over states, peeking up to three tokens to choose the next element parser, and returns
 * once a child element is entered or the array ends. After a child returns, state 3 counts the
 * element and runs the lookahead again.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parser state for an array.
 */
public final class PdfArrayParser implements Cloneable, ParseElement
{

    /**
     * Default transform
     */
    final PdfTransform transform;

    /**
     * Create parser with the given transform
     */
    public PdfArrayParser(PdfTransform t) {
        transform = t;
    }

    /**
     * Create parser without a transform
     */
    public PdfArrayParser() {
        transform = null;
    }

    /**
     * Returns the fourth child state.
     */
    @Override
    public ParseElement withChildren(ParseElement[] children) { 
        // Needs an array of at least four entries, or indexing throws
        // ArrayIndexOutOfBoundsException; the other entries and this parser itself are ignored.
        return children[3];
    }

    /**
     * Entry point context
     */
    public PdfCursor context;

    /**
     * Other known fields
     */
    public RandomAccessReader objectRef;
    public long offset;
    /**
     * Takes the transform's depth at begin time; this is not the frame generation that attach and
     * skip pass to the handler.
     */
    public int generation;

    /**
     * Initialize fields
     */
    @Override
    public final void begin(PdfCursor cursor) throws IOException {
        try {
            // The reader and offset are captured before advance, so offset marks where the start
            // token ends in that frame's reader.
            objectRef = cursor.frames[cursor.depth].reader;
            offset = cursor.transform.tokenEnd(objectRef);
            generation = cursor.transform.getDepth();
            
            Token t = cursor.transform.advance();
            // advance consumes the token, so a wrong start token has already been read when the
            // exception is thrown.
            if(t.kind != 6) {
                throw new TransformException("Illegal start token, found [" + t.toString() + "], expected START_ARRAY at position " + t.position);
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
            PdfArrayParser c = (PdfArrayParser) super.clone();
            // Object.clone copies fields shallowly, so the copy shares transform and objectRef;
            // context is cleared so that the copy holds no cursor until attach or skip sets one.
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
        // attach and skip both store the cursor before notifying, so handler code can reach it
        // through this parser.
        context = cursor;
        cursor.handler.startPdfArrayParser(cursor.frames[cursor.depth].generation, this);
    } 

    /**
     * Skip event
     */
    @Override
    public final void skip(PdfCursor cursor) throws IOException { 
        context = cursor;
        cursor.handler.endPdfArrayParser(cursor.frames[cursor.depth].generation);
    } 

    /**
     * Parse one state
     */
    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        // A negative result keeps the loop going; it stops at 0 when the array ends, or at
        // whatever setElementState returns once a child is entered.
        int result = -1;
        ParserState top = cursor.frames[cursor.depth];
        top.matched = false;

        // Loop until a child element is entered or the array ends
        while(result < 0) {
            switch(top.state) { 
                case 0:
                    // Consume END_ARRAY if present
                    if(cursor.transform.tokenAt(1).kind == 7) {
                        cursor.transform.advance();
                    }
                    result = 0;
                    continue;
                case 1:
                    // The first entry copies the parent frame's values into this frame's
                    // savedValues and makes them active; the length of savedValues sets how many
                    // are copied, so the parent's values must be at least that long.
                    for(int vindex = 0; vindex < cursor.frames[cursor.depth].savedValues.length; vindex++) cursor.frames[cursor.depth].savedValues[vindex] = cursor.frames[cursor.depth-1].values[vindex];
                    cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
                    break;
                case 2:
                    // State 2 enters the element loop exactly as state 1 does, without copying
                    // values.
                    break;
                case 3:
                    top.count++;
                    // fall thru
                case 4:
                    // Every child case below sets state 3 before entering its child, so when parse
                    // resumes after that child the element is counted here and the next token is
                    // examined.
                    top.state = lookaheadState(cursor);
                    continue;
                case 5:
                    top.state = 3;
                    result = cursor.setElementState(19, cursor.transform.realValueTransform);
                    continue;
                case 6:
                    top.state = 3;
                    result = cursor.setElementState(20, cursor.transform.literalStringOperand);
                    continue;
                case 7:
                    top.state = 3;
                    result = cursor.setElementState(21, cursor.transform.hexStringState);
                    continue;
                case 8:
                    top.state = 3;
                    result = cursor.setElementState(22, cursor.transform.nameState);
                    continue;
                case 9:
                    top.state = 3;
                    result = cursor.setElementState(23, cursor.transform.booleanTypeTransform);
                    continue;
                case 10:
                    top.state = 3;
                    result = cursor.setElementState(24, cursor.transform.nullObject);
                    continue;
                case 11:
                    top.state = 3;
                    // States 11 to 13 read the child element from the parent frame's values slots
                    // 3, 0 and 4, not from the transform.
                    result = cursor.setElementState(25, cursor.frames[cursor.depth-1].values[3]);
                    continue;
                case 12:
                    top.state = 3;
                    result = cursor.setElementState(26, cursor.frames[cursor.depth-1].values[0]);
                    continue;
                case 13:
                    top.state = 3;
                    result = cursor.setElementState(8, cursor.frames[cursor.depth-1].values[4]);
                    continue;
                case 14:
                    top.state = 3;
                    result = cursor.setElementState(27, cursor.transform.indirectRefParser);
                    continue;
                case 15:
                    top.state = 3;
                    result = cursor.setElementState(28, cursor.transform.integerTypeParser);
                    continue;
                case 16:
                    if(!PdfTcOperatorHandler.matches(cursor.transform, top.reader)) {
                        // Not accepted: restore the saved count and go on
                        top.count = top.pendingGroup;
                        top.state = 3;
                        continue;
                    }
                    top.state = 3;
                    result = cursor.setElementState(29, cursor.transform.operatorHandler);
                    continue;
                default:
                    // An unknown state is forced to 0, which ends the array on the next pass.
                    cursor.frames[cursor.depth].state = 0;
                    continue;
                }

            // Start of the elements: keep the previous count and reset it
            top.lastCount = top.count;
            top.count = 0;
            top.state = 4;
        }
        return result;
    }
    
    /**
     * Selects the next state from up to three upcoming tokens
     */
    private int lookaheadState(PdfCursor cursor) throws IOException {

        // The order of the checks matters: kinds 807, 15 and 808 win over the name test, and the
        // name test runs before kinds 5, 6, 8 and 598 are checked.
        switch(cursor.transform.tokenAt(1).kind) {
            case 807:
                return 5;
            case 15:
                return 6;
            case 808:
                return 7;
        }

        if(NameState.startsName(cursor.transform, cursor.frames[cursor.depth].reader)) return 8;

        switch(cursor.transform.tokenAt(1).kind) {
            case 5:
                return 10;
            case 6:
                return 11;
            case 8:
                return 12;
            case 598:
                return 16;
        }

        switch(cursor.transform.tokenAt(1).kind) {
            case 806:
            {
                // Kind 806 needs three tokens: 806, 806, 12 gives state 13; 806, 806, 14 gives
                // state 14; any other following tokens give state 15 for a single value.
                if ( (cursor.transform.tokenAt(2).kind == 806) && (cursor.transform.tokenAt(3).kind == 12) ) return 13;
                else if ( (cursor.transform.tokenAt(2).kind == 806) && (cursor.transform.tokenAt(3).kind == 14) ) return 14;
                return 15;
            }
        }

        switch(cursor.transform.tokenAt(1).kind) {
            case 809:
                return 9;
        }

        // Any other token ends the array
        return 0;
    }
    
}
