/*
 * Marks a position in the parse without reading any token: begin only records the frame's reader,
 * its token end and the transform depth, and parse returns 0 immediately.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class SimpleOperandParser implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader token;
    public long offset;
    public int startPosition;
    
    public SimpleOperandParser(final PdfTransform transform) {
        this.transform = transform;
    }

    public SimpleOperandParser() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    @Override
    public final int parse(final PdfCursor cursor) throws IOException {
        // Returns 0 on the first call and touches neither the frame nor the token stream.
        return 0;
    }

    @Override
    public final void begin(final PdfCursor cursor) throws IOException {
        try {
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
            final SimpleOperandParser node = (SimpleOperandParser)super.clone();
            // The clone is detached: its context stays null until attach or skip is called on it.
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
        // attach passes this instance to the handler's start event, while skip sends only the end
        // event with the frame's generation. Both store the cursor in context first.
        this.context = cursor;
        cursor.handler.startSimpleOperandParser(cursor.frames[cursor.depth].generation,this);
    }

    @Override
    public final void skip(final PdfCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endSimpleOperandParser(cursor.frames[cursor.depth].generation);
    }
}
