/*
 * Chooses how to parse one object value by peeking at the next token. It then hands the value to a
 * child parser through setElementState, sourced from the parent frame's value slots or the
 * transform's null object. Unlike the other elements, begin consumes no token. The lookahead token
 * is therefore still unread when parse dispatches, and the child reads it. After one dispatch the
 * state is 0, so the next parse call ends the element with action 0. Only a single value is parsed
 * per object.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ObjectValueParser
    implements Cloneable, ParseElement {

    /**
     * Not read here; the transform is reached through the cursor.
     */
    final PdfTransform transform;

    public PdfCursor context;
    public RandomAccessReader element;
    public long startPosition;
    public int position;

//------------------------------------------------------------------------------
    public ObjectValueParser(PdfTransform transform) {
        this.transform = transform;
    }

//------------------------------------------------------------------------------
    public ObjectValueParser() {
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

        // No token is consumed in begin, so the start offset and the lookahead in nextState both
        // see the value's first token.
        this.startPosition = context.transform.tokenEnd(this.element);
        this.position = context.transform.getDepth();


        } catch(IOException ex)
        {
            throw new TransformException(context.toString(), ex);
        }
    }

//------------------------------------------------------------------------------
    @Override
    public final Object clone() {

        try {
            ObjectValueParser clone = (ObjectValueParser)super.clone();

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
        context.handler.startObjectValueParser(context.frames[context.depth].generation, this);
    }

//------------------------------------------------------------------------------
    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endObjectValueParser(context.frames[context.depth].generation);
    }

//------------------------------------------------------------------------------
    @Override
    public final int parse(PdfCursor context) throws IOException {

        // Negative keeps the loop stepping; the first non-negative action is returned.
        int action = -1;
        ParserState state = context.frames[context.depth];
        state.matched = false;

        while (action < 0) {
            switch (state.state) {
            case 0: {
                // Consumes nothing: the value was parsed by the child, so finishing needs no
                // closing token.
                action = 0;
                continue;
            }
            case 1: {
                // prepare
                for (int i = 0; i < context.frames[context.depth].savedValues.length; i++)
                    context.frames[context.depth].savedValues[i] = context.frames[context.depth - 1].values[i];
                context.frames[context.depth].values = context.frames[context.depth].savedValues;
                break;
            }
            case 2: {
                // processing
                break;
            }
            case 3: {
                // case decision
                state.state = 0;
                // Each dispatch sets state 0 first, so the next parse call finishes the element
                // rather than dispatching again.
                action = context.setElementState(25, context.frames[context.depth - 1].values[3]);
                continue;
            }
            case 4: {
                // case decision:  Dictionary
                state.state = 0;
                // Dictionary values are handed to the parent frame's slot 0 rather than slot 3.
                action = context.setElementState(26, context.frames[context.depth - 1].values[0]);
                continue;
            }
            case 5: {
                // case decision
                state.state = 0;
                // The child is the transform's shared null object, not a value from the parent
                // frame.
                action = context.setElementState(24, context.transform.nullObject);
                continue;
            }
            default: {
                // Unknown states end the element as state 0 does.
                context.frames[context.depth].state = 0;
                continue;
            }
            }

            // Prepare and processing both break to here, so detection always follows them.
            state.state = nextState(context);
        }

        return action;
    }

//------------------------------------------------------------------------------
    private int nextState(PdfCursor context) throws IOException {

        int action = 0;
        int state = 0;

        // Peeks one token ahead without consuming it; only the three kinds below select a case.
        switch (context.transform.tokenAt(1).kind) {
        case 6: {
            state = 3;
            break;
        }
        case 8: { // START_DICTIONARY
            state = 4;
            break;
        }
        case 5: {
            state = 5;
            break;
        }
        default: {
            // Any other token kind ends the element without parsing a value.
            state = 0;
            break;
            }
        }

        return state;
    }
}
