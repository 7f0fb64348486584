/*
 * Parses a stream dictionary. begin consumes the opening token, and parse drives a state machine
 * kept in the current frame's state field. Each round looks one token ahead with selectKey,
 * consumes the key token in the matching state, and hands its value to a child element through
 * setElementState. It then returns to state 3 to count the entry and select the next key. When no
 * key matches, state 0 requires the closing token and parse returns 0.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamDictionaryHandler2
    implements Cloneable, ParseElement
{

    /**
     * Null when the object is built with the no-argument constructor.
     */
    final PdfTransform transform;
	/**
	 * Last cursor passed to attach or skip; reset to null in clones.
	 */
	public PdfCursor context;
	public RandomAccessReader reader;
	public long offset;
	public int generation;
				
    public StreamDictionaryHandler2(PdfTransform transform) {
        this.transform = transform;
    }

    public StreamDictionaryHandler2()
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

           // offset and generation are captured before the opening token is consumed.
           this.offset = cursor.transform.tokenEnd(reader);
           this.generation = cursor.transform.getDepth();

           // Process start tag		
		    Token token = null;
            // Fails unless the first token has kind 8. Nothing further is parsed after a wrong
            // start.
            if ((token = cursor.transform.advance()).kind != 8) {
                
                throw new TransformException("Illegal start token, " +
                        "found [" + token.toString() + "], " +
                        "expected START_DICTIONARY at position "+token.position);
            }

        } catch (IOException exception) {

            // Adds the cursor's description to read failures so the message shows where parsing
            // was.
            throw new TransformException(cursor.toString(), exception);
        }
    }  


    /**
     * Shallow copy: reader, offset and generation carry over, while context is cleared.
     */
    public final Object clone()
    {
        StreamDictionaryHandler2 newObject = null;
        try {
            newObject = (StreamDictionaryHandler2) super.clone();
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
       // There is no null check here, so cursor.handler must be set before attach or skip is
       // called.
       cursor.handler.startStreamDictionaryHandler2(cursor.frames[cursor.depth].generation,this);
    }

    final public void skip(PdfCursor cursor) throws IOException
    {
        this.context = cursor;                    
        cursor.handler.endStreamDictionaryHandler2(cursor.frames[cursor.depth].generation);
    }

    
    // States:
	// 0: match the end token
	// 1: save the current values
	// 3: increment the key counter
	// 4: select the next key
	// 5 - 21: parse the value of a known key
	// 22: parse an unlisted key and its value
        final public int parse(PdfCursor cursor) throws IOException
        {
	     // Stays negative while states chain directly. parse returns at the first non-negative
	     // value, whether from the end match or from setElementState.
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
                  
	                // Reached when selectKey finds no key, or from the default branch. Anything
	                // but kind 9 aborts the parse.
	                if ((token = cursor.transform.advance()).kind != 9) {
	                    
	                    throw new TransformException("Illegal end token, " +
	                            "found [" + token.toString() + " (" + Helper.getHexString(token.toString()) + ")]" +
	                            ", expected END_DICTIONARY at position "+token.position);
	                }
	                    
	                // return to parent:
	                breakFrom = 0;
	                continue;

	              case 1: // save the current values
	
	                // Copies as many entries as savedValues holds, so nodeList must be at least as
	                // long. values then points at the frame's own copy, and later states overwrite
	                // slots 0 and 2 in it.
	                for (int k = 0; k < cursor.frames[cursor.depth].savedValues.length; k++) {
	                    cursor.frames[cursor.depth].savedValues[k] = cursor.transform.nodeList[k];
	                }
	                // store a reference to values
	                cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
	                // States 1 and 2 leave the switch and reach the bookkeeping after it.
	                break;

	              case 2:
	                break;

	              case 3: // increment the key counter
	                // One more entry is finished. A dictionary holding Length and Filter ends with
	                // count 2.
	                currentFrame.count++;
	                // fall through

	              case 4: // select the next key
	                // selectKey only peeks at the next token; the chosen state consumes it with
	                // advance.
	                currentFrame.state = selectKey(cursor);

	                // continue with STATE switch:
	                continue;

	              case 5: // Length

	                // The key token is consumed here and must be kind 255. Its value goes to the
	                // value parser under id 30.
	                if ((token = cursor.transform.advance()).kind != 255) {

	                    throw new TransformException("Illegal start token, " +
	                                "found [" + token.toString() + "], " +
	                                "expected KEY_Length at position "+token.position);
	                }

	                // State 3 is set before delegating, so the next call of parse counts this
	                // entry once the value has been parsed.
	                currentFrame.state = 3;
	    	        breakFrom = cursor.setElementState(30, cursor.transform.valueStateParser);
	    	        continue;	

	              case 6: // Filter

	                if ((token = cursor.transform.advance()).kind != 256) {

	                    throw new TransformException("Illegal start token, " +
	                                "found [" + token.toString() + "], " +
	                                "expected KEY_Filter at position "+token.position);
	                }

	                // Goes to 7 instead of 3 so that the parsed filter can be copied out when
	                // control comes back.
	                currentFrame.state = 7;
	                // Slot 2 holds the filter state object while the child runs, and state 7
	                // replaces it with nodeList[2].
	                currentFrame.values[2] = cursor.transform.filterState;
	    	        breakFrom = cursor.setElementState(31, cursor.transform.filterState);
	    	        continue;	

	              case 7: // store the parsed Filter value
	                // Picks up the result that the filter child left in nodeList slot 2.
	                currentFrame.values[2] = cursor.transform.nodeList[2];
	                currentFrame.state = 3;
	                continue;	

	              case 8: // DecodeParms

	                if ((token = cursor.transform.advance()).kind != 258) {

	                    throw new TransformException("Illegal start token, " +
	                                "found [" + token.toString() + "], " +
	                                "expected KEY_DecodeParms at position "+token.position);
	                }

	                // Resumes in 9 to copy the DecodeParms result from nodeList[0].
	                currentFrame.state = 9;
	                // Slot 0 starts as the transform's decodeParmsDictionary and is overwritten in
	                // state 9.
	                currentFrame.values[0] = cursor.transform.decodeParmsDictionary;
	    	        breakFrom = cursor.setElementState(32, cursor.transform.valueStateParser);
	    	        continue;	

	              case 9: // store the parsed DecodeParms value
	                currentFrame.values[0] = cursor.transform.nodeList[0];
	                currentFrame.state = 3;
	                continue;	

	              case 10: // F

	                if ((token = cursor.transform.advance()).kind != 123) {

	                    throw new TransformException("Illegal start token, " +
	                                "found [" + token.toString() + "], " +
	                                "expected KEY_F at position "+token.position);
	                }

	                // As with the other plain keys, the value is parsed but nothing is copied back
	                // into values.
	                currentFrame.state = 3;
	    	        breakFrom = cursor.setElementState(116, cursor.transform.valueStateParser);
	    	        continue;	

	              case 11: // FFilter

	                if ((token = cursor.transform.advance()).kind != 257) {

	                    throw new TransformException("Illegal start token, " +
	                                "found [" + token.toString() + "], " +
	                                "expected KEY_FFilter at position "+token.position);
	                }

	                // FFilter shares slot 2 with Filter. When both keys appear, the one parsed
	                // later leaves its result there.
	                currentFrame.state = 12;
	                currentFrame.values[2] = cursor.transform.filterState;
	    	        breakFrom = cursor.setElementState(287, cursor.transform.filterState);
	    	        continue;	

	              case 12: // store the parsed FFilter value
	                currentFrame.values[2] = cursor.transform.nodeList[2];
	                currentFrame.state = 3;
	                continue;	

	              case 13: // FDecodeParms

	                if ((token = cursor.transform.advance()).kind != 259) {

	                    throw new TransformException("Illegal start token, " +
	                                "found [" + token.toString() + "], " +
	                                "expected KEY_FDecodeParms at position "+token.position);
	                }

	                // FDecodeParms shares slot 0 with DecodeParms, so the key parsed last wins.
	                currentFrame.state = 14;
	                currentFrame.values[0] = cursor.transform.decodeParmsDictionary;
	    	        breakFrom = cursor.setElementState(288, cursor.transform.valueStateParser);
	    	        continue;	

	              case 14: // store the parsed FDecodeParms value
	                currentFrame.values[0] = cursor.transform.nodeList[0];
	                currentFrame.state = 3;
	                continue;	

	              case 15: // Type

	                if ((token = cursor.transform.advance()).kind != 17) {

	                    throw new TransformException("Illegal start token, " +
	                                "found [" + token.toString() + "], " +
	                                "expected KEY_Type at position "+token.position);
	                }

	                currentFrame.state = 3;
	    	        // The Type value goes to nameState instead of valueStateParser.
	    	        breakFrom = cursor.setElementState(33, cursor.transform.nameState);
	    	        continue;	

	              case 16: // R

	                if ((token = cursor.transform.advance()).kind != 104) {

	                    throw new TransformException("Illegal start token, " +
	                                "found [" + token.toString() + "], " +
	                                "expected KEY_R at position "+token.position);
	                }

	                currentFrame.state = 3;
	    	        breakFrom = cursor.setElementState(121, cursor.transform.valueStateParser);
	    	        continue;	

	              case 17: // C

	                if ((token = cursor.transform.advance()).kind != 85) {

	                    throw new TransformException("Illegal start token, " +
	                                "found [" + token.toString() + "], " +
	                                "expected KEY_C at position "+token.position);
	                }

	                currentFrame.state = 3;
	    	        breakFrom = cursor.setElementState(109, cursor.transform.valueStateParser);
	    	        continue;	

	              case 18: // B

	                if ((token = cursor.transform.advance()).kind != 60) {

	                    throw new TransformException("Illegal start token, " +
	                                "found [" + token.toString() + "], " +
	                                "expected KEY_B at position "+token.position);
	                }

	                currentFrame.state = 3;
	    	        breakFrom = cursor.setElementState(86, cursor.transform.valueStateParser);
	    	        continue;	

	              case 19: // E

	                if ((token = cursor.transform.advance()).kind != 236) {

	                    throw new TransformException("Illegal start token, " +
	                                "found [" + token.toString() + "], " +
	                                "expected KEY_E at position "+token.position);
	                }

	                currentFrame.state = 3;
	    	        // These plain keys all use valueStateParser and differ only in element id: 546
	    	        // for E, 298 for CO and 547 for CP.
	    	        breakFrom = cursor.setElementState(546, cursor.transform.valueStateParser);
	    	        continue;	

	              case 20: // CO

	                if ((token = cursor.transform.advance()).kind != 269) {

	                    throw new TransformException("Illegal start token, " +
	                                "found [" + token.toString() + "], " +
	                                "expected KEY_CO at position "+token.position);
	                }

	                currentFrame.state = 3;
	    	        breakFrom = cursor.setElementState(298, cursor.transform.valueStateParser);
	    	        continue;	

	              case 21: // CP

	                if ((token = cursor.transform.advance()).kind != 270) {

	                    throw new TransformException("Illegal start token, " +
	                                "found [" + token.toString() + "], " +
	                                "expected KEY_CP at position "+token.position);
	                }

	                currentFrame.state = 3;
	    	        breakFrom = cursor.setElementState(547, cursor.transform.valueStateParser);
	    	        continue;	

	              case 22: // parse an unlisted key and its value

	                // An unlisted key is parsed with its value, which is not stored.
	                currentFrame.state = 3;
	    	        // State 3 afterwards counts the unlisted entry just like a known key.
	    	        breakFrom = cursor.setElementState(34, cursor.transform.referenceParser2);
	    	        continue;	
			
                     default:

	                // reset state to terminate state
	                cursor.frames[cursor.depth].state = 0;
	                // Unknown states fall back to the end-token check in state 0.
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

	
	// Returns the state for the next key, or 0 when none matches
	private int selectKey(PdfCursor cursor) throws IOException {

	    int breakFrom = 0;
	    int number = 0;

	    // Decides from tokenAt(1) without consuming it. For example, kind 256 selects state 6
	    // (Filter), and kind 270 selects state 21 (CP).
	    switch (cursor.transform.tokenAt(1).kind) {
	        case 17:
	            number = 15;
	            break;
	        case 60:
	            number = 18;
	            break;
	        case 85:
	            number = 17;
	            break;
	        case 104:
	            number = 16;
	            break;
	        case 123:
	            number = 10;
	            break;
	        case 236:
	            number = 19;
	            break;
	        case 255:
	            number = 5;
	            break;
	        case 256:
	            number = 6;
	            break;
	        case 257:
	            number = 11;
	            break;
	        case 258:
	            number = 8;
	            break;
	        case 259:
	            number = 13;
	            break;
	        case 269:
	            number = 20;
	            break;
	        case 270:
	            number = 21;
	            break;
	        default:

	            // Any unlisted kind is accepted only as a key and value entry; otherwise 0
	            // ends the dictionary, and an unknown key then fails the end-token check.
	            if (ReferenceParser2.matches(cursor.transform, cursor.frames[cursor.depth].reader)) {
	                number = 22;
	            } else {
	               // Returning 0 sends parse to the end-token check.
	               return 0;
		    }
	    }
	
	    return number;
	}

}
