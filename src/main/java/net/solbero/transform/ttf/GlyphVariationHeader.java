package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Header with a contour count, bounds and per-point flag arrays
 */
public final class GlyphVariationHeader implements Cloneable, DataWriter, TtfStep
{

  /**
   * @param transform the containing transform
   */
  public GlyphVariationHeader(TtfTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Default constructor without a transform
   */
  public GlyphVariationHeader()
  {
    this.transform = null;
  }

  /**
   * The containing transform, or null
   */
  final TtfTransform transform;

  /**
   * The number of contours
   */
  public short contourCount;

  /**
   * The minimum X
   */
  public short secondValue;

  /**
   * The minimum Y
   */
  public short yMin;

  /**
   * The maximum X
   */
  public short xMax;

  /**
   * The maximum Y
   */
  public short yMax;

  /**
   * Whether extraCoords exists or not
   */
  public boolean hasExtraCoords;

  /**
   * The extra coords array
   */
  public int[] extraCoords;

  /**
   * Field for array count, stored as int
   */
  public int pointCount;

  /**
   * Field for array count, stored as int
   */
  public int flagByteCount;

  /**
   * The array data
   */
  public int[] xyCoordBytes;

  /**
   * The array data
   */
  public int[] varFlagArray;

  /**
   * Get the xCoordBytes value of a particular frame
   *
   * @param parseState the parse context
   * @param n the index of the frame to read
   * @return the value of xCoordBytes, if set, otherwise throw an exception
   */
  public final int getXCoordBytes(ParseContext parseState, int n) throws IOException
  {
    if (!parseState.frames[n].xCoordReady)
    {
      throw new TransformException("Access to uninitialized bf:variable named xCoordBytes.");
    }
    return parseState.frames[n].xCoordBytes;
  }

  /**
   * Get the yCoordBytes value of a particular frame
   *
   * @param parseState the parse context
   * @param n the index of the frame to read
   * @return the value of yCoordBytes, if set, otherwise throw an exception
   */
  public final int getYCoordBytes(ParseContext parseState, int n) throws IOException
  {
    if (!parseState.frames[n].yCoordReady)
    {
      throw new TransformException("Access to uninitialized bf:variable named yCoordBytes.");
    }
    return parseState.frames[n].yCoordBytes;
  }

  /**
   * Get the varFlagArray value of a particular frame
   *
   * @param parseState the parse context
   * @param n the index of the frame to read
   * @return the value of varFlagArray, if set, otherwise throw an exception
   */
  public final int[] getVarFlagArray(ParseContext parseState, int n) throws IOException
  {
    if (!parseState.frames[n].varFlagsReady)
    {
      throw new TransformException("Access to uninitialized bf:variable named varFlagArray.");
    }
    return parseState.frames[n].varFlagArray;
  }

  @Override
  public final void read(ParseContext parseState) throws IOException
  {
    try
    {
      stream = parseState.frames[parseState.depth].stream;
      offset = stream.getPosition();
      contourCount = stream.getShort();
      secondValue = stream.getShort();
      yMin = stream.getShort();
      xMax = stream.getShort();
      yMax = stream.getShort();
      if (contourCount > 0)
      {
        // Only a positive contour count yields contourCount - 1 extra entries, so one contour
        // gives an empty array; zero or negative counts read none.
        if (contourCount - 1 > 100000)
          throw new TransformException(
           "Attempted to allocate an array of " +
           (contourCount - 1) + " items. The limit is 100000 items"
           );
        extraCoords = new int[contourCount - 1];
        for (int i = 0; i < extraCoords.length; i++)
        {
          extraCoords[i] = stream.getUnsignedShort();
        }
        hasExtraCoords = true;
      }
      else
        hasExtraCoords = false;
      pointCount = stream.getUnsignedShort();
      // The point count is handed to the next frame down as its maxIndex, which the step loops
      // then use as an inclusive bound.
      parseState.frames[parseState.depth + 1].maxIndex = pointCount;
      flagByteCount = stream.getUnsignedShort();
      if (flagByteCount > 100000)
        throw new TransformException("Attempted to allocate an array of " + flagByteCount
            + " items. The limit is 100000 items");
      xyCoordBytes = new int[flagByteCount];
      for (int i = 0; i < xyCoordBytes.length; i++)
      {
        xyCoordBytes[i] = stream.getUnsignedByte();
      }
      // Sized pointCount + 1, so a point count of 4 reads 5 flag bytes; the check uses the same +
      // 1.
      if (pointCount + 1 > 100000)
        throw new TransformException("Attempted to allocate an array of " + (pointCount + 1)
         + " items. The limit is 100000 items");
      varFlagArray = new int[pointCount + 1];
      for (int i = 0; i < varFlagArray.length; i++)
      {
        varFlagArray[i] = stream.getUnsignedByte();
      }
      // Clears the ready flags so stale values from an earlier record cannot be read before
      // assignVariable sets them again.
      parseState.frames[parseState.depth].xCoordReady = false;
      parseState.frames[parseState.depth].yCoordReady = false;
      parseState.frames[parseState.depth].varFlagsReady = false;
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
    ((WritableStream)stream).putShort(contourCount);
    ((WritableStream)stream).putShort(secondValue);
    ((WritableStream)stream).putShort(yMin);
    ((WritableStream)stream).putShort(xMax);
    ((WritableStream)stream).putShort(yMax);
    // Extra coords are written only when they were read, keeping the output the same length as the
    // input.
    if (hasExtraCoords)
    {
      for (int i = 0; i < extraCoords.length; i++)
      {
        ((WritableStream)stream).putUnsignedShort(extraCoords[i]);
      }
    }
    ((WritableStream)stream).putUnsignedShort(pointCount);
    ((WritableStream)stream).putUnsignedShort(flagByteCount);
    for (int i = 0; i < xyCoordBytes.length; i++)
    {
      ((WritableStream)stream).putUnsignedByte((short)xyCoordBytes[i]);
    }
    for (int i = 0; i < varFlagArray.length; i++)
    {
      ((WritableStream)stream).putUnsignedByte((short)varFlagArray[i]);
    }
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
      GlyphVariationHeader copy = (GlyphVariationHeader)super.clone();
      copy.parseState = null;
      /*
       * To deep clone the fields of copy that reference objects
       * assign that field a cloned copy of that object.
       */
      if (hasExtraCoords)
      {
        // Deep copies each array so the clone can be edited independently; the parse context is
        // dropped since it is only valid while parsing.
        copy.extraCoords = (this.extraCoords == null) ? null : this.extraCoords.clone();
      }
      copy.xyCoordBytes = (this.xyCoordBytes == null) ? null : this.xyCoordBytes.clone();
      copy.varFlagArray = (this.varFlagArray == null) ? null : this.varFlagArray.clone();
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
    // All three variables go into the current frame; the coordinate byte counts start at 0 and the
    // flag array is shared, not copied.
    int ix = parseState.depth - 0;
    parseState.frames[ix].xCoordBytes = 0;
    parseState.frames[ix].xCoordReady = true;
    ix = parseState.depth - 0;
    parseState.frames[ix].yCoordBytes = 0;
    parseState.frames[ix].yCoordReady = true;
    ix = parseState.depth - 0;
    parseState.frames[ix].varFlagArray = varFlagArray;
    parseState.frames[ix].varFlagsReady = true;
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
    parseState.visitor.leaveGlyphVariationHeader(
     parseState.frames[parseState.depth].stepIndex);
  }

  /*
   * Runs the point step and then the xy step maxIndex + 1 times each,
   * resuming from the state saved in the current frame.
   */
  @Override
  public final int step(ParseContext parseState) throws IOException
  {
    int status = -1;
    // Loops until a child frame is pushed or the step is done; a negative status means keep going
    // inside this call.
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
        case 3:
          // The outer count is saved and restored after each loop, so nested repeats share the
          // frame's single counter.
          state.savedOuterCount = state.counter;
          state.counter = 0;
          state.state = 5;
          break;
        case 4:
          // Falls through to the bound check after a child returns; for maxIndex 3 the point step
          // runs for counts 0 to 3, four times.
          ++state.counter;
        case 5:
          if (state.counter == parseState.frames [parseState.depth].maxIndex + 1)
          {
            state.counter = state.savedOuterCount;
            state.state = 6;
            break;
          }
          state.state = 4;
          status = parseState.pushFrame(46,
           parseState.transform.conditionalValue);
          break;
        case 6:
          state.savedOuterCount = state.counter;
          state.counter = 0;
          state.state = 8;
          break;
        case 7:
          ++state.counter;
        // The same loop shape runs the xy step once the point loop has finished.
        case 8:
          if (state.counter == parseState.frames [parseState.depth].maxIndex + 1)
          {
            state.counter = state.savedOuterCount;
            state.state = 0;
            break;
          }
          state.state = 7;
          status = parseState.pushFrame(47,
           parseState.transform.optionalValueRecord);
          break;
        default:
          // An unknown state resets to 0 so the next pass ends the step rather than looping
          // forever.
          parseState.frames [parseState.depth].state = 0;
          break;
      }
    }
    return status;
  }
}
