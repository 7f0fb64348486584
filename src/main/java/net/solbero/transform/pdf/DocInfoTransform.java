package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.Token;
import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Parse step for a dictionary that recognises the keys Title, D, S, Dm, M and Di; any other key
 * that is a reference is handed to the default state, and anything else ends the dictionary.
 */
public final class DocInfoTransform implements Cloneable, ParseElement
{
  final PdfTransform transform;

  public PdfCursor context;
  public RandomAccessReader lexer;
  public long startOffset;
  public int startIndex;

  public DocInfoTransform(PdfTransform t)
  {
    this.transform = t;
  }

  public DocInfoTransform()
  {
    this.transform = null;
  }

  public ParseElement withChildren(ParseElement[] children)
  {
    return this;
  }

  /**
   * Records where the dictionary starts and consumes its opening token, so parse() always begins
   * just inside the dictionary.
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
      // I/O failures are rethrown with the cursor description so the position of the failure is
      // kept in the message.
      throw new TransformException(context.toString(), ex);
    }
  }

  /**
   * The copy drops the attached cursor, so a clone must be attached again before it is used.
   */
  public final Object clone()
  {
    try
    {
      DocInfoTransform cl = (DocInfoTransform)super.clone();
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
    context.handler.startDocInfoTransform(context.frames[context.depth].generation, this);
  }

  public final void skip(PdfCursor context) throws IOException
  {
    this.context = context;
    context.handler.endDocInfoTransform(context.frames[context.depth].generation);
  }

  /**
   * Runs the key state machine until a step sets a result of zero or more: a key state hands
   * control to a child element and returns its result, while state 0 returns 0 once the dictionary
   * is closed.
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
        // Reached when nextState finds no recognised key and no reference, so the only valid next
        // token is the dictionary end.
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
        // States 1 and 2 fall out of the switch so that the count is saved and reset before the
        // next key is checked.
        case 1: // store the last value
          context.frames[context.depth].values = context.transform.nodeList;
          break; // to state.lastCount = state.count
        case 2:
          break; // to state.lastCount = state.count
        // State 3 follows a finished child element, so that element is counted before the next key
        // is looked at.
        case 3: // after an element
          ++state.count;
          // fall through
        case 4: // checking next
          // The key is only peeked here; the matching state consumes it and checks its kind again.
          state.state = nextState(context);
          continue; // while (result < 0)
          
        case 5:
          // Obtain the next token in the parse
          tk = context.transform.advance();
          // Validate that the token matches what we expect
          if (tk.kind != 106)
            throw new TransformException(
              "Illegal start token, found [" + tk.toString() + "], " +
              "expected KEY_Title at position " + tk.position);
          // The state is set to 3 before the child is entered, so parsing resumes after that child
          // when control returns.
          state.state = 3;
          result = context.setElementState(122, context.transform.valueStateParser);
          continue;
        case 6:
          // Obtain the next token in the parse
          tk = context.transform.advance();
          // Validate that the token matches what we expect
          if (tk.kind != 91)
            throw new TransformException(
              "Illegal start token, found [" + tk.toString() + "], " +
              "expected KEY_D at position " + tk.position);
          state.state = 3;
          result = context.setElementState(112, context.transform.valueStateParser);
          continue;
        case 7:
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
        case 8:
          // Obtain the next token in the parse
          tk = context.transform.advance();
          // Validate that the token matches what we expect
          if (tk.kind != 115)
            throw new TransformException(
              "Illegal start token, found [" + tk.toString() + "], " +
              "expected KEY_Dm at position " + tk.position);
          state.state = 3;
          result = context.setElementState(132, context.transform.valueStateParser);
          continue;
        case 9:
          // Obtain the next token in the parse
          tk = context.transform.advance();
          // Validate that the token matches what we expect
          if (tk.kind != 116)
            throw new TransformException(
              "Illegal start token, found [" + tk.toString() + "], " +
              "expected KEY_M at position " + tk.position);
          state.state = 3;
          result = context.setElementState(133, context.transform.valueStateParser);
          continue;
        case 10:
          // Obtain the next token in the parse
          tk = context.transform.advance();
          // Validate that the token matches what we expect
          if (tk.kind != 118)
            throw new TransformException(
              "Illegal start token, found [" + tk.toString() + "], " +
              "expected KEY_Di at position " + tk.position);
          state.state = 3;
          result = context.setElementState(134, context.transform.valueStateParser);
          continue;
        // A reference matched by nextState is not consumed here; the default element state reads
        // it.
        case 11:
          state.state = 3;
          result = context.setElementState(34, context.transform.referenceParser2);
          continue;
        // Any unknown state is treated as the end of the dictionary rather than as an error.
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

    // Dispatch uses a one-token lookahead, so no input is consumed when no key matches and state 0
    // can still read the dictionary end.
    switch (context.transform.tokenAt(1).kind)
    {
      case 106: // KEY_Title
        return 5;
      case 91: // KEY_D
        return 6;
      case 88: // KEY_S
        return 7;
      case 115: // KEY_Dm
        return 8;
      case 116: // KEY_M
        return 9;
      case 118: // KEY_Di
        return 10;
      default:
        if (ReferenceParser2.matches(context.transform, context.frames[context.depth].reader))
        {
          return 11;
        }
        else
        {
          return 0;
        }
    }
  }
}
