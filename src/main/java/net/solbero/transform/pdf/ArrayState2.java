/*
 * Drives a nested parse in which one pdfDataElement child comes first and is followed by a run of
 * keywordOperand children. Each child is launched by advancing the frame's state number and
 * handing the result of setElementState back to the cursor. begin records where the element
 * starts, attach and skip report its start and end to the cursor's handler, and parse is
 * re-entered after each child, with the frame's state telling it where to resume. While the run is
 * counted, the frame's count is parked in pendingGroup and put back when the run ends.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayState2 implements Cloneable, ParseElement
{
    final PdfTransform transform;

    public PdfCursor context;
    public RandomAccessReader token;
    public long offset;
    public int startLine;

    public ArrayState2(PdfTransform transform) { this.transform = transform; }
    public ArrayState2() { this.transform = null; }

    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        return this;
    }

    /**
     * Captures the frame's reader, the end offset of its current token and the transform's depth.
     * An IOException from these reads is rethrown as a TransformException carrying the cursor's
     * description.
     */
    @Override
    public final void
    begin(PdfCursor context) throws IOException
    {
        try {
            this.token = context.frames[context.depth].reader;

            this.offset = context.transform.tokenEnd(this.token);

            this.startLine = context.transform.getDepth();
        }
        catch (IOException ex) {
            throw(new TransformException(context.toString(), ex));
        }
    }

    /**
     * Makes a shallow copy with context cleared, so the copy stays unbound until attach or skip
     * sets it. The Error branch cannot be reached because the class implements Cloneable.
     */
    @Override
    public final Object clone()
    {
        try {
            ArrayState2 ret = (ArrayState2)super.clone();
            ret.context = null;
            return(ret);
        } catch (CloneNotSupportedException ex) { throw(new Error("Can't happen???")); }
    }

    @Override
    public void
    end(PdfCursor context) throws IOException
    {
    }

    @Override
    public final void
    attach(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.startArrayState2(context.frames[context.depth].generation, this);
    }

    @Override
    public final void
    skip(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.endArrayState2(context.frames[context.depth].generation);
    }

    @Override
    public final int
    parse(PdfCursor context) throws IOException
    {
        int stackAdjustment = -1;
        ParserState state = context.frames[context.depth];

        // stackAdjustment stays -1 while cases only move between states. The loop ends once a case
        // sets 0 (done) or stores the value from setElementState after choosing the state to
        // resume in.
        for (state.matched = false; stackAdjustment < 0; )
            switch (state.state) {
                case 0:
                    stackAdjustment = 0;
                    break;
                case 1:
                    // Snapshots the transform's nodeList into this frame's own savedValues and
                    // points values at that copy, so later slot writes touch only this frame's
                    // copy. It then falls through to launch the first child.
                    for(int i=0; i<context.frames[context.depth].savedValues.length; i++) context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                case 2:
                case 3:
                    state.state = 4;
                    stackAdjustment = context.setElementState(3, context.transform.pdfDataElement);
                    break;
                case 4:
                    // Parks the outer count and starts counting operands from zero.
                    state.pendingGroup = state.count;
                    state.count = 0;
                    state.state = 6;
                    break;
                case 5:
                    state.count++;
                case 6:
                    // The first operand (count 0) is always parsed. After that the run continues
                    // only while lookahead is a keyword; e.g. with count 2 and a non-keyword,
                    // pendingGroup is restored and state 0 finishes with 0.
                    if((state.count>=1) && (!KeywordOperand.isKeyword(context.transform, state.reader))){ state.count = state.pendingGroup; state.state = 0; break; }
                case 7:
                    state.state = 8;
                    // Resets slot 9 to the transform's default before the child runs and again
                    // after it returns (case 8), so each operand starts from the same slot value.
                    context.frames[context.depth].values[9] = context.transform.nodeList[9];
                    stackAdjustment = context.setElementState(4, context.transform.keywordOperand);
                    break;
                case 8:
                    context.frames[context.depth].values[9] = context.transform.nodeList[9];
                    state.state = 5;
                    break;
                // An unknown state resets to 0, so the next pass finishes the element with 0.
                default:
                    context.frames[context.depth].state = 0;
            }
        return(stackAdjustment);
    }

}
