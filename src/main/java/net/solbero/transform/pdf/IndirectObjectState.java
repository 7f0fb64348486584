/*
 * Handles an element with no children. begin reads one integer into generation, parse returns 0
 * straight away, and end copies that integer into an ancestor frame. The ancestor is found in two
 * steps: first findAncestorDepth(30), then findAncestorDepthFrom(8) starting at that depth. The
 * frame found there gets its keyCount and inDictionary set.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class IndirectObjectState implements Cloneable, ParseElement
{
    final PdfTransform transform;

    public int generation;
    public PdfCursor context;
    public RandomAccessReader token;
    public long offset;
    public int startLine;

    public IndirectObjectState(PdfTransform transform) { this.transform = transform; }
    public IndirectObjectState() { this.transform = null; }

    @Override
    public ParseElement withChildren(ParseElement[] children)
    {
        return this;
    }

    /**
     * Records the reader, token end offset and depth, then reads the integer stored as generation.
     * An IOException comes back as a TransformException.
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
        }
        catch (IOException ex) {
            throw(new TransformException(context.toString(), ex));
        }
    }

    @Override
    public final Object clone()
    {
        try {
            IndirectObjectState ret = (IndirectObjectState)super.clone();
            ret.context = null;
            return(ret);
        } catch (CloneNotSupportedException ex) { throw(new Error("Can't happen???")); }
    }

    @Override
    public void
    end(PdfCursor context) throws IOException
    {
        // objectDepth must be found first because it is the start point for the second search.
        // keyCount then receives the generation read in begin.
        int objectDepth = context.findAncestorDepth(30);
        int dictionaryAntecedentDepth = context.findAncestorDepthFrom(8, objectDepth);
        context.frames[dictionaryAntecedentDepth].keyCount = this.generation;
        context.frames[dictionaryAntecedentDepth].inDictionary = true;
    }

    @Override
    public final void
    attach(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.startIndirectObjectState(context.frames[context.depth].generation, this);
    }

    @Override
    public final void
    skip(PdfCursor context) throws IOException
    {
        this.context = context;
        context.handler.endIndirectObjectState(context.frames[context.depth].generation);
    }

    /**
     * No child states exist, so parse completes on the first call.
     */
    @Override
    public final int
    parse(PdfCursor context) throws IOException
    {
        return(0);
    }

    /**
     * Checks the kind of the token one ahead; nothing is consumed.
     */
    public static boolean
    accepts(PdfTransform transform, RandomAccessReader reader) throws IOException
    {
        return(transform.tokenAt(1).kind == 806);
    }

}
