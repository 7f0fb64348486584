/*
 * Marks the start of an object by switching the transform onto the current frame's reader. begin
 * records where parsing stands, positions that reader at the end of the current token, keeps the
 * parent frame's stream reader, and restarts the transform on the object's reader. parse consumes
 * nothing and finishes at once. attach and skip notify the handler with the current generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ObjectStartTransform implements Cloneable,
        ParseElement
{
    final PdfTransform transform;

    public RandomAccessReader parentObject;
    public PdfCursor context;
    public RandomAccessReader currentObject;
    public long startOffset;
    public int startMark;

    public ObjectStartTransform( PdfTransform transform )
    {
        this.transform = transform;
    }

    public ObjectStartTransform()
    {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren( ParseElement[] children )
    {
        return this;
    }

    @Override
    public final void begin( PdfCursor context ) throws IOException
    {
        try
        {
            currentObject = context.frames[context.depth].reader;
            startOffset = context.transform.tokenEnd( currentObject );
            startMark = context.transform.getDepth();
            
            // The position is set before restart is called, so restart sees the reader already at
            // the end of the current token.
            currentObject.setPosition( context.transform.tokenEnd( currentObject ) );
            // Reads the previous frame, so begin needs context.depth to be at least 1; at depth 0
            // the index is -1 and the array access throws.
            parentObject = context.frames[context.depth - 1].streamReader;
            context.transform.restart( currentObject ); 
        }
        catch( IOException e )
        {
            throw new TransformException( context.toString(), e );
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            ObjectStartTransform o = (ObjectStartTransform) super.clone();
            o.context = null;
            return o;
        }
        catch( CloneNotSupportedException e )
        {
            throw new Error( "Can't happen???" );
        }
    }

    @Override
    public void end( PdfCursor context ) throws IOException
    {
    }

    @Override
    public final void attach( PdfCursor context ) throws IOException
    {
        this.context = context;
        context.handler.startObjectStartTransform( context.frames[context.depth].generation, this ); 
    }

    @Override
    public final void skip( PdfCursor context ) throws IOException
    {
        this.context = context;
        context.handler.endObjectStartTransform( context.frames[context.depth].generation );
    }

    @Override
    public final int parse( PdfCursor context ) throws IOException
    {
        // Returns 0 on the first call without touching frame state, so all of this element's work
        // happens in begin.
        return 0;
    }
}
