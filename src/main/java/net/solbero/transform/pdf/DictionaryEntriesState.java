/*
 * Parses the body of a dictionary whose entries are all handled by referenceParser2. begin
 * requires START_DICTIONARY. parse then loops: it asks ReferenceParser2.matches whether another
 * entry follows and, if so, hands it to referenceParser2 under element id 34. Loop state lives in
 * the current ParserState frame, and setting it to 3 before the hand-off makes the next pass for
 * the frame count the entry and check again. When matches fails, the state drops to 0, which
 * requires END_DICTIONARY and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryEntriesState implements Cloneable, ParseElement {
    final PdfTransform transform;

    /**
     * Set by attach or skip; clones start with it cleared.
     */
    public PdfCursor context;
    public RandomAccessReader startToken;
    public long startOffset;
    public int startLine;

    public DictionaryEntriesState(PdfTransform transform) {
        this.transform = transform;
    }

    public DictionaryEntriesState() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {
        ParserState frame = context.frames[context.depth];
        try {
            startToken = frame.reader;
            startOffset = context.transform.tokenEnd(frame.reader);
            // Records getDepth() at entry, not a line count.
            startLine = context.transform.getDepth();

            Token token;
            // Consumes the opening delimiter itself, so the entry loop starts just inside the
            // dictionary.
            if ((token = context.transform.advance()).kind != 8) {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
            }
        }
        catch (IOException ex) {
            throw new TransformException(context.toString(), ex);
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final Object clone() {
        try {
            final DictionaryEntriesState obj = (DictionaryEntriesState) super.clone();
            // Shallow copy that shares transform and the start fields; only context is reset.
            obj.context = null;
            return obj;
        }
        catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        final PdfCursor outer;
        this.context = outer = context;
        ParserState p = context.frames[context.depth];
        outer.handler.startDictionaryEntriesState(p.generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        final PdfCursor outer;
        this.context = outer = context;
        ParserState p = context.frames[context.depth];
        outer.handler.endDictionaryEntriesState(p.generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // Negative keeps looping; a non-negative setElementState result hands control back to the
        // caller.
        int newState = -1;
        ParserState p = context.frames[context.depth];
        p.matched = false;
        while (newState < 0) {
            switch (p.state) {
                case 0: {
                    Token token;
                    // Only reached when no further entry matched; any token other than
                    // END_DICTIONARY is reported together with its hex form.
                    if ((token = context.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
                    }
                    return 0;
                }

                case 1: {
                    // Shares the transform's nodeList array as the frame's values rather than
                    // copying it.
                    context.frames[context.depth].values = context.transform.nodeList;
                    break;
                }

                case 2: {
                    // Second entry state: skips the values step and goes to the run reset.
                    break;
                }

                case 3: {
                    // Counts the entry that referenceParser2 just finished, then falls through to
                    // look again.
                    p.count++;
                }
                case 4: {
                    p.state = lookaheadState(context);
                    continue;
                }

                case 5: {
                    // Set before delegating, so the frame resumes at case 3 after the child.
                    p.state = 3;
                    newState = context.setElementState(34, context.transform.referenceParser2);
                    continue;
                }

                default: {
                    // Unknown states close the dictionary.
                    context.frames[context.depth].state = 0;
                    continue;
                }
            }
            // Close the current run of entries and look ahead again
            p.lastCount = p.count;
            p.count = 0;
            p.state = 4;
        }
        return newState;
    }

    private int lookaheadState(PdfCursor context) throws IOException {
        int newState = 0;
        int offset = 0;

        // A single pass: the break leaves the block as soon as a match is found, and a failed
        // match keeps 0, which sends the loop to the closing check.
        do {
            {
                // The check is given the current frame's reader, so that reader's position decides
                // whether another entry follows.
                if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
                    newState = 5;
                    break;
                }
            }
        }
        while (false);
        return newState;
    }
}
