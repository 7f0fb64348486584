/*
 * Records where an element starts without reading the stream. begin stores the frame's reader, its
 * tokenEnd position and the transform depth, and parse returns 0 at once. attach and skip notify
 * the cursor's handler with the frame's generation, and clone gives an unbound copy.
 */
package net.solbero.transform.pdf;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parser for an element that only records its start and consumes no tokens.
 */
public final class NamedObjectParser implements Cloneable,ParseElement
{
    final PdfTransform transform;
    public NamedObjectParser(PdfTransform transform)
    {
        this.transform=transform;
    }
    public NamedObjectParser()
    {
        this.transform=null;
    }
/**
 * The children array is ignored and the same instance is returned.
 */
public ParseElement withChildren(ParseElement[] children)
{
    return this;
}
public int state;
public long position;
public RandomAccessReader token;

    public PdfCursor context;
    /**
     * No token is consumed or checked; only an IOException from tokenEnd or getDepth can fail
     * here, and it is rethrown as TransformException.
     */
    public final void begin(PdfCursor context)throws java.io.IOException
    {
        try{
            this.token=context.frames[context.depth].reader;
            this.position=context.transform.tokenEnd(token);
            this.state =context.transform.getDepth();
        }catch(java.io.IOException streamException){
            throw new TransformException(context.toString(),streamException);
        }
    }
    /**
     * Shallow copy that cannot fail since the class is Cloneable; context is cleared until attach
     * or skip.
     */
    @Override public final Object clone()
    {
        try{
            NamedObjectParser clonedInstance =(NamedObjectParser) super.clone();
            clonedInstance.context = null;
            return clonedInstance;
        }catch(CloneNotSupportedException exception){
            throw new Error("Can't happen???");
        }
    }
    public void end(PdfCursor context)throws java.io.IOException
    {
    }
    public final void attach(PdfCursor context)throws java.io.IOException
    {
        this.context=context;
        context.handler.startNamedObjectParser(context.frames[context.depth].generation,this);
    }
    public final void skip(PdfCursor context)throws java.io.IOException
    {
        this.context=context;
        context.handler.endNamedObjectParser(context.frames[context.depth].generation);
    }
    public final int parse(PdfCursor context)throws java.io.IOException{
        return 0;
    }
}
