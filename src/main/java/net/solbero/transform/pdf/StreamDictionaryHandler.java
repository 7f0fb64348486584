/*
 * Parses one stream dictionary, key by key, as an element of the cursor-driven parser. begin
 * consumes the opening START_DICTIONARY token, and attach and skip report the frame's generation
 * to the cursor's handler. parse steps a state machine whose state lives in the current frame:
 * nextState peeks at the next token and picks a state, that state consumes the key and hands its
 * value to a child parser through setElementState, and the cursor calls parse again afterwards.
 * Some states copy nodeList slots into the frame's values around the child, and the dictionary
 * ends once END_DICTIONARY is consumed.
 */
package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

public final class StreamDictionaryHandler implements Cloneable, ParseElement {
	final PdfTransform transform;	
    /**
     * Cursor passed to the latest attach or skip call; clone sets it back to null.
     */
    public PdfCursor context;
    /**
     * Reader of the frame that was current when begin ran.
     */
    public RandomAccessReader pdfObject;
    /**
     * Result of tokenEnd on that reader, taken in begin before the opening token is consumed.
     */
    public long offset;
    /**
     * Transform depth from getDepth in begin, separate from the frame's own count field that parse
     * updates.
     */
    public int count;
    
	/**
	 * Keeps the given transform, though every method shown here reads context.transform instead of
	 * this field.
	 */
	public StreamDictionaryHandler(PdfTransform transform) {
		this.transform = transform;
	}
	
	/**
	 * Leaves transform null, which the shown methods never read.
	 */
	public StreamDictionaryHandler() {
		this.transform = null;
	}
	
  /**
   * The value parsers are chosen per key inside parse, so the children argument is ignored and
   * this same instance is returned.
   */
  @Override
  public ParseElement withChildren(ParseElement[] children) {
    return this;
  }

  @Override
  public final void begin(final PdfCursor context) throws java.io.IOException {
      try {
        // Reader, offset and depth are captured before advance moves past the opening token, so
        // they describe the state on entry to the dictionary.
        pdfObject = context.frames[context.depth].reader;
        offset = context.transform.tokenEnd(pdfObject);
        count = context.transform.getDepth();
        Token token;
        // Token kind 8 is the START_DICTIONARY the message names; any other token aborts with its
        // text and position.
        if((token = context.transform.advance()).kind != 8)
          throw new TransformException("Illegal start token, found ["+token.toString()+"], expected START_DICTIONARY at position "+token.position);
      } catch(IOException exception) {
        // An IOException from the reader is rethrown as a TransformException carrying the cursor's
        // text and the original cause.
        throw new TransformException(context.toString(), exception);
      }
    }
    
    @Override
    public final Object clone() {
      try {
        // super.clone gives a field-by-field copy, so the copy holds the same transform and
        // pdfObject references and keeps offset and count.
        StreamDictionaryHandler handler = (StreamDictionaryHandler)super.clone();
        // Clearing context leaves the copy tied to no cursor until attach or skip is called on it.
        handler.context = null;
        return handler;
      } catch(CloneNotSupportedException exception) {
        throw new Error("Can't happen???");
      }
    }
    
    @Override
    public void end(final PdfCursor context) throws java.io.IOException {
    }
    
    @Override
    public final void attach(final PdfCursor context) throws java.io.IOException {
      // The cursor is stored before the callback, which receives this instance together with the
      // frame's generation.
      this.context = context;
      context.handler.startStreamDictionaryHandler(context.frames[context.depth].generation, this);
    }
    
    @Override
    public final void skip(final PdfCursor context) throws java.io.IOException {
      // Like attach, but only the generation goes to the end callback; the handler gets no
      // reference to this instance.
      this.context = context;
      context.handler.endStreamDictionaryHandler(context.frames[context.depth].generation);
    }

    // Runs the key state machine of the current frame until a child element is entered (result > 0) or the dictionary ends (0).
    @Override
    public final int parse(final PdfCursor context) throws java.io.IOException {
      // All progress is kept in the current frame rather than in this handler, so state, count and
      // values carry over between calls for as long as the frame exists.
      ParserState transformState = context.frames[context.depth];
      // matched is cleared on every call, and nothing in this method sets it to true.
      transformState.matched = false;
      int result = -1;
      // A key state leaves the loop when setElementState returns zero or more; a negative return
      // keeps stepping from state 3 within the same call.
      while(result < 0) {
        switch(transformState.state) {
        // Snapshots as many nodeList slots as savedValues holds and makes values point at that
        // array, so later writes to values[i] land in savedValues.
        case 1:
          for(int i=0; i<context.frames[context.depth].savedValues.length; ++i)
            context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
          context.frames[context.depth].values = context.frames[context.depth].savedValues;
          break;
        // Cases 1 and 2 are the only ones that break; they reach the block after the switch, which
        // resets counting and moves to state 4 without counting a key.
        case 2:
          break;
        // State 3 follows each finished key: count goes up by one and control falls through to
        // state 4 to pick the next key. For example, after /Length and /Filter starting from state
        // 4, count is 2.
        case 3:
          ++transformState.count;
        case 4:
          // nextState only peeks at the token, so the chosen key state still has to consume it
          // with advance.
          transformState.state = nextState(context);
          continue;
        // Every key state follows this pattern: consume the key, check its kind, set the state to
        // resume in, then start the value's child parser with an element id.
        case 5:
        {
          Token token;
          if((token = context.transform.advance()).kind != 17)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Type at position "+token.position);
          // The state is set before setElementState, so when the cursor calls parse again after
          // the value, the loop resumes at 3 and counts this key.
          transformState.state = 3;
          result = context.setElementState(33, context.transform.nameState);
          continue;
        }
        case 6:
        {
          Token token;
          if((token = context.transform.advance()).kind != 119)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Subtype at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(560, context.transform.nameState);
          continue;
        }
        case 7:
        {
          Token token;
          if((token = context.transform.advance()).kind != 120)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Subtype2 at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(561, context.transform.nameState);
          continue;
        }
        case 8:
        {
          Token token;
          if((token = context.transform.advance()).kind != 255)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Length at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(30, context.transform.valueStateParser);
          continue;
        }
        case 9:
        {
          Token token;
          if((token = context.transform.advance()).kind != 256)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Filter at position "+token.position);
          // Before the child runs, values[2] holds filterState itself; state 10 replaces it with
          // nodeList[2] once the filter value is parsed.
          transformState.state = 10;
          transformState.values[2] = context.transform.filterState;
          result = context.setElementState(31, context.transform.filterState);
          continue;
        }
        // Copies the child's result in slot 2 from nodeList, then returns to key counting.
        case 10:
          transformState.values[2] = context.transform.nodeList[2];
          transformState.state = 3;
          continue;
        case 11:
        {
          Token token;
          if((token = context.transform.advance()).kind != 258)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_DecodeParms at position "+token.position);
          transformState.state = 12;
          // Slot 0 is primed with decodeParmsDictionary before the value parser runs, and state 12
          // overwrites it with nodeList[0] afterwards.
          transformState.values[0] = context.transform.decodeParmsDictionary;
          result = context.setElementState(562, context.transform.valueStateParser);
          continue;
        }
        case 12:
          transformState.values[0] = context.transform.nodeList[0];
          transformState.state = 3;
          continue;
        case 13:
        {
          Token token;
          if((token = context.transform.advance()).kind != 123)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_F at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(116, context.transform.valueStateParser);
          continue;
        }
        case 14:
        {
          Token token;
          if((token = context.transform.advance()).kind != 257)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_FFilter at position "+token.position);
          transformState.state = 15;
          // FFilter uses the same slot 2 and filterState as Filter, so with both keys present
          // values[2] keeps only whichever of the two was parsed last.
          transformState.values[2] = context.transform.filterState;
          result = context.setElementState(287, context.transform.filterState);
          continue;
        }
        case 15:
          transformState.values[2] = context.transform.nodeList[2];
          transformState.state = 3;
          continue;
        case 16:
        {
          Token token;
          if((token = context.transform.advance()).kind != 259)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_FDecodeParms at position "+token.position);
          transformState.state = 17;
          // Same slot 0 priming as DecodeParms, with element id 288 and follow-up state 17.
          transformState.values[0] = context.transform.decodeParmsDictionary;
          result = context.setElementState(288, context.transform.valueStateParser);
          continue;
        }
        case 17:
          transformState.values[0] = context.transform.nodeList[0];
          transformState.state = 3;
          continue;
        case 18:
        {
          Token token;
          if((token = context.transform.advance()).kind != 328)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Width at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(563, context.transform.valueStateParser);
          continue;
        }
        case 19:
        {
          Token token;
          if((token = context.transform.advance()).kind != 329)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Height at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(564, context.transform.valueStateParser);
          continue;
        }
        case 20:
        {
          Token token;
          if((token = context.transform.advance()).kind != 75)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_ColorSpace at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(565, context.transform.colorSpaceState);
          continue;
        }
        case 21:
        {
          Token token;
          if((token = context.transform.advance()).kind != 316)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_BitsPerComponent at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(566, context.transform.valueStateParser);
          continue;
        }
        case 22:
        {
          Token token;
          if((token = context.transform.advance()).kind != 431)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Intent at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(340, context.transform.nameState);
          continue;
        }
        case 23:
        {
          Token token;
          if((token = context.transform.advance()).kind != 432)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_ImageMask at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(567, context.transform.valueStateParser);
          continue;
        }
        case 24:
        {
          Token token;
          if((token = context.transform.advance()).kind != 433)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Mask at position "+token.position);
          transformState.state = 25;
          // Mask copies slots 0, 1 and 6 from nodeList both before and after its value, the same
          // three slots that SMask copies.
          transformState.values[0] = context.transform.nodeList[0];
          transformState.values[1] = context.transform.nodeList[1];
          transformState.values[6] = context.transform.nodeList[6];
          result = context.setElementState(568, context.transform.valueStateParser);
          continue;
        }
        case 25:
          transformState.values[0] = context.transform.nodeList[0];
          transformState.values[1] = context.transform.nodeList[1];
          transformState.values[6] = context.transform.nodeList[6];
          transformState.state = 3;
          continue;
        case 26:
        {
          Token token;
          if((token = context.transform.advance()).kind != 193)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_SMask at position "+token.position);
          transformState.state = 27;
          transformState.values[0] = context.transform.nodeList[0];
          transformState.values[1] = context.transform.nodeList[1];
          transformState.values[6] = context.transform.nodeList[6];
          result = context.setElementState(204, context.transform.valueStateParser);
          continue;
        }
        case 27:
          transformState.values[0] = context.transform.nodeList[0];
          transformState.values[1] = context.transform.nodeList[1];
          transformState.values[6] = context.transform.nodeList[6];
          transformState.state = 3;
          continue;
        case 28:
        {
          Token token;
          if((token = context.transform.advance()).kind != 318)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Decode at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(442, context.transform.arrayState);
          continue;
        }
        case 29:
        {
          Token token;
          if((token = context.transform.advance()).kind != 434)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Interpolate at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(569, context.transform.valueStateParser);
          continue;
        }
        case 30:
        {
          Token token;
          if((token = context.transform.advance()).kind != 435)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Alternates at position "+token.position);
          // Alternates, OPI, Resources, Group, Ref and PieceInfo each copy only slot 0 around
          // their child.
          transformState.state = 31;
          transformState.values[0] = context.transform.nodeList[0];
          result = context.setElementState(570, context.transform.valueStateParser);
          continue;
        }
        case 31:
          transformState.values[0] = context.transform.nodeList[0];
          transformState.state = 3;
          continue;
        case 32:
        {
          Token token;
          if((token = context.transform.advance()).kind != 135)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Name at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(147, context.transform.nameState);
          continue;
        }
        case 33:
        {
          Token token;
          if((token = context.transform.advance()).kind != 133)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_StructParent at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(145, context.transform.valueStateParser);
          continue;
        }
        case 34:
        {
          Token token;
          if((token = context.transform.advance()).kind != 71)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_ID at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(92, context.transform.valueStateParser);
          continue;
        }
        case 35:
        {
          Token token;
          if((token = context.transform.advance()).kind != 436)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_OPI at position "+token.position);
          transformState.state = 36;
          transformState.values[0] = context.transform.nodeList[0];
          result = context.setElementState(571, context.transform.dictionaryState);
          continue;
        }
        case 36:
          transformState.values[0] = context.transform.nodeList[0];
          transformState.state = 3;
          continue;
        case 37:
        {
          Token token;
          if((token = context.transform.advance()).kind != 37)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Metadata at position "+token.position);
          transformState.state = 38;
          transformState.values[0] = context.transform.nodeList[0];
          // Metadata copies slots 0 and 1 but not 6, unlike Mask and SMask.
          transformState.values[1] = context.transform.nodeList[1];
          result = context.setElementState(572, context.transform.valueStateParser);
          continue;
        }
        case 38:
          transformState.values[0] = context.transform.nodeList[0];
          transformState.values[1] = context.transform.nodeList[1];
          transformState.state = 3;
          continue;
        case 39:
        {
          Token token;
          if((token = context.transform.advance()).kind != 438)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_FormType at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(573, context.transform.valueStateParser);
          continue;
        }
        case 40:
        {
          Token token;
          if((token = context.transform.advance()).kind != 48)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_LastModified at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(74, context.transform.valueStateParser);
          continue;
        }
        case 41:
        {
          Token token;
          if((token = context.transform.advance()).kind != 304)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_BBox at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(574, context.transform.valueStateParser);
          continue;
        }
        case 42:
        {
          Token token;
          if((token = context.transform.advance()).kind != 307)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Matrix at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(575, context.transform.arrayState);
          continue;
        }
        case 43:
        {
          Token token;
          if((token = context.transform.advance()).kind != 49)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Resources at position "+token.position);
          transformState.state = 44;
          transformState.values[0] = context.transform.nodeList[0];
          // Resources, like OPI, Group, Ref and PieceInfo, is handed to dictionaryState rather
          // than valueStateParser.
          result = context.setElementState(576, context.transform.dictionaryState);
          continue;
        }
        case 44:
          transformState.values[0] = context.transform.nodeList[0];
          transformState.state = 3;
          continue;
        case 45:
        {
          Token token;
          if((token = context.transform.advance()).kind != 58)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Group at position "+token.position);
          transformState.state = 46;
          transformState.values[0] = context.transform.nodeList[0];
          result = context.setElementState(84, context.transform.dictionaryState);
          continue;
        }
        case 46:
          transformState.values[0] = context.transform.nodeList[0];
          transformState.state = 3;
          continue;
        case 47:
        {
          Token token;
          if((token = context.transform.advance()).kind != 440)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Ref at position "+token.position);
          transformState.state = 48;
          transformState.values[0] = context.transform.nodeList[0];
          result = context.setElementState(577, context.transform.dictionaryState);
          continue;
        }
        case 48:
          transformState.values[0] = context.transform.nodeList[0];
          transformState.state = 3;
          continue;
        case 49:
        {
          Token token;
          if((token = context.transform.advance()).kind != 64)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_PieceInfo at position "+token.position);
          transformState.state = 50;
          transformState.values[0] = context.transform.nodeList[0];
          result = context.setElementState(62, context.transform.dictionaryState);
          continue;
        }
        case 50:
          transformState.values[0] = context.transform.nodeList[0];
          transformState.state = 3;
          continue;
        case 51:
        {
          Token token;
          if((token = context.transform.advance()).kind != 70)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_StructParents at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(91, context.transform.valueStateParser);
          continue;
        }
        case 52:
          // An unlisted key accepted by ReferenceParser2.matches goes to the pointer state, and the key is not
          // consumed here.
          transformState.state = 3;
          // referenceParser2 therefore starts on the key token itself; on return, state 3 counts
          // it like any listed key.
          result = context.setElementState(34, context.transform.referenceParser2);
          continue;
        case 0:
        {
          Token token;
          // Kind 9 is END_DICTIONARY; the error text adds Helper.getHexString of the token text
          // next to the plain text.
          if((token = context.transform.advance()).kind != 9)
            throw new TransformException("Illegal end token, found ["+token.toString()+" ("+Helper.getHexString(token.toString())+")], expected END_DICTIONARY at position "+token.position);
          // Zero tells the cursor the dictionary is finished; no further state runs for this frame
          // in this call.
          result = 0;
          continue;
        }
        // An unknown state is not an error here: it is forced to 0, so the next loop pass expects
        // END_DICTIONARY.
        default:
          context.frames[context.depth].state = 0;
          continue;
        }
        // Reached only from states 1 and 2: lastCount keeps the keys counted since the previous
        // reset, and counting restarts at zero before the next key is chosen.
        transformState.lastCount = transformState.count;
        transformState.count = 0;
        transformState.state = 4;
      }
      // Either 0 from state 0 or the non-negative value a key state received from setElementState.
      return result;
    }

    // Maps the next key to its parse state; 0 ends the dictionary.
    private int nextState(final PdfCursor context) throws IOException {
      final int m=0, N=0;
	      // tokenAt(1) looks ahead without advancing, and the key states then read the same token
	      // with advance. A key repeated in the dictionary maps to the same state each time, so it
	      // is parsed again rather than rejected.
	      switch(context.transform.tokenAt(1).kind) {
		    case 17: /* KEY_Type */
		      return 5;
	
		    case 119: /* KEY_Subtype */
		      return 6;
		  
		    case 120: /* KEY_Subtype2 */
		      return 7;
		  
		    case 255: /* KEY_Length */
		      return 8;
		  
		    case 256: /* KEY_Filter */
		      return 9;
		  
		    case 258: /* KEY_DecodeParms */
		      return 11;
		  
		    case 123: /* KEY_F */
		      return 13;
		  
		    case 257: /* KEY_FFilter */
		      return 14;
		  
		    case 259: /* KEY_FDecodeParms */
		      return 16;
		  
		    case 328: /* KEY_Width */
		      return 18;
		  
		    case 329: /* KEY_Height */
		      return 19;
		  
		    case 75: /* KEY_ColorSpace */
		      return 20;
		  
		    case 316: /* KEY_BitsPerComponent */
		      return 21;
		  
		    case 431: /* KEY_Intent */
		      return 22;
		  
		    case 432: /* KEY_ImageMask */
		      return 23;
		  
		    case 433: /* KEY_Mask */
		      return 24;
		  
		    case 193: /* KEY_SMask */
		      return 26;
		  
		    case 318: /* KEY_Decode */
		      return 28;
		  
		    case 434: /* KEY_Interpolate */
		      return 29;
		  
		    case 435: /* KEY_Alternates */
		      return 30;
		  
		    case 135: /* KEY_Name */
		      return 32;
		  
		    case 133: /* KEY_StructParent */
		      return 33;
		  
		    case 71: /* KEY_ID */
		      return 34;
		  
		    case 436: /* KEY_OPI */
		      return 35;
		  
		    case 37: /* KEY_Metadata */
		      return 37;
		  
		    case 438: /* KEY_FormType */
		      return 39;
		  
		    case 48: /* KEY_LastModified */
		      return 40;
		  
		    case 304: /* KEY_BBox */
		      return 41;
		  
		    case 307: /* KEY_Matrix */
		      return 42;
		  
		    case 49: /* KEY_Resources */
		      return 43;
		  
		    case 58: /* KEY_Group */
		      return 45;
		  
		    case 440: /* KEY_Ref */
		      return 47;
		  
		    case 64: /* KEY_PieceInfo */
		      return 49;
		  
		    case 70: /* KEY_StructParents */
		      return 51;
		  
		    // A key not named above is kept only if ReferenceParser2.matches accepts it. Otherwise 0 ends the
		    // dictionary, so the next token must be END_DICTIONARY or state 0 throws.
		    default:
		      // matches is given the current frame's reader; on true, state 52 passes the still
		      // unconsumed key to referenceParser2.
		      if(ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
		        return 52;
		      return 0;
	      }
	    }

}
