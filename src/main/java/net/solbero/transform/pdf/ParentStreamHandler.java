package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parse node that reparses a parent stream: it swaps the frame's input to that stream, parses a
 * header and a list of elements, then restores the previous input.
 */
public final class ParentStreamHandler
    implements Cloneable, ParseElement
{

    final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader reader;
	public long offset;
	public int generation;
				
    public ParentStreamHandler(PdfTransform transform) {
        this.transform = transform;
    }

    public ParentStreamHandler()
    {
        super();    
        transform = null;
    }

	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

	/**
	 * Returns the stream stored by begin() in frame index; it throws instead of returning null
	 * when begin() never ran on that frame.
	 */
	public RandomAccessReader getParentStream(PdfCursor cursor, int index) throws IOException {

    if (cursor.frames[index].inArray) {
        return cursor.frames[index].valueObject;
    }

    throw new TransformException("Access to uninitialized bf:variable named pdfStream.");
}

    final public void begin(PdfCursor cursor) throws IOException {

        // try to collect the state variables:
	   try {
           this.reader = cursor.frames[cursor.depth].reader;

           this.offset = cursor.transform.tokenEnd(reader);
           this.generation = cursor.transform.getDepth();
           
                // store the parent stream in the frame
                cursor.frames[cursor.depth].valueObject = cursor.transform.getParentStream();
                // inArray marks valueObject as set; getParentStream checks it before returning the
                // stream.
                cursor.frames[cursor.depth].inArray = true;
                
            return;
           
        } catch (IOException exception) {

            throw new TransformException(cursor.toString(), exception);
        }
    }  


    public final Object clone()
    {
        ParentStreamHandler newObject = null;
        try {
            newObject = (ParentStreamHandler) super.clone();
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
       cursor.handler.startParentStreamHandler(cursor.frames[cursor.depth].generation,this);
    }

    final public void skip(PdfCursor cursor) throws IOException
    {
        this.context = cursor;                    
        cursor.handler.endParentStreamHandler(cursor.frames[cursor.depth].generation);
    }

    
    // States:
	// 0: return to parent
	// 1: take the current values
	// 4: switch the input to the parent stream
	// 5: restore the previous input
	// 6, 7: parse the header element
	// 8 - 10: parse the list of elements
        final public int parse(PdfCursor cursor) throws IOException
        {
	     int breakFrom = -1;

                // Faster intermediate references for inner-loop access:
	        ParserState currentFrame = cursor.frames[cursor.depth];
                currentFrame.matched = false;
	        // next loop will continue until a non-negative return value occurs:
	        while (breakFrom < 0) 
	        {
	            switch (currentFrame.state) 
	            {
	              case 0: // return to parent
	                breakFrom = 0;
	                continue;

	              case 1: // take the current values
	                cursor.frames[cursor.depth].values = cursor.transform.nodeList;
	                break;

	              case 2:
	              case 3:
	                break;

	              case 4: // switch the input to the parent stream
	                // Expects the frame directly above to be a ParentStreamHandler; any other
	                // handler there causes a ClassCastException.
	                if (((ParentStreamHandler) cursor.frames[cursor.depth - 0 - 1].handler).getParentStream(cursor, cursor.depth - 0 - 1) == null) {
	                    currentFrame.state = 0;
	                    continue;
	                }
	                // Source, offset and generation are saved before the switch so state 5 can
	                // restore the input exactly.
	                currentFrame.keyObject = currentFrame.reader;
	                currentFrame.startOffset = cursor.transform.tokenEnd(currentFrame.reader);
	                currentFrame.elementCount = cursor.transform.getDepth();
	                currentFrame.reader = ((ParentStreamHandler) cursor.frames[cursor.depth - 0 - 1].handler).getParentStream(cursor, cursor.depth - 0 - 1);
	                // Restarts at offset 0 and generation 0 of the parent stream.
	                cursor.transform.restart(currentFrame.reader, 0L, 0);
	                currentFrame.reader.setPosition(0L);
	                currentFrame.state = 6;
	                continue;

	              case 5: // restore the previous input
	                currentFrame.reader = currentFrame.keyObject;
	                cursor.transform.restart(currentFrame.reader, currentFrame.startOffset, currentFrame.elementCount);
	                currentFrame.state = 0;
	                continue;

	              case 6: // parse the header element
	                currentFrame.state = 7;
	    	        // State 7 is set first so the list starts once the header parser returns.
	    	        breakFrom = cursor.setElementState(3, cursor.transform.pdfDataElement);
	    	        continue;	

	              case 7: // start the element list
	                // Keeps the outer count in groupCount while count is reused for list elements;
	                // state 9 puts it back.
	                currentFrame.lastCount = currentFrame.count;
	                currentFrame.count = 0;
	                currentFrame.state = 9;
	                continue;

	              case 8: // next list element
	                currentFrame.count++;
	                // fall through

	              case 9: // the first element is required, further ones only while they match
	                // At least one element is always parsed; after that the list stops at the
	                // first position ListElementMatcher rejects, then the input is restored.
	                if (currentFrame.count >= 1 && !KeywordOperand.isKeyword(cursor.transform, currentFrame.reader)) {
	                    currentFrame.count = currentFrame.lastCount;
	                    currentFrame.state = 5;
	                    continue;
	                }
	                // fall through

	              case 10: // parse a list element
	                currentFrame.state = 8;
	    	        breakFrom = cursor.setElementState(4, cursor.transform.keywordOperand);
	    	        continue;	
			
                     default:

	                // reset state to terminate state
	                cursor.frames[cursor.depth].state = 0;
	                continue;
	            }

	            // Reached only from states 1 to 3; a prelude is parsed only when PreludeMatcher
	            // accepts, and state 4 follows either way.
	            if (!CryptoHeaderParser.hasPdfHeader(cursor.transform, currentFrame.reader)) {
	                currentFrame.count = currentFrame.pendingGroup;
	                currentFrame.state = 4;
	                continue;
	            }
	            currentFrame.state = 4;
	            breakFrom = cursor.setElementState(2, cursor.transform.cryptoHeaderParser);
	        }
                
	        return breakFrom;
	}

}
