/*
 * Parses a single filter name. parse peeks at the upcoming token, and each of seventeen
 * filter-name kinds has its own state, which consumes that token and enters the shared objectState
 * element under its own id. If no filter name follows but ContentLoopParser.hasRemaining accepts
 * the frame's reader, the content loop parser is entered instead; otherwise the element ends.
 * Every child-entering state sets the frame's state to 0 first, so the next call to parse returns
 * 0 and the element consumes at most one filter name. begin, attach and skip only record the
 * position and notify the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class FilterState implements Cloneable, ParseElement
{
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader objectRef;
    public long offset;
    public int generation;

    public FilterState(PdfTransform transform) {
        this.transform = transform;
    }

    public FilterState() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(final ParseElement[] children) {
        return this;
    }

    @Override
	public final void begin(final PdfCursor context) throws IOException {
        try {
            // Unlike DictionaryState3, begin consumes no token. It records the frame's reader, the
            // end offset of the last token read from it and the transform depth, and wraps any
            // IOException with the cursor's description.
            this.objectRef = context.frames[context.depth].reader;
            offset = context.transform.tokenEnd(objectRef);
            this.generation = context.transform.getDepth();
        } catch (final IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
	public final Object clone() {
        try {
            // Shallow copy with context cleared, so the copy is not bound to the original's cursor
            // until attach or skip runs on it.
            final FilterState result = (FilterState) super.clone();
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
        context.handler.startFilterState(context.frames[context.depth].generation, this);
    }

    @Override
	public final void skip(final PdfCursor context) throws IOException {
        this.context = context;
        // skip sends only the end notification, keyed by the frame's generation.
        context.handler.endFilterState(context.frames[context.depth].generation);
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
                // State 0 finishes the element: result 0 stops the loop and is returned. It is
                // also reached when setElementState returns a negative value, because the loop
                // then runs again with state 0.
                case 0: {
                    result = 0;
                    continue;
                }
                case 1: {
                    // State 1 makes the transform's nodeList this frame's values by reference,
                    // with no copy, and then picks the first real state with nextState.
                    context.frames[context.depth].values = context.transform.nodeList;
                    break;
                }
                case 2: {
                    // State 2 changes nothing and goes straight to nextState.
                    break;
                }
                case 3: 
                {
                    // Each filter state re-checks the kind that nextState peeked while consuming
                    // the token with advance. Reaching a state by another route with a different
                    // token raises a TransformException naming the expected filter.
                    if ((token = context.transform.advance()).kind == 645 /* SF_ASCIIHexDecode */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_ASCIIHexDecode at position " + token.position);
                    }
                    current.state = 0;
                    // The element ids run from 671 to 687 in state order 3 to 19, one per filter
                    // name, and all of them enter the same objectState element.
                    result = context.setElementState(671, context.transform.objectState);
                    continue;
                }
                case 4: 
                {
                    if ((token = context.transform.advance()).kind == 646 /* SF_ASCII85Decode */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_ASCII85Decode at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(672, context.transform.objectState);
                    continue;
                }
                case 5: 
                {
                    if ((token = context.transform.advance()).kind == 647 /* SF_LZWDecode */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_LZWDecode at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(673, context.transform.objectState);
                    continue;
                }
                case 6: 
                {
                    if ((token = context.transform.advance()).kind == 648 /* SF_FlateDecode */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_FlateDecode at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(674, context.transform.objectState);
                    continue;
                }
                case 7: 
                {
                    if ((token = context.transform.advance()).kind == 649 /* SF_RunLengthDecode */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_RunLengthDecode at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(675, context.transform.objectState);
                    continue;
                }
                case 8: 
                {
                    if ((token = context.transform.advance()).kind == 650 /* SF_CCITTFaxDecode */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_CCITTFaxDecode at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(676, context.transform.objectState);
                    continue;
                }
                case 9: 
                {
                    if ((token = context.transform.advance()).kind == 651 /* SF_JBIG2Decode */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_JBIG2Decode at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(677, context.transform.objectState);
                    continue;
                }
                case 10: 
                {
                    if ((token = context.transform.advance()).kind == 652 /* SF_DCTDecode */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_DCTDecode at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(678, context.transform.objectState);
                    continue;
                }
                case 11: 
                {
                    if ((token = context.transform.advance()).kind == 653 /* SF_JPXDecode */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_JPXDecode at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(679, context.transform.objectState);
                    continue;
                }
                case 12: 
                {
                    if ((token = context.transform.advance()).kind == 654 /* SF_Crypt */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_Crypt at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(680, context.transform.objectState);
                    continue;
                }
                case 13: 
                {
                    // States 13 to 19 take the short filter names. SF_Fl, kind 655, is state 16
                    // rather than 13, so the order of state numbers differs from the order of
                    // token kinds.
                    if ((token = context.transform.advance()).kind == 656 /* SF_AHx */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_AHx at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(681, context.transform.objectState);
                    continue;
                }
                case 14: 
                {
                    if ((token = context.transform.advance()).kind == 657 /* SF_A85 */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_A85 at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(682, context.transform.objectState);
                    continue;
                }
                case 15: 
                {
                    if ((token = context.transform.advance()).kind == 658 /* SF_LZW */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_LZW at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(683, context.transform.objectState);
                    continue;
                }
                case 16: 
                {
                    // Example: an upcoming SF_Fl token (kind 655) makes nextState return 16. This
                    // state consumes the token, sets state 0 and enters objectState with id 684,
                    // and the following call to parse returns 0.
                    if ((token = context.transform.advance()).kind == 655 /* SF_Fl */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_Fl at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(684, context.transform.objectState);
                    continue;
                }
                case 17: 
                {
                    if ((token = context.transform.advance()).kind == 659 /* SF_RL */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_RL at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(685, context.transform.objectState);
                    continue;
                }
                case 18: 
                {
                    if ((token = context.transform.advance()).kind == 660 /* SF_CCF */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_CCF at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(686, context.transform.objectState);
                    continue;
                }
                case 19: 
                {
                    if ((token = context.transform.advance()).kind == 661 /* SF_DCT */) {
                    } else {
                        throw new TransformException("Illegal start token, found [" + token.toString () +
                            "], expected SF_DCT at position " + token.position);
                    }
                    current.state = 0;
                    result = context.setElementState(687, context.transform.objectState);
                    continue;
                }
                case 20: {
                    // State 20 consumes nothing itself before handing control to contentLoopParser
                    // with id 688; nextState picks it only after ContentLoopParser.hasRemaining
                    // accepted the frame's reader.
                    current.state = 0;
                    result = context.setElementState(688, context.transform.contentLoopParser);
                    continue;
                }
                default: {
                	// Unknown states are reset to 0, so the next pass ends the element.
                	context.frames[context.depth].state = 0;
                    continue;
                }
            }
            current.state = nextState(context);
        }

        return result;
    }

    // Picks the next state from the upcoming token
    private int nextState(final PdfCursor context) throws IOException {
    	int lookAhead = 0;
		int altState = 0;
		// Only the next token's kind is peeked, with tokenAt(1); nothing is consumed until the
		// chosen state runs.
		switch (context.transform.tokenAt(1).kind) {
            case 645 /* SF_ASCIIHexDecode */:
                return 3;
            case 646 /* SF_ASCII85Decode */:
                return 4;
            case 647 /* SF_LZWDecode */:
                return 5;
            case 648 /* SF_FlateDecode */:
                return 6;
            case 649 /* SF_RunLengthDecode */:
                return 7;
            case 650 /* SF_CCITTFaxDecode */:
                return 8;
            case 651 /* SF_JBIG2Decode */:
                return 9;
            case 652 /* SF_DCTDecode */:
                return 10;
            case 653 /* SF_JPXDecode */:
                return 11;
            case 654 /* SF_Crypt */:
                return 12;
            case 655 /* SF_Fl */:
                return 16;
            case 656 /* SF_AHx */:
                return 13;
            case 657 /* SF_A85 */:
                return 14;
            case 658 /* SF_LZW */:
                return 15;
            case 659 /* SF_RL */:
                return 17;
            case 660 /* SF_CCF */:
                return 18;
            case 661 /* SF_DCT */:
                return 19;
            default: {
                // A token that is not a filter name falls back to the content loop when
                // hasRemaining holds for the frame's reader; otherwise 0 ends the element without
                // entering any child.
                if (ContentLoopParser.hasRemaining(context.transform, context.frames[context.depth].reader)) {
                    return 20;
                }
                return 0;
            }
		}
    }
}
