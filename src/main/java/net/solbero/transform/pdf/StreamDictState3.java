/*
 * Parses a stream-style dictionary between START_DICTIONARY and END_DICTIONARY that accepts the
 * keys Length, Filter, DecodeParms, F, FFilter, FDecodeParms, N, Alternate, Range and Metadata,
 * plus any entry ReferenceParser2.matches recognises. nextState peeks at one token to choose a
 * state; that state consumes and rechecks the key, then enters the child that parses the value.
 * Some keys store a result in fixed slots of frame.values that are shared between keys: Filter and
 * FFilter use slot 2, while DecodeParms, FDecodeParms and Metadata use slot 0. After each entry
 * the count rises and the next key is chosen. The closing token is required once no key matches.
 */
package net.solbero.transform.pdf;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamDictState3 implements Cloneable, ParseElement {

    final PdfTransform transform;

    public StreamDictState3(PdfTransform transform) {
        this.transform = transform;
    }

    public StreamDictState3() {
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
            // The position data is taken before START_DICTIONARY is read: the frame's reader,
            // tokenEnd for it, and the transform depth.
            objectRef = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(objectRef);
            generation = context.transform.getDepth();


            Token token;
            if ((token = context.transform.advance()).kind != 8/* START_DICTIONARY */) {
                throw new TransformException("Illegal start token, found ["
                                                 + token.toString() + "], expected START_DICTIONARY at position " + token.position);
            }
        } catch (java.io.IOException exception) {
            throw new TransformException(context.toString(), exception);
        }
    }

    @Override
    public final Object clone() {
        try {
            final StreamDictState3 result = (StreamDictState3)super.clone();
            // The copy carries no cursor until attach or skip sets one.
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
        context.handler.startColorDictionaryElement(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(final PdfCursor context) throws java.io.IOException {
        this.context = context;
        context.handler.endColorDictionaryElement(context.frames[context.depth].generation);
    }

    // Runs the frame's state machine until a child element is entered or the dictionary ends.
    @Override
    public final int parse(PdfCursor context) throws java.io.IOException {
        int state = -1;
        final ParserState frame = context.frames[context.depth];
        frame.matched = false;
        while (state < 0) {
            // The loop ends once state is non-negative. A 0 from state 0 means the dictionary
            // closed; any other value comes from setElementState for the child being entered.
            // frame.state is always set first so re-entry resumes at the right step.
            switch (frame.state) {
                case 0: {
                    Token token;
                    // A key that is neither listed nor accepted by ReferenceParser2 fails here,
                    // with its text and hex form in the message.
                    if ((token = context.transform.advance()).kind != 9/* END_DICTIONARY */) {
                        throw new TransformException("Illegal end token, found [" + token.toString() + " ("
                                                         + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position "
                                                         + token.position);
                    }
                    state = 0;
                    continue;
                }
                case 1:
                    // After entry through state 1, the slot writes in states 6 to 19 change this
                    // copy of nodeList rather than the transform's own list.
                    for (int i = 0; i < context.frames[context.depth].savedValues.length; ++i)
                        context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                    break;
                case 2:
                    // Entry through state 2 keeps whatever values array the frame already had, so
                    // the slot writes go there.
                    break;
                case 3:
                    // Every finished entry comes back through here, whatever its key.
                    ++frame.count;
                    // no break

                case 4:
                    frame.state = nextState(context);
                    continue;
                case 5: {
                    Token token;
                    // The key that nextState only peeked at is re-read so the child begins at the
                    // value. Length, F, N, Alternate and Range store nothing in frame.values.
                    if ((token = context.transform.advance()).kind != 255/* KEY_Length */) {
                        throw new TransformException("Illegal start token, found ["
                                                         + token.toString() + "], expected KEY_Length at position " + token.position);
                    }
                    frame.state = 3;
                    state = context.setElementState(30, context.transform.valueStateParser);
                    continue;
                }
                case 6: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 256/* KEY_Filter */) {
                        throw new TransformException("Illegal start token, found ["
                                                         + token.toString() + "], expected KEY_Filter at position " + token.position);
                    }
                    // While the child runs, values[2] holds the filterState element itself; state
                    // 7 then replaces it with what nodeList[2] holds after the child.
                    frame.state = 7;
                    frame.values[2] = context.transform.filterState;
                    state = context.setElementState(31, context.transform.filterState);
                    continue;
                }
                case 7: {
                    // This overwrites slot 2, so when both Filter and FFilter appear, the later
                    // key's result is the one kept. Example: Filter followed by FFilter leaves
                    // values[2] as read after the FFilter child.
                    frame.values[2] = context.transform.nodeList[2];
                    frame.state = 3;
                    continue;
                }
                case 8: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 258/* KEY_DecodeParms */) {
                        throw new TransformException("Illegal start token, found ["
                                                         + token.toString() + "], expected KEY_DecodeParms at position " + token.position);
                    }
                    frame.state = 9;
                    // Slot 0 gets the decodeParmsDictionary element while valueStateParser parses
                    // the value; state 9 then swaps in nodeList[0].
                    frame.values[0] = context.transform.decodeParmsDictionary;
                    state = context.setElementState(32, context.transform.valueStateParser);
                    continue;
                }
                case 9: {
                    frame.values[0] = context.transform.nodeList[0];
                    frame.state = 3;
                    continue;
                }
                case 10: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 123/* KEY_F */) {
                        throw new TransformException("Illegal start token, found ["
                                                         + token.toString() + "], expected KEY_F at position " + token.position);
                    }
                    frame.state = 3;
                    state = context.setElementState(116, context.transform.valueStateParser);
                    continue;
                }
                case 11: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 257/* KEY_FFilter */) {
                        throw new TransformException("Illegal start token, found ["
                                                         + token.toString() + "], expected KEY_FFilter at position " + token.position);
                    }
                    frame.state = 12;
                    // Same two-step slot 2 pattern as Filter: the filterState element now, and
                    // nodeList[2] in state 12.
                    frame.values[2] = context.transform.filterState;
                    state = context.setElementState(287, context.transform.filterState);
                    continue;
                }
                case 12: {
                    frame.values[2] = context.transform.nodeList[2];
                    frame.state = 3;
                    continue;
                }
                case 13: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 259/* KEY_FDecodeParms */) {
                        throw new TransformException("Illegal start token, found ["
                                                         + token.toString() + "], expected KEY_FDecodeParms at position " + token.position);
                    }
                    frame.state = 14;
                    // Shares slot 0 with DecodeParms and Metadata, so whichever of these keys is
                    // parsed last decides what slot 0 holds.
                    frame.values[0] = context.transform.decodeParmsDictionary;
                    state = context.setElementState(288, context.transform.valueStateParser);
                    continue;
                }
                case 14: {
                    frame.values[0] = context.transform.nodeList[0];
                    frame.state = 3;
                    continue;
                }
                case 15: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 100/* KEY_N */) {
                        throw new TransformException("Illegal start token, found ["
                                                         + token.toString() + "], expected KEY_N at position " + token.position);
                    }
                    frame.state = 3;
                    state = context.setElementState(118, context.transform.valueStateParser);
                    continue;
                }
                case 16: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 416/* KEY_Alternate */) {
                        throw new TransformException("Illegal start token, found ["
                                                         + token.toString() + "], expected KEY_Alternate at position " + token.position);
                    }
                    frame.state = 3;
                    state = context.setElementState(544, context.transform.valueStateParser);
                    continue;
                }
                case 17: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 414/* KEY_Range */) {
                        throw new TransformException("Illegal start token, found ["
                                                         + token.toString() + "], expected KEY_Range at position " + token.position);
                    }
                    frame.state = 3;
                    state = context.setElementState(542, context.transform.valueStateParser);
                    continue;
                }
                case 18: {
                    Token token;
                    if ((token = context.transform.advance()).kind != 37/* KEY_Metadata */) {
                        throw new TransformException("Illegal start token, found ["
                                                         + token.toString() + "], expected KEY_Metadata at position " + token.position);
                    }
                    frame.state = 19;
                    // Slots 0 and 1 are copied from nodeList before the child and again in state
                    // 19 after it, replacing any earlier DecodeParms result in slot 0.
                    frame.values[0] = context.transform.nodeList[0];
                    frame.values[1] = context.transform.nodeList[1];
                    state = context.setElementState(545, context.transform.valueStateParser);
                    continue;
                }
                case 19: {
                    frame.values[0] = context.transform.nodeList[0];
                    frame.values[1] = context.transform.nodeList[1];
                    frame.state = 3;
                    continue;
                }
                case 20: {
                    frame.state = 3;
                    // Entries that no listed key claims go to referenceParser2, with their tokens
                    // left unread.
                    state = context.setElementState(34, context.transform.referenceParser2);
                    continue;
                }
                default:
                    context.frames[context.depth].state = 0;
                    continue;
            }
            // Runs only after entry through state 1 or 2: the outer count is saved in lastCount
            // and count restarts for this dictionary.
            frame.lastCount = frame.count;
            frame.count = 0;
            frame.state = 4;
        }
        return state;
    }

    // Picks the next state from the upcoming token; 0 ends the dictionary.
    private int nextState(PdfCursor context) throws java.io.IOException {
        boolean matched = false;
        int state = 0;
        Token token = context.transform.tokenAt(1);

        // The listed keys are checked before the ReferenceParser2 fallback, so a listed key goes
        // to its own state even if ReferenceParser2 would match it.
        switch (token.kind) {
            case 123:/* KEY_F */
                return 10;
            case 255:/* KEY_Length */
                return 5;
            case 256:/* KEY_Filter */
                return 6;
            case 100:/* KEY_N */
                return 15;
            case 416:/* KEY_Alternate */
                return 16;
            case 414:/* KEY_Range */
                return 17;
            case 257:/* KEY_FFilter */
                return 11;
            case 258:/* KEY_DecodeParms */
                return 8;
            case 259:/* KEY_FDecodeParms */
                return 13;
            case 37:/* KEY_Metadata */
                return 18;
        }
        if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
            return 20;
        }
        // Returning 0 sends parse to state 0, which then requires END_DICTIONARY.
        return 0;
    }


}
