/*
 * Parses a run of cross-reference entries introduced by an XREF token. begin records the start
 * position and consumes that token. parse then enters the xRefEntryState child once for each entry
 * that XRefEntryState.accepts allows, and after each child it resumes through the state kept in
 * the cursor's current frame. attach and skip report the element to the cursor's handler.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ObjectKindCheck implements Cloneable, ParseElement {

    final PdfTransform transform;

    public ObjectKindCheck(PdfTransform transform) {
        this.transform = transform;
    }

    public ObjectKindCheck() {
        transform = null;
    }

    public RandomAccessReader objectRef;
    public long offset;
    public int generation;

    public PdfCursor context;

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(final PdfCursor context) throws java.io.IOException {
        try {
            // The start data is captured before the XREF token is consumed: the frame's reader,
            // tokenEnd for that reader, and the transform depth.
            objectRef = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(objectRef);
            generation = context.transform.getDepth();


            Token token;
            if ((token = context.transform.advance()).kind != 1/* XREF */) {
                throw new TransformException("Illegal start token, found ["
                                                 + token.toString() + "], expected XREF at position " + token.position);
            }
        } catch (java.io.IOException exception) {
            throw new TransformException(context.toString(), exception);
        }
    }

    @Override
    public final Object clone() {
        try {
            final ObjectKindCheck result = (ObjectKindCheck)super.clone();
            // The copy keeps the transform and reader fields but has no cursor until attach or
            // skip sets one.
            result.context = null;
            return result;
        } catch (final CloneNotSupportedException exception) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor context) throws java.io.IOException {
    }

    @Override
    public final void attach(final PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.startObjectKindCheck(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(final PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endObjectKindCheck(context.frames[context.depth].generation);
    }

    // Repeats the xref element for as long as the next token accepts it.
    @Override
    public final int parse(PdfCursor context) throws java.io.IOException {
        int state = -1;
        final ParserState frame = context.frames[context.depth];
        frame.matched = false;
        while (state < 0) {
            switch (frame.state) {
                case 0:
                    state = 0;
                    continue;
                case 1:
                    context.frames[context.depth].values = context.transform.nodeList;
                    break;
                case 2:
                    break;
                case 3:
                    ++frame.count;
                    // no break

                case 4:
                    if (!XRefEntryState.accepts(context.transform, frame.reader)) {
                        // When no further entry is accepted, count is put back to the value saved
                        // on entry. Example: entering with count 2 saves lastCount 2 and resets
                        // count to 0; one entry raises it to 1; the failed check then restores 2,
                        // and state 0 returns 0.
                        frame.count = frame.lastCount;
                        frame.state = 0;
                        continue;
                    }
                    // no break
                case 5: {
                    frame.state = 3;
                    // State 3 is stored first, so the next parse call counts this entry and checks
                    // for another.
                    state = context.setElementState(10, context.transform.xRefEntryState);
                    continue;
                }
                default:
                    context.frames[context.depth].state = 0;
                    continue;
            }
            // This is reached only from states 1 and 2, which save the outer count before the
            // first entry check in state 4.
            frame.lastCount = frame.count;
            frame.count = 0;
            frame.state = 4;
        }
        return state;
    }

    public static boolean accepts(final PdfTransform transform, RandomAccessReader objectRef) throws java.io.IOException {
        int i = 1;
        // Decides from the kind of the next token alone, without consuming it.
        return transform.tokenAt(1).kind == 1/* XREF */;
    }

}
