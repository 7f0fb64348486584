/*
 * Parses the body of a stream dictionary as a resumable state machine kept in the cursor's current
 * frame. begin consumes the opening START_DICTIONARY token. Each parse call peeks one token ahead
 * in nextState, consumes a recognised key and hands its value to a child parser through
 * setElementState, then returns so the cursor can run that child. States marked terminal are
 * re-entered afterwards to copy the child's result from the transform's node list into the frame's
 * value slots. Lookahead that is not a known key either starts a reference or closes the
 * dictionary, where END_DICTIONARY is required.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamDictionaryParser2
    implements Cloneable, ParseElement {

    /**
     * Not read by any method here; all of them use the transform reached through the cursor.
     */
    final PdfTransform transform;

    public PdfCursor context;
    public RandomAccessReader element;
    public long startPosition;
    public int position;

//------------------------------------------------------------------------------
    public StreamDictionaryParser2(PdfTransform transform) {
        this.transform = transform;
    }

//------------------------------------------------------------------------------
    public StreamDictionaryParser2() {
        this.transform = null;
    }

//------------------------------------------------------------------------------
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

//------------------------------------------------------------------------------
    @Override
    public final void begin(PdfCursor context) throws IOException {

        try {

        this.element = context.frames[context.depth].reader;

        // Recorded before the opening token is consumed, marking the reader position where the
        // dictionary starts.
        this.startPosition = context.transform.tokenEnd(this.element);
        this.position = context.transform.getDepth();

        Token token;

        // The dictionary must open with START_DICTIONARY; anything else aborts with the token's
        // text and position.
        if ((token =  context.transform.advance()).kind != 8)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);

        } catch(IOException ex)
        {
            // I/O failures are rethrown with the cursor's description so the failing position is
            // visible.
            throw new TransformException(context.toString(), ex);
        }
    }

//------------------------------------------------------------------------------
    @Override
    public final Object clone() {

        try {
            StreamDictionaryParser2 clone = (StreamDictionaryParser2)super.clone();

            // The copy must not keep the original cursor; attach or skip binds a new one before
            // use.
            clone.context = null;

            return clone;
        }
        catch(CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

//------------------------------------------------------------------------------
    @Override
    public void end(PdfCursor context) throws IOException {
    }

//------------------------------------------------------------------------------
    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startStreamDictionaryParser2(context.frames[context.depth].generation, this);
    }

//------------------------------------------------------------------------------
    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endStreamDictionaryParser2(context.frames[context.depth].generation);
    }

//------------------------------------------------------------------------------
    @Override
    public final int parse(PdfCursor context) throws IOException {

        // Negative means keep stepping. Every state that hands off to a child sets a new action
        // from setElementState, and the loop exits on the first non-negative one.
        int action = -1;
        ParserState state = context.frames[context.depth];
        // Reset on every call; no branch in this method sets it again.
        state.matched = false;

        while (action < 0) {
            switch (state.state) {
            case 0: {
                // handling end of object
                Token token;
                // Reached when the lookahead is neither a known key nor a reference, or when the
                // state is unknown; only the closing token is accepted, and its hex form helps
                // with unprintable input.
                if ((token =  context.transform.advance()).kind != 9)
                    throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);

                // Action 0 tells the caller the dictionary is complete.
                action = 0;
                continue;
            }
            case 1: {
                // prepare
                for (int i = 0; i < context.frames[context.depth].savedValues.length; i++)
                    context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                context.frames[context.depth].values = context.frames[context.depth].savedValues;
                break;
            }
            case 2: {
                // processing
                break;
            }
            case 3: {
                // Missing break is deliberate: after counting the entry just parsed, control falls
                // into detection for the next key.
                state.count += 1;
            }
            case 4: {
                // optional element,  detection
                state.state = nextState(context);
                continue;
            }
            case 5: {
                    // terminal start parsing:  Type (exact key match)
                    Token token;
                    // nextState only peeked, so the key is consumed here and checked again against
                    // the expected kind.
                    if ((token =  context.transform.advance()).kind != 17)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " + token.position);
    
                    // Plain keys need no result copy, so the next call goes straight to counting
                    // and detection.
                    state.state = 3;
                    // Keys differ only in the element code given to setElementState and in the
                    // child parser that reads the value.
                    action = context.setElementState(33, context.transform.nameState);
                    continue;
                }
            case 6: {
                    // terminal start parsing:  Length (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 255)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Length at position " + token.position);
    
                    state.state = 3;
                    action = context.setElementState(30, context.transform.valueStateParser);
                    continue;
                }
            case 7: {
                    // terminal start parsing:  Filter (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 256)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Filter at position " + token.position);
    
                    // Filter is terminal: the next parse call enters state 8 to collect the
                    // child's result before counting.
                    state.state = 8;  // terminal
                    // Slot 2 is primed with the shared filter state before the child runs; state 8
                    // replaces it with what the child left in node list slot 2.
                    state.values[2] = context.transform.filterState;
                    action = context.setElementState(31, context.transform.filterState);
                    continue;
                }
            case 8: {
                // terminal end adjustment
                state.values[2] = context.transform.nodeList[2];
                state.state = 3;
                continue;
            }
            case 9: {
                    // terminal start parsing:  DecodeParms (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 258)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_DecodeParms at position " + token.position);
    
                    // Goes to state 10, not 3, so the value the child builds can be copied back.
                    state.state = 10;  // terminal
                    // Slot 0 starts as the transform's DecodeParms dictionary and is overwritten
                    // from node list slot 0 in state 10.
                    state.values[0] = context.transform.decodeParmsDictionary;
                    action = context.setElementState(32, context.transform.valueStateParser);
                    continue;
                }
            case 10: {
                // terminal end adjustment
                state.values[0] = context.transform.nodeList[0];
                state.state = 3;
                continue;
            }
            case 11: {
                    // terminal start parsing:  F (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 123)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_F at position " + token.position);
    
                    state.state = 3;
                    action = context.setElementState(116, context.transform.valueStateParser);
                    continue;
                }
            case 12: {
                    // terminal start parsing:  FFilter (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 257)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_FFilter at position " + token.position);
    
                    state.state = 13;  // terminal
                    // Shares slot 2 and the filter state with Filter, so a dictionary holding both
                    // keys keeps whichever is parsed last.
                    state.values[2] = context.transform.filterState;
                    action = context.setElementState(287, context.transform.filterState);
                    continue;
                }
            case 13: {
                // terminal end adjustment
                state.values[2] = context.transform.nodeList[2];
                state.state = 3;
                continue;
            }
            case 14: {
                    // terminal start parsing:  FDecodeParms (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 259)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_FDecodeParms at position " + token.position);
    
                    state.state = 15;  // terminal
                    // Shares slot 0 with DecodeParms, Resources, Shading and ExtGState; the last
                    // of these parsed wins that slot.
                    state.values[0] = context.transform.decodeParmsDictionary;
                    action = context.setElementState(288, context.transform.valueStateParser);
                    continue;
                }
            case 15: {
                // terminal end adjustment
                state.values[0] = context.transform.nodeList[0];
                state.state = 3;
                continue;
            }
            case 16: {
                    // terminal start parsing:  PatternType (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 301)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_PatternType at position " + token.position);
    
                    state.state = 3;
                    action = context.setElementState(422, context.transform.valueStateParser);
                    continue;
                }
            case 17: {
                    // terminal start parsing:  PaintType (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 302)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_PaintType at position " + token.position);
    
                    state.state = 3;
                    action = context.setElementState(423, context.transform.valueStateParser);
                    continue;
                }
            case 18: {
                    // terminal start parsing:  TilingType (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 303)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_TilingType at position " + token.position);
    
                    state.state = 3;
                    action = context.setElementState(424, context.transform.valueStateParser);
                    continue;
                }
            case 19: {
                    // terminal start parsing:  BBox (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 304)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_BBox at position " + token.position);
    
                    state.state = 3;
                    action = context.setElementState(425, context.transform.valueStateParser);
                    continue;
                }
            case 20: {
                    // terminal start parsing:  XStep (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 305)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_XStep at position " + token.position);
    
                    state.state = 3;
                    action = context.setElementState(426, context.transform.valueStateParser);
                    continue;
                }
            case 21: {
                    // terminal start parsing:  YStep (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 306)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_YStep at position " + token.position);
    
                    state.state = 3;
                    action = context.setElementState(427, context.transform.valueStateParser);
                    continue;
                }
            case 22: {
                    // terminal start parsing:  Resources (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 49)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Resources at position " + token.position);
    
                    state.state = 23;  // terminal
                    // Slot 0 is taken from the node list both before the child runs and again in
                    // state 23 afterwards.
                    state.values[0] = context.transform.nodeList[0];
                    action = context.setElementState(428, context.transform.valueStateParser);
                    continue;
                }
            case 23: {
                // terminal end adjustment
                state.values[0] = context.transform.nodeList[0];
                state.state = 3;
                continue;
            }
            case 24: {
                    // terminal start parsing:  Matrix (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 307)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Matrix at position " + token.position);
    
                    state.state = 3;
                    action = context.setElementState(429, context.transform.valueStateParser);
                    continue;
                }
            case 25: {
                    // terminal start parsing:  Shading (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 77)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Shading at position " + token.position);
    
                    state.state = 26;  // terminal
                    // Shading is the only key that uses two slots, 0 and 1, and both are refreshed
                    // in state 26 after the child returns.
                    state.values[0] = context.transform.nodeList[0];
                    state.values[1] = context.transform.nodeList[1];
                    action = context.setElementState(99, context.transform.valueStateParser);
                    continue;
                }
            case 26: {
                // terminal end adjustment
                state.values[0] = context.transform.nodeList[0];
                state.values[1] = context.transform.nodeList[1];
                state.state = 3;
                continue;
            }
            case 27: {
                    // terminal start parsing:  ExtGState (exact key match)
                    Token token;
                    if ((token =  context.transform.advance()).kind != 74)
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_ExtGState at position " + token.position);
    
                    state.state = 28;  // terminal
                    state.values[0] = context.transform.nodeList[0];
                    action = context.setElementState(96, context.transform.valueStateParser);
                    continue;
                }
            case 28: {
                // terminal end adjustment
                state.values[0] = context.transform.nodeList[0];
                state.state = 3;
                continue;
            }
            case 29: {
                    // manual parsing
                    state.state = 3;
                    action = context.setElementState(34, context.transform.referenceParser2);
                    continue;
                }
            default: {
                // Unknown states fall back to the close check instead of failing outright.
                context.frames[context.depth].state = 0;
                continue;
            }
            }

            // Reached only from prepare and processing, which break. The count of the pass just
            // ended is saved and reset, and detection starts over.
            state.lastCount = state.count;
            state.count = 0;
            state.state = 4;
        }

        return action;
    }

//------------------------------------------------------------------------------
    private int nextState(PdfCursor context) throws IOException {

        int action = 0;
        int state = 0;

        // Looks one token ahead without consuming it. Keys are tried in any order and may repeat,
        // since each occurrence is dispatched again.
        switch (context.transform.tokenAt(1).kind) {
        case 17: { // KEY_Type
            state = 5;
            break;
        }
        case 255: { // KEY_Length
            state = 6;
            break;
        }
        case 256: { // KEY_Filter
            state = 7;
            break;
        }
        case 258: { // KEY_DecodeParms
            state = 9;
            break;
        }
        case 123: { // KEY_F
            state = 11;
            break;
        }
        case 257: { // KEY_FFilter
            state = 12;
            break;
        }
        case 259: { // KEY_FDecodeParms
            state = 14;
            break;
        }
        case 301: { // KEY_PatternType
            state = 16;
            break;
        }
        case 302: { // KEY_PaintType
            state = 17;
            break;
        }
        case 303: { // KEY_TilingType
            state = 18;
            break;
        }
        case 304: { // KEY_BBox
            state = 19;
            break;
        }
        case 305: { // KEY_XStep
            state = 20;
            break;
        }
        case 306: { // KEY_YStep
            state = 21;
            break;
        }
        case 49: { // KEY_Resources
            state = 22;
            break;
        }
        case 307: { // KEY_Matrix
            state = 24;
            break;
        }
        case 77: { // KEY_Shading
            state = 25;
            break;
        }
        case 74: { // KEY_ExtGState
            state = 27;
            break;
        }
        default: {
            // The reference check runs only when no known key matched.
            if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
                { state = 29; break; }
            // State 0 means the next step requires END_DICTIONARY, so any other unknown key makes
            // parsing fail there.
            state = 0;
            break;
            }
        }

        return state;
    }
}
