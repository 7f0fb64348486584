/*
 * Parses a dictionary whose known keys are KEY_DocMDP and KEY_UR3, and which may also hold other
 * entries. The parsing is driven by the state kept in the cursor's current frame. begin consumes
 * START_DICTIONARY. Each parse call continues a loop that peeks at the next token to choose a
 * state. For a known key it consumes the key and delegates the value to the transform's value
 * parser, and it records the transform's first node in the frame's values. Other entries go to the
 * reference parser. Parsing ends once END_DICTIONARY is consumed. Because progress lives in the
 * frame rather than on the stack, parse can return while a child runs and resume on the next call.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parser for a Dictionary.
 */
public final class DictionaryParser2 implements Cloneable, ParseElement {

    final PdfTransform transform;
    
    /* State */
    public PdfCursor parentState;
    /**
     * begin sets these three fields: the current frame's reader, the token end on it, and the
     * transform depth.
     */
    public RandomAccessReader stream;
    public long streamOffset;
    public int tokenIndex;
         
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    /* Methods */
    public DictionaryParser2(final PdfTransform transform) {
        this.transform = transform;
    }

    public DictionaryParser2() {
        transform = null;
    }

    @Override
    public final void begin(final PdfCursor parser) throws IOException {
        // Get stream without setting range
        try {
            this.stream = parser.frames[parser.depth].reader;
            this.streamOffset = parser.transform.tokenEnd(this.stream);
            this.tokenIndex = parser.transform.getDepth();
                        
            // The token is consumed; any kind other than 8 throws before any entry is read.
            Token t = parser.transform.advance(); // START_DICTIONARY
            if (t.kind != 8) {
                throw new TransformException("Illegal start token, found [" + t.toString() + "], expected START_DICTIONARY at position " + t.position);
            }
            
        } catch (IOException e) {
            // Read failures are rethrown with the cursor's description attached for context.
            throw new TransformException(parser.toString(), e);
        }
     }

    @Override
    public void end(final PdfCursor parser) throws IOException {
    }

    @Override
    public final Object clone() {
        try { 
            DictionaryParser2 o = (DictionaryParser2)super.clone();
            // The shallow copy drops its cursor reference, so it is not tied to the original's
            // attachment.
            o.parentState = null;
            return o;
        } catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }
    
    @Override
    public final void attach(PdfCursor parser) throws IOException {
        parentState = parser;
        parser.handler.startDictionaryParser2(parser.frames[parser.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor parser) throws IOException {
        parentState = parser;
        parser.handler.endDictionaryParser2(parser.frames[parser.depth].generation);
    }

    @Override
    public final int parse(final PdfCursor parser) throws IOException {
        Token t;
        int result = -1;
        // state and parser.frames[parser.depth] are the same frame object.
        final ParserState state = parser.frames[parser.depth];
                        
        state.matched = false;
        // The loop keeps going while result is negative. A delegating state returns the value of
        // setElementState at once if that value is zero or more, and the next call resumes in the
        // state set just before delegating.
        while (result < 0) {
            switch (state.state) {
                case 0: // No more entries: expect END_DICTIONARY
                    if ((t = parser.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found [" + t.toString() + " (" + Helper.getHexString(t.toString()) + ")], expected END_DICTIONARY at position " + t.position);
                    }
                    result = 0;
                    continue;
                case 9: // Other entry
                    state.state = 3;
                    // The state is set to 3 first, so the entry is counted when the reference
                    // parser returns.
                    result = parser.setElementState(34, parser.transform.referenceParser2);
                    continue;
                case 5: // KEY_DocMDP
                    if ((t = parser.transform.advance()).kind != 542) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_DocMDP at position " + t.position);
                    }
                    state.state = 6;
                    // The key is consumed and nodeList[0] is recorded. State 6 stores it again
                    // once the value parser returns, so values[0] ends up with the node current
                    // after the value.
                    state.values[0] = parser.transform.nodeList[0];
                    result = parser.setElementState(364, parser.transform.valueStateParser);
                    continue;
                case 6: // Value of KEY_DocMDP
                    // This state is reached on the call after the value parser for KEY_DocMDP
                    // finishes.
                    state.values[0] = parser.transform.nodeList[0];
                    state.state = 3;
                    continue;
                case 7: // KEY_UR3
                    if ((t = parser.transform.advance()).kind != 543) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_UR3 at position " + t.position);
                    }
                    state.state = 8;
                    state.values[0] = parser.transform.nodeList[0];
                    result = parser.setElementState(365, parser.transform.valueStateParser);
                    continue;
                case 8: // Value of KEY_UR3
                    // This state is reached on the call after the value parser for KEY_UR3
                    // finishes.
                    state.values[0] = parser.transform.nodeList[0];
                    state.state = 3;
                    continue;
                case 1:
                    // savedValues sets how many nodes are copied, so nodeList must be at least
                    // that long. The frame then reads its own copy instead of the shared array.
                    for (int i = 0; i < parser.frames[parser.depth].savedValues.length; ++i) {
                        parser.frames[parser.depth].savedValues[i] = parser.transform.nodeList[i];
                    }
                    
                    parser.frames[parser.depth].values = parser.frames[parser.depth].savedValues;
                    break;
                case 2:
                    break;
                case 3:
                    // Counts the finished entry, then falls through to choose the next state.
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
            
            // Only states 1 and 2 reach this point: the count is moved to lastCount and reset, and
            // state 4 picks the first entry.
            state.lastCount = state.count;
            state.count = 0;            
            state.state = 4;
        }

        return result;
    }
        
    /**
     * Peeks one token ahead without consuming it. Kind 542 gives 5, and kind 543 leaves the switch
     * and gives 7. Any other kind gives 9 if ReferenceParser2 matches the reader, and 0 otherwise,
     * which closes the dictionary.
     */
    private int resolveNextState(PdfCursor parser) throws IOException {
        Token t = parser.transform.tokenAt(1);
                                
        switch (t.kind) {
            default:
                if (ReferenceParser2.matches(parser.transform, parser.frames[parser.depth].reader)) {
                    return 9;
                }
                
                return 0;
            case 542: // KEY_DocMDP
                return 5;
            case 543: // KEY_UR3
                break;
        }
        
        return 7;
    }
}
