package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parses one value by peeking at the next tokens and handing off to the parser for that kind; the
 * frame's state then returns to 0 so a single value is read.
 */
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
    public final void begin(final PdfCursor v) throws IOException {
        try {
            // Unlike dictionary parsers, no token is consumed here; the value's first token is
            // left for the chosen child parser.
            objectRef = v.frames[v.depth].reader;
            offset = v.transform.tokenEnd(objectRef);
            generation = v.transform.getDepth();
        } catch (IOException io) {
             throw new TransformException(v.toString(), io);
       }
    }
    
    @Override
    public final Object clone() {
        try {
            final ValueStateParser dst = (ValueStateParser)super.clone();
            // The copy gets no cursor; attach or skip sets one before it is used.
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
    public final void attach(final PdfCursor v) throws IOException {
        context = v;
        v.handler.startValueStateParser(v.frames[v.depth].generation, this);
    }
    
    @Override
    public final void skip(final PdfCursor v) throws IOException {
        context = v;
        v.handler.endValueStateParser(v.frames[v.depth].generation);
    }

    // Dispatches to the parser of the value kind found next; values are inherited from the parent frame.
    @Override
    public final int parse(final PdfCursor v) throws IOException {
        int event = -1;
        final ParserState f = v.frames[v.depth];
        f.matched = false;
        while (event < 0) {
            switch (f.state) {
                case 0: {
                    event = 0;
                    continue;
                }
                case 1: {
                    // Copies the parent frame's values, so depth must be at least 1 when this
                    // parser runs.
                    for (int i = 0; i < v.frames[v.depth].savedValues.length; ++i) {
                        v.frames[v.depth].savedValues[i] = v.frames[v.depth - 1].values[i];
                    }
                    v.frames[v.depth].values = v.frames[v.depth].savedValues;
                }
                case 2: {
                    f.state = this.nextState(v);
                    continue;
                }
                case 3: {
                    f.state = 0;
                    event = v.setElementState(23, v.transform.booleanTypeTransform);
                    continue;
                }
                case 4: {
                    f.state = 0;
                    event = v.setElementState(22, v.transform.nameState);
                    continue;
                }
                case 5: {
                    f.state = 0;
                    event = v.setElementState(19, v.transform.realValueTransform);
                    continue;
                }
                case 6: {
                    f.state = 0;
                    event = v.setElementState(20, v.transform.literalStringOperand);
                    continue;
                }
                case 7: {
                    f.state = 0;
                    event = v.setElementState(21, v.transform.hexStringState);
                    continue;
                }
                case 8: {
                    f.state = 0;
                    // The child parser comes from the parent frame's values slot 3, not from the
                    // transform.
                    event = v.setElementState(25, v.frames[v.depth - 1].values[3]);
                    continue;
                }
                case 9: {
                    f.state = 0;
                    // The child parser comes from the parent frame's values slot 0.
                    event = v.setElementState(26, v.frames[v.depth - 1].values[0]);
                    continue;
                }
                case 10: {
                    f.state = 0;
                    event = v.setElementState(24, v.transform.nullObject);
                    continue;
                }
                case 11: {
                    f.state = 0;
                    event = v.setElementState(27, v.transform.indirectRefParser);
                    continue;
                }
                case 12: {
                    f.state = 0;
                    event = v.setElementState(28, v.transform.integerTypeParser);
                    continue;
                }
                default: {
                    v.frames[v.depth].state = 0;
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
        // Boolean and name checks run before the token-kind switch, so they win over any kind
        // listed below.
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
                // Example: tokens 806, 806, 14 select the reference parser; 806 followed by
                // anything else selects the number parser. Three tokens are only peeked, none
                // consumed.
                if (c.transform.tokenAt(2).kind == 806 && c.transform.tokenAt(3).kind == 14) {
                    return 11;
                }
                return 12;
            }
            default: {
                // An unrecognised token gives state 0, which ends the element without reading
                // anything.
                return next;
            }
        }
    }
}
