/*
 * Parses a header element that opens with a name read in begin and then runs a single
 * valueStateParser child as element 37. attach and skip report the element to the cursor's handler
 * with the frame's generation. parse walks the frame's state from setup (1), through launching the
 * child (2 or 3), to the resume point (4) and completion (0). accepts lets a caller test lookahead
 * with the same name check that begin relies on.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class HeaderState implements Cloneable, ParseElement
{
    final PdfTransform transform;

    public Token header;
    public PdfCursor context;
    public RandomAccessReader token;
    public long offset;
    public int startLine;

    public HeaderState(PdfTransform transform) { this.transform = transform; }
    public HeaderState() { this.transform = null; }

    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        return this;
    }

    /**
     * Records the reader, token end offset and depth, then consumes the leading name via
     * NameState.readName and keeps it as header. Any IOException is wrapped in a
     * TransformException that names the cursor state.
     */
    @Override
    public final void
    begin(PdfCursor context) throws IOException
    {
        try {
            this.token = context.frames[context.depth].reader;

            this.offset = context.transform.tokenEnd(this.token);

            this.startLine = context.transform.getDepth();

            this.header = NameState.readName(context);
        }
        catch (IOException ex) {
            throw(new TransformException(context.toString(), ex));
        }
    }

    /**
     * Makes a shallow copy with context cleared, so the copy is unbound until attach or skip runs.
     * The catch branch cannot be reached because the class is Cloneable.
     */
    @Override
    public final Object clone()
    {
        try {
            HeaderState ret = (HeaderState)super.clone();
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
        context.handler.startHeaderState(context.frames[context.depth].generation, this);
    }

    @Override
    public final void
    skip(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.endHeaderState(context.frames[context.depth].generation);
    }

    @Override
    public final int
    parse(PdfCursor context) throws IOException
    {
        int stackAdjustment = -1;
        ParserState state = context.frames[context.depth];

        for (state.matched = false; stackAdjustment < 0; )
            switch (state.state) {
                case 0:
                    stackAdjustment = 0;
                    break;
                case 1:
                    // Copies nodeList into the frame's savedValues and makes that copy the frame's
                    // values before falling through to the launch.
                    for(int i=0; i<context.frames[context.depth].savedValues.length; i++) context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                case 2:
                case 3:
                    state.state = 4;
                    // Slots 0, 1 and 3 are reset to the transform defaults before the child starts
                    // and again in case 4 after it returns, so values the child leaves in those
                    // slots do not carry over.
                    context.frames[context.depth].values[0] = context.transform.nodeList[0];
                    context.frames[context.depth].values[1] = context.transform.nodeList[1];
                    context.frames[context.depth].values[3] = context.transform.nodeList[3];
                    // State 4 is stored first so that the next parse call for this frame resumes
                    // after the child.
                    stackAdjustment = context.setElementState(37, context.transform.valueStateParser);
                    break;
                case 4:
                    context.frames[context.depth].values[0] = context.transform.nodeList[0];
                    context.frames[context.depth].values[1] = context.transform.nodeList[1];
                    context.frames[context.depth].values[3] = context.transform.nodeList[3];
                    state.state = 0;
                    break;
                // Unknown states drop to 0, which finishes the element on the next loop pass.
                default:
                    context.frames[context.depth].state = 0;
            }
        return(stackAdjustment);
    }

    /**
     * This is a lookahead test only: it delegates to NameState.startsName and consumes nothing.
     */
    public static boolean
    accepts(PdfTransform transform, RandomAccessReader reader) throws IOException
    {
        return(NameState.startsName(transform, reader));
    }

}
