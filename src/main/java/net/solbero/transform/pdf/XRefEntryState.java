/*
 * Parses a counted run of entries. begin reads two integers, keeping the first as generation and
 * the second as count, and writes count into the marker of the frame one level deeper. parse then
 * launches xrefEntryState children as element 11 until the frame's count reaches its marker, and
 * restores the outer count when done. Unlike the dictionary states, this frame uses the
 * transform's nodeList itself as values rather than a copy.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class XRefEntryState implements Cloneable, ParseElement
{
    final PdfTransform transform;

    public int generation;
    public int count;
    public PdfCursor context;
    public RandomAccessReader token;
    public long offset;
    public int startLine;

    public XRefEntryState(PdfTransform transform) { this.transform = transform; }
    public XRefEntryState() { this.transform = null; }

    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        return this;
    }

    /**
     * Records the reader, token end offset and depth, then reads the two integers in order. An
     * IOException is wrapped in a TransformException.
     */
    @Override
    public final void
    begin(PdfCursor context) throws IOException
    {
        try {
            this.token = context.frames[context.depth].reader;

            this.offset = context.transform.tokenEnd(this.token);

            this.startLine = context.transform.getDepth();

            this.generation = IntegerTypeParser.readIntegerType(context);

            this.count = IntegerTypeParser.readIntegerType(context);

            // the entry count bounds how many children the next frame reads
            context.frames[(context.depth + 1)].marker = count;
        }
        catch (IOException ex) {
            throw(new TransformException(context.toString(), ex));
        }
    }

    @Override
    public final Object clone()
    {
        try {
            XRefEntryState ret = (XRefEntryState)super.clone();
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
        context.handler.startXRefEntryState(context.frames[context.depth].generation, this);
    }

    @Override
    public final void
    skip(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.endXRefEntryState(context.frames[context.depth].generation);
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
                    // Points values straight at nodeList without copying, so slot writes through
                    // this frame go to the shared list.
                    context.frames[context.depth].values = context.transform.nodeList;
                case 2:
                    // Keeps the outer count in lastCount and counts entries from zero.
                    state.lastCount = state.count;
                    state.count = 0;
                    state.state = 4;
                    break;
                case 3:
                    state.count++;
                case 4:
                    // Stops when count equals this frame's marker. E.g. marker 2 runs two
                    // children: at 0 the first child launches, its return makes count 1 and the
                    // second launches, and that return makes 2 and finishes. Marker 0 launches
                    // none.
                    if (state.count == context.frames[context.depth].marker) {
                        state.count = state.lastCount;
                        state.state = 0;
                        break;
                    }
                case 5:
                    // State 3 is stored first, so each returning child increments count before the
                    // next check.
                    state.state = 3;
                    stackAdjustment = context.setElementState(11, context.transform.xrefEntryState);
                    break;
                default:
                    context.frames[context.depth].state = 0;
            }
        return(stackAdjustment);
    }

    /**
     * Uses the same lookahead test as IndirectObjectState: the token one ahead must have kind 806.
     */
    public static boolean
    accepts(PdfTransform transform, RandomAccessReader reader) throws IOException
    {
        return(transform.tokenAt(1).kind == 806);
    }
}
