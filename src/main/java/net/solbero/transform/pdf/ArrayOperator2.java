package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parses one array: begin consumes the opening token, parse steps the frame's state machine per
 * element, and the closing token ends it.
 */
public final class ArrayOperator2 implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor state;
    public RandomAccessReader value;
    public long offset;
    public int depth;

    public ArrayOperator2(PdfTransform transform) {
        this.transform = transform;
    }
    
    public ArrayOperator2() {
        this.transform = null;
    }

    @Override
    public ParseElement withChildren(ParseElement[] children) {
        return this;
    }
    
    @Override
    public final void begin(PdfCursor d) throws IOException {
        // Get this parsers buffer and start offset
        try {
        	// Records the frame's reader, its position and the transform depth before any token is
        	// read, so they mark where the array starts.
        	value = d.frames[d.depth].reader;
            offset = d.transform.tokenEnd(value);
            depth = d.transform.getDepth();

            Token t = d.transform.advance();
            // Only token kind 6 opens an array; anything else fails here, before parse touches the
            // frame.
            if (t.kind != 6) { 
                throw new TransformException("Illegal start token, found [" + t.toString()+ "], expected START_ARRAY at position "+t.position);
            }

     } 
        catch (IOException ex) {
            throw new TransformException(d.toString(), ex);
        }
    }
    /**
     * Clones the instance.
     * @return a copy of the instance with the cursor reference cleared
     */
    @Override
    public final Object clone() {
      try {
        ArrayOperator2 cloned  = (ArrayOperator2) super.clone();
        // A clone must not share the cursor of the instance it was copied from; attach or skip
        // sets it again.
        cloned.state = null; // clear the reference to the cursor
        return cloned;
      } catch (CloneNotSupportedException e) {
        // This should not occur, because we implement Cloneable
        throw new Error("Can't happen???");
      }
    }

    @Override
    public void end(PdfCursor d) throws IOException {
    }

     /**
     * attach
     * 
     * Stores the cursor and registers this instance with the cursor's handler.
     * @param d The cursor providing runtime state information.
     * @throws IOException 
     */ 
    @Override
    public final void attach(PdfCursor d) throws IOException {
      this.state = d;
      d.handler.startArrayOperator2(d.frames[d.depth].generation, this);
    }

     /**
     * skip
     * 
     * Stores the cursor and tells the handler to skip the current frame.
     * @param d The cursor providing runtime state information.
     * @throws IOException 
     */ 
   @Override
    public final void skip(PdfCursor d) throws IOException {
      this.state = d;
      d.handler.endArrayOperator2(d.frames[d.depth].generation);
    }

    /**
     * parse
     * 
     * Runs the element state machine of the current frame until a result is available.
     * 
     * @param c The cursor providing runtime state information.
     * @return the result of the state machine
     * @throws IOException 
     */ 
    @SuppressWarnings("fallthrough")
    @Override
	public final int parse(PdfCursor c) throws IOException {
		// A negative result means none yet; the loop runs until a state sets result to zero or to what
		// setElementState returns.
		int result = -1;
		
		int i = c.depth;
    	ParserState state = c.frames[i];

    	// Reset on every call, so a match flag from an earlier call is never seen.
    	state.matched = false; // default

    	while (result  < 0) {
	
	    switch(state.state){
    	    case 0:
            {
        	    // Match END_ARRAY
        	    Token t = c.transform.advance();
        	    // Only kind 7 may close the array; anything else is an error rather than a skipped
        	    // token.
        	    if (t.kind != 7) { 

               		throw new TransformException("Illegal end token, found [" + t.toString()
                    					+ " ("
                    					+Helper.getHexString(t.toString())
                        				+ ")]"
                        				+ ", expected END_ARRAY at position "+t.position);
            	}
            	result = 0;
            }
        	continue;

            case 1:
            {
            	// Push array content to cursor state
            	c.frames[c.depth].values = c.transform.nodeList;
            }
            // States 1 and 2 leave the switch and reach the reset below, which starts element
            // matching in state 4.
            break;
        	case 2:
        	{
        		break;
        	}        
        	case 3:
        	{
				// Counts the element just finished, then falls into state 4 to choose the next
				// one.
				state.count += 1; // we matched elements - count
        	}
        	//FALL THRU
        	case 4: 
        	{ 
                // Parser for array elements
				state.state = this.nextState(c); // and we move on 
        	}
        	// nextState returns 0 when no element matches, so the next pass reads the closing
        	// token.
        	continue;
            
        	case 5:
        	{
            	// Match Boolean
    			state.state = 3;
        		// Each element state sets state 3 first, so when the child returns, this frame
        		// counts the element and looks for the next.
        		result = c.setElementState(23, c.transform.booleanTypeTransform);
        	}
        	continue;
            
            case 6:
            {
            	// Match Name value
    			state.state = 3;
        		result = c.setElementState(22, c.transform.nameState);
        	}
        	continue;
            
            case 7:
            {
            	// Match Float
    			state.state = 3;
        		result = c.setElementState(19, c.transform.realValueTransform);
            }
        	continue;

            case 8:
            {
            	// Match Integer
    			state.state = 3;
        		result = c.setElementState(20, c.transform.literalStringOperand);
            }
        	continue;
            
            case 9:
            {
            	// Match String
    			state.state = 3;
        		result = c.setElementState(21, c.transform.hexStringState);
            }
        	continue;
            
            case 10:
            {
            	// Match nested ARRAY
    			state.state = 3;
        		// Nested arrays and dictionaries take their parser from the enclosing frame's
        		// values, slots 3 and 0, so the frame at depth-1 must exist and hold those slots.
        		result = c.setElementState(25, c.frames[c.depth-1].values[3]);
        	}
        	continue;

        	case 11:
            {
            	// Match nested DICTIONARY
    			state.state = 3;
        		result = c.setElementState(26, c.frames[c.depth-1].values[0]);
        	}
        	continue;

            case 12:
            {
    			state.state = 3;
        		result = c.setElementState(24, c.transform.nullObject);
        	}
        	continue;

            case 13:
            {
            	// Match reference
    			state.state = 3;
    			result = c.setElementState(27, c.transform.indirectRefParser);
        	}
        	continue;

            case 14:
            {
            	// Match number
    			state.state = 3;
    			result = c.setElementState(28, c.transform.integerTypeParser);
        	}
        	continue;

       		default:
        	{
        		// Unknown state: continue with the end token
        		c.frames[c.depth].state = 0; 
        		continue;
        	}
        } // switch
        
       	// Record the element count and continue with the next element
       	state.lastCount = state.count;
       	state.count = 0;
       	state.state = 4;

   	} // while

    	return result;
    }
    
    private int nextState(PdfCursor c) throws IOException {
    	
    	int result = 0;
        int k;

    	// check for match of Boolean
        if (BooleanTypeTransform.isBooleanToken(c.transform, c.frames[c.depth].reader)) { 
        	return 5; 
        }
        
        // check for match of Name value
        if (NameState.startsName(c.transform, c.frames[c.depth].reader)) { 
        	return 6; 
        }

        // select the element state from the next token
        k = c.transform.tokenAt(1).kind;
        
        switch(k) {
	            	        
            case 15: 
            	result = 8; 
            	break;
            case 807: 
            	result = 7; 
            	break;
            case 5: 
            	result = 12; 
            	break;
            case 806:
            	// Kind 806 followed by another 806 and then kind 14 is taken as a reference; a
            	// lone 806 is parsed as a number.
            	if ((c.transform.tokenAt(2).kind == 806) && (c.transform.tokenAt(3).kind == 14)) {
            		result = 13; 
            	} else {
            		result = 14;
            	}
            	break;
            case 808: 
            	result = 9; 
            	break;
            case 6: result = 10; 
            	break;
            case 8: result = 11; 
            	break;
            default: 
            	// Any other kind returns 0, which hands control to the closing-token check.
            	result = 0;
		} // switch

		return result;
    } // nextState
    
}
