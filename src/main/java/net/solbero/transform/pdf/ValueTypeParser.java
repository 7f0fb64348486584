/*
 * Chooses which parser handles a value by peeking at the next token's kind. A dictionary reuses
 * the parent frame's first value as its parser, and the other three kinds are handed to the
 * transform's array, null-object or indirect-reference parsers. State 1 first copies the parent
 * frame's values into this frame. Each branch then sets state 0 before delegating, so when the
 * child returns, the next parse call ends with 0. isValueStart accepts the same four token kinds,
 * letting a caller test for a value before starting this element.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ValueTypeParser implements Cloneable, ParseElement {

    final PdfTransform transform;
         
    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    /* State */
    public PdfCursor parentState;
    /**
     * begin fills these three fields: the current frame's reader, its token end, and the transform
     * depth. Unlike the dictionary parsers, it consumes no token.
     */
    public RandomAccessReader stream;
    public long streamOffset;
    public int tokenIndex;

    /* Methods */
    public ValueTypeParser(final PdfTransform transform) {
        this.transform = transform;
    }

    public ValueTypeParser() {
        transform = null;
    }

    @Override
    public final void begin(final PdfCursor parser) throws IOException {
        // Get stream without setting range
        try {
            this.stream = parser.frames[parser.depth].reader;
            this.streamOffset = parser.transform.tokenEnd(this.stream);
            this.tokenIndex = parser.transform.getDepth();
                        
        } catch (IOException e) {
            throw new TransformException(parser.toString(), e);
        }
     }

    @Override
    public void end(final PdfCursor parser) throws IOException {
    }

    @Override
    public final Object clone() {
        try { 
            ValueTypeParser o = (ValueTypeParser)super.clone();
            o.parentState = null;
            return o;
        } catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }
    
    @Override
    public final void attach(PdfCursor parser) throws IOException {
        parentState = parser;
        parser.handler.startValueTypeParser(parser.frames[parser.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor parser) throws IOException {
        parentState = parser;
        parser.handler.endValueTypeParser(parser.frames[parser.depth].generation);
    }

    @Override
    public final int parse(final PdfCursor parser) throws IOException {
        int result = -1;
        final ParserState state = parser.frames[parser.depth];
                        
        state.matched = false;
        // The loop ends as soon as a delegation returns zero or more, or state 0 is reached.
        while (result < 0) {
            switch (state.state) {
                case 0: // Done
                    result = 0;
                    continue;
                case 3: // START_DICTIONARY, parsed with the parent frame's first value
                    state.state = 0;
                    // The element used here is the parent frame's first value, so the parent must
                    // have filled values[0] before this runs.
                    result = parser.setElementState(26, parser.frames[parser.depth - 1].values[0]);
                    continue;
                case 4:
                    state.state = 0;
                    result = parser.setElementState(24, parser.transform.nullObject);
                    continue;
                case 5:
                    state.state = 0;
                    result = parser.setElementState(822, parser.transform.arrayState);
                    continue;
                case 6: // PAT_IntegerType
                    state.state = 0;
                    // Each delegating branch sets state 0 first, so after the child returns, the
                    // next call yields 0.
                    result = parser.setElementState(27, parser.transform.indirectRefParser);
                    continue;
                case 1:
                    // Copy the values of the parent frame
                    for (int i = 0; i < parser.frames[parser.depth].savedValues.length; ++i) {
                        // savedValues sets how many values are copied, so the parent's values
                        // array must be at least that long.
                        parser.frames[parser.depth].savedValues[i] = parser.frames[parser.depth - 1].values[i];
                    }
                    
                    parser.frames[parser.depth].values = parser.frames[parser.depth].savedValues;
                    break;
                case 2:
                    break;
                default:
                    // An unknown state is reset to 0, so the next pass finishes with 0.
                    parser.frames[parser.depth].state = 0;
                    continue;
            }
            
            // Only states 1 and 2 reach here. The next state comes from the peeked token; for
            // example, kind 15 gives 5, which delegates to arrayState.
            state.state = resolveNextState(parser);
        }

        return result;
    }

    /**
     * Returns true for exactly the four kinds that resolveNextState maps to a nonzero state, and
     * peeks without consuming.
     */
    static public boolean isValueStart(final PdfTransform transform, final RandomAccessReader range) throws IOException {
        switch (transform.tokenAt(1).kind) {
            case 15:
                return true;
            case 8: // START_DICTIONARY
                return true;
            case 5:
                return true;
            case 806: // PAT_IntegerType
                return true;
        }

        return false;
    }
    
    private int resolveNextState(PdfCursor parser) throws IOException {
        switch (parser.transform.tokenAt(1).kind) {
            case 15:
                return 5;
            case 8: // START_DICTIONARY
                return 3;
            case 5:
                return 4;
            case 806: // PAT_IntegerType
                return 6;
        }
        
        // Any other kind gives state 0, so parse returns 0 without delegating.
        return 0;
    }
}
