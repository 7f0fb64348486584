/*
 * Parses a dictionary of output-intent entries. begin requires START_DICTIONARY (kind 8), and
 * parse stops at END_DICTIONARY (kind 9). For each entry, stateFor peeks at the key. The keys the
 * messages name Type, S, OutputCondition, OutputConditionIdentifier, RegistryName, Info and
 * DestOutputProfile are consumed, and their values are delegated with element codes fixed per key:
 * Type goes to the name parser and the rest to the value parser. Any other key that
 * ReferenceParser2.matches accepts goes to referenceParser2, and anything else sends the parser to
 * the closing token. Entries may come in any order, and progress stays in the cursor's top frame
 * between calls.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.TransformException;

public final class OutputIntentDictState implements Cloneable, ParseElement {

    final PdfTransform transform;
    public PdfCursor context;
    public net.solbero.core.RandomAccessReader objectRef;
    public long startPos;
    public int startMark;

    public OutputIntentDictState(PdfTransform transform) {
        this.transform = transform;
    }
 
    public OutputIntentDictState() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }
    
    /**
     * Records the reader, its position and the current mark, then reads the opening token.
     */
    @Override
    public final void begin(PdfCursor sc) throws IOException {
        try {
            this.objectRef = sc.frames[sc.depth].reader;
            startPos = sc.transform.tokenEnd(objectRef);
            startMark = sc.transform.getDepth();
            
            Token secondToken;

            secondToken = sc.transform.advance();

            if (secondToken.kind != 8) {
                throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected START_DICTIONARY at position " + secondToken.position);
            }

        }
        catch (IOException e) {
            throw new TransformException(sc.toString(), e);
        }
    }

    
    @Override
    public final Object clone() {
        try {
            OutputIntentDictState s = (OutputIntentDictState) super.clone();
            s.context = null;
            return s;
        }
        catch (CloneNotSupportedException e) { // this should never happen
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor sc) throws IOException {
    }

    @Override
    public final void attach(PdfCursor sc) throws IOException {
        this.context = sc;
        sc.handler.startOutputIntentDictState(sc.frames[sc.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor sc) throws IOException {
        this.context = sc;
        sc.handler.endOutputIntentDictState(sc.frames[sc.depth].generation);
    }


    @Override
    public final int parse(PdfCursor sc) throws IOException {

        // Runs the state machine until the dictionary ends or a child element is entered.
        int retval = -1;
        // The frame's state, count and values persist across the return to a child and the next
        // call.
        ParserState topFrame = sc.frames[sc.depth];
        topFrame.matched = false;

        while (retval < 0) {
            switch (topFrame.state) {

                case 0: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    // Reached when stateFor found no usable key. Anything but the closing token is
                    // an error, reported both as text and in hex.
                    if (secondToken.kind != 9) {
                        throw new TransformException("Illegal end token, found [" + secondToken.toString() + " (" + Helper.getHexString(secondToken.toString()) + ")], expected END_DICTIONARY at position " + secondToken.position);
                    }


                    // 0 tells the caller the dictionary is complete.
                    retval = 0;

                }
                continue;

                case 1: {
                    
                    // Seeds savedValues from the transform's node list slot by slot and makes
                    // savedValues the frame's live values.
                    for (int i = 0; i < sc.frames[sc.depth].savedValues.length; i++) {
                        sc.frames[sc.depth].savedValues[i] = sc.transform.nodeList[i];
                    }
                    sc.frames[sc.depth].values = sc.frames[sc.depth].savedValues;


                }
                break;

                case 2: {

                }
                break;

                case 3: {
                    // Each entry is counted once, when its child returns; case 4 then peeks for
                    // the next key.
                    topFrame.count++;
                }
                case 4: {

                    // stateFor only peeks, so the matched case still consumes the key itself.
                    topFrame.state = stateFor(sc);
                    continue;

                }

                case 5: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    // The kind is checked again after consuming, so a mismatch names the expected
                    // key and its position.
                    if (secondToken.kind != 17) {
                        throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected KEY_Type at position " + secondToken.position);
                    }

                    // State 3 is saved before returning, so the next call counts this entry. The
                    // Type value goes to nameState rather than to the generic value parser.
                    topFrame.state = 3;
                    retval = sc.setElementState(33, sc.transform.nameState);

                }
                continue;

                case 6: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    if (secondToken.kind != 88) {
                        throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected KEY_S at position " + secondToken.position);
                    }

                    topFrame.state = 3;
                    retval = sc.setElementState(111, sc.transform.valueStateParser);

                }
                continue;

                case 7: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    if (secondToken.kind != 453) {
                        throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected KEY_OutputCondition at position " + secondToken.position);
                    }

                    topFrame.state = 3;
                    retval = sc.setElementState(597, sc.transform.valueStateParser);

                }
                continue;

                case 8: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    if (secondToken.kind != 454) {
                        throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected KEY_OutputConditionIdentifier at position " + secondToken.position);
                    }

                    topFrame.state = 3;
                    retval = sc.setElementState(598, sc.transform.valueStateParser);

                }
                continue;

                case 9: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    if (secondToken.kind != 455) {
                        throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected KEY_RegistryName at position " + secondToken.position);
                    }

                    topFrame.state = 3;
                    retval = sc.setElementState(599, sc.transform.valueStateParser);

                }
                continue;

                case 10: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    if (secondToken.kind != 456) {
                        throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected KEY_Info at position " + secondToken.position);
                    }

                    topFrame.state = 3;
                    retval = sc.setElementState(401, sc.transform.valueStateParser);

                }
                continue;

                case 11: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    if (secondToken.kind != 458) {
                        throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected KEY_DestOutputProfile at position " + secondToken.position);
                    }

                    // Templates used when the reference is resolved
                    topFrame.state = 12;
                    topFrame.values[0] = sc.transform.nodeList[0];

                    topFrame.values[1] = sc.transform.nodeList[1];
                    retval = sc.setElementState(600, sc.transform.valueStateParser);

                }
                continue;

                case 12: {

                    topFrame.values[0] = sc.transform.nodeList[0];

                    topFrame.values[1] = sc.transform.nodeList[1];
                    topFrame.state = 3;

                }
                continue;

                // Keys that are not recognised but satisfy ReferenceParser2.matches are kept as extra entries,
                // so unknown keys pass through rather than failing.
                case 13: {

                    // Nothing is consumed here, so referenceParser2 reads both the key and its
                    // value.
                    topFrame.state = 3;
                    retval = sc.setElementState(34, sc.transform.referenceParser2);

                }
                continue;

                default: {

                    sc.frames[sc.depth].state = 0;

                }
                continue;

            }
            // Only cases 1 and 2 reach this point. The count is archived and reset, and the next
            // pass peeks for a key at state 4.
            topFrame.lastCount = topFrame.count;
            topFrame.count = 0;
            topFrame.state = 4;
        }
        return retval;
    }

    /*
     * Chooses the next state from the upcoming token.
     */
    private int stateFor(PdfCursor sc) throws IOException {
        int offset = 0;
        int nextState = 0;
        // Looks one token ahead. For example, kind 453 yields state 7, which consumes
        // OutputCondition and delegates with code 597. The closing token, kind 9, is not listed
        // and falls to the default test.
        switch (sc.transform.tokenAt(1).kind) {

            case 17:
                nextState = 5;
                break;

            case 88:
                nextState = 6;
                break;

            case 453:
                nextState = 7;
                break;

            case 458:
                nextState = 11;
                break;

            case 456:
                nextState = 10;
                break;

            case 454:
                nextState = 8;
                break;

            case 455:
                nextState = 9;
                break;

            default:
                // Listed keys are matched by kind first; ReferenceParser2.matches is consulted only for the
                // remaining kinds.
                if (ReferenceParser2.matches(sc.transform, sc.frames[sc.depth].reader)) {
                    nextState = 13;
                }
                else {
                    nextState = 0;
                }
        }
        return nextState;
    }

}
