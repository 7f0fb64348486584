/*
 * Handles a single operator token. begin records the reader's token end and the transform depth,
 * then consumes one token and requires kind 559, which its error message calls OP_d1. parse does
 * no further work and returns 0, so the element ends right after that token. attach and skip
 * report start and end to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class OpD1Handler
    implements Cloneable, ParseElement
{

    /**
     * Null when the object is built with the no-argument constructor.
     */
    final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader reader;
	public long offset;
	public int generation;
				
    public OpD1Handler(PdfTransform transform) {
        this.transform = transform;
    }

    public OpD1Handler()
    {
        super();    
        transform = null;
    }

	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

    final public void begin(PdfCursor cursor) throws IOException {

        // try to collect the state variables:
	   try {
           this.reader = cursor.frames[cursor.depth].reader;

           this.offset = cursor.transform.tokenEnd(reader);
           this.generation = cursor.transform.getDepth();

           // Process start tag		
		    Token token = null;
            // Any other token kind stops parsing, with the token text and position in the message.
            if ((token = cursor.transform.advance()).kind != 559) {
                
                throw new TransformException("Illegal start token, " +
                        "found [" + token.toString() + "], " +
                        "expected OP_d1 at position "+token.position);
            }

        } catch (IOException exception) {

            throw new TransformException(cursor.toString(), exception);
        }
    }  


    public final Object clone()
    {
        OpD1Handler newObject = null;
        try {
            newObject = (OpD1Handler) super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new Error("Can't happen???");
        }
        // The copy shares the reader and offset but starts without a cursor.
        newObject.context = null;
        return newObject;
    } 


    final public void end(PdfCursor cursor) throws IOException {
        
    }

    final public void attach(PdfCursor cursor) throws IOException
    {
        this.context = cursor;                   
       // cursor.handler must be non-null here. The frame's generation is reported, not this
       // object's generation field.
       cursor.handler.startOpD1Handler(cursor.frames[cursor.depth].generation,this);
    }

    final public void skip(PdfCursor cursor) throws IOException
    {
        this.context = cursor;                    
        cursor.handler.endOpD1Handler(cursor.frames[cursor.depth].generation);
    }

    
        final public int parse(PdfCursor cursor) throws IOException
        {
            return 0;
        }

}
