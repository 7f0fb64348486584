/*
 * Parses a dictionary as a resumable state machine kept in the cursor's top frame. begin consumes
 * the opening token, and each parse call peeks one token to pick a key state. A key state consumes
 * the key and enters a value parser chosen for that key; entries that match ReferenceParser2 go to
 * a general parser. When no entry matches, state 0 requires the closing token or throws, unlike
 * the array parser, which ends quietly.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parser state for a dictionary with the keys Type, S, ID, O, SI, CT, TS, T, TID and R.
 */
public final class PdfDictionaryParser2 implements Cloneable, ParseElement
{

    /**
     * Default transform
     */
    final PdfTransform transform;

    /**
     * Create parser with the given transform
     */
    public PdfDictionaryParser2(PdfTransform t) {
        transform = t;
    }

    /**
     * Create parser without a transform
     */
    public PdfDictionaryParser2() {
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
            // Offset is taken before advance, so it marks the end of the token before the
            // dictionary start in the frame's reader.
            offset = cursor.transform.tokenEnd(objectRef);
            generation = cursor.transform.getDepth();
            
            Token t = cursor.transform.advance();
            // Only kind 8, which the message names START_DICTIONARY, is accepted; advance has
            // already consumed the token.
            if(t.kind != 8) {
                throw new TransformException("Illegal start token, found [" + t.toString() + "], expected START_DICTIONARY at position " + t.position);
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
            PdfDictionaryParser2 c = (PdfDictionaryParser2) super.clone();
            // The copy shares every other field with the original; context stays null until attach
            // or skip sets it.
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
        // attach passes this parser so the handler can read objectRef and offset; skip below
        // passes only the frame generation.
        cursor.handler.startPdfDictionaryParser2(cursor.frames[cursor.depth].generation, this);
    } 

    /**
     * Skip event
     */
    @Override
    public final void skip(PdfCursor cursor) throws IOException { 
        context = cursor;
        cursor.handler.endPdfDictionaryParser2(cursor.frames[cursor.depth].generation);
    } 

    /**
     * Parse one state
     */
    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        int result = -1;
        ParserState top = cursor.frames[cursor.depth];
        // result stays negative until the dictionary closes (0) or a value parser is entered.
        top.matched = false;

        // Loop until a child element is entered or the dictionary ends
        while(result < 0) {
            switch(top.state) { 
                case 0:
                    {
                    Token tEndDictionary;
                    // The closing token is consumed unconditionally; any kind other than 9 throws,
                    // and the message adds a hex form of the token text to show characters that do
                    // not print.
                    if( (tEndDictionary = cursor.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found [" + tEndDictionary.toString() + " (" + Helper.getHexString(tEndDictionary.toString()) + ")], expected END_DICTIONARY at position " + tEndDictionary.position);
                    }
                    result = 0;
                    continue;
                    }
                case 1:
                    // Unlike the array parser, the first entry copies default values from the
                    // transform's nodeList, not from the parent frame, and the length of
                    // savedValues sets how many are copied.
                    for(int vindex = 0; vindex < cursor.frames[cursor.depth].savedValues.length; vindex++) cursor.frames[cursor.depth].savedValues[vindex] = cursor.transform.nodeList[vindex];
                    cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
                    break;
                case 2:
                    // State 2 skips the copy but still saves and resets the entry count below.
                    break;
                case 3:
                    // Reached after each value parser returns, so count is the number of entries
                    // read since the loop was entered.
                    top.count++;
                    // fall thru
                case 4:
                    // Key states are chosen only by this lookahead, so the key token is known
                    // before the state runs.
                    top.state = lookaheadState(cursor);
                    continue;
                case 5:
                    // KEY_Type
                    {
                    Token token = null;
                    // The key token peeked in lookaheadState is consumed here, so the value parser
                    // starts on the token after the key.
                    if( (token = cursor.transform.advance()).kind != 17) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " + token.position);
                    }
                    top.state = 3;
                    // Type values go to nameState; the other listed keys share valueStateParser
                    // and are told apart only by the element id passed to setElementState.
                    result = cursor.setElementState(33, cursor.transform.nameState);
                    continue;
                    }
                case 6:
                    // KEY_S
                    {
                    Token token = null;
                    if( (token = cursor.transform.advance()).kind != 88) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_S at position " + token.position);
                    }
                    top.state = 3;
                    result = cursor.setElementState(111, cursor.transform.valueStateParser);
                    continue;
                    }
                case 7:
                    // KEY_ID
                    {
                    Token token = null;
                    if( (token = cursor.transform.advance()).kind != 71) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_ID at position " + token.position);
                    }
                    top.state = 3;
                    result = cursor.setElementState(301, cursor.transform.valueStateParser);
                    continue;
                    }
                case 8:
                    // KEY_O
                    {
                    Token token = null;
                    if((token = cursor.transform.advance()).kind != 245) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_O at position " + token.position);
                    }
                    // KEY_O alone returns through state 9 instead of 3, and sets slot 3 of the
                    // values from nodeList both before its value is parsed and after it returns.
                    top.state = 9;
                    top.values[3] = cursor.transform.nodeList[3];
                    result = cursor.setElementState(264, cursor.transform.valueStateParser);
                    continue;
                    }
                case 9:
                    // KEY_O done, restore the default value
                    top.values[3] = cursor.transform.nodeList[3];
                    // Moving to state 3 after the reset still counts the KEY_O entry.
                    top.state = 3;
                    continue;
                case 10:
                    // KEY_SI
                    {
                    Token token = null;
                    if( (token = cursor.transform.advance()).kind != 89) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_SI at position " + token.position);
                    }
                    top.state = 3;
                    result = cursor.setElementState(602, cursor.transform.valueStateParser);
                    continue;
                    }
                case 11:
                    // KEY_CT
                    {
                    Token token = null;
                    if( (token = cursor.transform.advance()).kind != 464) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_CT at position " + token.position);
                    }
                    top.state = 3;
                    result = cursor.setElementState(261, cursor.transform.valueStateParser);
                    continue;
                    }
                case 12:
                    // KEY_TS
                    {
                    Token token = null;
                    if( (token = cursor.transform.advance()).kind != 99) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_TS at position " + token.position);
                    }
                    top.state = 3;
                    result = cursor.setElementState(603, cursor.transform.valueStateParser);
                    continue;
                    }
                case 13:
                    // KEY_T
                    {
                    Token token = null;
                    if( (token = cursor.transform.advance()).kind != 97) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_T at position " + token.position);
                    }
                    top.state = 3;
                    result = cursor.setElementState(117, cursor.transform.valueStateParser);
                    continue;
                    }
                case 14:
                    // KEY_TID
                    {
                    Token token = null;
                    if( (token = cursor.transform.advance()).kind != 98) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_TID at position " + token.position);
                    }
                    top.state = 3;
                    result = cursor.setElementState(604, cursor.transform.valueStateParser);
                    continue;
                    }
                case 15:
                    // KEY_R
                    {
                    Token token = null;
                    if( (token = cursor.transform.advance()).kind != 104) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_R at position " + token.position);
                    }
                    top.state = 3;
                    result = cursor.setElementState(121, cursor.transform.valueStateParser);
                    continue;
                    }
                case 16:
                    // Any other entry
                    top.state = 3;
                    // Only entries accepted by ReferenceParser2.matches get here; each one is
                    // counted like a known key.
                    result = cursor.setElementState(34, cursor.transform.referenceParser2);
                    continue;
                default:
                    // An unknown state becomes 0, which then demands the closing token.
                    cursor.frames[cursor.depth].state = 0;
                    continue;
                }

            // Start of the entries: keep the previous count and reset it
            top.lastCount = top.count;
            top.count = 0;
            top.state = 4;
        }
        return result;
    }
    
    /**
     * Selects the next state from the upcoming token
     */
    private int lookaheadState(PdfCursor cursor) throws IOException {

        // Peeks a single token; a key kind listed here is never passed to
        // ReferenceParser2.matches.
        switch(cursor.transform.tokenAt(1).kind) {
            case 17: 
                // KEY_Type
                return 5;
            case 88: 
                // KEY_S
                return 6;
            case 71: 
                // KEY_ID
                return 7;
            case 245: 
                // KEY_O
                return 8;
            case 89: 
                // KEY_SI
                return 10;
            case 464: 
                // KEY_CT
                return 11;
            case 99: 
                // KEY_TS
                return 12;
            case 97: 
                // KEY_T
                return 13;
            case 98: 
                // KEY_TID
                return 14;
            case 104: 
                // KEY_R
                return 15;
        }

        if(ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader)) return 16;

        // Anything else leads to state 0, which consumes the next token and throws unless it is
        // the closing token.
        return 0;
    }
    
}
