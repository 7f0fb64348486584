package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parses a stream dictionary by a state machine kept in the cursor's current frame; instances are
 * cloned per use, so per-parse state lives in the frame, not here.
 */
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
    public final void begin(final PdfCursor v) throws IOException {
        try {
            // Records where the object starts before consuming any token, so the offset and
            // generation describe the dictionary itself.
            objectRef = v.frames[v.depth].reader;
            offset = v.transform.tokenEnd(objectRef);
            generation = v.transform.getDepth();
            final Token token;
            // Token kind 8 opens a dictionary; any other first token aborts the element with its
            // position in the message.
            if ((token = v.transform.advance()).kind != 8) {
                throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
            }
       } catch (IOException io) {
             // Read failures are rethrown with the cursor's description so the failing element can
             // be located.
             throw new TransformException(v.toString(), io);
       }
    }
    
    @Override
    public final Object clone() {
        try {
            final StreamDictParser dst = (StreamDictParser)super.clone();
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
        v.handler.startStreamDictParser(v.frames[v.depth].generation, this);
    }
    
    @Override
    public final void skip(final PdfCursor v) throws IOException {
        context = v;
        v.handler.endStreamDictParser(v.frames[v.depth].generation);
    }

    // Runs the frame's state machine until a child element event (or the end, 0) is produced.
    @Override
    public final int parse(final PdfCursor v) throws IOException {
        int event = -1;
        final ParserState f = v.frames[v.depth];
        f.matched = false;
        while (event < 0) {
            // Several cases fall through on purpose: 3 counts a finished entry and then picks the
            // next one, and 1 snapshots values before 2 resets the count.
            switch (f.state) {
                case 0: {
                    final Token token;
                    if ((token = v.transform.advance()).kind != 9) {
                        // State 0 is reached only when no known key follows, so the next token
                        // must close the dictionary (kind 9).
                        throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
                    }
                    event = 0;
                    continue;
                }
                case 3: {
                    ++f.count;
                }
                case 4: {
                    f.state = this.nextState(v);
                    continue;
                }
                case 1: {
                    // Starts this frame from the transform's current values rather than the parent
                    // frame's, unlike the other element parsers.
                    for (int i = 0; i < v.frames[v.depth].savedValues.length; ++i) {
                        v.frames[v.depth].savedValues[i] = v.transform.nodeList[i];
                    }
                    v.frames[v.depth].values = v.frames[v.depth].savedValues;
                }
                case 2: {
                    // The count from the previous pass is kept in lastCount before counting
                    // restarts at zero.
                    f.lastCount = f.count;
                    f.count = 0;
                    f.state = 4;
                    continue;
                }
                case 5: {
                    final Token token;
                    if ((token = v.transform.advance()).kind != 255) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Length at position " + token.position);
                    }
                    // After the child element returns, state 3 counts the entry and looks for the
                    // next key.
                    f.state = 3;
                    event = v.setElementState(30, v.transform.valueStateParser);
                    continue;
                }
                case 6: {
                    final Token token;
                    if ((token = v.transform.advance()).kind != 256) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Filter at position " + token.position);
                    }
                    f.state = 7;
                    // The default is stored before the child runs; state 7 then replaces it with
                    // whatever the child left in transformValues[2].
                    f.values[2] = v.transform.filterState;
                    event = v.setElementState(31, v.transform.filterState);
                    continue;
                }
                case 7: {
                    f.values[2] = v.transform.nodeList[2];
                    f.state = 3;
                    continue;
                }
                case 8: {
                    final Token token;
                    if ((token = v.transform.advance()).kind != 258) {
                        throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_DecodeParms at position " + token.position);
                    }
                    f.state = 9;
                    // As with the filter, slot 0 holds the default until state 9 copies the
                    // child's result.
                    f.values[0] = v.transform.decodeParmsDictionary;
                    event = v.setElementState(32, v.transform.valueStateParser);
                    continue;
                }
                case 9: {
                    f.values[0] = v.transform.nodeList[0];
                    f.state = 3;
                    continue;
                }
                case 10: {
                    // Slots 0, 1 and 6 are preset to defaults so they have a value even if the
                    // child entry sets none of them.
                    f.state = 11;
                    f.values[0] = v.transform.nodeList[0];
                    f.values[1] = v.transform.nodeList[1];
                    f.values[6] = v.transform.nodeList[6];
                    event = v.setElementState(605, v.transform.valueStateParser);
                    continue;
                }
                case 11: {
                    f.values[0] = v.transform.nodeList[0];
                    f.values[1] = v.transform.nodeList[1];
                    f.values[6] = v.transform.nodeList[6];
                    f.state = 3;
                    continue;
                }
                default: {
                    // Unknown states are forced to 0, which then requires the closing token.
                    v.frames[v.depth].state = 0;
                    continue;
                }
            }
        }
        return event;
    }
    
    // Picks the next state from the upcoming key token; 0 ends the dictionary.
    private final int nextState(final PdfCursor c) throws IOException {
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
                // Any other key is taken as a generic entry only if ReferenceParser2 accepts it;
                // otherwise the dictionary must end.
                if (ReferenceParser2.matches(c.transform, c.frames[c.depth].reader)) {
                    return 10;
                }
                return next;
            }
        }
    }
}
