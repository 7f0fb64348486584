/*
 * A parse element that runs two nested value parses in a row without reading any token of its own.
 * Starting from states 1 to 3, parse calls setElementState(105, valueStateParser). On the next
 * call it calls setElementState(106, valueStateParser). On the call after that it stores the
 * result and returns 0. begin records the frame's reader, token end offset and depth. attach and
 * skip report the frame's generation to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfTitleParser implements Cloneable, ParseElement {

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor cursor) throws IOException {
        try {
            this.objectRef = cursor.frames[cursor.depth].reader;
            // No token check is made here. Any IOException becomes a TransformException with the
            // cursor's text.
            this.offset = cursor.transform.tokenEnd(this.objectRef);
            this.generation = cursor.transform.getDepth();
        } catch (IOException x) {
            throw new TransformException("" + cursor, x);
        }
    }

    @Override
    public final Object clone() {
        try {
            PdfTitleParser ret = (PdfTitleParser) super.clone();
            // The copy is shallow, and clearing context detaches the clone from this cursor.
            ret.context = null;
            return ret;
        } catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void attach(PdfCursor cursor) throws IOException {
        this.context = cursor;
        // The handler receives the frame's generation and this element.
        this.context.handler.startPdfDictionaryParser2b(
                this.context.frames[this.context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor cursor) throws IOException {
        this.context = cursor;
        this.context.handler.endPdfDictionaryParser2b(
                this.context.frames[this.context.depth].generation);
    }

    @Override
    public void end(PdfCursor cursor) throws IOException {
    }

    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        int next = -1;
        // state is the current frame, so state numbers written below are what the next call
        // resumes from.
        ParserState state = cursor.frames[cursor.depth];
        state.matched = false;
        while (next < 0) {
            switch (state.state) {
            case 0:
                next = 0;
                continue;

            case 1:
                // Copies savedValues.length entries from nodeList, which must be at least that
                // long. values then points at the frame's own copy.
                for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++) {
                    cursor.frames[cursor.depth].savedValues[i] =
                            cursor.transform.nodeList[i];
                }

                cursor.frames[cursor.depth].values =
                        cursor.frames[cursor.depth].savedValues;
                break;

            case 2:
            case 3:
                break;

            case 4:
                // Trace from state 1: bottom of loop → state 4 and handoff 105. Next call → state
                // 5 and handoff 106. Next call → values[0] = nodeList[0], state 0, return 0.
                state.state = 5;
                state.values[0] = cursor.transform.nodeList[0];
                next = cursor.setElementState(106, cursor.transform.valueStateParser);
                continue;

            case 5:
                // Read after the second nested parse, so values[0] holds that parse's result.
                state.values[0] = cursor.transform.nodeList[0];
                state.state = 0;
                continue;

            default:
                // An unknown state is reset to 0 and the call returns 0.
                cursor.frames[cursor.depth].state = 0;
                continue;
            }
            state.state = 4;
            next = cursor.setElementState(105, cursor.transform.valueStateParser);
        }
        return next;
    }

    public int generation;
    public long offset;
    public PdfCursor context;
    public RandomAccessReader objectRef;
    final PdfTransform transform;

    public PdfTitleParser(PdfTransform transform) {
        this.transform = transform;
    }

    public PdfTitleParser() {
        this.transform = null;
    }
}
