/*
 * Parse element that snapshots the transform's nodeList when its frame is entered, descends once
 * into the transform's indirectRefParser, and on return copies slots 0, 1 and 6 of nodeList into
 * the frame before finishing with result 0. begin records the frame's reader, the token end and
 * the transform depth. attach and skip pass this instance or the frame's generation to the
 * cursor's handler. Progress is kept in the frame's state field, so a later parse call on the same
 * frame resumes where the last one stopped.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class ArrayOperator
	implements Cloneable, ParseElement
{

    public ArrayOperator(PdfTransform transform)
    {
        this.transform = transform;
    }

    public ArrayOperator()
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
        	// Records the current frame's reader, where its token ends and the transform depth, so
        	// the handler can read them from this instance.
        	element = cursor.frames[cursor.depth].reader;
        	offset = cursor.transform.tokenEnd(element);
        	depth = cursor.transform.getDepth();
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
            ArrayOperator rval = (ArrayOperator)super.clone();
            // super.clone is shallow, so context is cleared; otherwise the copy would point at the
            // cursor that last attached the original.
            rval.context = null;
            return rval;
        }
        catch(CloneNotSupportedException cause)
        {
            // Unreachable while the class implements Cloneable.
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
    	// Keeps the cursor reachable through this instance before the handler is told about the
    	// start.
    	context = cursor;
        cursor.handler.startArrayOperator(cursor.frames[cursor.depth].generation, this);
    }

    @Override
    public final void skip(PdfCursor cursor)
        throws IOException
    {
    	context = cursor;
        cursor.handler.endArrayOperator(cursor.frames[cursor.depth].generation);
    }

    @Override
    public final int parse(PdfCursor cursor)
        throws IOException
    {

        int rval = -1;

        ParserState top = cursor.frames[cursor.depth];
        // Runs until some case sets a non-negative result; matched is reset on every call.
        for(top.matched = false; rval < 0;)
        {

            switch(top.state)
            {

            case 0:
            {
                rval = 0;
                continue;
            }
            case 1:
            {
                // Copies as many slots as savedValues holds and makes the copy the frame's values,
                // so the writes after the switch land in the snapshot.
                for(int i = 0; i < (cursor.frames[cursor.depth]).savedValues.length; i++)
                    (cursor.frames[cursor.depth]).savedValues[i] = cursor.transform.nodeList[i];

                (cursor.frames[cursor.depth]).values = (cursor.frames[cursor.depth]).savedValues;
                break;
            }
            case 2:
            case 3:
            {
                break;
            }
            case 4:
            {
                // Back from the nested element: moves to state 0, which ends with result 0.
                // Example: state 2 sets state 4 and descends; the next parse enters case 4, then
                // case 0, and returns 0.
                top.values[0] = cursor.transform.nodeList[0];
                top.values[1] = cursor.transform.nodeList[1];
                top.values[6] = cursor.transform.nodeList[6];
                top.state = 0;
                continue;
            }

            default:
            {
                (cursor.frames[cursor.depth]).state = 0;
                continue;
            }
            }

            // descend into the nested element with its own initial values
            top.state = 4;
            top.values[0] = cursor.transform.nodeList[0];
            top.values[1] = cursor.transform.nodeList[1];
            top.values[6] = cursor.transform.nodeList[6];
            // State 4 is stored before this call, so a negative result loops straight into case 4,
            // and a later parse of this frame resumes there.
            rval = cursor.setElementState(27, cursor.transform.indirectRefParser);
        }

        return rval;
    }

    /**
     * Set by the constructor; the no-argument constructor leaves it null.
     */
    final PdfTransform transform;
    public PdfCursor context;
    public RandomAccessReader element;
    public long offset;
    public int depth;

}
