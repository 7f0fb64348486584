/*
 * Chooses which parser reads a single value. parse looks at the upcoming tokens and returns one
 * event that hands the value to the matching parser, then returns 0 on the following call. begin
 * records position data but, unlike the dictionary parsers, consumes no token, so the value's
 * first token is left for the chosen parser. For values opening with token kind 6 or kind 8, the
 * parser comes from the parent frame's values. This lets an enclosing parser such as
 * StreamDictParser decide how such a value is read.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ValueStateParser implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long offset;
    public int generation;
    
    public ValueStateParser(final PdfTransform ts) {
        transform = ts;
    }

    public ValueStateParser() {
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
        } catch (IOException io) {
             throw new TransformException(cursor.toString(), io);
       }
    }
    
    @Override
    public final Object clone() {
        try {
            final ValueStateParser dst = (ValueStateParser)super.clone();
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
        // The start is reported with the current frame's generation, not this object's generation
        // field.
        cursor.handler.startValueStateParser(cursor.frames[cursor.depth].generation, this);
    }
    
    @Override
    public final void skip(final PdfCursor cursor) throws IOException {
        context = cursor;
        cursor.handler.endValueStateParser(cursor.frames[cursor.depth].generation);
    }

    // Dispatches to the parser of the value kind found next; values are inherited from the parent frame.
    @Override
    public final int parse(final PdfCursor cursor) throws IOException {
        int event = -1;
        final ParserState frame = cursor.frames[cursor.depth];
        frame.matched = false;
        while (event < 0) {
            switch (frame.state) {
                case 0: {
                    // Ends without consuming anything. This state is reached after a value event,
                    // or straight from nextState when no kind matched; in that second case, no
                    // child is parsed and no error is raised.
                    event = 0;
                    continue;
                }
                // Copies the parent frame's values into savedValues and makes them current. This
                // requires a parent frame whose values array is at least as long as savedValues.
                case 1: {
                    for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; ++i) {
                        cursor.frames[cursor.depth].savedValues[i] = cursor.frames[cursor.depth - 1].values[i];
                    }
                    cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
                }
                case 2: {
                    frame.state = this.nextState(cursor);
                    continue;
                }
                case 3: {
                    // Each value state sets state 0 before returning its event, so the call after
                    // the child finishes returns 0 and each value gets exactly one dispatch.
                    frame.state = 0;
                    event = cursor.setElementState(23, cursor.transform.booleanTypeTransform);
                    continue;
                }
                case 4: {
                    frame.state = 0;
                    event = cursor.setElementState(22, cursor.transform.nameState);
                    continue;
                }
                case 5: {
                    frame.state = 0;
                    event = cursor.setElementState(19, cursor.transform.realValueTransform);
                    continue;
                }
                case 6: {
                    frame.state = 0;
                    event = cursor.setElementState(20, cursor.transform.literalStringOperand);
                    continue;
                }
                case 7: {
                    frame.state = 0;
                    event = cursor.setElementState(21, cursor.transform.hexStringState);
                    continue;
                }
                case 8: {
                    frame.state = 0;
                    // The parser here is whatever the frame below placed in its slot 3, not a
                    // parser taken from the transform.
                    event = cursor.setElementState(25, cursor.frames[cursor.depth - 1].values[3]);
                    continue;
                }
                case 9: {
                    frame.state = 0;
                    // A kind 8 value gets whatever the parent frame holds in slot 0, for example
                    // decodeParmsDictionary while StreamDictParser reads DecodeParms.
                    event = cursor.setElementState(26, cursor.frames[cursor.depth - 1].values[0]);
                    continue;
                }
                case 10: {
                    frame.state = 0;
                    event = cursor.setElementState(24, cursor.transform.nullObject);
                    continue;
                }
                case 11: {
                    frame.state = 0;
                    event = cursor.setElementState(27, cursor.transform.indirectRefParser);
                    continue;
                }
                case 12: {
                    frame.state = 0;
                    event = cursor.setElementState(28, cursor.transform.integerTypeParser);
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
    
    // Two integers followed by token kind 14 form a reference; a lone integer is a number.
    private final int nextState(final PdfCursor c) throws IOException {
        int next = 0;
        int count = 0;
        // The boolean and name checks run before the token-kind switch, so they take priority over
        // every kind below.
        if (BooleanTypeTransform.isBooleanToken(c.transform, c.frames[c.depth].reader)) {
            return 3;
        }
        if (NameState.startsName(c.transform, c.frames[c.depth].reader)) {
            return 4;
        }
        switch (c.transform.tokenAt(1).kind) {
            case 6: {
                return 8;
            }
            case 8: {
                return 9;
            }
            case 5: {
                return 10;
            }
            case 15: {
                return 6;
            }
            case 807: {
                return 5;
            }
            case 808: {
                return 7;
            }
            case 806: {
                // For example, kinds 806, 806, 14 give state 11 and indirectRefParser. A kind 806
                // followed by anything else, such as 806 then 5, gives state 12 and
                // integerTypeParser.
                if (c.transform.tokenAt(2).kind == 806 && c.transform.tokenAt(3).kind == 14) {
                    return 11;
                }
                return 12;
            }
            // Unknown kinds yield 0, which ends the value with no event.
            default: {
                return next;
            }
        }
    }
}
