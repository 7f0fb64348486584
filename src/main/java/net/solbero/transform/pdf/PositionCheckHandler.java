/*
 * Consumes no input. begin only records the frame's reader, its token end and the transform depth,
 * and parse returns 0 at once. hasMore is a static test, callable without an instance, for whether
 * a reader still has bytes left before its end.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PositionCheckHandler
    implements Cloneable, ParseElement
{

    final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader reader;
	public long offset;
	public int generation;
				
    public PositionCheckHandler(PdfTransform transform) {
        this.transform = transform;
    }

    public PositionCheckHandler()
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

           // offset and generation are only stored; nothing in this class reads them again.
           this.offset = cursor.transform.tokenEnd(reader);
           this.generation = cursor.transform.getDepth();
           
        } catch (IOException exception) {

            throw new TransformException(cursor.toString(), exception);
        }
    }  


    public final Object clone()
    {
        PositionCheckHandler newObject = null;
        try {
            newObject = (PositionCheckHandler) super.clone();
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
       // Requires cursor.handler to be set. Reports the frame's generation together with this
       // instance.
       cursor.handler.startPositionCheckHandler(cursor.frames[cursor.depth].generation,this);
    }

    final public void skip(PdfCursor cursor) throws IOException
    {
        this.context = cursor;                    
        cursor.handler.endPositionCheckHandler(cursor.frames[cursor.depth].generation);
    }

    
        final public int parse(PdfCursor cursor) throws IOException
        {
            return 0;
        }

	
	/**
	 * Returns false once the position has reached or passed the size. For example, position 100 in
	 * a reader of size 100 gives false, and position 99 gives true. The transform argument plays
	 * no part in the result.
	 */
	public static boolean hasMore(ParentedTransform transform, RandomAccessReader reader) throws IOException {

		if (reader.getPosition() >= reader.getSize()) {
			return false;
		}
        return true;
    }

}
