/*
 * Parses an image dictionary whose keys come from a fixed set, using a resumable state machine
 * stored in the current ParserState frame. For each entry, nextKeyState looks at the next token
 * and maps its kind to a state. That state consumes the key, checks its kind and hands the value
 * to a child parser through context.setElementState. The value of the key checked against kind 17
 * goes to nameState, other keys go to valueStateParser, and a lookahead that is a reference goes
 * to referenceParser2. When neither a key nor a reference matches, the closing token is required.
 * begin consumes the opening token; attach and skip report the element to the handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ImageDictionaryTransform implements Cloneable,
        ParseElement
{
    final PdfTransform transform;

    public PdfCursor context;

    /**
     * reader, startOffset and startMark are filled in by begin, and clone copies them as they
     * stand.
     */
    public RandomAccessReader reader;
    public long startOffset;
    public int startMark;

    public ImageDictionaryTransform( PdfTransform transform )
    {
        this.transform = transform;
    }

    public ImageDictionaryTransform()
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
            // Offset and depth come from the transform before advance consumes the opening token,
            // which must be kind 8.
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
            ImageDictionaryTransform o = (ImageDictionaryTransform) super.clone();
            // The shallow copy keeps transform, reader and the recorded offsets; only context is
            // reset, and attach or skip sets it again.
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
        // Both attach and skip bind this element to the cursor before calling the handler; attach
        // passes the element itself, while skip passes only the generation.
        this.context = context;
        context.handler.startImageDictionaryTransform( context.frames[context.depth].generation, this )
        ;

    }

    @Override
    public final void skip( PdfCursor context ) throws IOException
    {
        this.context = context;
        context.handler.endImageDictionaryTransform( context.frames[context.depth].generation );
    }

    @Override
    public final int parse( PdfCursor context ) throws IOException
    {

        ParserState frame = context.frames[context.depth];
        // frame.state keeps its value between calls. Each key case sets it to 3 before delegating,
        // so once the child parser finishes, the next call counts the entry and looks for another
        // key.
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
                    // Reached when nextKeyState finds nothing it knows. A closing token of kind 9
                    // ends the dictionary with result 0. Any other token, such as an unrecognised
                    // key, is consumed here instead and raises the Illegal end token error, with
                    // the token text also shown in hex.
                    if( token.kind != 9 )
                        throw new TransformException( "Illegal end token, found [" + token.toString() + " (" + Helper.getHexString( token.toString() ) + ")], " + "expected END_DICTIONARY at position " + token.position );

                    state = 0;
                    break;

                case 1 :
                    // Unlike in case 2, the frame's values become the transform's node list array
                    // itself, with no copy, so a later write through either reference is seen
                    // through both.
                    context.frames[context.depth].values = context.transform.nodeList;
                    // lastCount saves the count from the previous pass; count restarts at zero,
                    // and state 4 looks for the first key without counting.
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
                    // Counts the entry a child parser just completed, then looks ahead for the
                    // next one. Worked example: /Type then /Size runs 4→5→3 (count 1)→10→3 (count
                    // 2)→0.
                    frame.count++;
                    frame.state = nextKeyState( context );
                    break;

                case 4 :
                    frame.state = nextKeyState( context );
                    break;

                case 5 :
                    // /Type
                    token = context.transform.advance();
                    // Every key case follows this pattern: advance consumes the key, its kind must
                    // equal the kind nextKeyState saw at tokenAt(1), and a mismatch throws Illegal
                    // start token with the token's position.
                    if( token.kind != 17 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Type at position " + token.position );
                    frame.state = 3;
                    // This is the only key whose value goes to nameState; every other key case
                    // uses valueStateParser, each with its own element id.
                    state = context.setElementState( 33, context.transform.nameState );
                    break;

                // Example: a lookahead of kind 22 reaches this case, advance must return kind 22
                // again, and the value goes to valueStateParser under id 41 before the machine
                // returns to state 3.
                case 6 :
                    // /Version
                    token = context.transform.advance();
                    if( token.kind != 22 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Version at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 41, context.transform.valueStateParser );
                    break;

                case 7 :
                    // /F
                    token = context.transform.advance();
                    if( token.kind != 123 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_F at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 116, context.transform.valueStateParser );
                    break;

                case 8 :
                    // /ID
                    token = context.transform.advance();
                    if( token.kind != 71 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_ID at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 301, context.transform.valueStateParser );
                    break;

                // Kinds 365 to 378 map to states 9 to 22 in step, each state being the kind minus
                // 356. The matching element ids are 495 for state 9, 397 for state 10, then 496 to
                // 507 for states 11 to 22.
                case 9 :
                    // /Comments
                    token = context.transform.advance();
                    if( token.kind != 365 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Comments at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 495, context.transform.valueStateParser );
                    break;

                case 10 :
                    // /Size
                    token = context.transform.advance();
                    if( token.kind != 366 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Size at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 397, context.transform.valueStateParser );
                    break;

                case 11 :
                    // /CropRect
                    token = context.transform.advance();
                    if( token.kind != 367 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_CropRect at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 496, context.transform.valueStateParser );
                    break;

                case 12 :
                    // /CropFixed
                    token = context.transform.advance();
                    if( token.kind != 368 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_CropFixed at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 497, context.transform.valueStateParser );
                    break;

                case 13 :
                    // /Position
                    token = context.transform.advance();
                    if( token.kind != 369 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Position at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 498, context.transform.valueStateParser );
                    break;

                case 14 :
                    // /Resolution
                    token = context.transform.advance();
                    if( token.kind != 370 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Resolution at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 499, context.transform.valueStateParser );
                    break;

                case 15 :
                    // /ColorType
                    token = context.transform.advance();
                    if( token.kind != 371 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_ColorType at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 500, context.transform.valueStateParser );
                    break;

                case 16 :
                    // /Color
                    token = context.transform.advance();
                    if( token.kind != 372 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Color at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 501, context.transform.valueStateParser );
                    break;

                case 17 :
                    // /Tint
                    token = context.transform.advance();
                    if( token.kind != 373 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Tint at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 502, context.transform.valueStateParser );
                    break;

                case 18 :
                    // /Overprint
                    token = context.transform.advance();
                    if( token.kind != 374 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Overprint at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 503, context.transform.valueStateParser );
                    break;

                case 19 :
                    // /ImageType
                    token = context.transform.advance();
                    if( token.kind != 375 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_ImageType at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 504, context.transform.valueStateParser );
                    break;

                case 20 :
                    // /GrayMap
                    token = context.transform.advance();
                    if( token.kind != 376 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_GrayMap at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 505, context.transform.valueStateParser );
                    break;

                case 21 :
                    // /Transparency
                    token = context.transform.advance();
                    if( token.kind != 377 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Transparency at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 506, context.transform.valueStateParser );
                    break;

                case 22 :
                    // /Tags
                    token = context.transform.advance();
                    if( token.kind != 378 )
                        throw new TransformException( "Illegal start token, found [" + token.toString() + "], expected KEY_Tags at position " + token.position );
                    frame.state = 3;
                    state = context.setElementState( 507, context.transform.valueStateParser );
                    break;

                // The reference case consumes no token itself: it leaves the input to
                // referenceParser2 and only records state 3, so the entry is counted on return.
                case 23 :
                    // reference
                    frame.state = 3;
                    state = context.setElementState( 34, context.transform.referenceParser2 );
                    break;

                default :
                    // Unknown states are reset to 0 and the loop goes round again, so the next
                    // token must close the dictionary.
                    context.frames[context.depth].state = 0;
            }
        }
        return state;
    }

    /**
     * Reads the lookahead token tokenAt(1), whose kind the chosen case then expects advance to
     * return. Each kind maps to exactly one state, so the order of the switch labels does not
     * affect the result. A kind outside the table is tried as a reference (state 23); otherwise
     * the result is 0, which sends parse to the closing-token check.
     */
    private int nextKeyState( PdfCursor context ) throws IOException
    {

        int nextState = 0;
        Token token;
        int i = 0;
        int region = 0;

        token = context.transform.tokenAt( 1 );
        switch( token.kind )
        {
            case 17 : // /Type
                nextState = 5;
                break;

            case 71 : // /ID
                nextState = 8;
                break;

            case 123 : // /F
                nextState = 7;
                break;

            case 22 : // /Version
                nextState = 6;
                break;

            case 368 : // /CropFixed
                nextState = 12;
                break;

            case 367 : // /CropRect
                nextState = 11;
                break;

            case 369 : // /Position
                nextState = 13;
                break;

            case 370 : // /Resolution
                nextState = 14;
                break;

            case 371 : // /ColorType
                nextState = 15;
                break;

            case 372 : // /Color
                nextState = 16;
                break;

            case 373 : // /Tint
                nextState = 17;
                break;

            case 374 : // /Overprint
                nextState = 18;
                break;

            case 375 : // /ImageType
                nextState = 19;
                break;

            case 376 : // /GrayMap
                nextState = 20;
                break;

            case 377 : // /Transparency
                nextState = 21;
                break;

            case 378 : // /Tags
                nextState = 22;
                break;

            case 366 : // /Size
                nextState = 10;
                break;

            case 365 : // /Comments
                nextState = 9;
                break;

            default :
                // Only reached for kinds that have no key state, so a kind in the table always
                // takes its key state even if the input would also match as a reference.
                if( ReferenceParser2.matches( context.transform,
                        context.frames[context.depth].reader ) )
                {
                    nextState = 23;
                }
        }
        return nextState;
    }

}
