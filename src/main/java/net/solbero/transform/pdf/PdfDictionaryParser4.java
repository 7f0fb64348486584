/*
 * Parses the key/value entries of a PDF dictionary as a resumable state machine. begin consumes
 * the opening dictionary token and records the reader, offset and depth; parse is then called
 * repeatedly on the cursor's current frame. Each call uses nextKeyState to look ahead, consumes a
 * recognised key, stores the state to resume in on the frame and hands the value to a sub-parser
 * through setElementState. Unrecognised keys go to ReferenceParser2 when it matches; otherwise
 * state 0 requires the closing token. attach and skip report the frame's generation to the
 * cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * State-machine parser for the entries of a page tree node dictionary.
 */
public final class PdfDictionaryParser4 implements Cloneable, ParseElement {

    /**
     * The transform given here is held in a final field; clone copies fields shallowly, so a
     * cloned parser shares this same instance.
     */
    public PdfDictionaryParser4(PdfTransform transform) {
        this.transform = transform;
    }
  
    final PdfTransform transform;
  
    /**
     * Set by begin from input.transform.getDepth(); it is separate from the frame generation that
     * attach and skip pass to the handler.
     */
    public int generation;
    /**
     * The last cursor given to attach or skip; clone resets it to null, so a copy starts without
     * one.
     */
    public PdfCursor context;
    
    @Override
    public ParseElement withChildren(ParseElement[] newChildren) {
        // There are no child elements to replace, so the argument is ignored and the same instance
        // is returned rather than a copy.
        return this;
    }

    /**
     * This form leaves transform null; begin, parse and nextKeyState all read the transform from
     * the cursor, not from this field.
     */
    public PdfDictionaryParser4() {
        super();
        this.transform = null;
    }

    /**
     * Set by begin to the reader of the frame that was current at that moment, together with
     * objectOffset.
     */
    public RandomAccessReader objectValue;
    public long objectOffset;

    @Override
    public final void begin(PdfCursor input) throws IOException {
        try {
            // Every method here indexes frames[input.depth], so the cursor depth must point at
            // this parser's frame whenever it is called.
            RandomAccessReader reader = input.frames[input.depth].reader;
            objectValue = reader;
            // The offset is computed before advance consumes the opening token, so it reflects the
            // reader's position ahead of that token.
            objectOffset = input.transform.tokenEnd(reader);
            generation = input.transform.getDepth();
            Token currentToken;
            // Exactly one token is consumed and it must be kind 8; any other kind aborts with its
            // text and position before parse ever runs.
            if ((currentToken = input.transform.advance()).kind != 8) {
                throw new TransformException("Illegal start token, found [" + currentToken.toString()
                    + "], expected START_DICTIONARY at position " + currentToken.position);
            }
            
        } catch (IOException ex) {
            // I/O failures from the reader or tokenizer are rethrown as TransformException,
            // carrying the cursor's description and the original cause.
            throw new TransformException(input.toString(), ex);
        }
    }

    /**
     * The closing token is consumed and checked by state 0 of parse, so nothing is left to do when
     * the element ends.
     */
    @Override
    public void end(PdfCursor input) throws IOException {
        
    }

    /**
     * Registers this parser with the context's handler.
     */
    @Override
    public final void attach(PdfCursor input) throws IOException {
        // The cursor is stored before the handler is notified, so the handler already sees it in
        // this parser's context field during the callback.
        this.context = input;
        // The handler gets the generation of the current frame, not the generation field that
        // begin set on this parser.
        input.handler.startPdfDictionaryParser4(input.frames[input.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor input) throws IOException {
        this.context = input;
        // skip reports only the end event, with the same frame generation attach would use, and
        // passes no parser instance.
        input.handler.endPdfDictionaryParser4(input.frames[input.depth].generation);
    }

    @Override
    public final int parse(PdfCursor input) throws IOException {
        // Any negative value keeps the loop running. States that only move to another state leave
        // it at -1, so several transitions can happen within one call.
        int result = -1;
        ParserState state = input.frames[input.depth];
        // matched is cleared on every entry, and nothing in this method sets it again.
        state.matched = false;
        Token currentToken;
        while (result < 0) {
            switch(state.state) {
            // Reached when nextKeyState finds neither a known key nor a ReferenceParser2 match, or
            // through the default branch. The closing token is consumed and 0 ends the dictionary.
            case 0: // END_DICTIONARY
                if ((currentToken = input.transform.advance()).kind != 9) {
                    throw new TransformException("Illegal end token, found [" + currentToken.toString() + " ("
                        + Helper.getHexString(currentToken.toString()) + ")], expected END_DICTIONARY at position "
                        + currentToken.position);
                }
                result = 0;
                break;
            case 1: // keep the parsed values
                // Copies the first savedValues.length entries of transform.nodeList into the
                // frame's own array. nodeList must be at least that long, or an
                // ArrayIndexOutOfBoundsException follows.
                for (int i = 0; i < input.frames[input.depth].savedValues.length; i++)
                    input.frames[input.depth].savedValues[i] = input.transform.nodeList[i];
                // From here on, values aliases savedValues, so the postcheck states below write
                // into the saved array instead of the earlier one.
                input.frames[input.depth].values = input.frames[input.depth].savedValues;
                // The previous count is moved to lastCount and the counter restarts at zero before
                // entries are read. State 2 does the same reset without copying any values.
                state.lastCount = state.count;
                state.count = 0;
                state.state = 4;
                break;
            case 2:
                state.lastCount = state.count;
                state.count = 0;
                state.state = 4;
                break;
            case 3: // matched
                // Each pass through here follows one completed entry. For << /Type /Pages /Count 3
                // >>, the Type and Count entries each lead to this state, so count is 2 when state
                // 0 is finally chosen.
                state.count++;
                // nextKeyState only looks at tokenAt(1). The key state it picks then consumes that
                // key with advance and checks the same kind again.
                state.state = nextKeyState(input);
                break;
            case 4: // next key
                // Used after the reset in states 1 and 2; unlike state 3, it does not count an
                // entry.
                state.state = nextKeyState(input);
                break;
            case 5: // KEY_Type
                // Every key state follows this pattern: consume the key, require the kind that
                // nextKeyState mapped to this state, store the state to resume in, then hand the
                // value to a sub-parser.
                if ((currentToken = input.transform.advance()).kind != 17) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_Type at position " + currentToken.position);
                }
                // The state is stored before setElementState. If that call returns a negative
                // value, the loop continues at once in state 3; otherwise a later call on this
                // frame resumes there.
                state.state = 3; // matched
                // Type is the only key whose value goes to nameState. Kids uses
                // operandSwitchOperator, the fallback uses referenceParser2, and all other keys
                // use valueStateParser.
                result = input.setElementState(33, input.transform.nameState);
                break;
            case 6: // KEY_Parent
                if ((currentToken = input.transform.advance()).kind != 45) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_Parent at position " + currentToken.position);
                }
                // Parent resumes in postcheck state 7 instead of going straight to 3, so that
                // nodeList[0] is copied into values both before and after its value is parsed.
                state.state = 7;
                // This copy is taken before setElementState, so values[0] holds nodeList[0] as it
                // was before the Parent value is parsed; state 7 refreshes it afterwards.
                state.values[0] = input.transform.nodeList[0];
                result = input.setElementState(71, input.transform.valueStateParser);
                break;
            case 7: // postcheck Parent
                // Runs after the Parent sub-parser has handed control back. It picks up
                // nodeList[0] as that parse left it, then moves to state 3 so the entry is
                // counted.
                state.values[0] = input.transform.nodeList[0];
                state.state = 3; // matched
                break;
            case 8: // KEY_Kids
                if ((currentToken = input.transform.advance()).kind != 46) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_Kids at position " + currentToken.position);
                }
                state.state = 3; // matched
                // Kids is the one key whose value is handed to operandSwitchOperator rather than
                // valueStateParser.
                result = input.setElementState(72, input.transform.operandSwitchOperator);
                break;
            case 9: // KEY_Count
                if ((currentToken = input.transform.advance()).kind != 47) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_Count at position " + currentToken.position);
                }
                state.state = 3; // matched
                result = input.setElementState(73, input.transform.valueStateParser);
                break;
            case 10: // KEY_LastModified
                if ((currentToken = input.transform.advance()).kind != 48) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_LastModified at position " + currentToken.position);
                }
                state.state = 3; // matched
                result = input.setElementState(74, input.transform.valueStateParser);
                break;
            case 11: // KEY_Resources
                if ((currentToken = input.transform.advance()).kind != 49) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_Resources at position " + currentToken.position);
                }
                // Resources follows the same before-and-after copy of slot 0 as Parent, with state
                // 12 as its postcheck.
                state.state = 12;
                state.values[0] = input.transform.nodeList[0];
                result = input.setElementState(75, input.transform.valueStateParser);
                break;
            case 12: // postcheck Resources
                // Refreshes slot 0 from nodeList after the Resources value is parsed, then counts
                // the entry through state 3.
                state.values[0] = input.transform.nodeList[0];
                state.state = 3; // matched
                break;
            case 13: // KEY_MediaBox
                if ((currentToken = input.transform.advance()).kind != 50) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_MediaBox at position " + currentToken.position);
                }
                state.state = 3; // matched
                result = input.setElementState(76, input.transform.valueStateParser);
                break;
            case 14: // KEY_CropBox
                if ((currentToken = input.transform.advance()).kind != 51) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_CropBox at position " + currentToken.position);
                }
                state.state = 3; // matched
                result = input.setElementState(77, input.transform.valueStateParser);
                break;
            case 15: // KEY_BleedBox
                if ((currentToken = input.transform.advance()).kind != 52) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_BleedBox at position " + currentToken.position);
                }
                state.state = 3; // matched
                result = input.setElementState(78, input.transform.valueStateParser);
                break;
            case 16: // KEY_TrimBox
                if ((currentToken = input.transform.advance()).kind != 53) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_TrimBox at position " + currentToken.position);
                }
                state.state = 3; // matched
                result = input.setElementState(79, input.transform.valueStateParser);
                break;
            case 17: // KEY_ArtBox
                if ((currentToken = input.transform.advance()).kind != 54) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_ArtBox at position " + currentToken.position);
                }
                state.state = 3; // matched
                result = input.setElementState(80, input.transform.valueStateParser);
                break;
            case 18: // KEY_BoxColorInfo
                if ((currentToken = input.transform.advance()).kind != 55) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_BoxColorInfo at position " + currentToken.position);
                }
                // BoxColorInfo uses the same slot-0 copy pattern, resuming in postcheck state 19.
                state.state = 19;
                state.values[0] = input.transform.nodeList[0];
                result = input.setElementState(81, input.transform.valueStateParser);
                break;
            case 19: // postcheck BoxColorInfo
                state.values[0] = input.transform.nodeList[0];
                state.state = 3; // matched
                break;
            case 20: // KEY_Contents
                if ((currentToken = input.transform.advance()).kind != 56) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_Contents at position " + currentToken.position);
                }
                // Contents keeps slots 0, 1 and 3 and leaves values[2] untouched. State 21 copies
                // the same three slots again after the value is parsed.
                state.state = 21;
                state.values[0] = input.transform.nodeList[0];
                state.values[1] = input.transform.nodeList[1];
                state.values[3] = input.transform.nodeList[3];
                result = input.setElementState(82, input.transform.valueStateParser);
                break;
            case 21: // postcheck Contents
                state.values[0] = input.transform.nodeList[0];
                state.values[1] = input.transform.nodeList[1];
                state.values[3] = input.transform.nodeList[3];
                state.state = 3; // matched
                break;
            case 22: // KEY_Rotate
                if ((currentToken = input.transform.advance()).kind != 57) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_Rotate at position " + currentToken.position);
                }
                state.state = 3; // matched
                result = input.setElementState(83, input.transform.valueStateParser);
                break;
            case 23: // KEY_Group
                if ((currentToken = input.transform.advance()).kind != 58) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_Group at position " + currentToken.position);
                }
                // Group resumes in postcheck state 24, which copies slot 0 again after the value
                // is parsed.
                state.state = 24;
                state.values[0] = input.transform.nodeList[0];
                result = input.setElementState(84, input.transform.valueStateParser);
                break;
            case 24: // postcheck Group
                state.values[0] = input.transform.nodeList[0];
                state.state = 3; // matched
                break;
            case 25: // KEY_Thumb
                if ((currentToken = input.transform.advance()).kind != 59) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_Thumb at position " + currentToken.position);
                }
                // Thumb copies slots 0, 1 and 6, so values must have at least seven entries when
                // this key appears.
                state.state = 26;
                state.values[0] = input.transform.nodeList[0];
                state.values[1] = input.transform.nodeList[1];
                state.values[6] = input.transform.nodeList[6];
                result = input.setElementState(85, input.transform.valueStateParser);
                break;
            case 26: // postcheck Thumb
                state.values[0] = input.transform.nodeList[0];
                state.values[1] = input.transform.nodeList[1];
                state.values[6] = input.transform.nodeList[6];
                state.state = 3; // matched
                break;
            case 27: // KEY_B
                if ((currentToken = input.transform.advance()).kind != 60) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_B at position " + currentToken.position);
                }
                // B, Trans, AA, PieceInfo and SeparationInfo all follow the slot-0
                // before-and-after pattern, each with its own postcheck state directly after its
                // key state.
                state.state = 28;
                state.values[0] = input.transform.nodeList[0];
                result = input.setElementState(86, input.transform.valueStateParser);
                break;
            case 28: // postcheck B
                state.values[0] = input.transform.nodeList[0];
                state.state = 3; // matched
                break;
            case 29: // KEY_Dur
                if ((currentToken = input.transform.advance()).kind != 61) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_Dur at position " + currentToken.position);
                }
                state.state = 3; // matched
                result = input.setElementState(87, input.transform.valueStateParser);
                break;
            case 30: // KEY_Trans
                if ((currentToken = input.transform.advance()).kind != 62) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_Trans at position " + currentToken.position);
                }
                state.state = 31;
                state.values[0] = input.transform.nodeList[0];
                result = input.setElementState(88, input.transform.valueStateParser);
                break;
            case 31: // postcheck Trans
                state.values[0] = input.transform.nodeList[0];
                state.state = 3; // matched
                break;
            case 32: // KEY_Annots
                if ((currentToken = input.transform.advance()).kind != 63) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_Annots at position " + currentToken.position);
                }
                state.state = 3; // matched
                result = input.setElementState(89, input.transform.valueStateParser);
                break;
            case 33: // KEY_AA
                if ((currentToken = input.transform.advance()).kind != 34) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_AA at position " + currentToken.position);
                }
                state.state = 34;
                state.values[0] = input.transform.nodeList[0];
                result = input.setElementState(53, input.transform.valueStateParser);
                break;
            case 34: // postcheck AA
                state.values[0] = input.transform.nodeList[0];
                state.state = 3; // matched
                break;
            case 35: // KEY_Metadata
                if ((currentToken = input.transform.advance()).kind != 37) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_Metadata at position " + currentToken.position);
                }
                // Metadata keeps slots 0 and 1, and state 36 copies both again once the value is
                // parsed.
                state.state = 36;
                state.values[0] = input.transform.nodeList[0];
                state.values[1] = input.transform.nodeList[1];
                result = input.setElementState(90, input.transform.valueStateParser);
                break;
            case 36: // postcheck Metadata
                state.values[0] = input.transform.nodeList[0];
                state.values[1] = input.transform.nodeList[1];
                state.state = 3; // matched
                break;
            case 37: // KEY_PieceInfo
                if ((currentToken = input.transform.advance()).kind != 64) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_PieceInfo at position " + currentToken.position);
                }
                state.state = 38;
                state.values[0] = input.transform.nodeList[0];
                result = input.setElementState(62, input.transform.valueStateParser);
                break;
            case 38: // postcheck PieceInfo
                state.values[0] = input.transform.nodeList[0];
                state.state = 3; // matched
                break;
            case 39: // KEY_StructParents
                if ((currentToken = input.transform.advance()).kind != 70) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_StructParents at position " + currentToken.position);
                }
                state.state = 3; // matched
                result = input.setElementState(91, input.transform.valueStateParser);
                break;
            case 40: // KEY_ID
                if ((currentToken = input.transform.advance()).kind != 71) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_ID at position " + currentToken.position);
                }
                state.state = 3; // matched
                result = input.setElementState(92, input.transform.valueStateParser);
                break;
            case 41: // KEY_PZ
                if ((currentToken = input.transform.advance()).kind != 72) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_PZ at position " + currentToken.position);
                }
                state.state = 3; // matched
                result = input.setElementState(93, input.transform.valueStateParser);
                break;
            case 42: // KEY_SeparationInfo
                if ((currentToken = input.transform.advance()).kind != 73) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_SeparationInfo at position " + currentToken.position);
                }
                state.state = 43;
                state.values[0] = input.transform.nodeList[0];
                result = input.setElementState(94, input.transform.valueStateParser);
                break;
            case 43: // postcheck SeparationInfo
                state.values[0] = input.transform.nodeList[0];
                state.state = 3; // matched
                break;
            case 44: // KEY_Tabs
                // Tabs is checked against kind 485, the same kind that nextKeyState maps to state
                // 44.
                if ((currentToken = input.transform.advance()).kind != 485) {
                    throw new TransformException("Illegal start token, found [" + currentToken.toString()
                        + "], expected KEY_Tabs at position " + currentToken.position);
                }
                state.state = 3; // matched
                result = input.setElementState(95, input.transform.valueStateParser);
                break;
            case 45: // fallback
                // No token is consumed here; ReferenceParser2 gets the entry starting at the
                // current token, and the entry is counted in state 3 like any known key.
                state.state = 3; // matched
                result = input.setElementState(34, input.transform.referenceParser2);
                break;
            default:
                // Any state number not listed is reset to 0, so the next loop iteration requires
                // END_DICTIONARY instead of looping on an unknown state.
                input.frames[input.depth].state = 0;
                break;
            }
        }
        // Returns 0 once the closing token has been consumed, and otherwise whatever
        // setElementState produced for the sub-parser just chosen.
        return result;
    }

    /**
     * Maps the kind of the token at lookahead index 1 to the state that consumes that key; for
     * example, kind 47 gives state 9, which expects KEY_Count. Any other kind gives state 45 if
     * ReferenceParser2.matches accepts the current frame's reader, and 0 otherwise. So an unknown
     * key that ReferenceParser2 rejects is reported by state 0 as an illegal end token.
     */
    private int nextKeyState(PdfCursor input) throws IOException {
        int result = 0;
        // The case order does not follow the state numbers; only the pairs of token kind and state
        // matter.
        switch (input.transform.tokenAt(1).kind) {
        case 17: result = 5; break; // Type
        case 34: result = 33; break; // AA
        case 60: result = 27; break; // B
        case 63: result = 32; break; // Annots
        case 45: result = 6; break; // Parent
        case 46: result = 8; break; // Kids
        case 47: result = 9; break; // Count
        case 48: result = 10; break; // LastModified
        case 49: result = 11; break; // Resources
        case 50: result = 13; break; // MediaBox
        case 51: result = 14; break; // CropBox
        case 52: result = 15; break; // BleedBox
        case 53: result = 16; break; // TrimBox
        case 54: result = 17; break; // ArtBox
        case 55: result = 18; break; // BoxColorInfo
        case 56: result = 20; break; // Contents
        case 57: result = 22; break; // Rotate
        case 58: result = 23; break; // Group
        case 59: result = 25; break; // Thumb
        case 61: result = 29; break; // Dur
        case 62: result = 30; break; // Trans
        case 37: result = 35; break; // Metadata
        case 64: result = 37; break; // PieceInfo
        case 70: result = 39; break; // StructParents
        case 71: result = 40; break; // ID
        case 72: result = 41; break; // PZ
        case 73: result = 42; break; // SeparationInfo
        case 485: result = 44; break; // Tabs
        default: result = ReferenceParser2.matches(input.transform, input.frames[input.depth].reader) ? 45 : 0; // fallback or end
        }
        return result;
    }

    /**
     * Clones this parser without its context.
     */
    @Override
    public final Object clone() {
        try {
            // Object.clone copies fields shallowly, so the copy shares transform, objectValue and
            // every other reference with this parser.
            PdfDictionaryParser4 p = (PdfDictionaryParser4)super.clone();
            p.context = null;
            return p;
        } catch (CloneNotSupportedException ex) {
            // Not reached in practice, because the class implements Cloneable and Object.clone
            // therefore does not throw this exception.
            throw new Error("Can't happen???");
        }
    }

}
