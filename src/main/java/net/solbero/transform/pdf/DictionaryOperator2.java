package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parses a dictionary whose only recognised entry is a reference value; any other entry ends the
 * loop at the closing check.
 */
public final class DictionaryOperator2 implements Cloneable, ParseElement {
    final PdfTransform transform;
    public PdfCursor state;
    public RandomAccessReader value;
    public long offset;
    public int depth;
    
    public DictionaryOperator2(PdfTransform transform) {
        this.transform = transform;
        
    }
    
    public DictionaryOperator2() {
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
            // Reader, position and depth are recorded before the opening token is consumed.
            this.value = d.frames[d.depth].reader;
            offset = d.transform.tokenEnd(value);
            depth = d.transform.getDepth();
            
            Token t = d.transform.advance();
            // Only kind 8 opens a dictionary; anything else fails before parse runs.
            if (t.kind != 8) { 
                throw new TransformException("Illegal start token, found [" + t.toString()
        				+ "], expected START_DICTIONARY at position "+t.position);
    			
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
        DictionaryOperator2 cloned = (DictionaryOperator2) super.clone();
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
      
      d.handler.startDictionaryOperator2(d.frames[d.depth].generation, this);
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
      
      d.handler.endDictionaryOperator2(d.frames[d.depth].generation);
    }

    /**
     * parse
     * 
     * Runs the entry state machine of the current frame until a result is available.
     * 
     * @param c The cursor providing runtime state information.
     * @return the result of the state machine
     * @throws IOException 
     */ 
    @SuppressWarnings("fallthrough")
    @Override
	public final int parse(PdfCursor c) throws IOException {
    	int result = -1;
		
		int i = c.depth;
    	ParserState state = c.frames[i];

    	state.matched = false; // default

    	while (result  < 0) {
	
	    switch(state.state){
    	    case 0:
            {
        	    // Match END_DICTIONARY
        	    Token t = c.transform.advance();
        	    // Only kind 9 may close the dictionary; anything else throws.
        	    if (t.kind != 9) { 

               		throw new TransformException("Illegal end token, found [" + t.toString()
                    					+ " ("
                    					+ Helper.getHexString(t.toString())
                        				+ ")]"
                        				+ ", expected END_DICTIONARY at position "+t.position);
            	}
            	result = 0;
            }
        	continue;

            case 1:
            {
            	// Save a copy of the values
            	for (int v = 0; v < c.frames[c.depth].savedValues.length; v++) {
            		c.frames[c.depth].savedValues[v] = c.transform.nodeList[v];
            	}
            	c.frames[c.depth].values = c.frames[c.depth].savedValues;
            }
            // States 1 and 2 leave the switch and reach the reset below, which starts entry
            // matching in state 4.
            break;
        	case 2:
        	{
        		break;
        	}        
        	case 3:
        	{
				// Counts the entry just finished, then falls into state 4 to choose the next one.
				state.count += 1; // we matched elements - count
        	}
        	//FALL THRU
        	case 4: 
        	{ 
                // Parser for dictionary entries
				state.state = this.nextState(c); // and we move on 
        	}
        	continue;
        
            case 5:
            {
            	// Match reference
    			state.values[0] = c.transform.nodeList[0];
            	state.state = 6;
        		result = c.setElementState(605, c.transform.valueStateParser);
            }
        	continue;
           
            case 6:
            {
            	// Store the key
    			state.values[0] = c.transform.nodeList[0];
            	// After the key is stored, state 3 counts the entry.
            	state.state = 3;
        	}
        	continue;
            
        	default:
        	{
        		// Unknown state: continue with the end token
        		c.frames[c.depth].state = 0; 
        		continue;
        	}
        } // switch
        
       	// Record the entry count and continue with the next entry
       	state.lastCount = state.count;
       	state.count = 0;
       	state.state = 4;

   	} // while
    	return result;
    } // parse
    
    private int nextState(PdfCursor c) throws IOException {
    	
    	int result = 0;
        int k;
        
        // check for match of Reference value
        if (ReferenceParser2.matches(c.transform, c.frames[c.depth].reader)) { 
        	return 5; 
        }
        
        // Returns 0 when no reference matches, which sends parse to the closing-token check.
        return result;

    } // nextState
    
}
