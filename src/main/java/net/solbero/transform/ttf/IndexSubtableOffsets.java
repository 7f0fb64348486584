package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Pair of unsigned 32-bit integers; the second gives the number of
 * index subtable steps that follow
 */
public final class IndexSubtableOffsets implements Cloneable, DataWriter, TtfStep
{

  /**
   * @param transform the containing transform
   */
  public IndexSubtableOffsets(TtfTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Default constructor without a transform
   */
  public IndexSubtableOffsets()
  {
    this.transform = null;
  }

  /**
   * The containing transform, or null
   */
  final TtfTransform transform;

  /**
   * The first offset
   */
  public long firstOffset;

  /**
   * The second offset
   */
  public long secondOffset;

  /**
   * Get the vIndexSubtableOffset value of a particular frame
   *
   * @param parseState the parse context
   * @param n the index of the frame to read
   * @return the value of vIndexSubtableOffset, if set, otherwise throw an exception
   */
  public final long getVIndexOffset(ParseContext parseState, int n) throws IOException
  {
    if (!parseState.frames[n].vIndexSubtableOffsetSet)
    {
      throw new TransformException("Access to uninitialized bf:variable named vIndexSubtableOffset.");
    }
    return parseState.frames[n].vIndexSubtableOffset;
  }

  @Override
  public final void read(ParseContext parseState) throws IOException
  {
    try
    {
      stream = parseState.frames[parseState.depth].stream;
      offset = stream.getPosition();
      firstOffset = stream.getUnsignedInt();
      secondOffset = stream.getUnsignedInt();
      // The second value counts index subtable steps to run, so it is capped before the loop uses
      // it.
      if (secondOffset > 100000)
        throw new TransformException("Attempted to process " + secondOffset
            + " index subtables. The limit is 100000 items");
      // Clears this frame's variable flags so earlier values cannot be read before they are
      // assigned again.
      parseState.frames[parseState.depth].vIndexSubtableOffsetSet = false;
      parseState.frames[parseState.depth].secondSet = false;
    }
    catch (IOException ex)
    {
      throw new TransformException(parseState.toString(), ex);
    }
  }

  /*
   * To write this record, set the underlying stream
   * position to offset and then use the WritableStream
   * write methods to write the contents of the fields.
   */
  @Override
  public final void writeData() throws IOException
  {
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedInt(firstOffset);
    ((WritableStream)stream).putUnsignedInt(secondOffset);
  }

  /**
   * The stream the record was read from
   */
  public RandomAccessReader stream;

  /**
   * Position in the stream of the start of the record
   */
  public long offset;

  /**
   * Parse context, valid while parsing
   */
  public ParseContext parseState;

  /**
   * Make a copy of this object
   *
   * @return a new object with the same contents (but a null parseState)
   */
  @Override
  public final Object clone()
  {
    try
    {
      IndexSubtableOffsets copy = (IndexSubtableOffsets)super.clone();
      copy.parseState = null;
      /*
       * To deep clone the fields of copy that reference objects
       * assign that field a cloned copy of that object.
       */
      return copy;
    }
    catch (CloneNotSupportedException ex)
    {
      throw new Error("Can't happen???");
    }
  }

  /**
   * Assign the values of the variables named in this step based upon
   * values found while parsing.
   *
   * @param parseState the parse context
   * @throws IOException
   */
  @Override
  public void assignVariable(ParseContext parseState) throws IOException
  {
  }

  @Override
  public final void enter(ParseContext parseState) throws IOException
  {
    this.parseState = parseState;
    parseState.visitor.visit(
     parseState.frames[parseState.depth].stepIndex, this);
  }

  @Override
  public final void leave(ParseContext parseState) throws IOException
  {
    this.parseState = parseState;
    parseState.visitor.leaveIndexSubtableOffsets(
     parseState.frames[parseState.depth].stepIndex);
  }

  /*
   * Runs the index step secondOffset times, resuming from the state
   * saved in the current frame.
   */
  @Override
  public final int step(ParseContext parseState) throws IOException
  {
    int status = -1;
    StepState state = parseState.frames [parseState.depth];
    state.finished = false;
    while (status < 0)
    {
      switch (state.state)
      {
        case 0:
          status = 0;
          break;
        case 1:
        case 2:
          // Saves the counter so it can be restored once the loop over index subtables ends.
          state.savedCounter = state.counter;
          state.counter = 0;
          state.state = 4;
          break;
        case 3:
          // Falls through to the bound check; with secondOffset 2 the index step is pushed for
          // counts 0 and 1, and a value of 0 pushes nothing.
          ++state.counter;
        case 4:
          if (state.counter == secondOffset)
          {
            state.counter = state.savedCounter;
            state.state = 0;
            break;
          }
          state.state = 3;
          status = parseState.pushFrame(74,
           parseState.transform.bitmapSizeTable);
          break;
        default:
          // Unknown states reset to 0 so the loop ends on its next pass.
          parseState.frames [parseState.depth].state = 0;
          break;
      }
    }
    return status;
  }
}
