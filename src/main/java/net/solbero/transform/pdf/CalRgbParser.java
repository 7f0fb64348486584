/*
 * Parses a dictionary whose keys are WhitePoint, BlackPoint, Gamma, Matrix and Range, as a state
 * machine driven by a PdfCursor that can resume between calls. begin consumes the opening
 * START_DICTIONARY token. Each parse call peeks the next token, consumes a recognised key and
 * hands the key's value to a child element through setElementState. All parse progress (state,
 * count, values) lives in the cursor's current ParserState frame, not in this object, so each call
 * resumes where the last one stopped. Once no entry matches, the dictionary must close with
 * END_DICTIONARY.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class CalRgbParser implements Cloneable,ParseElement {

    /**
     * Cursor last bound by attach or skip; clone clears it so a copy holds no cursor until one of
     * those runs again.
     */
    public PdfCursor context;
    public RandomAccessReader key;
    /**
     * Reader position from tokenEnd, recorded in begin before the opening token is consumed.
     */
    public long offset;
    public int depth;

    /**
     * Null when built with the no-argument constructor; the parse methods read context.transform
     * instead.
     */
    final PdfTransform transform;

    public CalRgbParser(PdfTransform transform) {
        this.transform = transform;
    }

    public CalRgbParser() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    /**
     * Reader, offset and depth are captured first, so they describe the point just before the
     * dictionary opens. Any IOException from the reader is rethrown as a TransformException
     * carrying the cursor's description.
     */
    @Override
    public final void begin(PdfCursor context) throws IOException {

        try {
            RandomAccessReader key = context.frames[context.depth].reader;
            this.key = key;
            this.offset = context.transform.tokenEnd(key);

            depth = context.transform.getDepth();

            // advance consumes the token, so a wrong kind aborts the parse with that token's text
            // and position.
            Token token;
            // 8 = START_DICTIONARY
            if((token = context.transform.advance()).kind != 8) {
                throw new TransformException("Illegal start token, found ["+token.toString()+"], expected START_DICTIONARY at position "+token.position);
            }


        } catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    /**
     * The catch cannot fire because the class implements Cloneable. The copy keeps key, offset and
     * depth as they are but drops context.
     */
    @Override
    public final Object clone() {
        try {
            CalRgbParser copy = (CalRgbParser) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }    

    /**
     * Nothing to release, since all parse state is kept in the cursor frame.
     */
    @Override
    public void end(PdfCursor context) throws IOException {
    }

    /**
     * Binds this element to the cursor and reports its start to the handler, tagged with the
     * current frame's generation.
     */
    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startCalRgbParser(context.frames[context.depth].generation, this);
    }

    /**
     * Reports the element as ended without parsing any of its content.
     */
    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endCalRgbParser(context.frames[context.depth].generation);
    }

    /**
     * The loop runs until some case assigns a non-negative result; cases that only change
     * frame.state go round again within the same call. Trace for WhitePoint then Gamma: state 1
     * sets values, state 2 resets count and moves to 4, and the peek finds 411, giving 5. State 5
     * consumes the key, sets state 3 and returns the handoff. On the next call, state 3 counts 1
     * and the peek finds 413, giving 7. When no peek matches, the state becomes 0 and
     * END_DICTIONARY is required.
     */
    @Override
    public final int parse(PdfCursor context) throws IOException {
        int result = -1;
        ParserState frame = context.frames[context.depth];

        frame.matched = false;

        while (result < 0) {
            switch (frame.state) //setup/next
            {
                // Reached when no further key is recognised, so the dictionary must close here;
                // otherwise the error reports the token and its hex form.
                case 0: {
                    Token token;
                    // 9 = END_DICTIONARY
                    if((token = context.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found ["+token.toString()+" ("+Helper.getHexString(token.toString())+")], expected END_DICTIONARY at position "+token.position);

                    }

                    result = 0;
                    break;
                }
                case 1: {
                    // values becomes the transform's nodeList array itself, not a copy, so later
                    // writes to nodeList show through this frame.
                    context.frames[context.depth].values = context.transform.nodeList;

                    //fall through
                }
                case 2:
                {
                    // Keeps the previous entry count, then restarts counting before the first key
                    // is peeked.
                    frame.lastCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;                 
                    break;
                }
                // Entered after a child value has finished, so the entry is counted before the
                // next key is looked for.
                case 3:
                    frame.count++;

                    //fall through
                case 4: {
                    frame.state = nextState(context);
                    break;

                }
                case 5: {
                    Token token;
                    if((token = context.transform.advance()).kind != 411) {
                        throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_WhitePoint at position "+token.position);

                    }

                    // State 3 is set before the handoff, so the next call for this frame counts
                    // this entry and then peeks for another key.
                    frame.state = 3;
                    result = context.setElementState(538, context.transform.valueStateParser);
                    break;
                }
                case 6: {
                    Token token;
                    if((token = context.transform.advance()).kind != 412) {
                        throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_BlackPoint at position "+token.position);

                    }
                    frame.state = 3;
                    result = context.setElementState(539, context.transform.valueStateParser);
                    break;
                }
                case 7: {
                    Token token;
                    if((token = context.transform.advance()).kind != 413) {
                        throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Gamma at position "+token.position);

                    }
                    frame.state = 3;
                    result = context.setElementState(540, context.transform.valueStateParser);
                    break;
                }
                case 8: {
                    Token token;
                    if((token = context.transform.advance()).kind != 307) {
                        throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Matrix at position "+token.position);

                    }

                    frame.state = 3;
                    result = context.setElementState(541, context.transform.valueStateParser);
                    break;
                }
                case 9: {
                    Token token;
                    if((token = context.transform.advance()).kind != 414) {
                        throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Range at position "+token.position);

                    }

                    frame.state = 3;
                    result = context.setElementState(542, context.transform.valueStateParser);
                    break;
                }
                case 10: {
                    // No key token is consumed here; the reference element reads the input that
                    // ReferenceParser2.matches accepted.
                    frame.state = 3;
                    result = context.setElementState(34, context.transform.referenceParser2);
                    break;
                }


                // done
                default:

                    // Because state 0 is handled on the next pass, an unknown state ends in the
                    // END_DICTIONARY check.
                    context.frames[context.depth].state = 0; //set to indicate nothing more to process
                    break;

            }
        }

        return result;
    }

    /**
     * Chooses the next state from a tokenAt(1) lookahead and does not consume the token. An
     * unrecognised kind goes to state 10 if ReferenceParser2 matches at the frame's reader;
     * otherwise it goes to 0, which closes the dictionary.
     */
    private int nextState(PdfCursor context) throws IOException {
        int result =0;
        int count =0;
        Token token = context.transform.tokenAt(1);
        switch(token.kind)//peek()
        {
            case 411: // KEY_WhitePoint
            {
                return 5;
            }
            case 412: // KEY_BlackPoint
            {
                return 6;
            }
            case 413: // KEY_Gamma
            {
                return 7;
            }
            case 307: // KEY_Matrix
            {
                return 8;
            }
            case 414: // KEY_Range
            {
                return 9;
            }

            default:
                if(ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
                    return 10;
                }
                break;
        }

        return result;
    }
}
