/*
 * Parses one value whose form is picked by lookahead before any child runs. A kind-5 token leads
 * to the nullObject child, the kinds 806, 806, 14 in a row lead to indirectRefParser, and any
 * other 806 leads to valueStateParser. begin records the position but reads no token. After the
 * chosen child returns, the next parse call ends with 0. attach and skip report the element to the
 * cursor's handler.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class OffsetItem39 implements Cloneable, ParseElement {

    final PdfTransform transform;

    public OffsetItem39(PdfTransform transform) {
        this.transform = transform;
    }

    public OffsetItem39() {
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
            // Only the start position is captured here (the frame's reader, tokenEnd for it, and
            // the transform depth); no token is read or checked.
            objectRef = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(objectRef);
            generation = context.transform.getDepth();


        } catch (java.io.IOException exception) {
            throw new TransformException(context.toString(), exception);
        }
    }

    @Override
    public final Object clone() {
        try {
            final OffsetItem39 result = (OffsetItem39)super.clone();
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
        context.handler.startOffsetItem39(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(final PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endOffsetItem39(context.frames[context.depth].generation);
    }

    // Parses a single alternative chosen by the upcoming tokens.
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
                    // State 1 copies nodeList into the frame's own savedValues and points values
                    // at it, so the slot writes in states 4 and 5 change that copy rather than the
                    // transform's list.
                    for (int i = 0; i < context.frames[context.depth].savedValues.length; ++i)
                        context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                    break;
                case 2:
                    // State 2 keeps whatever values array the frame already holds.
                    break;
                case 3: {
                    frame.state = 0;
                    // State 0 is stored before entering the child, so the next parse call returns
                    // 0 without reading more.
                    state = context.setElementState(24, context.transform.nullObject);
                    continue;
                }
                case 4: {
                    frame.state = 5;
                    // Slots 4 and 5 are copied from nodeList now and again in state 5 after the
                    // child finishes, so they end up as nodeList stands once the reference is
                    // parsed.
                    frame.values[4] = context.transform.nodeList[4];
                    frame.values[5] = context.transform.nodeList[5];
                    state = context.setElementState(27, context.transform.indirectRefParser);
                    continue;
                }
                case 5: {
                    frame.values[4] = context.transform.nodeList[4];
                    frame.values[5] = context.transform.nodeList[5];
                    frame.state = 0;
                    continue;
                }
                case 6: {
                    frame.state = 0;
                    state = context.setElementState(817, context.transform.valueStateParser);
                    continue;
                }
                default:
                    context.frames[context.depth].state = 0;
                    continue;
            }
            // If nothing matches, nextState gives 0 and the next pass returns 0 without consuming
            // a token.
            frame.state = nextState(context);
        }
        return state;
    }

    // Picks the alternative from the next one to three tokens; 0 means none.
    private int nextState(PdfCursor context) throws java.io.IOException {
        boolean matched = false;
        int state = 0;
        Token token = context.transform.tokenAt(1);

        if (token.kind == 5) {
            return 3;
        }
        if (token.kind == 806) {
            // Example: kinds 806, 806, 14 give 4; kinds 806, 806, 7 or 806, 3 give 6; a first
            // token other than 5 or 806 gives 0.
            if (context.transform.tokenAt(2).kind == 806 && context.transform.tokenAt(3).kind == 14) {
                return 4;
            }
            return 6;
        }
        return 0;
    }

}
