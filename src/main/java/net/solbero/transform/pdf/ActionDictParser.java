/*
 * Parses a dictionary whose known keys are KEY_Before, KEY_After, KEY_AfterPermsReady and KEY_Doc,
 * and which may also hold other entries. The dictionary is one step in a cursor-driven state
 * machine. begin consumes the opening START_DICTIONARY token. parse then peeks at the next token:
 * it consumes a known key and passes the value to the transform's value parser, or passes any
 * other entry to the reference parser, and it finishes by consuming END_DICTIONARY. All progress
 * is kept in the cursor's current frame (state, count, lastCount, values), so parsing can pause
 * while a child element runs and resume on the next parse call. attach and skip report the
 * element's start and end to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ActionDictParser implements Cloneable, ParseElement {

    final PdfTransform transform;
    
    /* State */
    public PdfCursor parentState;
    /**
     * begin fills these three fields: the current frame's reader, the transform's token end on
     * that reader, and the transform depth at that moment.
     */
    public RandomAccessReader stream;
    public long streamOffset;
    public int tokenIndex;
         
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        // This element takes no children, so the same instance is returned unchanged.
        return this;
    }

    /* Methods */
    public ActionDictParser(final PdfTransform transform) {
        this.transform = transform;
    }

    public ActionDictParser() {
        transform = null;
    }

    @Override
    public final void begin(final PdfCursor parser) throws IOException {
        // Get stream without setting range
        try {
            this.stream = parser.frames[parser.depth].reader;
            this.streamOffset = parser.transform.tokenEnd(this.stream);
            this.tokenIndex = parser.transform.getDepth();
                        
            // The token is consumed here. Any kind other than 8 stops parsing before an entry is
            // read, and the message gives the token found and its position.
            Token t = parser.transform.advance(); // START_DICTIONARY
            if (t.kind != 8) {
                throw new TransformException("Illegal start token, found [" + t.toString() + "], expected START_DICTIONARY at position " + t.position);
            }
            
        } catch (IOException e) {
            // Read failures are rethrown with the cursor's description attached, so the message
            // shows where parsing stood.
            throw new TransformException(parser.toString(), e);
        }
     }

    @Override
    public void end(final PdfCursor parser) throws IOException {
    }

    @Override
    public final Object clone() {
        try { 
            // super.clone makes a shallow copy. Clearing parentState stops the copy from pointing
            // at the cursor that the original was attached to.
            ActionDictParser o = (ActionDictParser)super.clone();
            o.parentState = null;
            return o;
        } catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }
    
    @Override
    public final void attach(PdfCursor parser) throws IOException {
        parentState = parser;
        // The handler is told which frame generation the element starts in.
        parser.handler.startFormDictionaryElement(parser.frames[parser.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor parser) throws IOException {
        parentState = parser;
        parser.handler.endFormDictionaryElement(parser.frames[parser.depth].generation);
    }

    @Override
    public final int parse(final PdfCursor parser) throws IOException {
        Token t;
        int result = -1;
        // state is the same object as parser.frames[parser.depth], so a write through either name
        // changes the one frame.
        final ParserState state = parser.frames[parser.depth];
                        
        state.matched = false;
        // The loop runs until some state yields zero or more. A key state stores the value
        // returned by setElementState; if that value is not negative, parse returns at once with
        // state already set to 3, and the next call resumes by counting the finished entry.
        while (result < 0) {
            switch (state.state) {
                case 0: // No more entries: expect END_DICTIONARY
                    if ((t = parser.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found [" + t.toString() + " (" + Helper.getHexString(t.toString()) + ")], expected END_DICTIONARY at position " + t.position);
                    }
                    // A result of zero tells the cursor the whole dictionary is finished.
                    result = 0;
                    continue;
                case 9: // Other entry
                    // The state is set before delegating, so that when the reference parser
                    // returns, this entry is counted in state 3.
                    state.state = 3;
                    result = parser.setElementState(34, parser.transform.referenceParser2);
                    continue;
                case 5: // KEY_Before
                    if ((t = parser.transform.advance()).kind != 481) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Before at position " + t.position);
                    }
                    state.state = 3;
                    result = parser.setElementState(306, parser.transform.valueStateParser);
                    continue;
                case 6: // KEY_After
                    if ((t = parser.transform.advance()).kind != 482) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_After at position " + t.position);
                    }
                    state.state = 3;
                    result = parser.setElementState(307, parser.transform.valueStateParser);
                    continue;
                case 7: // KEY_AfterPermsReady
                    if ((t = parser.transform.advance()).kind != 483) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_AfterPermsReady at position " + t.position);
                    }
                    state.state = 3;
                    result = parser.setElementState(308, parser.transform.valueStateParser);
                    continue;
                case 8: // KEY_Doc
                    if ((t = parser.transform.advance()).kind != 484) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Doc at position " + t.position);
                    }
                    state.state = 3;
                    result = parser.setElementState(309, parser.transform.valueStateParser);
                    continue;
                case 1:
                    // State 1 uses the transform's nodeList array itself as this frame's values,
                    // without copying, and then leaves the switch.
                    parser.frames[parser.depth].values = parser.transform.nodeList;
                    break;
                case 2:
                    break;
                case 3:
                    // Counts one finished entry, then falls into state 4 to choose the next one.
                    ++state.count;
                    // fall through
                case 4:
                    state.state = resolveNextState(parser);
                    continue;
                default:
                    // An unknown state is reset to 0, so the next pass expects END_DICTIONARY.
                    parser.frames[parser.depth].state = 0;
                    continue;
            }
            
            // Only states 1 and 2 reach this point. The previous count moves to lastCount, count
            // restarts at zero, and state 4 chooses the first entry.
            state.lastCount = state.count;
            state.count = 0;            
            state.state = 4;
        }

        return result;
    }
        
    /**
     * Peeks at the next token without consuming it. For example, a kind of 483 gives state 7,
     * which then consumes that same token as KEY_AfterPermsReady. An unknown kind gives 9 when
     * ReferenceParser2 matches the reader, and 0 otherwise, which ends the dictionary.
     */
    private int resolveNextState(PdfCursor parser) throws IOException {
        Token t = parser.transform.tokenAt(1);
                                
        switch (t.kind) {
            default:
                if (ReferenceParser2.matches(parser.transform, parser.frames[parser.depth].reader)) {
                    return 9;
                }
                
                return 0;
                
            case 481: // KEY_Before
                return 5;
            case 482: // KEY_After
                return 6;
            case 483: // KEY_AfterPermsReady
                return 7;
            case 484: // KEY_Doc
                return 8;
        }
    }
}
