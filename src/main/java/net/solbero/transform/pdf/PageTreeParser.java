/*
 * Parses a dictionary whose keys may be Kids, Names and Limits, as the error messages name them.
 * begin consumes the opening token. After that, parse is called repeatedly on the cursor's current
 * frame. Each call consumes one key and returns an event that hands the following value to the
 * transform's valueStateParser. The last call consumes the closing token and returns 0. The
 * frame's state, count and lastCount fields carry progress from one call to the next.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PageTreeParser implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long offset;
    public int generation;
    
    public PageTreeParser(final PdfTransform ts) {
        transform = ts;
    }

    public PageTreeParser() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(final PdfCursor cursor) throws IOException {
        try {
            // Position data is captured before the opening token is consumed. An I/O failure is
            // rethrown as a TransformException that carries the cursor's text.
            objectRef = cursor.frames[cursor.depth].reader;
            offset = cursor.transform.tokenEnd(objectRef);
            generation = cursor.transform.getDepth();
            final Token token;
            if ((token = cursor.transform.advance()).kind != 8) {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
            }
       } catch (IOException io) {
             throw new TransformException(cursor.toString(), io);
       }
    }
    
    @Override
    public final Object clone() {
        try {
            final PageTreeParser dst = (PageTreeParser)super.clone();
            dst.context = null;
            return dst;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void end(final PdfCursor cursor) throws IOException {
    }
    
    @Override
    public final void attach(final PdfCursor cursor) throws IOException {
        context = cursor;
        // The start is reported with the frame's generation, not with this object's generation
        // field.
        cursor.handler.startPageTreeParser(cursor.frames[cursor.depth].generation, this);
    }
    
    @Override
    public final void skip(final PdfCursor cursor) throws IOException {
        context = cursor;
        cursor.handler.endPageTreeParser(cursor.frames[cursor.depth].generation);
    }

    // Runs the frame's state machine until a child element event (or the end, 0) is produced.
    @Override
    public final int parse(final PdfCursor cursor) throws IOException {
        int event = -1;
        final ParserState frame = cursor.frames[cursor.depth];
        frame.matched = false;
        while (event < 0) {
            switch (frame.state) {
                // Any key other than the three that nextState recognises leads here. It must then
                // be the closing token, kind 9, or a TransformException is thrown.
                case 0: {
                    final Token token;
                    if ((token = cursor.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
                    }
                    event = 0;
                    continue;
                }
                // This state is reached on the call after a key's value event: it counts that key,
                // then falls through to choose the next key. For example, starting from state 1,
                // Kids then Limits runs 1, 2, 4, 5; then 3, 4, 7; then 3, 4, 0, and count ends at
                // 2.
                case 3: {
                    ++frame.count;
                }
                case 4: {
                    frame.state = this.nextState(cursor);
                    continue;
                }
                // Copies the parent frame's values into this frame's savedValues and makes them
                // current. This needs a depth of at least 1 and a parent values array at least as
                // long as savedValues. It then falls into state 2.
                case 1: {
                    for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; ++i) {
                        cursor.frames[cursor.depth].savedValues[i] = cursor.frames[cursor.depth - 1].values[i];
                    }
                    cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
                }
                // Keeps the previous count in lastCount and restarts counting before the first key
                // lookup.
                case 2: {
                    frame.lastCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    continue;
                }
                case 5: {
                    final Token token;
                    // Consumes the key token. State 3 makes the next call count this key, and the
                    // returned event lets the cursor parse the value with valueStateParser.
                    if ((token = cursor.transform.advance()).kind != 46) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Kids at position " + token.position);
                    }
                    frame.state = 3;
                    event = cursor.setElementState(72, cursor.transform.valueStateParser);
                    continue;
                }
                case 6: {
                    final Token token;
                    if ((token = cursor.transform.advance()).kind != 26) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Names at position " + token.position);
                    }
                    frame.state = 3;
                    event = cursor.setElementState(45, cursor.transform.valueStateParser);
                    continue;
                }
                case 7: {
                    final Token token;
                    if ((token = cursor.transform.advance()).kind != 423) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Limits at position " + token.position);
                    }
                    frame.state = 3;
                    event = cursor.setElementState(104, cursor.transform.valueStateParser);
                    continue;
                }
                default: {
                    cursor.frames[cursor.depth].state = 0;
                    continue;
                }
            }
        }
        return event;
    }
    
    // Picks the next state from the upcoming key token; 0 ends the dictionary.
    private final int nextState(final PdfCursor c) throws IOException {
        // Only looks ahead with tokenAt(1) and consumes nothing, because the chosen state consumes
        // the key itself. Any other kind, including the closing token, gives 0.
        int next = 0;
        int count = 0;
        switch (c.transform.tokenAt(1).kind) {
            case 26: {
                return 6;
            }
            case 46: {
                return 5;
            }
            case 423: {
                return 7;
            }
            default: {
                return next;
            }
        }
    }
}
