/*
 * Parses a dictionary whose entries are references. begin records the reader's token end and the
 * transform depth, then consumes the opening token. parse runs a state machine kept in the current
 * frame's state field. Each time a reference follows, parse hands it to the reference parser, and
 * it ends by requiring the closing token. Because the state lives in the frame, a later call of
 * parse resumes where the previous one stopped.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class DictionaryHandler4
    implements Cloneable, ParseElement
{

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader reader;
	/**
	 * begin sets this from the reader's token end, before the opening token is consumed. attach
	 * and skip report the frame's generation, not the generation field.
	 */
	public long offset;
	public int generation;
				
    public DictionaryHandler4(PdfTransform transform) {
        this.transform = transform;
    }

    public DictionaryHandler4()
    {
        super();    
        transform = null;
    }

	public ParseElement withChildren(ParseElement[] children) {
		return this;
	}

    /**
     * Must run before parse. After capturing reader, offset and generation, it consumes one token
     * and stops with an exception unless that token's kind is 8.
     */
    final public void begin(PdfCursor cursor) throws IOException {

        // try to collect the state variables:
	   try {
           this.reader = cursor.frames[cursor.depth].reader;

           this.offset = cursor.transform.tokenEnd(reader);
           this.generation = cursor.transform.getDepth();

           // Process start tag		
		    Token token = null;
            if ((token = cursor.transform.advance()).kind != 8) {
                
                throw new TransformException("Illegal start token, " +
                        "found [" + token.toString() + "], " +
                        "expected START_DICTIONARY at position "+token.position);
            }

        } catch (IOException exception) {

            throw new TransformException(cursor.toString(), exception);
        }
    }  


    /**
     * Shallow copy through Object.clone. The copy shares reader and transform, but context is
     * reset to null so the copy is not tied to the original's cursor.
     */
    public final Object clone()
    {
        DictionaryHandler4 newObject = null;
        try {
            newObject = (DictionaryHandler4) super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new Error("Can't happen???");
        }
        newObject.context = null;
        return newObject;
    } 


    final public void end(PdfCursor cursor) throws IOException {
        
    }

    /**
     * Unlike the compressed value handlers, there is no null check here, so cursor.handler must be
     * set before attach or skip is called.
     */
    final public void attach(PdfCursor cursor) throws IOException
    {
        this.context = cursor;                   
       cursor.handler.startDictionaryHandler4(cursor.frames[cursor.depth].generation,this);
    }

    final public void skip(PdfCursor cursor) throws IOException
    {
        this.context = cursor;                    
        cursor.handler.endDictionaryHandler4(cursor.frames[cursor.depth].generation);
    }

    
    // States:
	// 0: match the end token
	// 1: save the current values
	// 3: increment the key counter
	// 4: select the next key
	// 5, 6: parse a reference value
        final public int parse(PdfCursor cursor) throws IOException
        {
	     // Stays negative while states chain directly. The first non-negative value, from the end
	     // match or from setElementState, is what parse returns.
	     int breakFrom = -1;

                // Faster intermediate references for inner-loop access:
	        ParserState currentFrame = cursor.frames[cursor.depth];
                currentFrame.matched = false;
	        // next loop will continue until a non-negative return value occurs:
	        while (breakFrom < 0) 
	        {
	            Token token = null;
	            switch (currentFrame.state) 
	            {
	              case 0: // match the end token
                  
	                // Reached both for the normal finish and from the default branch. Any token
	                // kind other than 9 aborts the parse.
	                if ((token = cursor.transform.advance()).kind != 9) {
	                    
	                    throw new TransformException("Illegal end token, " +
	                            "found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")]" +
	                            ", expected END_DICTIONARY at position "+token.position);
	                }
	                    
	                // return to parent:
	                breakFrom = 0;
	                continue;

	              case 1: // save the current values
	
	                // Copies as many entries as savedValues holds, so nodeList must be at least
	                // that long.
	                for (int k = 0; k < cursor.frames[cursor.depth].savedValues.length; k++) {
	                    cursor.frames[cursor.depth].savedValues[k] = cursor.transform.nodeList[k];
	                }
	                // store a reference to values
	                cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
	                break;

	              case 2:
	                break;

	              case 3: // increment the key counter
	                // Counts one finished reference. With two references in a row, count goes 0,
	                // 1, 2 before the closing token is matched.
	                currentFrame.count++;
	                // fall through

	              case 4: // select the next key
	                // selectNext yields 5 when a reference follows and 0 otherwise. So the loop
	                // either parses another reference or goes to the end check.
	                currentFrame.state = selectNext(cursor);

	                // continue with STATE switch:
	                continue;

	              case 5: // parse a reference value

	                // Set before delegating, so the next call of parse, made after the reference
	                // parser returns, resumes in state 6 to collect its result.
	                currentFrame.state = 6;
	    		    currentFrame.values[0] = cursor.transform.nodeList[0];

	    	        // If setElementState returns a non-negative value, parse returns it. Otherwise
	    	        // the loop goes straight on in state 6.
	    	        breakFrom = cursor.setElementState(605, cursor.transform.referenceParser);
	    	        continue;

	              case 6: // store the parsed value

	                // copy values from transform:
	                currentFrame.values[0] = cursor.transform.nodeList[0];

	                currentFrame.state = 3;
	                
	                // continue with STATE switch:
	                continue;	
			
                     // Any state without a case, such as 7 or higher, is forced to 0, which then
                     // demands the closing token.
                     default:

	                // reset state to terminate state
	                cursor.frames[cursor.depth].state = 0;
	                continue;
	            }
                                
                    // Only states 1 and 2 get here. The old count moves to lastCount, counting
                    // restarts at 0, and key selection begins in state 4.
                    currentFrame.lastCount = currentFrame.count;
                    currentFrame.count = 0;
	            currentFrame.state = 4;
	        }
                
	        return breakFrom;
	}

	
	// Returns 5 when a reference follows, otherwise 0
	private int selectNext(PdfCursor cursor) throws IOException {

	    int breakFrom = 0;
	    int number = 0;

	    if (ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader)) {

	        number = 5;
	    } else {
               return 0;
            }

	
	    return number;
	}

}
