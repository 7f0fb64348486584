/*
 * Parses one value by peeking at the next token and delegating to one of four child elements
 * chosen by its kind. begin records the reader, offset and depth but consumes nothing, and parse
 * reads nothing itself. Each dispatch state sets state 0 before handing off, so the following call
 * returns 0 and the entry ends after one child. A token kind with no mapping also lands in state
 * 0, ending the entry without consuming input.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfValueEntry implements Cloneable, ParseElement {

    final PdfTransform transform;
    
    public PdfValueEntry()
    { transform = null; }

    public PdfValueEntry(PdfTransform transform)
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
		    }
            catch(IOException e)
            { throw new TransformException(p_Context.toString(), e); }
    }

    @Override
	public final Object clone()
    {
        try {
            PdfValueEntry res = (PdfValueEntry)super.clone();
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
        p_Context.handler.startPdfValueEntry(p_Context.frames[p_Context.depth].generation, this);
    }

    @Override
	public final void skip(PdfCursor p_Context)
            throws IOException
    {
        this.context = p_Context;
        p_Context.handler.endPdfValueEntry(p_Context.frames[p_Context.depth].generation);
    }


    @Override
	public final int parse(PdfCursor context) throws IOException {
        int c_OutKind = -1;
        ParserState state = context.frames[context.depth];
        state.matched = false;

        while(c_OutKind < 0) {
            switch(state.state) {
            case 0: {
                // Returns 0 without reading a token, both after a child element has finished and
                // when nextState found no mapping.
                c_OutKind = 0;
                continue;
            }

            case 1: {
                // values becomes the shared nodeList itself, while state 2 enters the same way
                // without rebinding it.
                context.frames[context.depth].values = context.transform.nodeList;
                break;
            }

            case 2: {
                break;
            }

            case 3: {
                // state is cleared before the handoff so the entry finishes on the next call
                // rather than dispatching a second value.
                state.state = 0;
                c_OutKind = context.setElementState(27, context.transform.indirectRefParser);
                continue;
            }

            case 4: {
                state.state = 0;
                c_OutKind = context.setElementState(20, context.transform.literalStringOperand);
                continue;
            }

            case 5: {
                state.state = 0;
                c_OutKind = context.setElementState(21, context.transform.hexStringState);
                continue;
            }

            case 6: {
                state.state = 0;
                c_OutKind = context.setElementState(24, context.transform.nullObject);
                continue;
            }

            default: {
                context.frames[context.depth].state = 0;
                continue;
            }
            }
            // reached only from states 1 and 2
            state.state = nextState(context);
        }
        return c_OutKind;
	}

    /**
     * Maps the kind of tokenAt(1) to a dispatch state. For example, kind 15 gives 4, which hands
     * element 20 to literalStringOperand, and kind 806 gives 3, which hands element 27 to
     * indirectRefParser. Any other kind returns 0.
     */
    private int nextState(PdfCursor context) throws IOException
    {
        int nextState = 0;
        int pos = 0;

        switch(context.transform.tokenAt(1).kind)
        {
            case 5: return  6;
            case 15: return  4;
            case 806: return  3;
            case 808: return  5;
            default:
            {
            }
        }

        return nextState;
    }

}
