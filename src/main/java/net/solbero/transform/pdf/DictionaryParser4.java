/*
 * Parses a dictionary in which every entry is handed to the reference parser. begin consumes the
 * opening token, then parse runs a small state machine over the cursor's current frame until the
 * closing token is read. Each time the lookahead matches a reference, the machine delegates to
 * referenceParser2 through setElementState and resumes when parse is called again. Any other
 * lookahead ends the dictionary. Unlike the stream and structure-tree parsers, INIT points the
 * frame's values straight at the transform's nodeList instead of at a private copy.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryParser4
implements Cloneable, ParseElement {
    /**
     * Null when built with the no-argument constructor; the methods here use the cursor's
     * transform.
     */
    final PdfTransform transform;

    public DictionaryParser4() {
        transform = null;
    }

    public DictionaryParser4(PdfTransform transform) {
        this.transform = transform;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    public int generation;
    public RandomAccessReader entry;
    public long offset;
    @Override
    public final void begin(PdfCursor context)
    throws java.io.IOException {
        try {
            entry = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(entry);
            generation = context.transform.getDepth();
            // Kind 8 must open the dictionary; anything else fails here, before parse touches any
            // frame state.
            Token token = context.transform.advance();
            if (token.kind != 8)
                throw new TransformException("Illegal start token, found [" + token.toString() + "]"
                + ", expected START_DICTIONARY" + " at position " + token.position);
        } catch(java.io.IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            var result = (DictionaryParser4) super.clone();
            result.context = null;
            return result;
        } catch(CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void end(PdfCursor context) throws java.io.IOException {
        return;
    }

    @Override
    public final int parse(PdfCursor context) throws java.io.IOException {
        int expected = -1;
        ParserState state = context.frames[context.depth];
        state.matched = false;
        // The loop runs until expected is non-negative: 0 after the closing token, or whatever
        // setElementState returns when a child element takes over.
        loop:
        while(expected < 0) {
        switch (state.state) {
        case 0: // END
            // Reached when nextState found no reference; a token other than kind 9 means the
            // dictionary held something this parser does not accept.
            Token token = context.transform.advance();
            if (token.kind != 9)
                throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")]"
                + ", expected END_DICTIONARY" + " at position " + token.position);
            expected = 0;
            continue loop;
        case 1: // INIT
            // The frame shares the transform's nodeList array, so writes through values land in it
            // directly.
            context.frames[context.depth].values = context.transform.nodeList;
            break;
        case 2:
            break;
        case 3: // BEFORE_VALUE
            // Counts the entry just finished, then falls through to AFTER_VALUE. AFTER_VALUE
            // itself does not count, so the first lookahead after INIT leaves count at 0.
            state.count++;
        case 4: // AFTER_VALUE
            state.state = nextState(context); continue loop;
        case 5: // PARSE_VALUE
        {
            // State is set before delegating, so the next parse call resumes at BEFORE_VALUE and
            // counts this entry. No token is consumed here; the reference parser reads the whole
            // reference.
            state.state = 3; // BEFORE_VALUE;
            expected = context.setElementState(36, context.transform.referenceParser2);
            continue loop;
        }
        default:
            // An unknown state is treated as END, so the next pass demands the closing token.
            context.frames[context.depth].state = 0;
            continue loop;
        };
        // Only INIT and case 2 reach this point: the previous count is kept in lastCount and
        // counting restarts for this dictionary.
        state.lastCount = state.count;
        state.count = 0;
        state.state = 4; // AFTER_VALUE;
        }
        return expected;
    }

    PdfCursor context;
    @Override
    public final void attach(PdfCursor context) throws java.io.IOException {
        // The cursor kept here is cleared again in every clone.
        this.context = context;
        context.handler.startDictionaryParser4(context.frames[context.depth].generation,
            this);
    }

    @Override
    public final void skip(PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endDictionaryParser4(context.frames[context.depth].generation);
    }

    public static boolean isDictionaryStart(PdfTransform transform, RandomAccessReader entry) throws java.io.IOException {
        Token token;
        // Only peeks one token ahead and consumes nothing, so the caller can still hand the input
        // to a parser whose begin reads that token.
        token = transform.tokenAt(1);
        if (token.kind != 8)
            return false;
        return true;
    }

    // Picks the parse state for the next key token; 0 ends the dictionary.
    private int nextState(PdfCursor context) throws java.io.IOException {
        // Example: with a reference ahead the result is 5; with the closing token ahead it is 0,
        // and case 0 then consumes and checks that token.
        if (ReferenceParser2.matches(context.transform,
            context.frames[context.depth].reader)) return 5;
        return 0;
    }
}
