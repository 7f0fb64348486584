/*
 * Parses a font dictionary as a resumable state machine. After the opening token, nextState looks
 * at the upcoming key kind and picks the case that consumes that key and hands its value to a
 * child parser. Each key case sets the state to resume in and calls setElementState. On the next
 * parse call, the frame either copies selected nodeList slots back into its values or goes
 * straight to state 3, which counts the entry and picks the next key. Keys may come in any order
 * or repeat, since nothing records which ones were seen.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class FontDictionaryHandler implements Cloneable, ParseElement {

    final PdfTransform transform;
    public PdfCursor context;


    public RandomAccessReader startObject;
    public long startOffset;
    public int  startPosition;


    @Override
    public final void begin(PdfCursor context) throws IOException {


        final Token value;

        try {
            // Notes the starting reader, the end offset of its current token and the transform
            // depth before the opening token is read.
            startObject = context.frames[context.depth].reader;
            startOffset = context.transform.tokenEnd(startObject);
            startPosition = context.transform.getDepth();

            // The dictionary must open with kind 8; any other token fails with its position.
            if ((value = context.transform.advance()).kind != 8) {
                throw new TransformException("Illegal start token, found [" + value.toString() + "], expected START_DICTIONARY at position " + value.position);
            } // end if

        } catch (IOException e) {
            // Turns I/O failures into a TransformException that carries the cursor's description.
            throw new TransformException(context.toString(), e);
        }


    }

    public FontDictionaryHandler(final PdfTransform transform) {

        this.transform = transform;


    }

    public FontDictionaryHandler() {

        this.transform = null;

    }

    @Override
    public final int parse(final PdfCursor context) throws IOException {

        final ParserState frame;
        Token value;

        int result;

        // A negative result keeps the state machine running inside this call; a child request or
        // the closing token ends it.
        result = -1;
        frame = context.frames[context.depth];
        frame.matched = false;

        while (result < 0) {

            switch (frame.state) {

                case 0: {

                    if ((value = context.transform.advance()).kind != 9) {
                        throw new TransformException("Illegal end token, found [" + value.toString() + " (" + Helper.getHexString(value.toString()) + ")], expected END_DICTIONARY at position " + value.position);
                    } // end if

                    result = 0;
                    continue;

                }

                // Copies the transform's nodeList into the frame's own savedValues and points
                // values at that copy. The slot writes in later states then go to this frame's
                // array rather than to nodeList. nodeList needs at least savedValues.length
                // entries.
                case 1: {

                    for (int i = 0; i < context.frames[context.depth].savedValues.length; i++)
                        context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                    break;

                }

                // State 2 skips that copy and leaves values as it was.
                case 2: {

                    break;

                }

                case 3: {

                    // Reached when the child for a key's value returns: counts one entry and falls
                    // into case 4 to choose the next key.
                    frame.count++;

                }

                case 4: {

                    // nextState only decides which case runs; the key token itself is consumed by
                    // that case.
                    frame.state = nextState(context);
                    continue;

                }

                case 5: {

                    // Each key case reads the key with advance and rejects any kind other than the
                    // one nextState matched. A lookahead and a read that disagree therefore fail,
                    // reporting the token's position.
                    if ((value = context.transform.advance()).kind != 17) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_Type at position " + value.position);
                    } // end if

                    // State 3 is set before the request so that the return from the name parser
                    // counts this entry.
                    frame.state = 3;
                    result = context.setElementState(33, context.transform.nameState);
                    continue;

                }

                case 6: {

                    if ((value = context.transform.advance()).kind != 119) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_Subtype at position " + value.position);
                    } // end if

                    frame.state = 3;
                    // Subtype, BaseFont, FirstChar, LastChar and the other plain keys follow the
                    // same pattern: read the key, set state 3, hand the value to valueStateParser
                    // under its own element id.
                    result = context.setElementState(167, context.transform.valueStateParser);
                    continue;

                }

                case 7: {

                    if ((value = context.transform.advance()).kind != 159) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_BaseFont at position " + value.position);
                    } // end if

                    frame.state = 3;
                    result = context.setElementState(168, context.transform.valueStateParser);
                    continue;

                }

                case 8: {

                    if ((value = context.transform.advance()).kind != 160) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_FirstChar at position " + value.position);
                    } // end if

                    frame.state = 3;
                    result = context.setElementState(169, context.transform.valueStateParser);
                    continue;

                }

                case 9: {

                    if ((value = context.transform.advance()).kind != 161) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_LastChar at position " + value.position);
                    } // end if

                    frame.state = 3;
                    result = context.setElementState(170, context.transform.valueStateParser);
                    continue;

                }

                case 10: {

                    if ((value = context.transform.advance()).kind != 162) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_Widths at position " + value.position);
                    } // end if

                    frame.state = 3;
                    // The Widths value goes to the transform's arrayHandler instead of
                    // valueStateParser; FontMatrix and DW2 do the same.
                    result = context.setElementState(171, context.transform.arrayHandler);
                    continue;

                }

                case 11: {

                    if ((value = context.transform.advance()).kind != 163) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_FontDescriptor at position " + value.position);
                    } // end if

                    // Sets state 12 instead of 3, so that after the child returns, the frame first
                    // takes slot 0 from nodeList again.
                    frame.state = 12;
                    // Copying slot 0 before the request gives the frame nodeList's current value
                    // while the child runs; state 12 replaces it with whatever nodeList holds
                    // afterwards.
                    frame.values[0] = context.transform.nodeList[0];
                    result = context.setElementState(172, context.transform.valueStateParser);
                    continue;

                }

                case 12: {

                    // take over the values left by the child element
                    frame.values[0] = context.transform.nodeList[0];
                    // Only after the copy does the entry get counted, by continuing at state 3.
                    frame.state = 3;
                    continue;

                }

                case 13: {

                    if ((value = context.transform.advance()).kind != 164) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_Encoding at position " + value.position);
                    } // end if

                    // Encoding uses the same two-step pattern for slots 0 to 2, and state 14
                    // copies them again after the child.
                    frame.state = 14;
                    frame.values[0] = context.transform.nodeList[0];
                    frame.values[1] = context.transform.nodeList[1];
                    frame.values[2] = context.transform.nodeList[2];
                    result = context.setElementState(173, context.transform.valueStateParser);
                    continue;

                }

                case 14: {

                    frame.values[0] = context.transform.nodeList[0];
                    frame.values[1] = context.transform.nodeList[1];
                    frame.values[2] = context.transform.nodeList[2];
                    frame.state = 3;
                    continue;

                }

                case 15: {

                    if ((value = context.transform.advance()).kind != 165) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_ToUnicode at position " + value.position);
                    } // end if

                    // ToUnicode copies slots 0 and 1 before the child, and again in state 16.
                    frame.state = 16;
                    frame.values[0] = context.transform.nodeList[0];
                    frame.values[1] = context.transform.nodeList[1];
                    result = context.setElementState(174, context.transform.valueStateParser);
                    continue;

                }

                case 16: {

                    frame.values[0] = context.transform.nodeList[0];
                    frame.values[1] = context.transform.nodeList[1];
                    frame.state = 3;
                    continue;

                }

                case 17: {

                    if ((value = context.transform.advance()).kind != 166) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_FontBBox at position " + value.position);
                    } // end if

                    frame.state = 3;
                    result = context.setElementState(175, context.transform.valueStateParser);
                    continue;

                }

                case 18: {

                    if ((value = context.transform.advance()).kind != 167) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_FontMatrix at position " + value.position);
                    } // end if

                    frame.state = 3;
                    result = context.setElementState(176, context.transform.arrayHandler);
                    continue;

                }

                case 19: {

                    if ((value = context.transform.advance()).kind != 168) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_CharProcs at position " + value.position);
                    } // end if

                    // CharProcs copies slot 0 around its child, with the follow-up in state 20.
                    frame.state = 20;
                    frame.values[0] = context.transform.nodeList[0];
                    result = context.setElementState(177, context.transform.valueStateParser);
                    continue;

                }

                case 20: {

                    frame.values[0] = context.transform.nodeList[0];
                    frame.state = 3;
                    continue;

                }

                case 21: {

                    if ((value = context.transform.advance()).kind != 49) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_Resources at position " + value.position);
                    } // end if

                    // Resources copies slot 0 around its child, with the follow-up in state 22.
                    frame.state = 22;
                    frame.values[0] = context.transform.nodeList[0];
                    result = context.setElementState(178, context.transform.valueStateParser);
                    continue;

                }

                case 22: {

                    frame.values[0] = context.transform.nodeList[0];
                    frame.state = 3;
                    continue;

                }

                case 23: {

                    if ((value = context.transform.advance()).kind != 169) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_CIDSystemInfo at position " + value.position);
                    } // end if

                    // CIDSystemInfo copies slot 0 around its child, with the follow-up in state
                    // 24.
                    frame.state = 24;
                    frame.values[0] = context.transform.nodeList[0];
                    result = context.setElementState(179, context.transform.valueStateParser);
                    continue;

                }

                case 24: {

                    frame.values[0] = context.transform.nodeList[0];
                    frame.state = 3;
                    continue;

                }

                case 25: {

                    if ((value = context.transform.advance()).kind != 170) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_DW at position " + value.position);
                    } // end if

                    frame.state = 3;
                    result = context.setElementState(180, context.transform.valueStateParser);
                    continue;

                }

                case 26: {

                    if ((value = context.transform.advance()).kind != 86) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_W at position " + value.position);
                    } // end if

                    // W uses slot 3 rather than slot 0, and copies it again in state 27.
                    frame.state = 27;
                    frame.values[3] = context.transform.nodeList[3];
                    result = context.setElementState(110, context.transform.valueStateParser);
                    continue;

                }

                case 27: {

                    frame.values[3] = context.transform.nodeList[3];
                    frame.state = 3;
                    continue;

                }

                case 28: {

                    if ((value = context.transform.advance()).kind != 171) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_DW2 at position " + value.position);
                    } // end if

                    frame.state = 3;
                    result = context.setElementState(181, context.transform.arrayHandler);
                    continue;

                }

                case 29: {

                    if ((value = context.transform.advance()).kind != 87) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_W2 at position " + value.position);
                    } // end if

                    frame.state = 3;
                    result = context.setElementState(182, context.transform.valueStateParser);
                    continue;

                }

                case 30: {

                    if ((value = context.transform.advance()).kind != 172) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_CIDToGIDMap at position " + value.position);
                    } // end if

                    // CIDToGIDMap copies slot 1 around its child, with the follow-up in state 31.
                    frame.state = 31;
                    frame.values[1] = context.transform.nodeList[1];
                    result = context.setElementState(183, context.transform.valueStateParser);
                    continue;

                }

                case 31: {

                    frame.values[1] = context.transform.nodeList[1];
                    frame.state = 3;
                    continue;

                }

                case 32: {

                    if ((value = context.transform.advance()).kind != 173) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_DescendantFonts at position " + value.position);
                    } // end if

                    // DescendantFonts copies slots 3 and 0, and state 33 takes both again after
                    // the child returns.
                    frame.state = 33;
                    frame.values[3] = context.transform.nodeList[3];
                    frame.values[0] = context.transform.nodeList[0];
                    result = context.setElementState(184, context.transform.valueStateParser);
                    continue;

                }

                case 33: {

                    frame.values[3] = context.transform.nodeList[3];
                    frame.values[0] = context.transform.nodeList[0];
                    frame.state = 3;
                    continue;

                }

                case 34: {

                    if ((value = context.transform.advance()).kind != 135) {
                        throw new TransformException("Illegal start token, found [" + value.toString() + "], expected KEY_Name at position " + value.position);
                    } // end if

                    frame.state = 3;
                    // The Name value goes to nameState, as the Type value does.
                    result = context.setElementState(147, context.transform.nameState);
                    continue;

                }

                case 35: {

                    // No key token is read here. nextState chose this state because
                    // ReferenceParser2 matched at the reader, so the whole reference goes to
                    // referenceParser2 and then counts as one entry.
                    frame.state = 3;
                    result = context.setElementState(34, context.transform.referenceParser2);
                    continue;

                }

                default: {

                    // Unknown states fall back to the closing-token check.
                    context.frames[context.depth].state = 0;
                    continue;

                }

            } // end switch

            // Reached only from states 1 and 2: the count from before the dictionary moves into
            // lastCount, and counting restarts at 0. Nothing restores it later, so after the
            // closing token, count equals the number of entries handled.
            frame.lastCount = frame.count;
            frame.count = 0;
            frame.state = 4;

        } // end while

        return result;

    }

    @Override
    public final void attach(final PdfCursor context) throws IOException {

        // Keeps the cursor and registers this handler under the current frame's generation.
        this.context = context;
        context.handler.startFontDictionaryHandler(context.frames[context.depth].generation, this);

    }

    @Override
    public void end(final PdfCursor context) throws IOException {
    }

    @Override
    public final Object clone() {

        try {

            // The copy starts without a cursor, which attach or skip supplies.
            FontDictionaryHandler copy = (FontDictionaryHandler) super.clone();
            copy.context = null;
            return copy;

        } catch (CloneNotSupportedException e) {
            // Cannot occur, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }

    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {return this;}

    @Override
    public final void skip(final PdfCursor context) throws IOException {

        this.context = context;
        // Reports the end for the frame's generation without reading the dictionary.
        context.handler.endFontDictionaryHandler(context.frames[context.depth].generation);

    }

    /**
     * Maps the kind of the token at tokenAt(1) to the case that handles that key; for example,
     * kind 17 gives state 5 and kind 159 gives state 7. Trace for Type then BaseFont: state 4 sees
     * 17 and enters 5, which reads the key and requests the name parser with state 3. On return,
     * count becomes 1 and kind 159 leads to 7. On that return, count is 2, and a kind not listed
     * with no reference match gives 0, where kind 9 must close the dictionary.
     */
    private int nextState(final PdfCursor context) throws IOException {

        int state;

        // The chosen case checks this same kind again when it reads the token with advance.
        switch (context.transform.tokenAt(1).kind) {

            case 119: {

                state = 6;
                break;

            }

            case 17: {

                state = 5;
                break;

            }

            case 86: {

                state = 26;
                break;

            }

            case 87: {

                state = 29;
                break;

            }

            case 135: {

                state = 34;
                break;

            }

            case 159: {

                state = 7;
                break;

            }

            case 160: {

                state = 8;
                break;

            }

            case 161: {

                state = 9;
                break;

            }

            case 162: {

                state = 10;
                break;

            }

            case 163: {

                state = 11;
                break;

            }

            case 164: {

                state = 13;
                break;

            }

            case 165: {

                state = 15;
                break;

            }

            case 166: {

                state = 17;
                break;

            }

            case 167: {

                state = 18;
                break;

            }

            case 168: {

                state = 19;
                break;

            }

            case 169: {

                state = 23;
                break;

            }

            case 170: {

                state = 25;
                break;

            }

            case 171: {

                state = 28;
                break;

            }

            case 172: {

                state = 30;
                break;

            }

            case 173: {

                state = 32;
                break;

            }

            case 49: {

                state = 21;
                break;

            }

            default: {

                // Any other kind falls back to the reference test on the current frame's reader;
                // without a match, state 0 expects the closing token.
                if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
                    state = 35;
                else
                    state = 0;

            }

        } // end switch

        return state;

    }

}
