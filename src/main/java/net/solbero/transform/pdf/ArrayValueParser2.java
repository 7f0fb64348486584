/*
 * Repeats a child element for as long as ArrayChecker.matches accepts the frame's reader. It
 * counts the items in the cursor's current ParserState frame, so parse can resume after each
 * child. begin records where the element starts without consuming a token, and attach or skip
 * report the element to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayValueParser2 implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader token;
    public long offset;
    public int startPosition;
    
    public ArrayValueParser2(final PdfTransform transform) {
        this.transform = transform;
    }

    public ArrayValueParser2() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(final PdfCursor cursor) throws IOException {
        try {
            // Snapshots the frame's reader, its token end and the transform depth; no token is
            // consumed here.
            final ParserState frame = cursor.frames[cursor.depth];
            token = frame.reader;
            offset = cursor.transform.tokenEnd(token);
            startPosition = cursor.transform.getDepth();
        } catch (IOException ex) { 
            throw new TransformException(cursor.toString(), ex);
        }
    }

    @Override
    public final Object clone() {
        try{
            final ArrayValueParser2 node = (ArrayValueParser2)super.clone();
            // super.clone copies fields shallowly, so clearing context keeps the copy from
            // pointing at the cursor the original was attached to.
            node.context = null;
            return node;
        } catch(final CloneNotSupportedException ex){
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(final PdfCursor context) throws IOException {
        /* do nothing by default */

    }

    @Override
    public final void attach(final PdfCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.startArrayValueParser2(cursor.frames[cursor.depth].generation,this);
    }

    @Override
    public final void skip(final PdfCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endArrayValueParser2(cursor.frames[cursor.depth].generation);
    }

    /*
     * Repeats the item handler while the lookahead matches; a negative nextState
     * keeps looping, any other value is returned to the caller.
     */
    @Override
    public final int parse(final PdfCursor cursor) throws IOException {
        int nextState = -1;
        ParserState frame = cursor.frames[cursor.depth];
        frame.matched = false;
        // Trace: entered in state 1 with count 2, so lastCount becomes 2, count 0 and state 4. A
        // matching reader sets state 3 and hands off element 191. On re-entry state 3 raises count
        // to 1 and checks again. On the first mismatch count goes back to 2 (lastCount), state 0
        // is set and 0 is returned.
        while(nextState<0){
        switch(frame.state){
        case 0:
            nextState = 0;
            continue;
        case 1:
            cursor.frames[cursor.depth].values = cursor.transform.nodeList;
            break;
        case 2:
            break;
        case 3:
            frame.count++;
            //$FALL-THROUGH
        case 4:
            if(!ArrayChecker.matches(cursor.transform, frame.reader)){
                frame.count = frame.lastCount;
                frame.state = 0;
                continue;
            }
            //$FALL-THROUGH
        case 5:
            // State 3 is stored before the handoff, so the next call resumes by counting the item
            // just read.
            frame.state = 3;
            nextState = cursor.setElementState(191,cursor.transform.arrayChecker);
            continue;
        default:
            cursor.frames[cursor.depth].state = 0;
            continue;
        }
        frame.lastCount = frame.count;
        frame.count = 0;
        frame.state = 4;
        }
        return nextState;
    }
}
