/*
 * Parses a dictionary of document metadata keys as a resumable state machine: begin consumes the
 * opening START_DICTIONARY token, and each parse call loops until some step yields a non-negative
 * result. Between entries, nextState peeks at the next token and picks a key state. That state
 * consumes the key, hands the value to a child element through setElementState and then returns to
 * state 3, which counts the entry and selects again. When no key is recognised, state 0 demands
 * END_DICTIONARY and returns 0. The ParserState of the cursor's current frame keeps the state
 * number, counters and value array between calls.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfInfoDictionary implements Cloneable, ParseElement {

    final PdfTransform transform;
    
    public PdfInfoDictionary()
    { transform = null; }

    public PdfInfoDictionary(PdfTransform transform)
    { this.transform = transform; }

    public PdfCursor context;

	public int depth;

    public RandomAccessReader token;

	public long offset;

    @Override
	public ParseElement withChildren(ParseElement[] children)
    { return this; }



    @Override
    public final void begin(PdfCursor p_Context) throws IOException {
        try
        {
            this.token = p_Context.frames[p_Context.depth].reader;
            this.offset = p_Context.transform.tokenEnd(this.token);
            this.depth = p_Context.transform.getDepth();

            Token token = null; 
            // Only kind 8 is accepted as the opening token; the body and the closing token are
            // left to parse.
            if((token = p_Context.transform.advance()).kind != 8) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);

        }
        catch(IOException e)
        { throw new TransformException(p_Context.toString(), e); }
    }


    @Override
	public final Object clone()
    {
        try {
            PdfInfoDictionary res = (PdfInfoDictionary)super.clone();
            res.context = null;
            return res;
        }
        catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }

    @Override
	public void end(PdfCursor context) throws IOException
    {}

    @Override
	public final void attach(PdfCursor p_Context)
            throws IOException
    {
        this.context = p_Context;
        p_Context.handler.startPdfInfoDictionary(p_Context.frames[p_Context.depth].generation, this);
    }

    @Override
	public final void skip(PdfCursor p_Context)
            throws IOException
    {
        this.context = p_Context;
        p_Context.handler.endPdfInfoDictionary(p_Context.frames[p_Context.depth].generation);
    }


    @Override
	public final int parse(PdfCursor context) throws IOException {
        // A negative value keeps the loop running, and the first step that sets 0 or more ends
        // this call, so the state must already point at the resume step before a child element
        // takes over.
        int c_OutKind = -1;
        ParserState state = context.frames[context.depth];
        state.matched = false;

        while(c_OutKind < 0) {
            switch(state.state) {
            // Reached when nextState recognises no key and the matches check fails, or after an
            // unknown state; any token other than END_DICTIONARY here throws, so stray content
            // ends the parse with an exception.
            case 0: {
                Token token = null;
                if((token = context.transform.advance()).kind != 9) throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);

                c_OutKind = 0;
                continue;
            }

            case 1: {
                // nodeList is copied element by element into the frame's own savedValues, and
                // values is then bound to that copy, so later writes such as the Filter slot stay
                // in this frame; nodeList must be at least as long as savedValues or the copy
                // throws ArrayIndexOutOfBoundsException.
                for(int i = 0; i < context.frames[context.depth].savedValues.length; i++) context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                context.frames[context.depth].values = context.frames[context.depth].savedValues;
                break;
            }

            case 2: {
                break;
            }

            case 3: {
                // Counts one finished entry before dropping into key selection; for example, once
                // Title and Author have each been read, count is 2 when the end token is reached.
                state.count++;
            }
            // falls through to pick the next key
            case 4: {
                // nextState keeps no memory, so keys may come in any order and may repeat; a
                // repeated key is parsed and counted again.
                state.state = nextState(context);
                continue;
            }

            case 5: {
                Token token = null;
                // Each key state consumes its key and sets state 3 before the handoff, so the next
                // parse call on this frame resumes by counting the entry instead of reading the
                // key again; if setElementState returns a negative value, the loop goes on at once
                // in state 3.
                if((token = context.transform.advance()).kind != 255) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Length at position " + token.position);

                state.state = 3;

                c_OutKind = context.setElementState(30, context.transform.valueStateParser);
                continue;
            }

            case 6: {
                Token token = null;
                if((token = context.transform.advance()).kind != 256) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Filter at position " + token.position);

                // Filter takes two steps, and state 7 runs after the child element returns in
                // order to pick up its result.
                state.state = 7;

                // While the filter is parsed, slot 2 of values holds the filterState element, and
                // state 7 replaces it with nodeList[2]; when state 1 ran, values is the
                // savedValues copy, so this write stays in the frame.
                state.values[2] = context.transform.filterState;
                c_OutKind = context.setElementState(31, context.transform.filterState);
                continue;
            }

            case 7: {
                // The slot is read from the shared nodeList, not from the frame copy, and the
                // state returns to counting without consuming a token.
                state.values[2] = context.transform.nodeList[2];
                state.state = 3;

                continue;
            }

            case 8: {
                Token token = null;
                if((token = context.transform.advance()).kind != 17) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " + token.position);

                state.state = 3;

                c_OutKind = context.setElementState(33, context.transform.nameState);
                continue;
            }

            // Title through Trapped, token kinds 106 to 114, map in the same order onto element
            // ids 122 to 130, all parsed by valueStateParser.
            case 9: {
                Token token = null;
                if((token = context.transform.advance()).kind != 106) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Title at position " + token.position);

                state.state = 3;

                c_OutKind = context.setElementState(122, context.transform.valueStateParser);
                continue;
            }

            case 10: {
                Token token = null;
                if((token = context.transform.advance()).kind != 107) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Author at position " + token.position);

                state.state = 3;

                c_OutKind = context.setElementState(123, context.transform.valueStateParser);
                continue;
            }

            case 11: {
                Token token = null;
                if((token = context.transform.advance()).kind != 108) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Subject at position " + token.position);

                state.state = 3;

                c_OutKind = context.setElementState(124, context.transform.valueStateParser);
                continue;
            }

            case 12: {
                Token token = null;
                if((token = context.transform.advance()).kind != 109) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Keywords at position " + token.position);

                state.state = 3;

                c_OutKind = context.setElementState(125, context.transform.valueStateParser);
                continue;
            }

            case 13: {
                Token token = null;
                if((token = context.transform.advance()).kind != 110) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Creator at position " + token.position);

                state.state = 3;

                c_OutKind = context.setElementState(126, context.transform.valueStateParser);
                continue;
            }

            case 14: {
                Token token = null;
                if((token = context.transform.advance()).kind != 111) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Producer at position " + token.position);

                state.state = 3;

                c_OutKind = context.setElementState(127, context.transform.valueStateParser);
                continue;
            }

            case 15: {
                Token token = null;
                if((token = context.transform.advance()).kind != 112) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_CreationDate at position " + token.position);

                state.state = 3;

                c_OutKind = context.setElementState(128, context.transform.valueStateParser);
                continue;
            }

            case 16: {
                Token token = null;
                if((token = context.transform.advance()).kind != 113) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_ModDate at position " + token.position);

                state.state = 3;

                c_OutKind = context.setElementState(129, context.transform.valueStateParser);
                continue;
            }

            case 17: {
                Token token = null;
                if((token = context.transform.advance()).kind != 114) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Trapped at position " + token.position);

                state.state = 3;

                c_OutKind = context.setElementState(130, context.transform.valueStateParser);
                continue;
            }

            case 18: {
                state.state = 3;

                // Unknown keys accepted by ReferenceParser2.matches are passed to the generic element without
                // consuming a token here.
                c_OutKind = context.setElementState(131, context.transform.referenceParser2);
                continue;
            }

            default: {
                // Any state number outside 0 to 18 resets to 0, so the next pass expects
                // END_DICTIONARY.
                context.frames[context.depth].state = 0;
                continue;
            }
            }
            // reached only from states 1 and 2
            state.lastCount = state.count;
            state.count = 0;
            state.state = 4;
        }
        return c_OutKind;
	}

    /**
     * Maps the kind of tokenAt(1) to the key state whose advance() check expects that same kind.
     * Any other kind is tried against ReferenceParser2.matches on the current frame's reader,
     * which gives state 18, and failing that the method returns 0, which leads to the
     * end-of-dictionary check.
     */
    private int nextState(PdfCursor context) throws IOException
    {
        int nextState = 0;
        int pos = 0;

        switch(context.transform.tokenAt(1).kind)
        {
            case 255: return  5; // KEY_Length
            case 256: return  6; // KEY_Filter
            case 17: return  8; // KEY_Type
            case 106: return  9; // KEY_Title
            case 107: return 10; // KEY_Author
            case 108: return 11; // KEY_Subject
            case 109: return 12; // KEY_Keywords
            case 110: return 13; // KEY_Creator
            case 111: return 14; // KEY_Producer
            case 112: return 15; // KEY_CreationDate
            case 113: return 16; // KEY_ModDate
            case 114: return 17; // KEY_Trapped
            default:
            {
                if(ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
                { return 18; }
            }
        }

        return nextState;
    }

}
