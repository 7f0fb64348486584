/*
 * Parses an array of graphics-state operators. begin requires START_ARRAY (kind 6), and parse ends
 * on END_ARRAY (kind 7). Before each element, GraphicsStateOperator.isKeyOperator tests the
 * frame's reader. While the test holds, the element goes to the value parser with code 320; once
 * it fails, the array must close. Progress lives in the cursor's top frame, so parse can return
 * for each child and resume where it stopped.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.TransformException;

public final class OptionalArrayState implements Cloneable, ParseElement {

    final PdfTransform transform;
    public PdfCursor context;
    public net.solbero.core.RandomAccessReader objectRef;
    public long startPos;
    public int startMark;

    
    public OptionalArrayState(PdfTransform transform) {
        this.transform = transform;
    }
  
    public OptionalArrayState() {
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
            OptionalArrayState s = (OptionalArrayState) super.clone();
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
        sc.handler.startOptionalArrayState(sc.frames[sc.depth].generation, this);
    }
      
    @Override
    public final void skip(PdfCursor sc) throws IOException {
        this.context = sc;
        sc.handler.endOptionalArrayState(sc.frames[sc.depth].generation);
    }
    

    @Override
    public final int parse(PdfCursor sc) throws IOException {

        // Runs the state machine until the array ends or a child element is entered.
        int retval = -1;
        ParserState topFrame = sc.frames[sc.depth];
        topFrame.matched = false;

        while (retval < 0) {
            switch (topFrame.state) {

                case 0: {

                    Token secondToken;

                    secondToken = sc.transform.advance();

                    if (secondToken.kind != 7) {
                        throw new TransformException("Illegal end token, found [" + secondToken.toString() + " (" + Helper.getHexString(secondToken.toString()) + ")], expected END_ARRAY at position " + secondToken.position);
                    }


                    retval = 0;

                }
                continue;

                case 1: {
                    
                    // Unlike the other array parsers, the frame takes the transform's node list
                    // array itself rather than copying its slots, so both names refer to one
                    // array.
                    sc.frames[sc.depth].values = sc.transform.nodeList;


                }
                break;

                case 2: {

                }
                break;

                case 3: {
                    // Case 3 runs after a child returns. It counts that element and falls through
                    // to the operator test.
                    topFrame.count++;
                }
                case 4: {

                    // Anything but an operator ends the array
                    if (!GraphicsStateOperator.isKeyOperator(sc.transform, sc.frames[sc.depth].reader)) {
                        // count is restored to lastCount, the value archived the last time the
                        // loop passed its break, which discards the elements counted since. State
                        // 0 then expects the closing bracket.
                        topFrame.count = topFrame.lastCount;
                        topFrame.state = 0;
                        continue;
                    }

                }

                // When the test passes, case 4 falls into case 5, so the operator is not consumed
                // here and the value parser reads it.
                case 5: {

                    // State 3 is stored before returning, so the next call counts this element and
                    // tests the next token.
                    topFrame.state = 3;
                    retval = sc.setElementState(320, sc.transform.valueStateParser);

                }
                continue;

                default: {

                    sc.frames[sc.depth].state = 0;

                }
                continue;

            }
            // Only cases 1 and 2 reach this point. The next pass begins at state 4 with the count
            // reset to 0.
            topFrame.lastCount = topFrame.count;
            topFrame.count = 0;
            topFrame.state = 4;
        }
        return retval;
    
    }

    
}
