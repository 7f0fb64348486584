/*
 * Checks and walks a font descriptor dictionary as one resumable element of the parser behind
 * PdfCursor. Its keys run from KEY_Type and KEY_FontName through KEY_CIDSet, as its messages name
 * them. begin captures the start position and consumes START_DICTIONARY. parse runs a state
 * machine kept in the current ParserState frame: selectNextState peeks the next token's kind to
 * pick a key state, that state consumes the key and hands the value to another element via
 * setElementState, and state 3 then counts the entry and peeks again. Keys may come in any order
 * and may repeat; an unrecognised key routes to state 0, which requires END_DICTIONARY.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Keeps no parse progress of its own. State, count and values live in the frame at context.depth,
 * so parse can stop after a handoff and resume when it is called again on that frame.
 */
public final class FontDescriptorHandler implements Cloneable, ParseElement {

    final PdfTransform transform;
    /**
     * Cursor from the latest attach or skip; set to null in clones.
     */
    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long startOffset;
    public int startIndex;

    public FontDescriptorHandler(PdfTransform transform) {
        this.transform = transform;
    }

    public FontDescriptorHandler() {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }

    @Override
    public final void begin(PdfCursor context) throws IOException {
        try {
            // The frame's reader, the offset tokenEnd reports for it and the transform depth are
            // taken before the opening token is consumed.
            this.objectRef = context.frames[context.depth].reader;
            this.startOffset = context.transform.tokenEnd(this.objectRef);
            this.startIndex = context.transform.getDepth();
            Token t;
            // Kind 8 must open the element; the message calls it START_DICTIONARY.
            if ((t = context.transform.advance()).kind != 8) {
                throw new TransformException("Illegal start token, found [" + t.toString() + "], expected START_DICTIONARY at position " + t.position);
            }

        } catch(IOException e) {
            // Wraps I/O failures in a TransformException built from the cursor's description,
            // keeping the cause.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: the offsets are copied by value and transform and objectRef are
            // shared; only context is cleared.
            FontDescriptorHandler c = (FontDescriptorHandler)super.clone();
            c.context = null;
            return c;
        }
        catch(CloneNotSupportedException e) {
            // Unreachable in practice, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor context) throws IOException {
    }

    @Override
    public final void attach(PdfCursor context) throws IOException {
        this.context = context;
        // Notifies the cursor's handler of the start under the current frame's generation, with
        // this element as argument.
        context.handler.startFontDescriptorHandler(context.frames[context.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor context) throws IOException {
        this.context = context;
        // Notifies the cursor's handler of the end under the current frame's generation.
        context.handler.endFontDescriptorHandler(context.frames[context.depth].generation);
    }

    @Override
    public final int parse(PdfCursor context) throws IOException {
        // e is the result: negative keeps the loop running, and the first non-negative value is
        // returned.
        int e = -1;
        Token t;
        ParserState state = context.frames[context.depth];
        state.matched = false;
        while(e < 0) {
            switch (state.state) {
                case 0:
                    // State 0 finishes the dictionary. Kind 9 is END_DICTIONARY; the error adds
                    // the token text in hex form from Helper.getHexString.
                    if ((t = context.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found [" + t.toString() + " (" + Helper.getHexString(t.toString()) + ")], expected END_DICTIONARY at position " + t.position);
                    }
                    e = 0;
                    continue;

                case 1:
                    // Copies the first savedValues.length slots of nodeList into the frame's own
                    // savedValues array, element references only. nodeList must have at least that
                    // many slots, or an ArrayIndexOutOfBoundsException follows.
                    for (int i = 0; i < context.frames[context.depth].savedValues.length; i++) {
                        context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                    }

                    // From here values no longer shares the nodeList array, so the slot copies
                    // made by later states change savedValues and leave nodeList alone.
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                    break;

                case 2:
                    // State 2 keeps whatever values array the frame already holds.
                    break;

                case 3:
                    // Reached after every entry's value handoff, so count tracks the entries
                    // finished since the reset.
                    state.count++;
                    // fall through
                case 4:
                    // The selector's result is the state that handles the next key, or 0 to close
                    // the dictionary.
                    state.state = selectNextState(context);
                    continue;

                case 5:
                    // Key states 5 to 22, 29 and 32 share one pattern: consume the key the
                    // selector peeked, check its kind, set state 3 and hand the value off. For
                    // example, a peeked kind 197 gives state 6, which consumes it and sets up
                    // nameState with 208.
                    if ((t = context.transform.advance()).kind != 17) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Type at position " + t.position);
                    }

                    state.state = 3;
                    // If setElementState returns a non-negative value, parse returns it; the next
                    // call on this frame resumes at state 3.
                    e = context.setElementState(33, context.transform.nameState);
                    continue;

                case 6:
                    if ((t = context.transform.advance()).kind != 197) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_FontName at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(208, context.transform.nameState);
                    continue;

                case 7:
                    if ((t = context.transform.advance()).kind != 198) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_FontFamily at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(209, context.transform.valueStateParser);
                    continue;

                case 8:
                    if ((t = context.transform.advance()).kind != 199) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_FontStretch at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(210, context.transform.nameState);
                    continue;

                case 9:
                    if ((t = context.transform.advance()).kind != 200) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_FontWeight at position " + t.position);
                    }

                    state.state = 3;
                    // Value parsers differ by key. FontWeight and ItalicAngle through MissingWidth
                    // use numberState. Type, FontName, FontStretch and Lang use nameState.
                    // FontFile2 uses indirectRefParser, and the remaining keys use
                    // valueStateParser.
                    e = context.setElementState(211, context.transform.numberState);
                    continue;

                case 10:
                    if ((t = context.transform.advance()).kind != 201) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Flags at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(212, context.transform.valueStateParser);
                    continue;

                case 11:
                    if ((t = context.transform.advance()).kind != 166) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_FontBBox at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(175, context.transform.valueStateParser);
                    continue;

                case 12:
                    if ((t = context.transform.advance()).kind != 202) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_ItalicAngle at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(213, context.transform.numberState);
                    continue;

                case 13:
                    if ((t = context.transform.advance()).kind != 203) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Ascent at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(214, context.transform.numberState);
                    continue;

                case 14:
                    if ((t = context.transform.advance()).kind != 204) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Descent at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(215, context.transform.numberState);
                    continue;

                case 15:
                    if ((t = context.transform.advance()).kind != 205) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Leading at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(216, context.transform.numberState);
                    continue;

                case 16:
                    if ((t = context.transform.advance()).kind != 206) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_CapHeight at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(217, context.transform.numberState);
                    continue;

                case 17:
                    if ((t = context.transform.advance()).kind != 207) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_XHeight at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(218, context.transform.numberState);
                    continue;

                case 18:
                    if ((t = context.transform.advance()).kind != 208) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_StemV at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(219, context.transform.numberState);
                    continue;

                case 19:
                    if ((t = context.transform.advance()).kind != 209) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_StemH at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(220, context.transform.numberState);
                    continue;

                case 20:
                    if ((t = context.transform.advance()).kind != 210) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_AvgWidth at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(221, context.transform.numberState);
                    continue;

                case 21:
                    if ((t = context.transform.advance()).kind != 211) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_MaxWidth at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(222, context.transform.numberState);
                    continue;

                case 22:
                    if ((t = context.transform.advance()).kind != 212) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_MissingWidth at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(223, context.transform.numberState);
                    continue;

                case 23:
                    if ((t = context.transform.advance()).kind != 213) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_FontFile at position " + t.position);
                    }

                    // The FontFile pair differs: it moves to state 24, not 3. nodeList[0] and
                    // nodeList[1] are copied into values both before the handoff and again in
                    // state 24, when parse next runs on this frame.
                    state.state = 24;
                    // values needs at least two slots here; whichever array state 1 or 2 left in
                    // values receives the copies.
                    state.values[0] = context.transform.nodeList[0];
                    state.values[1] = context.transform.nodeList[1];
                    e = context.setElementState(224, context.transform.valueStateParser);
                    continue;

                case 24:
                    // State 24 is never returned by selectNextState and is reached only after
                    // state 23. It refreshes the two slots from nodeList as it stands after the
                    // value was parsed, then moves to 3 to count the entry.
                    state.values[0] = context.transform.nodeList[0];
                    state.values[1] = context.transform.nodeList[1];
                    state.state = 3;
                    continue;

                case 25:
                    if ((t = context.transform.advance()).kind != 214) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_FontFile2 at position " + t.position);
                    }

                    // Same two-step copy as FontFile, with state 26 as the follow-up and
                    // indirectRefParser as the value element.
                    state.state = 26;
                    state.values[0] = context.transform.nodeList[0];
                    state.values[1] = context.transform.nodeList[1];
                    e = context.setElementState(225, context.transform.indirectRefParser);
                    continue;

                case 26:
                    state.values[0] = context.transform.nodeList[0];
                    state.values[1] = context.transform.nodeList[1];
                    state.state = 3;
                    continue;

                case 27:
                    if ((t = context.transform.advance()).kind != 215) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_FontFile3 at position " + t.position);
                    }

                    // Same two-step copy again, with state 28 as the follow-up and
                    // valueStateParser as the value element.
                    state.state = 28;
                    state.values[0] = context.transform.nodeList[0];
                    state.values[1] = context.transform.nodeList[1];
                    e = context.setElementState(226, context.transform.valueStateParser);
                    continue;

                case 28:
                    state.values[0] = context.transform.nodeList[0];
                    state.values[1] = context.transform.nodeList[1];
                    state.state = 3;
                    continue;

                case 29:
                    if ((t = context.transform.advance()).kind != 216) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_CharSet at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(227, context.transform.valueStateParser);
                    continue;

                case 30:
                    if ((t = context.transform.advance()).kind != 217) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Style at position " + t.position);
                    }

                    state.state = 31;
                    // Style refreshes only slot 0 before and after its value, through follow-up
                    // state 31.
                    state.values[0] = context.transform.nodeList[0];
                    e = context.setElementState(228, context.transform.valueStateParser);
                    continue;

                case 31:
                    state.values[0] = context.transform.nodeList[0];
                    state.state = 3;
                    continue;

                case 32:
                    if ((t = context.transform.advance()).kind != 42) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_Lang at position " + t.position);
                    }

                    state.state = 3;
                    e = context.setElementState(59, context.transform.nameState);
                    continue;

                case 33:
                    if ((t = context.transform.advance()).kind != 218) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_FD at position " + t.position);
                    }

                    state.state = 34;
                    // FD uses the same before-and-after copy as Style, limited to slot 0, through
                    // state 34.
                    state.values[0] = context.transform.nodeList[0];
                    e = context.setElementState(229, context.transform.valueStateParser);
                    continue;

                case 34:
                    state.values[0] = context.transform.nodeList[0];
                    state.state = 3;
                    continue;

                case 35:
                    if ((t = context.transform.advance()).kind != 219) {
                        throw new TransformException("Illegal start token, found [" + t.toString() + "], expected KEY_CIDSet at position " + t.position);
                    }

                    state.state = 36;
                    // CIDSet refreshes only slot 1, before the handoff and again in state 36.
                    state.values[1] = context.transform.nodeList[1];
                    e = context.setElementState(230, context.transform.valueStateParser);
                    continue;

                case 36:
                    state.values[1] = context.transform.nodeList[1];
                    state.state = 3;
                    continue;

                case 37:
                    // No key is consumed; the tokens accepted by ReferenceParser2.matches are left
                    // for referenceParser2 to read.
                    state.state = 3;
                    e = context.setElementState(34, context.transform.referenceParser2);
                    continue;

                default:
                    // Any unknown state resets to 0 and so requires END_DICTIONARY next.
                    context.frames[context.depth].state = 0;
                    continue;
            }
            // states 1 and 2: reset the entry counter and start selecting entries
            state.lastCount = state.count;
            // lastCount keeps the count reached before this reset.
            state.count = 0;
            state.state = 4;
        }
        return e;
    }

    private int selectNextState(PdfCursor context) throws IOException {
        // Pure lookahead: reads the kind of tokenAt(1) without advancing. Each kind maps to the
        // key state whose check expects that same kind, e.g. 17 to 5, 214 to 25 and 219 to 35. The
        // follow-up states 24, 26, 28, 31, 34 and 36 are never returned here.
        int ret = 0;
        Token t;
        int i = 0;
        switch ((t = context.transform.tokenAt(i + 1)).kind) {
            case 17:
                ret = 5;
                break;
            case 197:
                ret = 6;
                break;
            case 198:
                ret = 7;
                break;
            case 199:
                ret = 8;
                break;
            case 200:
                ret = 9;
                break;
            case 201:
                ret = 10;
                break;
            case 166:
                ret = 11;
                break;
            case 202:
                ret = 12;
                break;
            case 203:
                ret = 13;
                break;
            case 204:
                ret = 14;
                break;
            case 205:
                ret = 15;
                break;
            case 206:
                ret = 16;
                break;
            case 207:
                ret = 17;
                break;
            case 208:
                ret = 18;
                break;
            case 209:
                ret = 19;
                break;
            case 210:
                ret = 20;
                break;
            case 211:
                ret = 21;
                break;
            case 212:
                ret = 22;
                break;
            case 213:
                ret = 23;
                break;
            case 214:
                ret = 25;
                break;
            case 215:
                ret = 27;
                break;
            case 216:
                ret = 29;
                break;
            case 217:
                ret = 30;
                break;
            case 42:
                ret = 32;
                break;
            case 218:
                ret = 33;
                break;
            case 219:
                ret = 35;
                break;
            default:
                // An unlisted kind is still taken as an entry if ReferenceParser2.matches accepts
                // the frame's reader. Otherwise 0 ends the dictionary, and the END_DICTIONARY
                // check throws if the peeked token is anything else.
                if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
                    ret = 37;
                    break;
                }
                ret = 0;
                break;
        }
        return ret;
    }
}
