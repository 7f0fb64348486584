/*
 * Parses a dictionary, the form the error texts call START_DICTIONARY to END_DICTIONARY, that may
 * hold references, as a resumable state machine kept in the cursor's current frame. begin consumes
 * the opening token. Each parse call loops until some step yields a non-negative action. A matched
 * reference is handed to a child through setElementState, and its result is copied back on the
 * next call. When no reference is seen, the closing token is required. State and counters live in
 * the frame rather than in this object.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class FillAlphaOperator
    implements Cloneable, ParseElement {

    /**
     * Not read by any method here; all access goes through the cursor's transform.
     */
    final PdfTransform transform;

    public PdfCursor context;
    public RandomAccessReader element;
    public long startPosition;
    public int position;

//------------------------------------------------------------------------------
    public FillAlphaOperator(PdfTransform transform) {
        this.transform = transform;
    }

//------------------------------------------------------------------------------
    public FillAlphaOperator() {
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

        // Recorded before the opening token is consumed, so it marks the reader position at the
        // element's start.
        this.startPosition = context.transform.tokenEnd(this.element);
        this.position = context.transform.getDepth();

        Token token;

        // The element must open with START_DICTIONARY; anything else aborts with the token's text
        // and position.
        if ((token =  context.transform.advance()).kind != 8)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);

        } catch(IOException ex)
        {
            throw new TransformException(context.toString(), ex);
        }
    }

//------------------------------------------------------------------------------
    @Override
    public final Object clone() {

        try {
            FillAlphaOperator clone = (FillAlphaOperator)super.clone();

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
        context.handler.startFillAlphaOperator(context.frames[context.depth].generation, this);
    }

//------------------------------------------------------------------------------
    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endFillAlphaOperator(context.frames[context.depth].generation);
    }

//------------------------------------------------------------------------------
    @Override
    public final int parse(PdfCursor context) throws IOException {

        // Negative means keep stepping; the first step that sets a non-negative action ends the
        // call and is returned to the caller.
        int action = -1;
        ParserState state = context.frames[context.depth];
        state.matched = false;

        while (action < 0) {
            switch (state.state) {
            case 0: {
                // handling end of object
                Token token;
                // Reached only when nextState finds no reference or the state is unknown; the
                // closing token must come next, and its hex form is added to the error for
                // unprintable input.
                if ((token =  context.transform.advance()).kind != 9)
                    throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);

                // A finished dictionary reports action 0.
                action = 0;
                continue;
            }
            // Seeds the frame's own value slots from the transform's node list and makes them the
            // active values, so later writes do not touch the node list itself.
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
                // No break here on purpose: after counting the element just finished, control
                // falls into detection.
                state.count += 1;
            }
            case 4: {
                // optional element,  detection
                state.state = nextState(context);
                continue;
            }
            case 5: {
                    // manual parsing
                    state.state = 6;  // terminal
                    state.values[0] = context.transform.nodeList[0];
                    // The nonzero action returned here ends this call so the cursor can run the
                    // value parser on the reference.
                    action = context.setElementState(605, context.transform.valueStateParser);
                    continue;
                }
            case 6: {
                // terminal end adjustment
                state.values[0] = context.transform.nodeList[0];
                state.state = 3;
                continue;
            }
            default: {
                // Unknown states fall back to the close check instead of failing.
                context.frames[context.depth].state = 0;
                continue;
            }
            }

            // Reached only from prepare and processing, which break. It saves and clears the count
            // and starts detection, so a fresh pass counts from 0.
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

        // For example, with a reference ahead the state becomes 5; with END_DICTIONARY ahead it
        // becomes 0 and the close check runs.
        if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
                { state = 5; }
        else
            state = 0;

        return state;
    }
}
