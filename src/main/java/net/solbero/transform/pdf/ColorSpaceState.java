/*
 * Parses a color space value, which is either a single name or a nested structure. begin only
 * records the start position. parse then peeks at the next token, consumes the expected name where
 * one applies, and hands the value to the generic value parser with an element code that pairs the
 * names: 716 for DeviceGray and G, 717 for DeviceRGB and RGB, 718 for DeviceCMYK and CMYK. Kinds 6
 * and 8 go to the value parser without consuming anything, and kind 806 goes to the
 * indirect-reference parser. After one delegation the next call returns 0, so the element holds
 * one value.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.TransformException;

public final class ColorSpaceState implements Cloneable, ParseElement {

    final PdfTransform transform;
    public PdfCursor context;
    public net.solbero.core.RandomAccessReader objectRef;
    public long startPos;
    public int startMark;

    
    public ColorSpaceState(PdfTransform transform) {
        this.transform = transform;
    }
  
    public ColorSpaceState() {
        transform = null;
    }
    
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }
    
    /**
     * Records the reader, its position and the current mark.
     */
    @Override
    public final void begin(PdfCursor sc) throws IOException {
        try {
            this.objectRef = sc.frames[sc.depth].reader;
            startPos = sc.transform.tokenEnd(objectRef);
            startMark = sc.transform.getDepth();
            
        }
        catch (IOException e) {
            throw new TransformException(sc.toString(), e);
        }
    }
    
    @Override
    public final Object clone() {
        try {
            ColorSpaceState s = (ColorSpaceState) super.clone();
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
        sc.handler.startColorSpaceState(sc.frames[sc.depth].generation, this);
    }
      
    @Override
    public final void skip(PdfCursor sc) throws IOException {
        this.context = sc;
        sc.handler.endColorSpaceState(sc.frames[sc.depth].generation);
    }
    
    
    @Override
    public final int parse(PdfCursor sc) throws IOException {

        // Runs the state machine until the object ends or a child element is entered.
        int retval = -1;
        ParserState topFrame = sc.frames[sc.depth];
        topFrame.matched = false;

        while (retval < 0) {
            switch (topFrame.state) {

                case 0: {

                    // State 0 means the single value has been handled, or nothing matched; either
                    // way the element ends here.
                    retval = 0;

                }
                continue;

                case 1: {
                    
                    for (int i = 0; i < sc.frames[sc.depth].savedValues.length; i++) {
                        // Copies each slot from the transform's node list into savedValues and
                        // makes savedValues the frame's live values array.
                        sc.frames[sc.depth].savedValues[i] = sc.transform.nodeList[i];
                    }
                    sc.frames[sc.depth].values = sc.frames[sc.depth].savedValues;


                }
                break;

                case 2: {

                }
                break;

                case 3: {

                    Token secondToken;

                    // Consumes the name that stateFor peeked at. The kind check is repeated so
                    // that a mismatch reports the expected name and its position.
                    secondToken = sc.transform.advance();

                    if (secondToken.kind != 633) {
                        throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected DN_DeviceGray at position " + secondToken.position);
                    }

                    // State 0 is stored first, so when the value child returns and parse runs
                    // again, the element closes with 0.
                    topFrame.state = 0;
                    retval = sc.setElementState(716, sc.transform.valueStateParser);

                }
                continue;

                case 4: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    if (secondToken.kind != 220) {
                        throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected KEY_G at position " + secondToken.position);
                    }

                    topFrame.state = 0;
                    // G is passed on with the same code, 716, as DeviceGray.
                    retval = sc.setElementState(716, sc.transform.valueStateParser);

                }
                continue;

                case 5: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    if (secondToken.kind != 634) {
                        throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected DN_DeviceRGB at position " + secondToken.position);
                    }

                    topFrame.state = 0;
                    // RGB shares code 717 with DeviceRGB.
                    retval = sc.setElementState(717, sc.transform.valueStateParser);

                }
                continue;

                case 6: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    if (secondToken.kind != 636) {
                        throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected DN_RGB at position " + secondToken.position);
                    }

                    topFrame.state = 0;
                    retval = sc.setElementState(717, sc.transform.valueStateParser);

                }
                continue;

                case 7: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    if (secondToken.kind != 635) {
                        throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected DN_DeviceCMYK at position " + secondToken.position);
                    }

                    topFrame.state = 0;
                    // CMYK shares code 718 with DeviceCMYK.
                    retval = sc.setElementState(718, sc.transform.valueStateParser);

                }
                continue;

                case 8: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    if (secondToken.kind != 637) {
                        throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected DN_CMYK at position " + secondToken.position);
                    }

                    topFrame.state = 0;
                    retval = sc.setElementState(718, sc.transform.valueStateParser);

                }
                continue;

                case 9: {

                    topFrame.state = 0;
                    // The token of kind 6, which the array parsers here treat as START_ARRAY, is
                    // not consumed. The value parser reads the whole structure under code 25.
                    retval = sc.setElementState(25, sc.transform.valueStateParser);

                }
                continue;

                case 10: {

                    topFrame.state = 0;
                    // The token of kind 8, which the dictionary parser here treats as
                    // START_DICTIONARY, is likewise left for the value parser, under code 26.
                    retval = sc.setElementState(26, sc.transform.valueStateParser);

                }
                continue;

                case 11: {

                    // Templates used when the reference is resolved
                    topFrame.state = 12;
                    topFrame.values[0] = sc.transform.nodeList[0];

                    topFrame.values[1] = sc.transform.nodeList[1];

                    topFrame.values[3] = sc.transform.nodeList[3];
                    retval = sc.setElementState(27, sc.transform.indirectRefParser);

                }
                continue;

                case 12: {

                    topFrame.values[0] = sc.transform.nodeList[0];

                    topFrame.values[1] = sc.transform.nodeList[1];

                    topFrame.values[3] = sc.transform.nodeList[3];
                    // The resolved reference is the whole value, so the next pass ends the
                    // element.
                    topFrame.state = 0;

                }
                continue;

                default: {

                    sc.frames[sc.depth].state = 0;

                }
                continue;

            }
            // Only cases 1 and 2 reach this point. The next state is then chosen by peeking at the
            // upcoming token.
            topFrame.state = stateFor(sc);
        }
        return retval;
        
    }

    /*
     * Chooses the next state from the upcoming token.
     */
    private int stateFor(PdfCursor sc) throws IOException {
        int offset = 0;
        int nextState = 0;
        // Looks one token ahead without consuming it. For example, kind 634 yields state 5, which
        // consumes DeviceRGB and delegates with code 717. An unlisted kind yields 0, so the
        // element ends with no value read.
        switch (sc.transform.tokenAt(1).kind) {

            case 220:
                nextState = 4;
                break;

            case 6:
                nextState = 9;
                break;

            case 8:
                nextState = 10;
                break;

            case 806:
                nextState = 11;
                break;

            case 635:
                nextState = 7;
                break;

            case 634:
                nextState = 5;
                break;

            case 636:
                nextState = 6;
                break;

            case 633:
                nextState = 3;
                break;

            case 637:
                nextState = 8;
                break;

            default:
                nextState = 0;
        }
        return nextState;
    }

}
