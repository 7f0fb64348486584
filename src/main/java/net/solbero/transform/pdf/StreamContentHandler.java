/*
 * Switches parsing onto the content of a stream. begin moves the frame's reader to its current
 * token end, takes the parent frame's stream reader into dataStream, and restarts the transform on
 * the reader. parse then returns 0 without consuming anything, and attach and skip report start
 * and end to the cursor's handler.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamContentHandler
    implements Cloneable, ParseElement
{

    final PdfTransform transform;
	/**
	 * Stream reader of the enclosing frame, captured in begin. Clones share it.
	 */
	public RandomAccessReader dataStream;
	public PdfCursor context;
	public RandomAccessReader reader;
	public long offset;
	public int generation;
				
    public StreamContentHandler(PdfTransform transform) {
        this.transform = transform;
    }

    public StreamContentHandler()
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
           
              // Moves the reader to the current token end before the transform is restarted on it.
              reader.setPosition(cursor.transform.tokenEnd(reader)); 
      // Reads frame depth - 1, so this element cannot begin at depth 0.
      dataStream = cursor.frames[cursor.depth - 1].streamReader;
      cursor.transform.restart(reader);
      
        } catch (IOException exception) {

            throw new TransformException(cursor.toString(), exception);
        }
    }  


    public final Object clone()
    {
        StreamContentHandler newObject = null;
        try {
            newObject = (StreamContentHandler) super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new Error("Can't happen???");
        }
        newObject.context = null;
        return newObject;
    } 


    final public void end(PdfCursor cursor) throws IOException {
        
    }

    final public void attach(PdfCursor cursor) throws IOException
    {
        this.context = cursor;                   
       // cursor.handler must be set before attach or skip is called.
       cursor.handler.startStreamContentHandler(cursor.frames[cursor.depth].generation,this);
    }

    final public void skip(PdfCursor cursor) throws IOException
    {
        this.context = cursor;                    
        cursor.handler.endStreamContentHandler(cursor.frames[cursor.depth].generation);
    }

    
        final public int parse(PdfCursor cursor) throws IOException
        {
            return 0;
        }

}
