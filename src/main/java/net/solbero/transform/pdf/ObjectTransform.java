/*
 * Parses one indirect object. begin reads the object number and the generation as integers and
 * then requires a token of kind 12. parse optionally hands a single body to valueStateParser, and
 * the object must end with a token of kind 13. State lives in the cursor's current ParserState
 * frame. There is no item count, because the body step moves straight to the closing check. attach
 * and skip report the start and end to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ObjectTransform implements Cloneable, ParseElement {

    final PdfTransform transform;

    /**
     * objectNumber and generation are set only in begin, from the two integers that precede the
     * separator.
     */
    public int objectNumber;
    public int generation;

    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long offset;
    public int depth;

    public ObjectTransform(final PdfTransform transform) {
        this.transform = transform;
    }

    public ObjectTransform() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {

        try {
            // Reader, position and depth are taken before any token of the object header is read.
            objectRef = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(objectRef);
            depth = context.transform.getDepth();

            // The object number is read first and the generation second; the separator is checked
            // only after both integers have been read.
            objectNumber = IntegerTypeParser.readIntegerType(context);

            generation = IntegerTypeParser.readIntegerType(context);

            final Token token = context.transform.advance();
            // Kind 12 must follow the two integers; the message calls it OBJ.
            if (token.kind != 12) {
                throw new TransformException("Illegal separator token, found [" + token.toString() + "], expected OBJ at position " + token.position);
            }
        } catch (IOException ioex) {
            throw new TransformException(context.toString(), ioex);
        }
    }

    @Override
    public final Object clone() {

        try {
            final ObjectTransform copy = (ObjectTransform) super.clone();

            // The copy's generation and objectNumber come across from Object.clone; only context
            // is reset.
            copy.context = null;

            return copy;
        } catch (CloneNotSupportedException ex) {
            // this should never happen
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;

        // The generation passed here is the current frame's, not the generation field that begin
        // read.
        context.handler.startObjectTransform(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(final PdfCursor context) throws IOException {
        this.context = context;
    
        context.handler.endObjectTransform(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {

        // -1 keeps looping until the closing token sets 0 or the body hand-off returns a
        // non-negative value.
        int result = -1;

        final ParserState frame = context.frames[context.depth];

        frame.matched = false;
        do {
            switch (frame.state) {
                case 1:
                    // State 1 binds nodeList and falls into state 2, which decides whether a body
                    // follows.
                    context.frames[context.depth].values = context.transform.nodeList;
                    // falls through
                case 2:
                    frame.state = nextState(context);
                    break;
                case 3: {
                    // State is set to 0 before delegating, so after the body the next pass goes
                    // straight to the ENDOBJ check; at most one body is accepted.
                    frame.state = 0;
                    result = context.setElementState(
                                817,
                                context.transform.valueStateParser);

                    break;
                }
                case 0: {
                    final Token token = context.transform.advance();
                    // Kind 13 is the only accepted terminator; anything else raises
                    // TransformException with the token's hex form.
                    if (token.kind != 13) {
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected ENDOBJ at position " + token.position);
                    }

                    result = 0;

                    break;
                }
                default:
                    // An unknown state is reset to 0, the terminator check.
                    context.frames[context.depth].state = 0;
            }
        } while ((result < 0));
        return result;
    }

    private int nextState(PdfCursor context) throws IOException {
        int setNextState = 0;
        int value = 0;

        // When IndirectObjectState does not accept the input, the object is taken as having no
        // body and the next token must be the terminator.
        if (IndirectObjectState.accepts(context.transform, context.frames[context.depth].reader)) {
            setNextState = 3;
        
                /* end-indirect-object */
        } else {
            setNextState = 0;
        }

        return setNextState;
    }
}
