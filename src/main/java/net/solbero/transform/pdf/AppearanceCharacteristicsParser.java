/*
 * Parses one dictionary of appearance-characteristic entries as a resumable state machine driven
 * by a PdfCursor. begin records where the element starts and consumes the opening token. Each
 * parse step peeks the next key, consumes it and hands its value to a child parser through
 * cursor.setElementState, and parse returns as soon as that call gives a non-negative result. The
 * frame's state and count fields keep progress between calls. The dictionary ends when no listed
 * key or ReferenceParser2 match follows and the closing token is consumed.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

/**
 * Defined values:<br/>
 * 0  R     121
 * 1  BC    232
 * 2  BG    193
 * 3  CA    142
 * 4  RC    310
 * 5  AC    311
 * 6  I     114
 * 7  RI    189
 * 8  IX    312
 * 9  IF    313
 * 10  TP    314
 * 11  *     34
 */

public final class AppearanceCharacteristicsParser implements Cloneable, ParseElement {

    final net.solbero.transform.pdf.PdfTransform transform;
    /**
     * Cursor stored by attach or skip; a clone starts with this set to null.
     */
    public PdfCursor context;
    public net.solbero.core.RandomAccessReader ref;
    /**
     * End of the current token in ref, taken in begin before the opening token is consumed.
     */
    public long offset;
    public int generation;

    public AppearanceCharacteristicsParser(net.solbero.transform.pdf.PdfTransform transform) {
        this.transform = transform;
    }

    public AppearanceCharacteristicsParser() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    /**
     * Captures ref, offset and generation before advancing, so they describe the position just
     * ahead of the opening token. IOExceptions from the transform are rethrown as
     * TransformException with the cursor's description.
     */
    @Override
    public final void begin(PdfCursor cursor) throws IOException {
        try {
            ref = cursor.frames[cursor.depth].reader;
            offset = cursor.transform.tokenEnd(ref);
            generation = cursor.transform.getDepth();
            net.solbero.Token token;
            // Only token kind 8, which the message calls START_DICTIONARY, is accepted; any other
            // kind throws with the token and its position.
            if ((token = cursor.transform.advance()).kind != 8) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);
        } catch (IOException e) {
            throw new net.solbero.core.TransformException(cursor.toString(), e);
        }
    }

    /**
     * Shallow copy from Object.clone: the field values are copied as they are, but context is
     * cleared so the copy starts unbound.
     */
    @Override
    public final java.lang.Object clone() {
        try {
            AppearanceCharacteristicsParser res = (AppearanceCharacteristicsParser) super.clone();
            res.context = null;
            return res;

        } catch (CloneNotSupportedException e) {
            // Unreachable, because the class implements Cloneable, so Object.clone cannot throw
            // CloneNotSupportedException here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor cursor) throws IOException { }

    /**
     * Binds the cursor and reports the start event with the generation of the cursor's current
     * frame and this parser.
     */
    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.startAppearanceCharacteristicsParser(context.frames[context.depth].generation, this);
    }

    /**
     * Binds the cursor like attach but reports the end event, passing only the frame generation.
     */
    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endAppearanceCharacteristicsParser(context.frames[context.depth].generation);
    }

    /**
     * Loops until some state sets a non-negative result. Case 1 falls into case 2, and case 2
     * breaks to the bookkeeping after the switch. Case 3 falls into case 4, and every other case
     * leaves through continue, so that bookkeeping runs only after state 1 or 2.
     */
    @Override
    public final int parse(PdfCursor cursor) throws IOException {
        int result = -1;
        ParserState frame = cursor.frames[cursor.depth];
        frame.matched = false;
        while(result < 0) {
            switch(frame.state) {

                case 0: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 9) throw new net.solbero.core.TransformException("Illegal end token, found [" + token.toString() + " (" + net.solbero.core.Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);
                    result = 0;
                    continue;
                }

                // Copies the first savedValues.length entries of nodeList into the frame's own
                // savedValues and makes that array frame.values, so nodeList must be at least that
                // long.
                case 1: {
                    for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++) cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
                    cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
                    
                }

                case 2: break;

                // A child has returned after a key's value, so the entry is counted. Example:
                // state 1 resets count to 0, and entries R then BC leave count at 2 when nextState
                // runs a third time.
                case 3: frame.count++;
                case 4: {
                    frame.state = nextState(cursor); continue;
                }

                // Consumes exactly the key nextState peeked and checks its kind again. It sets
                // state 3 before delegating to valueStateParser under the key's element code, so a
                // non-negative result returns from parse and the next call counts the entry.
                case 5: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 104) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_R at position " + token.position);
                    frame.state = 3;
                    result = cursor.setElementState(121, cursor.transform.valueStateParser);
                    continue;
                }

                case 6: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 221) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_BC at position " + token.position);
                    frame.state = 3;
                    result = cursor.setElementState(232, cursor.transform.valueStateParser);
                    continue;
                }

                case 7: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 182) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_BG at position " + token.position);
                    frame.state = 3;
                    result = cursor.setElementState(193, cursor.transform.valueStateParser);
                    continue;
                }

                case 8: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 130) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_CA at position " + token.position);
                    frame.state = 3;
                    result = cursor.setElementState(142, cursor.transform.valueStateParser);
                    continue;
                }

                case 9: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 272) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_RC at position " + token.position);
                    frame.state = 3;
                    result = cursor.setElementState(310, cursor.transform.valueStateParser);
                    continue;
                }

                case 10: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 273) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_AC at position " + token.position);
                    frame.state = 3;
                    result = cursor.setElementState(311, cursor.transform.valueStateParser);
                    continue;
                }

                // I, RI and IX use referenceParser and a follow-up state. Node-list slots 0, 1 and
                // 6 are copied into frame.values before the child runs and again once it returns.
                case 11: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 95) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_I at position " + token.position);
                    frame.state = 12;
                    frame.values[0] = cursor.transform.nodeList[0];
                    frame.values[1] = cursor.transform.nodeList[1];
                    frame.values[6] = cursor.transform.nodeList[6];
                    result = cursor.setElementState(114, cursor.transform.referenceParser);
                    continue;
                }

                // Second copy after the child finished, then back to state 3 for counting.
                case 12: {
                    frame.values[0] = cursor.transform.nodeList[0];
                    frame.values[1] = cursor.transform.nodeList[1];
                    frame.values[6] = cursor.transform.nodeList[6];
                    frame.state = 3;
                    continue;
                }

                case 13: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 178) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_RI at position " + token.position);
                    frame.state = 14;
                    frame.values[0] = cursor.transform.nodeList[0];
                    frame.values[1] = cursor.transform.nodeList[1];
                    frame.values[6] = cursor.transform.nodeList[6];
                    result = cursor.setElementState(189, cursor.transform.referenceParser);
                    continue;
                }

                case 14: {
                    frame.values[0] = cursor.transform.nodeList[0];
                    frame.values[1] = cursor.transform.nodeList[1];
                    frame.values[6] = cursor.transform.nodeList[6];
                    frame.state = 3;
                    continue;
                }

                case 15: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 274) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_IX at position " + token.position);
                    frame.state = 16;
                    frame.values[0] = cursor.transform.nodeList[0];
                    frame.values[1] = cursor.transform.nodeList[1];
                    frame.values[6] = cursor.transform.nodeList[6];
                    result = cursor.setElementState(312, cursor.transform.referenceParser);
                    continue;
                }

                case 16: {
                    frame.values[0] = cursor.transform.nodeList[0];
                    frame.values[1] = cursor.transform.nodeList[1];
                    frame.values[6] = cursor.transform.nodeList[6];
                    frame.state = 3;
                    continue;
                }

                // IF copies only slot 0, and its value goes to valueStateParser instead of
                // referenceParser.
                case 17: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 275) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_IF at position " + token.position);
                    frame.state = 18;
                    frame.values[0] = cursor.transform.nodeList[0];
                    result = cursor.setElementState(313, cursor.transform.valueStateParser);
                    continue;
                }

                case 18: {
                    frame.values[0] = cursor.transform.nodeList[0];
                    frame.state = 3;
                    continue;
                }

                case 19: {
                    net.solbero.Token token;
                    if ((token = cursor.transform.advance()).kind != 276) throw new net.solbero.core.TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_TP at position " + token.position);
                    frame.state = 3;
                    result = cursor.setElementState(314, cursor.transform.valueStateParser);
                    continue;
                }

                // Fallback chosen by ReferenceParser2.matches. No key token is consumed or checked
                // here, and referenceParser2 starts at the current token under code 34.
                case 20: {
                    frame.state = 3;
                    result = cursor.setElementState(34, cursor.transform.referenceParser2);
                    continue;
                }

                // Unknown states reset to 0, which demands the closing token.
                default: {
                    cursor.frames[cursor.depth].state = 0;
                    continue;
                }
            }

            // Saves the entries counted since the last reset in lastCount. State 4 then picks a
            // key without counting one.
            frame.lastCount = frame.count; frame.count = 0;
            frame.state = 4;
        }

        return result;
    }

    /**
     * Reads tokenAt(1) and maps its kind to the state whose case consumes that key. For example,
     * kind 221 gives state 6, which expects KEY_BC and passes code 232.
     */
    private int nextState(PdfCursor cursor) throws IOException {
        switch (cursor.transform.tokenAt(1).kind) {

            case 104: return 5; // R
            case 221: return 6; // BC
            case 182: return 7; // BG
            case 130: return 8; // CA
            case 272: return 9; // RC
            case 273: return 10; // AC
            case 95: return 11; // I
            case 178: return 13; // RI
            case 274: return 15; // IX
            case 275: return 17; // IF
            case 276: return 19; // TP

            default:
                // For any other kind, ReferenceParser2 gets a chance with the frame's reader. If
                // it also fails, 0 is returned, and state 0 requires kind 9 or throws.
                if (ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader)) return 20;
                break;
        }

        // nothing matched?
        return 0;
    }

}
