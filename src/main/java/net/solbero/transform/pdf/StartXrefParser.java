/*
 * Switches the transform over to the current frame's reader. begin moves the reader to its
 * tokenEnd position, keeps the parent frame's streamReader in previousValue and passes the reader
 * to restart. parse returns 0 at once. attach and skip report the element to the cursor's handler
 * with the frame's generation.
 */
package net.solbero.transform.pdf;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parser that repositions its reader at the element start and switches the
 * transform to it, keeping the parent frame's length object.
 */
public final class StartXrefParser implements Cloneable,ParseElement
{
    final PdfTransform transform;
    public StartXrefParser(PdfTransform transform)
    {
        this.transform=transform;
    }
    public StartXrefParser()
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
     * position is stored before setPosition, and both use tokenEnd on the same reader. Depth must
     * be at least 1 because the parent frame is read. An IOException from any step, restart
     * included, is rethrown as TransformException.
     */
    public final void begin(PdfCursor context)throws java.io.IOException
    {
        try{
            this.token=context.frames[context.depth].reader;
            this.position=context.transform.tokenEnd(token);
            this.state =context.transform.getDepth();
            token.setPosition(context.transform.tokenEnd(token));
            previousValue=context.frames[context.depth-1].streamReader;
            context.transform.restart(token);
        }catch(java.io.IOException streamException){
            throw new TransformException(context.toString(),streamException);
        }
    }
    /**
     * previousValue is copied along with the other fields; only context is cleared, so the copy
     * stays unbound until attach or skip.
     */
    @Override public final Object clone()
    {
        try{
            StartXrefParser clonedInstance =(StartXrefParser) super.clone();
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
        context.handler.startStartXrefParser(context.frames[context.depth].generation,this);
    }
    public final void skip(PdfCursor context)throws java.io.IOException
    {
        this.context=context;
        context.handler.endStartXrefParser(context.frames[context.depth].generation);
    }
    public final int parse(PdfCursor context)throws java.io.IOException{
        return 0;
    }
    /** The parent frame's length object, taken in begin(). */
    public RandomAccessReader previousValue;
}
