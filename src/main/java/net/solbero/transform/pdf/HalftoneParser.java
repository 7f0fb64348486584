/*
 * Parses a dictionary whose recognised keys are Type, S and RH, as a state machine over the
 * cursor's current frame that resumes between calls. begin consumes START_DICTIONARY. Each parse
 * call peeks the next token, consumes a matching key and hands its value to nameState or
 * valueStateParser. If no key matches but ReferenceParser2.matches accepts the input, that input
 * goes to referenceParser2. frame.count tracks the entries handled, and once nothing matches, the
 * dictionary must close with END_DICTIONARY.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class HalftoneParser implements Cloneable,ParseElement {

    public PdfCursor context;
    public RandomAccessReader key;
    public long offset;
    public int depth;

    final PdfTransform transform;

    public HalftoneParser(PdfTransform transform) {
        this.transform = transform;
    }

    public HalftoneParser() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    /**
     * Position and depth are taken before the opening token is consumed. A token other than
     * START_DICTIONARY aborts with its text and position, and reader IOExceptions are rethrown as
     * TransformException.
     */
    @Override
    public final void begin(PdfCursor context) throws IOException {

        try {
            RandomAccessReader key = context.frames[context.depth].reader;
            this.key = key;
            this.offset = context.transform.tokenEnd(key);

            depth = context.transform.getDepth();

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
     * Shallow copy that cannot fail because the class is Cloneable; context is dropped so the copy
     * must be bound again by attach or skip.
     */
    @Override
    public final Object clone() {
        try {
            HalftoneParser copy = (HalftoneParser) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }    

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    /**
     * Binds the cursor and reports the element's start to the handler with the frame's generation;
     * skip reports its end instead.
     */
    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startHalftoneParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endHalftoneParser(context.frames[context.depth].generation);
    }

    /**
     * Loops until a case assigns a non-negative result. Example with one Type entry: state 1
     * copies nodeList, state 2 zeroes count and moves to 4, and the peek finds kind 17, giving 5.
     * State 5 consumes the key, sets 3 and hands off to nameState. On the next call, state 3
     * counts 1, the peek matches nothing, and state 0 consumes END_DICTIONARY and returns 0.
     */
    @Override
    public final int parse(PdfCursor context) throws IOException {
        int result = -1;
        ParserState frame = context.frames[context.depth];

        frame.matched = false;

        while (result < 0) {
            switch (frame.state) //setup/next
            {
                // Reached once no entry matches; anything but END_DICTIONARY is reported with its
                // text, hex form and position.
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
                    // copy the last values into this frame's own storage
                    for(int i = 0;i < context.frames[context.depth].savedValues.length;i++)
                    {
                        // savedValues receives the first savedValues.length entries of nodeList,
                        // which must be at least that long. values then refers to this frame's own
                        // array, so later writes to nodeList leave it unchanged.
                        context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                    }
                    context.frames[context.depth].values =  context.frames[context.depth].savedValues;


                    //fall through
                }
                case 2:
                {
                    // lastCount keeps the previous count before counting restarts at zero for this
                    // dictionary.
                    frame.lastCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;

                    break;
                }
                case 3:
                    // Each finished entry is counted here before the next key is looked for.
                    frame.count++;

                    //fall through
                case 4: {
                    frame.state = nextState(context);
                    break;

                }
                case 5: {
                    Token token;
                    if((token = context.transform.advance()).kind != 17) {
                        throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Type at position "+token.position);

                    }

                    frame.state = 3;
                    result = context.setElementState(33, context.transform.nameState);
                    break;
                }
                case 6: {
                    Token token;
                    if((token = context.transform.advance()).kind != 88) {
                        throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_S at position "+token.position);

                    }

                    frame.state = 3;
                    result = context.setElementState(111, context.transform.valueStateParser);
                    break;
                }
                case 7: {
                    Token token;
                    if((token = context.transform.advance()).kind != 540) {
                        throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_RH at position "+token.position);

                    }
                    // RH takes an extra step: values[0] is set from nodeList[0] before the value
                    // is parsed. State 8 sets it again from nodeList[0] after that element has
                    // run, then rejoins the key loop through state 3 within the same call.
                    frame.state = 8;
                    frame.values[0] = context.transform.nodeList[0];

                    result = context.setElementState(388, context.transform.valueStateParser);
                    break;
                }
                case 8: {

                    frame.values[0] = context.transform.nodeList[0];

                    frame.state = 3;
                    break;
                }

                case 9: {
                    // No key token is consumed; the reference element reads the input that
                    // ReferenceParser2.matches accepted.
                    frame.state = 3;
                    result = context.setElementState(34, context.transform.referenceParser2);
                    break;
                }


                // done
                default:

                    // Unknown states fall back to 0, so the next pass performs the END_DICTIONARY
                    // check.
                    context.frames[context.depth].state = 0; //set to indicate nothing more to process
                    break;

            }
        }

        return result;
    }

    /**
     * Lookahead only: the key is consumed later by the chosen state. An unknown kind tries
     * ReferenceParser2 at the frame's reader before falling to 0, which closes the dictionary.
     */
    private int nextState(PdfCursor context) throws IOException {
        int result =0;
        int count =0;
        Token token = context.transform.tokenAt(1);
        switch(token.kind)//peek()
        {
            case 17: // KEY_Type
            {
                return 5;
            }
            case 88: // KEY_S
            {
                return 6;
            }

            case 540: // KEY_RH
            {
                return 7;
            }

            default:
                if(ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
                    return 9;
                }
                break;
        }

        return result;
    }
}
