package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parse state for the B (fill and stroke) operator token expected in begin; it reads no operands
 * and has no nested elements.
 */
public final class ArrayStartOperand
    implements Cloneable, ParseElement {

    /**
     * Methods read the transform through the cursor, so this stays null with the no-argument
     * constructor without affecting parsing.
     */
    final PdfTransform transform;

    public PdfCursor context;
    public RandomAccessReader element;
    public long offset;
    public int position;

//------------------------------------------------------------------------------
    public ArrayStartOperand(PdfTransform transform) {
        this.transform = transform;
    }

//------------------------------------------------------------------------------
    public ArrayStartOperand() {
        this.transform = null;
    }

//------------------------------------------------------------------------------
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        // No child elements are kept; the given list is ignored and the same instance is returned.
        return this;
    }

//------------------------------------------------------------------------------
    @Override
    public final void begin(PdfCursor context) throws IOException {

        try {

        // begin assumes the cursor has already pushed a frame for this element at the current
        // depth.
        this.element = context.frames[context.depth].reader;

        // The offset is taken before the operator token is consumed, so it marks where this
        // element starts.
        this.offset = context.transform.tokenEnd(this.element);
        // Holds the transform's depth, not a byte position.
        this.position = context.transform.getDepth();

        Token token;

        // The operator token must come next; a mismatch throws with the found token and its
        // position.
        if ((token =  context.transform.advance()).kind != 545)
            throw new TransformException("Illegal start token, found [" + token.toString() + "], expected OP_B at position " + token.position);

        } catch(IOException ex)
        {
            // I/O failures are wrapped with the cursor's description to show where in the nesting
            // they happened.
            throw new TransformException(context.toString(), ex);
        }
    }

//------------------------------------------------------------------------------
    @Override
    public final Object clone() {

        try {
            ArrayStartOperand clone = (ArrayStartOperand)super.clone();

            // The cursor link is cleared on the copy, so a clone must be attached or skipped
            // before its context is used.
            clone.context = null;

            return clone;
        }
        catch(CloneNotSupportedException ex) {
            // The class implements Cloneable, so super.clone() does not throw here.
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
        // The handler is dereferenced without a null check, so the cursor must carry one.
        context.handler.startArrayStartOperand(context.frames[context.depth].generation, this);
    }

//------------------------------------------------------------------------------
    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        // Skipping still links the cursor and reports the end to the handler.
        context.handler.endArrayStartOperand(context.frames[context.depth].generation);
    }

//------------------------------------------------------------------------------
    @Override
    public final int parse(PdfCursor context) throws IOException {

        // Zero tells the cursor this state is already finished.
        int action = 0;

        return action;
    }

}
