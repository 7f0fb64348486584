/*
 * Parses a bracketed array of color operands. begin requires a token of kind 6 (START_ARRAY), and
 * parse requires kind 7 (END_ARRAY) at the close. Each element is chosen by peeking at the next
 * token: kind 5 goes to the null-object parser and kind 806 to the indirect-reference parser, with
 * the frame's first two value slots refreshed from the transform's node list around that call. Any
 * other kind ends the array through state 0. Progress lives in the cursor's top frame, so parse
 * can return for each child and resume at the saved state when called again.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.TransformException;

public final class ColorArrayState implements Cloneable, ParseElement {

    final PdfTransform transform;
    public PdfCursor context;
    public net.solbero.core.RandomAccessReader objectRef;
    public long startPos;
    public int startMark;

    
    public ColorArrayState(PdfTransform transform) {
        this.transform = transform;
    }
  
    public ColorArrayState() {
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

            if (secondToken.kind != 6) {
                throw new TransformException("Illegal start token, found [" + secondToken.toString() + "], expected START_ARRAY at position " + secondToken.position);
            }

        }
        catch (IOException e) {
            throw new TransformException(sc.toString(), e);
        }
    }
    
    @Override
    public final Object clone() {
        try {
            ColorArrayState s = (ColorArrayState) super.clone();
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
        sc.handler.startContainerValueState(sc.frames[sc.depth].generation, this);
    }
      
    @Override
    public final void skip(PdfCursor sc) throws IOException {
        this.context = sc;
        sc.handler.endContainerValueState(sc.frames[sc.depth].generation);
    }
    
    
    @Override
    public final int parse(PdfCursor sc) throws IOException {

        // Runs the state machine until the array ends or a child element is entered.
        int retval = -1;
        // topFrame is read once; every case reads and writes state, count and values on this
        // frame, which keeps its contents between calls.
        ParserState topFrame = sc.frames[sc.depth];
        topFrame.matched = false;

        // retval stays negative while the loop should keep going. A code from setElementState, or
        // 0 at the closing bracket, ends this call.
        while (retval < 0) {
            switch (topFrame.state) {

                case 0: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    if (secondToken.kind != 7) {
                        throw new TransformException("Illegal end token, found [" + secondToken.toString() + " (" + Helper.getHexString(secondToken.toString()) + ")], expected END_ARRAY at position " + secondToken.position);
                    }


                    // 0 tells the caller the array is complete.
                    retval = 0;

                }
                continue;

                case 1: {
                    
                    // Inherit the values of the enclosing frame
                    for (int i = 0; i < sc.frames[sc.depth].savedValues.length; i++) {
                        // Copies each slot from the parent frame at depth - 1 into savedValues,
                        // then makes savedValues the live values array. The parent's values must
                        // be at least as long as savedValues.
                        sc.frames[sc.depth].savedValues[i] = sc.frames[sc.depth - 1].values[i];
                    }
                    sc.frames[sc.depth].values = sc.frames[sc.depth].savedValues;


                }
                break;

                case 2: {

                }
                break;

                case 3: {
                    // Case 3 is reached after a child returns. It counts that element and falls
                    // through to case 4 to pick the next state.
                    topFrame.count++;
                }
                case 4: {

                    // stateFor only peeks, so the chosen case still sees the token it was chosen
                    // for.
                    topFrame.state = stateFor(sc);
                    continue;

                }

                case 5: {

                    // State 3 is stored before returning, so when the null-object child finishes
                    // and parse runs again, the element is counted and the next one is chosen.
                    topFrame.state = 3;
                    retval = sc.setElementState(24, sc.transform.nullObject);

                }
                continue;

                case 6: {

                    // Templates used when the reference is resolved
                    topFrame.state = 7;
                    // Slots 0 and 1 are set from the node list before the reference child runs,
                    // and again in state 7 after it returns.
                    topFrame.values[0] = sc.transform.nodeList[0];

                    topFrame.values[1] = sc.transform.nodeList[1];
                    retval = sc.setElementState(27, sc.transform.indirectRefParser);

                }
                continue;

                case 7: {

                    topFrame.values[0] = sc.transform.nodeList[0];

                    topFrame.values[1] = sc.transform.nodeList[1];
                    // The resolved reference counts as one element of the array.
                    topFrame.state = 3;

                }
                continue;

                default: {

                    sc.frames[sc.depth].state = 0;

                }
                continue;

            }
            // Only cases 1 and 2 break out of the switch to reach this point. The count is
            // archived in lastCount, reset to 0, and the next pass starts at state 4.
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
        // Looks one token ahead. For example, a next token of kind 806 gives state 6, while any
        // kind other than 5 or 806 leaves state 0, which expects the closing bracket.
        switch (sc.transform.tokenAt(1).kind) {

            case 5:
                nextState = 5;
                break;

            case 806:
                nextState = 6;
                break;

            default:

        }
        return nextState;
    }

}
