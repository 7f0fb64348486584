/*
 * Parses a number-tree node dictionary with a resumable state machine. begin consumes the opening
 * dictionary token. Each parse step consumes a Kids, Nums or Limits key and passes its value to
 * valueStateParser through cursor.setElementState, returning when that gives a non-negative
 * result. Progress lives in the frame's state and count between calls. Any other upcoming token
 * leads to state 0, which must find kind 9 or throws.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

/**
 * Defined values:<br/>
 * 0  Kids     72
 * 1  Nums     107
 * 2  Limits   104
 */

public final class NumberTreeParser implements Cloneable, ParseElement {

    final net.solbero.transform.pdf.PdfTransform transform;
    public PdfCursor context;
    public net.solbero.core.RandomAccessReader ref;
    public long offset;
    public int generation;

    public NumberTreeParser(net.solbero.transform.pdf.PdfTransform transform) {
        this.transform = transform;
    }

    public NumberTreeParser() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    /**
     * Records reader, token end and depth before consuming the opening token, so offset marks the
     * position just before it. A token of any kind other than 8 aborts with a TransformException.
     */
    @Override
    public final void begin(PdfCursor cursor) throws IOException {
        try {
            ref = cursor.frames[cursor.depth].reader;
            offset = cursor.transform.tokenEnd(ref);
            generation = cursor.transform.getDepth();
            net.solbero.Token token;
            if ((token = cursor.transform.advance()).kind != 8) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
        } catch (IOException e) {
            throw new net.solbero.core.TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final java.lang.Object clone() {
        try {
            NumberTreeParser res = (NumberTreeParser) super.clone();
            res.context = null;
            return res;

        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor cursor) throws IOException { }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startNumberTreeParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endNumberTreeParser(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        int result = -1;
        ParserState frame = cursor.frames[cursor.depth];
        frame.matched = false;
        while(result < 0) {
            switch(frame.state) {

                case 0: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 9) throw new net.solbero.core.TransformException("Illegal end token, found [" + token.toString() + " (" + net.solbero.core.Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
                    result = 0;
                    continue;
                }

                // The snapshot comes from the parent frame's values at depth - 1, so this state
                // needs a parent frame whose values array is at least savedValues.length long.
                // frame.values then points to this frame's own copy.
                case 1: {
                    for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++) cursor.frames[cursor.depth].savedValues[i] = cursor.frames[cursor.depth - 1].values[i];
                    cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
                    
                }

                case 2: break;

                // Counts an entry whose value child has returned, then falls into case 4 to choose
                // the next key.
                case 3: frame.count++;
                case 4: {
                    frame.state = nextState(cursor); continue;
                }

                // Consumes the peeked Kids key (kind 46) and sets state 3 before delegating, so
                // the entry is counted on the next pass. A non-negative result from
                // setElementState ends this call.
                case 5: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 46) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Kids at position " + token.position);
                    frame.state = 3;
                    result = cursor.setElementState(72, cursor.transform.valueStateParser);
                    continue;
                }

                case 6: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 422) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Nums at position " + token.position);
                    frame.state = 3;
                    result = cursor.setElementState(107, cursor.transform.valueStateParser);
                    continue;
                }

                case 7: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 423) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Limits at position " + token.position);
                    frame.state = 3;
                    result = cursor.setElementState(104, cursor.transform.valueStateParser);
                    continue;
                }

                // Unknown states fall back to 0, the closing-token check.
                default: {
                    cursor.frames[cursor.depth].state = 0;
                    continue;
                }
            }

            // Only states 1 and 2 reach here. lastCount keeps the previous tally, count restarts
            // at 0, and state 4 selects the next key without counting one.
            frame.lastCount = frame.count; frame.count = 0;
            frame.state = 4;
        }

        return result;
    }

    /**
     * Maps the kind of tokenAt(1) to a key state. For example, kind 422 gives 6, which consumes
     * KEY_Nums and passes code 107, and any other kind returns 0.
     */
    private int nextState(PdfCursor cursor) throws IOException {
        switch (cursor.transform.tokenAt(1).kind) {

            case 46: return 5; // Kids
            case 422: return 6; // Nums
            case 423: return 7; // Limits

        }

        // nothing matched?
        return 0;
    }

}
