/*
 * Parses a dictionary with a small state machine whose position is stored in the current
 * ParserState frame, so parsing can stop while a child value parser runs and then resume where it
 * left off. begin consumes and checks the opening token. parse then loops over entries and checks
 * the closing token once no further entry is recognised. The only entries passed on are those that
 * ReferenceParser2.matches accepts, and each goes to the shared value parser. attach and skip
 * notify the cursor's handler, start and end respectively, with the current frame's generation.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryStartTransform implements Cloneable,
        ParseElement
{
    final PdfTransform transform;

    public PdfCursor context;

    public RandomAccessReader reader;
    public long startOffset;
    public int startMark;

    public DictionaryStartTransform( PdfTransform transform )
    {
        this.transform = transform;
    }

    public DictionaryStartTransform()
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
            // Offset and depth are recorded before advance consumes the opening token, so both
            // describe the point just ahead of the dictionary.
            startOffset = context.transform.tokenEnd( reader );
            startMark = context.transform.getDepth();
            Token token = context.transform.advance();
            if( token.kind != 8 )
                throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected START_DICTIONARY at position " + token.position );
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
            DictionaryStartTransform o = (DictionaryStartTransform) super.clone();
            // super.clone makes a shallow copy, so the copy shares transform and reader; clearing
            // context leaves the copy unbound until attach or skip sets a cursor.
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
        context.handler.startDictionaryStartTransform( context.frames[context.depth].generation, this )
        ;
    }

    @Override
    public final void skip( PdfCursor context ) throws IOException
    {
        this.context = context;
        context.handler.endDictionaryStartTransform( context.frames[context.depth].generation );
    }

    @Override
    public final int parse( PdfCursor context ) throws IOException
    {

        ParserState frame = context.frames[context.depth];
        // The loop runs until a step gives a non-negative result: 0 after the closing token, or
        // whatever context.setElementState returns when a child parser takes over. frame.state
        // keeps its value after the return, so the next call resumes the machine.
        int state = -1;
        frame.matched = false;
        while( state < 0 )
        {
            Token token;

            switch( frame.state )
            {
                case 0 :
                    // end of dictionary
                    token = context.transform.advance();
                    if( token.kind != 9 )
                        throw new TransformException( "Illegal end token, found [" + token.toString() + " (" + Helper.getHexString( token.toString() ) + ")], " + "expected END_DICTIONARY at position " + token.position );

                    state = 0;
                    break;

                case 1 :
                    // Copies savedValues.length entries of the transform's node list into
                    // savedValues, so nodeList must hold at least that many, and makes this
                    // snapshot the frame's values.
                    for( int i = 0; i < context.frames[context.depth].savedValues.length; i++ )
                        context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
                    context.frames[context.depth].values = context.frames[context.depth].savedValues;

                    // lastCount keeps the entry count of the previous pass before count restarts
                    // from zero; case 3 adds one to count for each finished entry.
                    frame.lastCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    break;

                case 2 :
                    frame.lastCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    break;

                case 3 :
                    frame.count++;
                    frame.state = nextDictState( context );
                    break;

                case 4 :
                    frame.state = nextDictState( context );
                    break;

                case 5 :
                    // reference entry: keep a placeholder until the value is parsed
                    frame.state = 6;
                    frame.values[0] = context.transform.nodeList[0];
                    state = context.setElementState( 605, context.transform.valueStateParser );
                    break;

                case 6 :
                    frame.values[0] = context.transform.nodeList[0];
                    frame.state = 3;
                    break;

                default :
                    // An unknown state is forced to 0; the loop runs again and treats the next
                    // token as the closing one.
                    context.frames[context.depth].state = 0;
            }
        }
        return state;
    }

    /**
     * Picks the next step: 5 when ReferenceParser2.matches accepts the upcoming input, otherwise
     * 0. For example, after two entries count is 2; if nothing matches, the result is 0 and case 0
     * then requires the closing token.
     */
    private int nextDictState( PdfCursor context ) throws IOException
    {

        int nextState = 0;
        int i = 0;
        int region = 0;

        if( ReferenceParser2.matches( context.transform,
                context.frames[context.depth].reader ) )
        {
            nextState = 5;
        }
        return nextState;
    }
}
