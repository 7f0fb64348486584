/*
 * Parses a stream dictionary keyed by Length, Filter and DecodeParms, as the messages name them,
 * plus any entry that ReferenceParser2.matches accepts. Each parse call consumes at most one key
 * and returns an event for its value. Progress is kept in the cursor's frame between calls. Filter
 * and DecodeParms also put a parser into a slot of the frame's values before the value event. On
 * the next call, they restore that slot from the transform's nodeList.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamDictParser implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long offset;
    public int generation;
    
    public StreamDictParser(final PdfTransform ts) {
        transform = ts;
    }

    public StreamDictParser() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(final PdfCursor cursor) throws IOException {
        try {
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
            final StreamDictParser dst = (StreamDictParser)super.clone();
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
        // The start is reported with the frame's generation rather than this object's generation
        // field.
        cursor.handler.startStreamDictParser(cursor.frames[cursor.depth].generation, this);
    }
    
    @Override
    public final void skip(final PdfCursor cursor) throws IOException {
        context = cursor;
        cursor.handler.endStreamDictParser(cursor.frames[cursor.depth].generation);
    }

    // Runs the frame's state machine until a child element event (or the end, 0) is produced.
    @Override
    public final int parse(final PdfCursor cursor) throws IOException {
        int event = -1;
        final ParserState frame = cursor.frames[cursor.depth];
        frame.matched = false;
        while (event < 0) {
            switch (frame.state) {
                // A key that nextState does not recognise, and that ReferenceParser2 does not
                // match, leads here. It must then be the closing token, kind 9, or a
                // TransformException is thrown.
                case 0: {
                    final Token token;
                    if ((token = cursor.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
                    }
                    event = 0;
                    continue;
                }
                case 3: {
                    ++frame.count;
                }
                case 4: {
                    frame.state = this.nextState(cursor);
                    continue;
                }
                // Unlike PageTreeParser, this state copies the starting values from the
                // transform's nodeList rather than from the parent frame. savedValues must
                // therefore be no longer than nodeList.
                case 1: {
                    for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; ++i) {
                        cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
                    }
                    cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
                }
                case 2: {
                    frame.lastCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    continue;
                }
                case 5: {
                    final Token token;
                    // The Length value goes to the generic value parser; state 3 then counts the
                    // key on the next call.
                    if ((token = cursor.transform.advance()).kind != 255) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Length at position " + token.position);
                    }
                    frame.state = 3;
                    event = cursor.setElementState(30, cursor.transform.valueStateParser);
                    continue;
                }
                case 6: {
                    final Token token;
                    if ((token = cursor.transform.advance()).kind != 256) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Filter at position " + token.position);
                    }
                    // Slot 2 holds filterState while the Filter value is parsed, and the event
                    // also names filterState as the parser. State 7 puts nodeList[2] back on the
                    // next call.
                    frame.state = 7;
                    frame.values[2] = cursor.transform.filterState;
                    event = cursor.setElementState(31, cursor.transform.filterState);
                    continue;
                }
                case 7: {
                    // Setting state 3 and looping means the same call also counts the key and
                    // looks up the next one.
                    frame.values[2] = cursor.transform.nodeList[2];
                    frame.state = 3;
                    continue;
                }
                case 8: {
                    final Token token;
                    if ((token = cursor.transform.advance()).kind != 258) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_DecodeParms at position " + token.position);
                    }
                    frame.state = 9;
                    // Slot 0 is what ValueStateParser passes on, reading it from the frame below
                    // its own, when the value starts with token kind 8. So a nested dictionary
                    // here is read by decodeParmsDictionary.
                    frame.values[0] = cursor.transform.decodeParmsDictionary;
                    event = cursor.setElementState(32, cursor.transform.valueStateParser);
                    continue;
                }
                case 9: {
                    frame.values[0] = cursor.transform.nodeList[0];
                    frame.state = 3;
                    continue;
                }
                // This state handles an entry matched by ReferenceParser2; no key token is
                // consumed here. Slots 0, 1 and 6 are reset from nodeList both before and after
                // the value event, and the cursor parses that value with valueStateParser.
                case 10: {
                    frame.state = 11;
                    frame.values[0] = cursor.transform.nodeList[0];
                    frame.values[1] = cursor.transform.nodeList[1];
                    frame.values[6] = cursor.transform.nodeList[6];
                    event = cursor.setElementState(605, cursor.transform.valueStateParser);
                    continue;
                }
                case 11: {
                    frame.values[0] = cursor.transform.nodeList[0];
                    frame.values[1] = cursor.transform.nodeList[1];
                    frame.values[6] = cursor.transform.nodeList[6];
                    frame.state = 3;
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
        // Kinds 255, 256 and 258 pick the Length, Filter and DecodeParms states. For any other
        // kind, ReferenceParser2 is asked about the current frame's reader before the method gives
        // up with 0. Nothing is consumed here.
        int next = 0;
        int count = 0;
        switch (c.transform.tokenAt(1).kind) {
            case 255: {
                return 5;
            }
            case 256: {
                return 6;
            }
            case 258: {
                return 8;
            }
            default: {
                if (ReferenceParser2.matches(c.transform, c.frames[c.depth].reader)) {
                    return 10;
                }
                return next;
            }
        }
    }
}
