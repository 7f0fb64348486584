package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parser for a Td operator.
 *
 */
public final class TdOperatorParser implements Cloneable, ParseElement {
    /** The transform this parser works on. */
    final PdfTransform transform;

    /** The enclosing parsing context. */
    public PdfCursor context;

    /** The object this parser is started for. */
    public RandomAccessReader objectRef;

    /** The starting offset of this object. */
    public long startOffset;

    /** The starting mark. */
    public int startMark;



    /**
     * Creates an instance of an operator parser.
     *
     * @param transform the transform to use
     */
    public TdOperatorParser(net.solbero.transform.pdf.PdfTransform transform) {
        this.transform = transform;
    }

    /** Creates an empty uninitialized operator parser. */
    public TdOperatorParser() {
        this.transform = null;
    }

    /**
     * Ignores the parameter and returns this parser.
     */
    @Override
    public ParseElement withChildren(ParseElement[] children) {
      return this; // nothing to wrap
    }


    @Override
    public final void begin(PdfCursor context)
            throws IOException {
        try {
            objectRef = context.frames[context.depth].reader;

            startOffset = context.transform.tokenEnd(objectRef);
            startMark = context.transform.getDepth();

            Token token;
            // Only the Td operator token is accepted; any other start token aborts with its
            // position in the message.
            if ((token = context.transform.advance()).kind != 599)
                throw new TransformException(
                        "Illegal start token, found [" + token.toString() +
                        "], expected OP_Td at position " + token.position);
        }
        catch (IOException e) {
            // Wraps I/O failures with the cursor state so the error shows where parsing stopped.
            throw new TransformException(context.toString(), e);
        }
    }


    @Override
    public final Object clone() {
        try {
            TdOperatorParser e = (TdOperatorParser)super.clone();
            // The clone starts unattached; context is set again by attach or skip.
            e.context = null;

            return e;
        }
        catch (CloneNotSupportedException e) {
            // Can't happen since class supports Cloneable interface
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final int parse(PdfCursor context)
            throws IOException {

        // The operator has no operands to read here, so parsing ends at once with size 0.
        return 0;
    }

    @Override
    public void end(PdfCursor context)
            throws IOException {

    }

    @Override
    public final void attach(PdfCursor context)
            throws IOException {

        this.context = context;
        // Attaches under the generation of the current frame, so depth must already point at this
        // operator's frame.
        context.handler.startTdOperatorParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context)
            throws IOException {

        this.context = context;
        // Skipping an operator still records the context so later calls see the cursor in use.
        context.handler.endTdOperatorParser(context.frames[context.depth].generation);
    }

}
