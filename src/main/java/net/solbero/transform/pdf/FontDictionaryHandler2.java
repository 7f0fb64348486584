/*
 * Parses one value by lookahead as an element of the parser behind PdfCursor, choosing among
 * several alternative elements. begin only records the start position; unlike the dictionary
 * handlers, it consumes no token. parse peeks one token, sets state 0, and hands the value to the
 * matching element through setElementState, so the next call on this frame returns 0 at once. A
 * token that no alternative accepts also ends in 0 with nothing read.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Progress lives in the ParserState frame at context.depth; the fields only hold the cursor and
 * the start position.
 */
public final class FontDictionaryHandler2 implements Cloneable, ParseElement {

    final PdfTransform transform;
    /**
     * Cursor from the latest attach or skip; cleared to null by clone.
     */
    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long startOffset;
    public int startIndex;

    public FontDictionaryHandler2(PdfTransform transform) {
        this.transform = transform;
    }

    public FontDictionaryHandler2() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {
        try {
            // Captures the reader, its token end offset and the depth, and leaves the token stream
            // where it is.
            this.objectRef = context.frames[context.depth].reader;
            this.startOffset = context.transform.tokenEnd(this.objectRef);
            this.startIndex = context.transform.getDepth();
        } catch(IOException e) {
            // Only I/O failures are wrapped, with the cursor's description and the cause.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy that detaches the clone from any cursor.
            FontDictionaryHandler2 c = (FontDictionaryHandler2)super.clone();
            c.context = null;
            return c;
        }
        catch(CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startFontDictionaryHandler2(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endFontDictionaryHandler2(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // A negative e keeps the loop running; the first non-negative value is returned.
        int e = -1;
        ParserState state = context.frames[context.depth];
        state.matched = false;
        while(e < 0) {
            switch (state.state) {
                case 0:
                    // State 0 reads nothing. It ends the element whether it is reached after a
                    // handoff or because no alternative matched.
                    e = 0;
                    continue;
                case 1:
                    // values becomes the nodeList array itself, so both names refer to one array.
                    context.frames[context.depth].values = context.transform.nodeList;
                    break;
                case 2:
                    break;
                case 3:
                    // Each alternative sets state 0 before the handoff, so at most one value is
                    // parsed per element and no entry count is kept.
                    state.state = 0;
                    e = context.setElementState(27, context.transform.indirectRefParser);
                    continue;
                case 4:
                    state.state = 0;
                    e = context.setElementState(20, context.transform.literalStringOperand);
                    continue;
                case 5:
                    state.state = 0;
                    e = context.setElementState(21, context.transform.hexStringState);
                    continue;
                case 6:
                    state.state = 0;
                    e = context.setElementState(24, context.transform.nullObject);
                    continue;
                case 7:
                    state.state = 0;
                    e = context.setElementState(22, context.transform.nameState);
                    continue;
                default:
                    context.frames[context.depth].state = 0;
                    continue;
            }
            // States 1 and 2 go straight to lookahead.
            state.state = selectNextState(context);
        }
        return e;
    }

    private int selectNextState(PdfCursor context) throws IOException {
        // Maps the kind of tokenAt(1) without consuming it: 5 to nullObject (state 6), 15 to
        // literalStringOperand (4), 806 to indirectRefParser (3) and 808 to hexStringState (5).
        // Otherwise it picks nameState (7) if NameState.startsName accepts the frame's reader,
        // else 0.
        int ret = 0;
        Token t;
        int i = 0;
        switch ((t = context.transform.tokenAt(i + 1)).kind) {
            case 5:
                ret = 6;
                break;
            case 15:
                ret = 4;
                break;
            case 806:
                ret = 3;
                break;
            case 808:
                ret = 5;
                break;
            default:
                if (NameState.startsName(context.transform, context.frames[context.depth].reader)) {
                    ret = 7;
                    break;
                }
                ret = 0;
                break;
        }
        return ret;
    }
}
