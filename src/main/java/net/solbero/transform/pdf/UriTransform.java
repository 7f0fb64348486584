package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parse step for a dictionary with the keys URL, L, F, P, CT, H and S; a reference goes to the
 * default state and anything else ends the dictionary.
 */
public final class UriTransform implements Cloneable, ParseElement
{
  final PdfTransform transform;

  public PdfCursor context;
  public RandomAccessReader lexer;
  public long startOffset;
  public int startIndex;

  public UriTransform(PdfTransform t)
  {
    this.transform = t;
  }

  public UriTransform()
  {
    this.transform = null;
  }

  public ParseElement withChildren(ParseElement[] children)
  {
    return this;
  }

  /**
   * Records the start position and index, then requires an opening dictionary token, so parse()
   * begins inside the dictionary.
   */
  public final void begin(PdfCursor context) throws IOException
  {
    Token tk;

    try
    {
      lexer = context.frames[context.depth].reader;
      startOffset = context.transform.tokenEnd(lexer);
      startIndex = context.transform.getDepth();

      // Obtain the first token in the parse
      tk = context.transform.advance();
      // Validate that the token matches what we expect
      if (tk.kind != 8)
        throw new TransformException(
          "Illegal start token, found [" + tk.toString() + "], " +
          "expected START_DICTIONARY at position " + tk.position);
    }
    catch (IOException ex)
    {
      // I/O errors are wrapped with the cursor description so the failing position is reported.
      throw new TransformException(context.toString(), ex);
    }
  }

  /**
   * The cloned copy has no cursor until attach() is called on it.
   */
  public final Object clone()
  {
    try
    {
      UriTransform cl = (UriTransform)super.clone();
      cl.context = null;
      return cl;
    }
    catch (CloneNotSupportedException ex)
    {
      throw new Error("Can't happen???");
    }
  }

  public void end(PdfCursor context) throws IOException
  {
  }

  public final void attach(PdfCursor context) throws IOException
  {
    this.context = context;
    context.handler.startUriTransform(context.frames[context.depth].generation, this);
  }

  public final void skip(PdfCursor context) throws IOException
  {
    this.context = context;
    context.handler.endUriTransform(context.frames[context.depth].generation);
  }

  /**
   * Loops until a state sets a result: key states return the child element's result, and state 0
   * returns 0 after the dictionary end.
   */
  public final int parse(PdfCursor context) throws IOException
  {
    int result = -1;
    ParserState state = context.frames[context.depth];
    Token tk;

    state.matched = false;
    
    while (result < 0)
    {
      switch (state.state)
      {
        // Entered when nextState sees neither a known key nor a reference, so the dictionary must
        // close here.
        case 0: // no more known keys, expect the end of the dictionary
          // Obtain the next token in the parse
          tk = context.transform.advance();

          // Validate that the token matches what we expect
          if (tk.kind != 9)
            throw new TransformException(
                "Illegal end token, found [" +
                tk.toString() + " (" + Helper.getHexString(tk.toString()) +
                ")], expected END_DICTIONARY at position " +
                tk.position);

          result = 0;
          continue; // while (result < 0)
        // States 1 and 2 leave the switch so the count bookkeeping below runs before the next key
        // is checked.
        case 1: // store the last value
          context.frames[context.depth].values = context.transform.nodeList;
          break; // to state.lastCount = state.count
        case 2:
          break; // to state.lastCount = state.count
        // Counts the element that just finished, then falls through to look at the next key.
        case 3: // after an element
          ++state.count;
          // fall through
        case 4: // checking next
          // nextState only peeks; the chosen state consumes the key and checks it again.
          state.state = nextState(context);
          continue; // while (result < 0)
          
        case 5:
          // Obtain the next token in the parse
          tk = context.transform.advance();
          // Validate that the token matches what we expect
          if (tk.kind != 463)
            throw new TransformException(
              "Illegal start token, found [" + tk.toString() + "], " +
              "expected KEY_URL at position " + tk.position);
          // Set to 3 first so that returning from the child counts it and continues with the next
          // key.
          state.state = 3;
          result = context.setElementState(317, context.transform.valueStateParser);
          continue;
        case 6:
          // Obtain the next token in the parse
          tk = context.transform.advance();
          // Validate that the token matches what we expect
          if (tk.kind != 141)
            throw new TransformException(
              "Illegal start token, found [" + tk.toString() + "], " +
              "expected KEY_L at position " + tk.position);
          state.state = 3;
          result = context.setElementState(153, context.transform.valueStateParser);
          continue;
        case 7:
          // Obtain the next token in the parse
          tk = context.transform.advance();
          // Validate that the token matches what we expect
          if (tk.kind != 123)
            throw new TransformException(
              "Illegal start token, found [" + tk.toString() + "], " +
              "expected KEY_F at position " + tk.position);
          state.state = 3;
          result = context.setElementState(116, context.transform.valueStateParser);
          continue;
        case 8:
          // Obtain the next token in the parse
          tk = context.transform.advance();
          // Validate that the token matches what we expect
          if (tk.kind != 102)
            throw new TransformException(
              "Illegal start token, found [" + tk.toString() + "], " +
              "expected KEY_P at position " + tk.position);
          state.state = 3;
          result = context.setElementState(120, context.transform.valueStateParser);
          continue;
        case 9:
          // Obtain the next token in the parse
          tk = context.transform.advance();
          // Validate that the token matches what we expect
          if (tk.kind != 464)
            throw new TransformException(
              "Illegal start token, found [" + tk.toString() + "], " +
              "expected KEY_CT at position " + tk.position);
          state.state = 3;
          result = context.setElementState(261, context.transform.valueStateParser);
          continue;
        case 10:
          // Obtain the next token in the parse
          tk = context.transform.advance();
          // Validate that the token matches what we expect
          if (tk.kind != 137)
            throw new TransformException(
              "Illegal start token, found [" + tk.toString() + "], " +
              "expected KEY_H at position " + tk.position);
          state.state = 3;
          result = context.setElementState(149, context.transform.valueStateParser);
          continue;
        // Key S takes its value in the style state, unlike in the doc info dictionary, where S
        // uses the string state.
        case 11:
          // Obtain the next token in the parse
          tk = context.transform.advance();
          // Validate that the token matches what we expect
          if (tk.kind != 88)
            throw new TransformException(
              "Illegal start token, found [" + tk.toString() + "], " +
              "expected KEY_S at position " + tk.position);
          state.state = 3;
          result = context.setElementState(111, context.transform.valueStateParser);
          continue;
        // The matched reference is left unread for the default element state to consume.
        case 12:
          state.state = 3;
          result = context.setElementState(34, context.transform.referenceParser2);
          continue;
        // An unknown state ends the dictionary instead of raising an error.
        default:
          context.frames[context.depth].state = 0;
          continue;
      }
      
      // record the count and go back to checking the next key
      state.lastCount = state.count;
      state.count = 0;
      state.state = 4;
    }
    return result;
  }

  private int nextState(PdfCursor context) throws IOException
  {
    int result = 0;
    int count = 0;

    // Dispatch is driven by peeking one token ahead, which leaves the stream unchanged when
    // nothing matches.
    switch (context.transform.tokenAt(1).kind)
    {
      case 463: // KEY_URL
        return 5;
      case 141: // KEY_L
        return 6;
      case 123: // KEY_F
        return 7;
      case 102: // KEY_P
        return 8;
      case 464: // KEY_CT
        return 9;
      case 137: // KEY_H
        return 10;
      case 88: // KEY_S
        return 11;
      default:
        if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
        {
          return 12;
        }
        else
        {
          return 0;
        }
    }
  }
}
