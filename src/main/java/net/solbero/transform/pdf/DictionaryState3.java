/*
 * Parses a dictionary. begin consumes the opening START_DICTIONARY token. parse then repeatedly
 * peeks at the next key, consumes it and enters the child parser for its value, until no known key
 * or reference form follows; at that point it consumes the closing END_DICTIONARY token. The state
 * number lives in the cursor's current frame, so each call to parse resumes where the previous
 * child returned. States 3 and 4 are the loop hub: 3 counts a finished entry and 4 picks the next
 * key state. Some keys copy nodeList[0], or slots 0 to 2, into the frame's values both before and
 * after their child runs.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryState3 implements Cloneable, ParseElement
{
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long offset;
    public int generation;

    public DictionaryState3(PdfTransform transform) {
        this.transform = transform;
    }

    public DictionaryState3() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    @Override
	public final void begin(final PdfCursor context) throws IOException {
        Token token;
        try {
            this.objectRef = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(objectRef);
            this.generation = context.transform.getDepth();
            // The opening token is consumed here rather than in parse, so a wrong first token
            // fails before any state runs; the error names the token found and its position.
            if ((token = context.transform.advance()).kind == 8 /* START_DICTIONARY */) {
            } else {
                throw new TransformException("Illegal start token, found [" + token.toString () +
                    "], expected START_DICTIONARY at position " + token.position);
            }
        } catch (final IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
	public final Object clone() {
        try {
            // Shallow copy with context cleared, so the copy is detached from the cursor that
            // attached the original.
            final DictionaryState3 result = (DictionaryState3) super.clone();
            result.context = null;
            return result;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
	public void end(PdfCursor context) throws IOException { 
	}

    @Override
	public final void attach(final PdfCursor context) throws IOException {
        this.context = context;
        // The handler gets the frame's generation, not the generation field set in begin.
        context.handler.startDictionaryState3(context.frames[context.depth].generation, this);
    }

    @Override
	public final void skip(final PdfCursor context) throws IOException {
        this.context = context;
        context.handler.endDictionaryState3(context.frames[context.depth].generation);
    }

    @Override
	public final int parse(final PdfCursor context) throws IOException {
        int result = -1;
        Token token;
        final ParserState current = context.frames[context.depth];
        current.matched = false;

        // Runs the states until a child element is entered or this element is done
        while (result < 0) {
            switch (current.state) {
                case 0: {
                    // State 0 is reached only when nextState found no key and no reference form,
                    // so the closing token must come next; otherwise the error also shows the
                    // token text in hex.
                    if ((token = context.transform.advance()).kind == 9 /* END_DICTIONARY */) {
                    } else {
                        throw new TransformException("Illegal end token, found [" + token.toString () +
                            " (" + Helper.getHexString(token.toString()) + ")], " +
                            "expected END_DICTIONARY at position "+ token.position);
                    }
                    result = 0;
                    continue;
                }
                case 1: {
                    // Copies the first savedValues.length entries of the transform's nodeList into
                    // the frame's own array and uses that array as values; nodeList must be at
                    // least that long.
                    for (int i = 0; i < context.frames[context.depth].savedValues.length; i++) {
                        context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                    }
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                    break;
                }
                case 2: {
                    break;
                }
                case 3:
                    // After a keyed child returns, state 3 counts one finished entry and falls
                    // into state 4, which picks the next state from the upcoming token.
                    current.count++;
                    // falls through
                case 4: {
                    current.state = nextState(context);
                    continue;
                }
                case 5: 
                {
                    // Each key state repeats nextState's check while consuming the key with
                    // advance. It then sets state 3, so the next call to parse, made after the
                    // value's child returns, counts the entry.
                    if ((token = context.transform.advance()).kind == 123 /* KEY_F */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected KEY_F at position " + token.position);
                    }
                    current.state = 3;
                    result = context.setElementState(116, context.transform.valueStateParser);
                    continue;
                }
                case 6: 
                {
                    if ((token = context.transform.advance()).kind == 71 /* KEY_ID */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected KEY_ID at position " + token.position);
                    }
                    current.state = 3;
                    result = context.setElementState(301, context.transform.valueStateParser);
                    continue;
                }
                case 7: 
                {
                    if ((token = context.transform.advance()).kind == 234 /* KEY_Fields */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected KEY_Fields at position " + token.position);
                    }
                    // KEY_Fields goes through state 8 instead of 3, so values[0] is refreshed from
                    // nodeList[0] before the child is entered and again when parse resumes, before
                    // the entry is counted.
                    current.state = 8;
                    current.values[0] = context.transform.nodeList[0];
                    result = context.setElementState(249, context.transform.valueStateParser);
                    continue;
                }
                case 8: {
                    current.values[0] = context.transform.nodeList[0];
                    current.state = 3;
                    continue;
                }
                case 9: 
                {
                    if ((token = context.transform.advance()).kind == 39 /* KEY_Status */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected KEY_Status at position " + token.position);
                    }
                    current.state = 3;
                    result = context.setElementState(302, context.transform.valueStateParser);
                    continue;
                }
                case 10: 
                {
                    if ((token = context.transform.advance()).kind == 24 /* KEY_Pages */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected KEY_Pages at position " + token.position);
                    }
                    // KEY_Pages follows the same two-step pattern through state 11, but its value
                    // is handed to indirectRefParser rather than the value parser.
                    current.state = 11;
                    current.values[0] = context.transform.nodeList[0];
                    result = context.setElementState(43, context.transform.indirectRefParser);
                    continue;
                }
                case 11: {
                    current.values[0] = context.transform.nodeList[0];
                    current.state = 3;
                    continue;
                }
                case 12: 
                {
                    if ((token = context.transform.advance()).kind == 164 /* KEY_Encoding */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected KEY_Encoding at position " + token.position);
                    }
                    // KEY_Encoding keeps three slots, values[0] to values[2], in step with
                    // nodeList; state 13 copies them again after the child returns.
                    current.state = 13;
                    current.values[0] = context.transform.nodeList[0];
                    current.values[1] = context.transform.nodeList[1];
                    current.values[2] = context.transform.nodeList[2];
                    result = context.setElementState(173, context.transform.valueStateParser);
                    continue;
                }
                case 13: {
                    current.values[0] = context.transform.nodeList[0];
                    current.values[1] = context.transform.nodeList[1];
                    current.values[2] = context.transform.nodeList[2];
                    current.state = 3;
                    continue;
                }
                case 14: 
                {
                    if ((token = context.transform.advance()).kind == 63 /* KEY_Annots */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected KEY_Annots at position " + token.position);
                    }
                    current.state = 3;
                    result = context.setElementState(89, context.transform.valueStateParser);
                    continue;
                }
                case 15: 
                {
                    if ((token = context.transform.advance()).kind == 279 /* KEY_Differences */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected KEY_Differences at position " + token.position);
                    }
                    current.state = 3;
                    result = context.setElementState(303, context.transform.valueStateParser);
                    continue;
                }
                case 16: 
                {
                    if ((token = context.transform.advance()).kind == 379 /* KEY_Target */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected KEY_Target at position " + token.position);
                    }
                    current.state = 3;
                    result = context.setElementState(304, context.transform.valueStateParser);
                    continue;
                }
                case 17: 
                {
                    if ((token = context.transform.advance()).kind == 384 /* KEY_JavaScript */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected KEY_JavaScript at position " + token.position);
                    }
                    current.state = 18;
                    current.values[0] = context.transform.nodeList[0];
                    result = context.setElementState(305, context.transform.valueStateParser);
                    continue;
                }
                case 18: {
                    current.values[0] = context.transform.nodeList[0];
                    current.state = 3;
                    continue;
                }
                case 19: 
                {
                    // This state consumes no token before entering referenceParser2; nextState
                    // chose it only because ReferenceParser2.matches accepted the upcoming input.
                    current.state = 3;
                    result = context.setElementState(34, context.transform.referenceParser2);
                    continue;
                }
                default: {
                	context.frames[context.depth].state = 0;
                    continue;
                }
            }
            // Only states 1 and 2 reach here: the old count is saved in lastCount, the counter
            // restarts at 0 and state 4 selects the first key. Example: for << /Pages ... /F ...
            // >> the states run 1, 4, 10, 11, 3 (count 1), 4, 5, 3 (count 2), 4, then 0 consumes
            // END_DICTIONARY, provided ReferenceParser2 does not match.
            current.lastCount = current.count;
            current.count = 0;
            current.state = 4;
        }

        return result;
    }

    // Picks the next state from the upcoming key token
    private int nextState(final PdfCursor context) throws IOException {
    	int lookAhead = 0;
		int altState = 0;
		// Only tokenAt(1) is inspected. It is peeked, not consumed, because the chosen state
		// consumes it with advance.
		switch (context.transform.tokenAt(1).kind) {
            case 24 /* KEY_Pages */:
                return 10;
            case 39 /* KEY_Status */:
                return 9;
            case 63 /* KEY_Annots */:
                return 14;
            case 71 /* KEY_ID */:
                return 6;
            case 123 /* KEY_F */:
                return 5;
            case 164 /* KEY_Encoding */:
                return 12;
            case 234 /* KEY_Fields */:
                return 7;
            case 279 /* KEY_Differences */:
                return 15;
            case 379 /* KEY_Target */:
                return 16;
            case 384 /* KEY_JavaScript */:
                return 17;
            default: {
                // Any other token, including END_DICTIONARY, is first offered to
                // ReferenceParser2.matches against the frame's reader; the dictionary closes only
                // if that check fails.
                if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader)) {
                    return 19;
                }
                return 0;
            }
		}
    }
}
