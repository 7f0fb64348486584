/*
 * Parse element for a dictionary that accepts only a Type key and references. begin consumes the
 * opening token, which must be kind 8. parse loops over the frame's state: state 4 peeks through
 * nextState, state 5 consumes a kind 17 key and descends into nameState, and state 6 descends into
 * referenceParser2. State 3 counts each finished entry and peeks again. When neither matches,
 * state 0 requires the closing kind 9 token and returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class TypedDictionaryOperator
	implements Cloneable, ParseElement
{

    public TypedDictionaryOperator(PdfTransform transform)
    {
        this.transform = transform;
    }

    public TypedDictionaryOperator()
    {
        transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement states[])
    {
        return this;
    }

    @Override
    public final void begin(PdfCursor cursor)
        throws IOException
    {
        try
        {
        	element = cursor.frames[cursor.depth].reader;
        	offset = cursor.transform.tokenEnd(element);
        	depth = cursor.transform.getDepth();

	        Token tok;
	        // Consumes the opening token; any kind other than 8 aborts with that token's text and
	        // position.
	        if((tok = cursor.transform.advance()).kind != 8)
	        {
	            throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "START_DICTIONARY" + " at position " + tok.position);
	        }
        }
        catch(IOException ex)
        {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            TypedDictionaryOperator rval = (TypedDictionaryOperator)super.clone();
            // The copy is shallow, so context is cleared to keep it from pointing at the cursor
            // that last attached the original.
            rval.context = null;
            return rval;
        }
        catch(CloneNotSupportedException cause)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void end(PdfCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void attach(PdfCursor cursor)
        throws IOException
    {
    	context = cursor;
        cursor.handler.startTypedDictionaryOperator(cursor.frames[cursor.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor cursor)
        throws IOException
    {
    	context = cursor;
        cursor.handler.endTypedDictionaryOperator(cursor.frames[cursor.depth].generation);
    }

    @Override
    public final int parse(PdfCursor cursor)
        throws IOException
    {

        int rval = -1;

        ParserState top = cursor.frames[cursor.depth];
        // Runs until a case sets a non-negative result; a negative result from setElementState
        // loops into the state stored just before the call.
        for(top.matched = false; rval < 0;)
        {

            switch(top.state)
            {

            case 0:
            {
                Token tok;
                // A key other than Type that is not a reference lands here and fails as an illegal
                // end token, with the found text and its hex form.
                if((tok = cursor.transform.advance()).kind != 9)
                {
                    throw new TransformException("Illegal end token, found [" + tok.toString() + " (" + Helper.getHexString(tok.toString()) + ")]" + ", " + "expected " + "END_DICTIONARY" + " at position " + tok.position);
                }

                rval = 0;
                continue;

            }
            case 1:
            {
                (cursor.frames[cursor.depth]).values = cursor.transform.nodeList;
                break;
            }
            case 2:
            {
                break;
            }

            case 3:
            {
                // Counts the entry just finished, then falls into case 4 to peek at the next one.
                top.count++;
            }
            case 4:
            {
                top.state = nextState(cursor);
                continue;
            }

            case 5:
            {
                Token tok;
                if((tok = cursor.transform.advance()).kind != 17)
                {
                    throw new TransformException("Illegal start token, found [" + tok.toString() + "], " + "expected " + "KEY_Type" + " at position " + tok.position);
                }
                top.state = 3;
                // Stores state 3 before descending, so the next parse of this frame counts the
                // Type entry.
                rval = cursor.setElementState(33, cursor.transform.nameState);
                continue;
            }

            case 6:
            {
                top.state = 3;
                // No token is consumed before descending into referenceParser2.
                rval = cursor.setElementState(34, cursor.transform.referenceParser2);
                continue;
            }

            default:
            {
                (cursor.frames[cursor.depth]).state = 0;
                continue;
            }
            }

            // start scanning the dictionary's keys
            top.lastCount = top.count;
            top.count = 0;
            top.state = 4;
        }

        return rval;
    }

    private int nextState(PdfCursor cursor)
        throws IOException
    {
        // Peeks without consuming: kind 17 selects 5, a reference at the frame's reader selects 6,
        // and anything else selects 0.
        if(cursor.transform.tokenAt(1).kind == 17)
            return 5;
        else if(ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader))
            return 6;
        else
            return 0;
    }

    final PdfTransform transform;
    /**
     * Set by attach and skip, and cleared on clone.
     */
    public PdfCursor context;
    public RandomAccessReader element;
    public long offset;
    public int depth;

}
