/*
 * Parses a dictionary in which Subtype is the only key with its own case: begin consumes the
 * opening START_DICTIONARY token, and parse runs a resumable state machine. Subtype values are
 * read through nameState, and any other entry accepted by ReferenceParser2.matches is handed to
 * referenceParser2. Each handled entry returns to state 3, which counts it and selects again. When
 * nothing matches, state 0 requires END_DICTIONARY and returns 0. Progress lives in the
 * ParserState of the cursor's current frame, so a parse call can stop while a child element runs
 * and resume later.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfSubtypeDictionary implements Cloneable, ParseElement {

    final PdfTransform transform;
    
    public PdfSubtypeDictionary()
    { transform = null; }

    public PdfSubtypeDictionary(PdfTransform transform)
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
            if((token = p_Context.transform.advance()).kind != 8) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position);

        }
        catch(IOException e)
        { throw new TransformException(p_Context.toString(), e); }
    }


    @Override
	public final Object clone()
    {
        try {
            PdfSubtypeDictionary res = (PdfSubtypeDictionary)super.clone();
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
        p_Context.handler.startPdfSubtypeDictionary(p_Context.frames[p_Context.depth].generation, this);
    }

    @Override
	public final void skip(PdfCursor p_Context)
            throws IOException
    {
        this.context = p_Context;
        p_Context.handler.endPdfSubtypeDictionary(p_Context.frames[p_Context.depth].generation);
    }


    @Override
	public final int parse(PdfCursor context) throws IOException {
        int c_OutKind = -1;
        ParserState state = context.frames[context.depth];
        state.matched = false;

        while(c_OutKind < 0) {
            switch(state.state) {
            case 0: {
                Token token = null;
                // Any token other than kind 9 here throws, so an entry that neither Subtype nor
                // the matches check accepts ends the parse with an exception.
                if((token = context.transform.advance()).kind != 9) throw new TransformException("Illegal end token, found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")], expected END_DICTIONARY at position " + token.position);

                c_OutKind = 0;
                continue;
            }

            case 1: {
                // values is bound straight to the transform's shared nodeList with no per-frame
                // copy, so writes through values land in that list; state 2 enters the same way
                // without rebinding.
                context.frames[context.depth].values = context.transform.nodeList;
                break;
            }

            case 2: {
                break;
            }

            case 3: {
                // Counts a finished entry; for example, a dictionary holding Subtype and one other
                // accepted key ends with count 2.
                state.count++;
            }
            // falls through to pick the next key
            case 4: {
                state.state = nextState(context);
                continue;
            }

            case 5: {
                Token token = null;
                if((token = context.transform.advance()).kind != 119) throw new TransformException("Illegal start token, found [" + token.toString() + "], expected KEY_Subtype at position " + token.position);

                // State 3 is stored before the handoff so the next parse call counts this entry
                // instead of reading the key again.
                state.state = 3;

                c_OutKind = context.setElementState(286, context.transform.nameState);
                continue;
            }

            case 6: {
                // No token is consumed here, so referenceParser2 takes over with the key still
                // unread.
                state.state = 3;

                c_OutKind = context.setElementState(34, context.transform.referenceParser2);
                continue;
            }

            default: {
                // An unknown state number falls back to 0 and so to the end-of-dictionary check.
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
     * Subtype is tested before the generic check, so a Subtype key always goes through nameState.
     * A return of 0 sends the machine to state 0, where any token other than END_DICTIONARY
     * throws.
     */
    private int nextState(PdfCursor context) throws IOException
    {
        int nextState = 0;
        int pos = 0;

        if(context.transform.tokenAt(1).kind == 119) // KEY_Subtype
        { return 5; }
        if(ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
        { return 6; }

        return nextState;
    }

}
