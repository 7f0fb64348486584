/*
 * Parses a dictionary node. begin consumes the opening token and checks that it is
 * START_DICTIONARY. parse then loops over entries: chooseState peeks at the next token, and a
 * state for each key kind consumes the key and hands the value to a child parser through the
 * cursor. State and entry count live in the cursor's current frame, so parse is re-entered after
 * each child returns and resumes where it left off. Once no known key follows, state 0 demands
 * END_DICTIONARY and ends the node.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class PdfDictionaryElement implements Cloneable, ParseElement
{
  final PdfTransform transform;
  
	public PdfCursor context;
	public RandomAccessReader token;
	public long offset;
	public int position;
  
  public PdfDictionaryElement(PdfTransform transform)
  {
    this.transform = transform;
  }

  public PdfDictionaryElement()
  {
    this.transform = null;
  }

  //----------------------------------------------------------------------------
  @Override
  public ParseElement withChildren(ParseElement[] children)
  {
    return this;
  }
  
	// ---------------------------------------------------------------------------
	@Override
	public final void begin(PdfCursor cursor) throws IOException
	{
		Token startToken;
		
		try {
			token = cursor.frames[cursor.depth].reader;
			offset = cursor.transform.tokenEnd(token);
			position = cursor.transform.getDepth();
			
		    // Kind 8 is the START_DICTIONARY kind named in the message; any other token aborts
		    // with its text and position.
		    startToken = cursor.transform.advance();
		    if(startToken.kind!=8)
		    {
		    	throw new TransformException("Illegal start token, found ["+
		    	startToken.toString()+ "], expected START_DICTIONARY at position "+startToken.position);
		    }
		} catch (IOException ex) {
			throw new TransformException(cursor.toString(), ex);
		}
	}
	
	// ---------------------------------------------------------------------------
    @Override
    public final Object clone()
    {
        try {
            PdfDictionaryElement copy = (PdfDictionaryElement)super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???"); // Can't happen
        }
    }   // end of clone()
	
    //---------------------------------------------------------------------------
    @Override
    public void end(PdfCursor cursor) throws IOException
    {
    }
	
    //---------------------------------------------------------------------------
	@Override
	public final void attach(PdfCursor cursor) throws IOException 
	{	    
		this.context = cursor;
		// call element in handler
		cursor.handler.startPdfDictionaryElement(cursor.frames[cursor.depth].generation, this);
	}

	//---------------------------------------------------------------------------
	@Override
	public final void skip(PdfCursor cursor) throws IOException 
	{	    
		this.context = cursor;
		// call element in handler
		cursor.handler.endPdfDictionaryElement(cursor.frames[cursor.depth].generation);
	}

	//---------------------------------------------------------------------------
	@Override
	public final int parse(PdfCursor cursor) throws IOException	
  {
		Token token;
		ParserState frame;
  	    
  	    frame = cursor.frames[cursor.depth];
  	    frame.matched = false;

  	    int nextElement = -1; 
      	  
      	while(nextElement<0)
      	{
      	    switch (frame.state)
      	    {
      	    case 0:
      	      // Reached when chooseState finds no known key, so the next token must close the
      	      // dictionary; the message shows the token both as text and in hex via
      	      // Helper.getHexString.
      	      token = cursor.transform.advance();
      	      if(token.kind != 9)
      	      {
      	    	throw new TransformException("Illegal end token, found ["+
      	    	token.toString()+" ("+Helper.getHexString(token.toString())+ ")], expected END_DICTIONARY at position "+token.position);
      	      }
      	      // all children parsed
      	      nextElement = 0;
      	      break;
      	      
      	    case 1: // ELEMENT__START
                for (int i = 0; i < cursor.frames[cursor.depth].savedValues.length; i++) {
                      cursor.frames[cursor.depth].savedValues[i] = cursor.transform.nodeList[i];
                }
                cursor.frames[cursor.depth].values = cursor.frames[cursor.depth].savedValues;
                //NO break here. fall through
                
                case 2:// ELEMENT__SKIP
                    // lastCount keeps the entry count from the previous start or skip before count
                    // is cleared for this one.
                    frame.lastCount = frame.count;
                    frame.count = 0;
                    frame.state = 4;
                    break;

                case 3:
                        // one more entry parsed, then look ahead
                        frame.count++;
                case 4:
                    // look ahead
                    frame.state = chooseState(cursor);
                    break;
                  
                case 5:
                  token = cursor.transform.advance();
                  // chooseState only peeked at this key, so advance consumes it here and checks
                  // that it has the same kind before the value parser runs.
                  if(token.kind != 17)
                  {
                      throw new TransformException("Illegal start token, found ["+
                          token.toString()+ "], expected KEY_Type at position "+token.position);
          }
                  // finish pushed frame for inner element
                  frame.state = 3;
                  nextElement = cursor.setElementState(33, cursor.transform.nameState);
                  break;		
             
                case 10: 
                  // Unlike the key states, this branch consumes no token itself and leaves the
                  // whole entry to referenceParser2.
                  frame.state = 3; // next step
                  nextElement = cursor.setElementState(34, cursor.transform.referenceParser2);
                  break;        
                case 6:
                  token = cursor.transform.advance();
                  if(token.kind != 123)
                  {
                      throw new TransformException("Illegal start token, found ["+
                          token.toString()+ "], expected KEY_F at position "+token.position);
                  }
                  // finish pushed frame for inner element
                  frame.state = 7;
                      // values[0] is refreshed from nodeList before the child runs and again in
                      // state 7 after it returns, the same pattern that states 8 and 9 use.
                      frame.values[0] = cursor.transform.nodeList[0];
                      nextElement = cursor.setElementState(116, cursor.transform.valueStateParser);
                  break;		
                case 7:
                    frame.values[0] = cursor.transform.nodeList[0]; // reset
                      frame.state = 3;
                      break;
                case 8:
                  token = cursor.transform.advance();
                  if(token.kind != 95)
                  {
                      throw new TransformException("Illegal start token, found ["+
                          token.toString()+ "], expected KEY_I at position "+token.position);
                  }
                  frame.state = 9;
                  frame.values[0] = cursor.transform.nodeList[0];
                  nextElement = cursor.setElementState(114, cursor.transform.valueStateParser);
                  break;    
                case 9:
                    frame.values[0] = cursor.transform.nodeList[0]; // reset
                      frame.state = 3;
                      break;

                default:
                  cursor.frames[cursor.depth].state = 0;
                  break;
      	    }
      	}
        // return the next element state
        return(nextElement);
  	}   // end of parser() 
	  
	  
	 /**
	  * Maps the kind of transform.tokenAt(1) to the state that handles it: KEY_Type to 5, KEY_F to
	  * 6, KEY_I to 8. Otherwise it returns 10 when ReferenceParser2.matches accepts the frame's
	  * reader, or 0, which sends parse to the end-token check.
	  */
	 private int chooseState(PdfCursor cursor) throws IOException {
		int nextElement = 0;
		  
		  switch(cursor.transform.tokenAt(1).kind) {
			  case 17 : // KEY_Type
							nextElement = 5;
						break;					
			  case 123: // KEY_F
							nextElement = 6;
						break;
			  case 95: // KEY_I
							nextElement = 8;
						break;
				  default:
						if(ReferenceParser2.matches(cursor.transform, 
								cursor.frames[cursor.depth].reader)) 
						  nextElement = 10;
					break;
		  }

		  return nextElement;
	  }	   // end of chooseState()
	  
}
