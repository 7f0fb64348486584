/*
 * Parses a sequence of child values with a resumable state machine stored in the current
 * ParserState frame, handing each value to the shared value parser under its own element id.
 * Unlike the dictionary elements, begin only records the reader, offset and depth and checks no
 * delimiter, and parse consumes no token itself. attach and skip report the element to the handler
 * for the current generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PairTransform implements Cloneable,
        ParseElement
{
    final PdfTransform transform;

    public PdfCursor context;
    public RandomAccessReader reader;
    public long startOffset;
    public int startMark;

    public PairTransform( PdfTransform transform )
    {
        this.transform = transform;
    }

    public PairTransform()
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
            reader = context.frames[context.depth].reader;
            startOffset = context.transform.tokenEnd( reader );
            startMark = context.transform.getDepth();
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
            PairTransform o = (PairTransform) super.clone();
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
        context.handler.startPairTransform( context.frames[context.depth].generation, this );
    }

    @Override
    public final void skip( PdfCursor context ) throws IOException
    {
        this.context = context;
        context.handler.endPairTransform( context.frames[context.depth].generation );
    }

    @Override
    public final int parse( PdfCursor context ) throws IOException
    {

        ParserState frame = context.frames[context.depth];
        int state = -1;
        frame.matched = false;
        while( state < 0 )
        {
            switch( frame.state )
            {
                case 0 :
                    state = 0;
                    break;

                case 1 :
                    // Entering at state 1 first copies savedValues.length entries of the node list
                    // into savedValues and uses them as the frame's values, then continues into
                    // the first element as states 2 and 3 do.
                    for( int i = 0; i < context.frames[context.depth].savedValues.length; i++ )
                        context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;
                    // falls through

                case 2 :
                // States run 3→4→5→6→0. Three values are parsed in turn under ids 723, 724 and
                // 725, and each case sets the next state before delegating, so a later call
                // resumes with the following value.
                case 3 :
                    // first element
                    frame.state = 4;
                    state = context.setElementState( 723, context.transform.valueStateParser );
                    break;

                case 4 :
                    // second element
                    frame.state = 5;
                    state = context.setElementState( 724, context.transform.valueStateParser );
                    break;

                case 5 :
                    // third element, with a placeholder until it is parsed
                    frame.state = 6;
                    // Slot 1 of values is refreshed from the node list before the third value is
                    // parsed, and again in case 6 after it returns.
                    frame.values[1] = context.transform.nodeList[1];
                    state = context.setElementState( 725, context.transform.valueStateParser );
                    break;

                case 6 :
                    frame.values[1] = context.transform.nodeList[1];
                    // State 0 lets the loop end with result 0 on its next turn, which finishes the
                    // element.
                    frame.state = 0;
                    break;

                default :
                    // Unknown states fall back to 0, which ends parsing without reading further
                    // input.
                    context.frames[context.depth].state = 0;
            }
        }
        return state;
    }

}
