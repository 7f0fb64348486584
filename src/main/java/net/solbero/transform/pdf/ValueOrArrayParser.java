/*
 * Picks a parser for a single value and delegates to it without reading any wrapper token.
 * nextState inspects upcoming tokens, parse hands control to the matching child through
 * cursor.setElementState, and a later pass ends at state 0 with result 0. A name is checked first,
 * then token kinds select the null, real, integer or reference parser.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

public final class ValueOrArrayParser implements Cloneable, ParseElement {

    final net.solbero.transform.pdf.PdfTransform transform;
    public PdfCursor context;
    public net.solbero.core.RandomAccessReader ref;
    public long offset;
    public int generation;

    public ValueOrArrayParser(net.solbero.transform.pdf.PdfTransform transform) {
        this.transform = transform;
    }

    public ValueOrArrayParser() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    /**
     * Captures reader, token end and depth only; no opening token is read.
     */
    @Override
    public final void begin(PdfCursor cursor) throws IOException {
        try {
            ref = cursor.frames[cursor.depth].reader;
            offset = cursor.transform.tokenEnd(ref);
            generation = cursor.transform.getDepth();
        } catch (IOException e) {
            throw new net.solbero.core.TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final java.lang.Object clone() {
        try {
            ValueOrArrayParser res = (ValueOrArrayParser) super.clone();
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
        context.handler.startValueOrArrayParser(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endValueOrArrayParser(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        int result = -1;
        ParserState frame = cursor.frames[cursor.depth];
        frame.matched = false;
        while(result < 0) {
            switch(frame.state) {

                case 0: {
                    result = 0;
                    continue;
                }

                // Points frame.values at the nodeList array itself rather than copying it, so
                // writes through frame.values reach nodeList. It then falls into case 2.
                case 1: {
                    cursor.frames[cursor.depth].values = cursor.transform.nodeList;
                    
                }

                case 2: break;

                // Each value case sets state 0 before delegating, so after the child is done the
                // next pass returns 0 without reading more input.
                case 3: {
                    frame.state = 0;
                    result = cursor.setElementState(22, cursor.transform.nameState);
                    continue;
                }

                case 4: {
                    frame.state = 0;
                    result = cursor.setElementState(19, cursor.transform.realValueTransform);
                    continue;
                }

                case 5: {
                    frame.state = 0;
                    result = cursor.setElementState(24, cursor.transform.nullObject);
                    continue;
                }

                case 6: {
                    frame.state = 0;
                    result = cursor.setElementState(27, cursor.transform.referenceParser);
                    continue;
                }

                case 7: {
                    frame.state = 0;
                    result = cursor.setElementState(28, cursor.transform.integerTypeParser);
                    continue;
                }

                // Unknown states end the value at state 0.
                default: {
                    cursor.frames[cursor.depth].state = 0;
                    continue;
                }
            }

            
            // Reached only from states 1 and 2, so the value kind is chosen once per value.
            frame.state = nextState(cursor);
        }

        return result;
    }

    /**
     * NameState.startsName is tried before any token kind. Kind 806 is split by lookahead: 806,
     * 806, 14 selects referenceParser (state 6), while 806 followed by anything else selects
     * integerTypeParser (state 7). Kind 5 maps to nullObject and 807 to realValueTransform, and
     * any other token returns 0, ending with no child.
     */
    private int nextState(PdfCursor cursor) throws IOException {
        if (NameState.startsName(cursor.transform, cursor.frames[cursor.depth].reader)) return 3;
        switch (cursor.transform.tokenAt(1).kind) {

            case 5: return 5;
            case 806: if (cursor.transform.tokenAt(2).kind == 806) if (cursor.transform.tokenAt(3).kind == 14) return 6; return 7;
            case 807: return 4;

        }

        // nothing matched?
        return 0;
    }

}
