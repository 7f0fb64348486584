package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Handler for an action dictionary. It walks the keys Type, Activation and Deactivation, plus any
 * other key accepted by ReferenceParser2.matches, and hands each value to a child state.
 */
public final class ActionDictionaryHandler implements Cloneable, ParseElement {
	final PdfTransform transform;	
    public PdfCursor context;
    public RandomAccessReader pdfObject;
    public long offset;
    public int count;
    
	/**
	 * The shared transform is fixed at construction. The no-argument form leaves it null, and
	 * begin and parse reach the transform only through the cursor.
	 */
	public ActionDictionaryHandler(PdfTransform transform) {
		this.transform = transform;
	}
	
	public ActionDictionaryHandler() {
		this.transform = null;
	}
	
  @Override
  public ParseElement withChildren(ParseElement[] children) {
    return this;
  }

  @Override
  public final void begin(final PdfCursor context) throws java.io.IOException {
      // Records the object's reader, offset and generation, then requires the opening dictionary
      // token. Any IOException is rethrown as a TransformException tagged with the cursor
      // description.
      try {
        pdfObject = context.frames[context.depth].reader;
        offset = context.transform.tokenEnd(pdfObject);
        count = context.transform.getDepth();
        Token token;
        // Kind 8 is the START_DICTIONARY token. Anything else stops parsing before any key is
        // read.
        if((token = context.transform.advance()).kind != 8)
          throw new TransformException("Illegal start token, found ["+token.toString()+"], expected START_DICTIONARY at position "+token.position);
      } catch(IOException exception) {
        throw new TransformException(context.toString(), exception);
      }
    }
    
    @Override
    public final Object clone() {
      try {
        // The shallow copy shares the transform, reader and offset with this instance. Only the
        // cursor link is cleared, so the copy is unbound until attach or skip sets it.
        ActionDictionaryHandler handler = (ActionDictionaryHandler)super.clone();
        handler.context = null;
        return handler;
      } catch(CloneNotSupportedException exception) {
        // This class implements Cloneable, so super.clone cannot throw here.
        throw new Error("Can't happen???");
      }
    }
    
    @Override
    public void end(final PdfCursor context) throws java.io.IOException {
    }
    
    @Override
    public final void attach(final PdfCursor context) throws java.io.IOException {
      // Binds this handler to the cursor, then registers it under the current frame's generation.
      this.context = context;
      context.handler.startActionDictionaryHandler(context.frames[context.depth].generation, this);
    }
    
    @Override
    public final void skip(final PdfCursor context) throws java.io.IOException {
      // The mirror of attach: it still binds the cursor but removes the registration for the
      // current generation.
      this.context = context;
      context.handler.endActionDictionaryHandler(context.frames[context.depth].generation);
    }

    // Runs the key state machine of the current frame until a child element is entered (result > 0) or the dictionary ends (0).
    @Override
    public final int parse(final PdfCursor context) throws java.io.IOException {
      ParserState transformState = context.frames[context.depth];
      // matched is reset on every call, before any key is examined.
      transformState.matched = false;
      int result = -1;
      // Negative means keep stepping. A state that enters a child element or reaches the end sets
      // result to a value of zero or more and leaves the loop.
      while(result < 0) {
        switch(transformState.state) {
        // State 1 snapshots the transform's value slots into this frame and makes that snapshot
        // the frame's live values. It then breaks to the reset below, so the next step peeks at
        // the first key.
        case 1:
          for(int i=0; i<context.frames[context.depth].savedValues.length; ++i)
            context.frames[context.depth].savedValues[i] = context.transform.nodeList[i];
          context.frames[context.depth].values = context.frames[context.depth].savedValues;
          break;
        // State 2 does no work; it only takes the reset below.
        case 2:
          break;
        // State 3 follows every finished key and counts it. It falls through into 4, which must
        // stay directly below it.
        case 3:
          ++transformState.count;
        case 4:
          // nextState only peeks, so the key token is still unread when the chosen case starts.
          transformState.state = nextState(context);
          continue;
        case 5:
        {
          Token token;
          // Kind 17 is KEY_Type. The key is consumed and checked again here, because nextState
          // only peeked at it.
          if((token = context.transform.advance()).kind != 17)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Type at position "+token.position);
          transformState.state = 3;
          result = context.setElementState(33, context.transform.nameState);
          continue;
        }
        case 6:
        {
          Token token;
          if((token = context.transform.advance()).kind != 488)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Activation at position "+token.position);
          transformState.state = 7;
          // Slot 0 is overwritten with the activation state before the child dictionary runs.
          // State 7 then copies slot 0 back from the transform's value slots.
          transformState.values[0] = context.transform.nodeList[0];
          result = context.setElementState(414, context.transform.dictionaryState);
          continue;
        }
        case 7:
          // This runs after the Activation child returns and takes over the slot-0 value that the
          // child left in the transform.
          transformState.values[0] = context.transform.nodeList[0];
          transformState.state = 3;
          continue;
        case 8:
        {
          Token token;
          if((token = context.transform.advance()).kind != 489)
            throw new TransformException("Illegal start token, found ["+token.toString()+"], expected KEY_Deactivation at position "+token.position);
          transformState.state = 9;
          // This is the same save and restore scheme as Activation, using the deactivation state
          // and state 9.
          transformState.values[0] = context.transform.nodeList[0];
          result = context.setElementState(415, context.transform.dictionaryState);
          continue;
        }
        case 9:
          transformState.values[0] = context.transform.nodeList[0];
          transformState.state = 3;
          continue;
        case 10:
          // An unlisted key accepted by ReferenceParser2.matches goes to the pointer state, and the key is not
          // consumed here.
          transformState.state = 3;
          result = context.setElementState(34, context.transform.referenceParser2);
          continue;
        case 0:
        {
          Token token;
          // Kind 9 is END_DICTIONARY. A return of 0 tells the caller this dictionary is finished.
          if((token = context.transform.advance()).kind != 9)
            throw new TransformException("Illegal end token, found ["+token.toString()+" ("+Helper.getHexString(token.toString())+")], expected END_DICTIONARY at position "+token.position);
          result = 0;
          continue;
        }
        default:
          // An unknown state is forced to 0, which then requires the closing token.
          context.frames[context.depth].state = 0;
          continue;
        }
        // Only states 1 and 2 reach this point. The per-key counter moves to lastCount, and the
        // next step resumes at key lookup.
        transformState.lastCount = transformState.count;
        transformState.count = 0;
        transformState.state = 4;
      }
      return result;
    }

    // Maps the next key to its parse state; 0 ends the dictionary.
    private int nextState(final PdfCursor context) throws IOException {
      // These constants are not read anywhere in this method.
      final int m=0, N=0;
	      switch(context.transform.tokenAt(1).kind) {
		    case 17: /* KEY_Type */
		      return 5;
	
		    case 488: /* KEY_Activation */
		      return 6;

		    case 489: /* KEY_Deactivation */
		      return 8;

		    // A key not named above is kept only if ReferenceParser2.matches accepts it at the current reader.
		    // Otherwise 0 ends the dictionary, so any unaccepted key has to be the closing token,
		    // or state 0 throws.
		    default:
		      if(ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
		        return 10;
		      return 0;
	      }
	    }

}
