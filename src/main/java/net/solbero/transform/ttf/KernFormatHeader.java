package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A long with variant actions based on possible cases
 */
public final class KernFormatHeader implements Cloneable, DataWriter, TtfStep
{

  /**
   * @param transform the containing transform
   */
  public KernFormatHeader(TtfTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Default constructor without a transform
   */
  public KernFormatHeader()
  {
    this.transform = null;
  }

  /**
   * The containing transform, or null
   */
  final TtfTransform transform;

  /**
   * The length
   */
  public long length;

  /**
   * Get the kernFormatTableLength value of a particular frame
   *
   * @param parseState the parse context
   * @param n the index of the frame to read
   * @return the value of kernFormatTableLength, if set, otherwise throw an exception
   */
  public final long getKernFormatTableLength(ParseContext parseState, int n) throws IOException
  {
    if (!parseState.frames[n].lengthSet)
    {
      throw new TransformException("Access to uninitialized bf:variable named kernFormatTableLength.");
    }
    return parseState.frames[n].kernFormatTableLength;
  }

  @Override
  public final void read(ParseContext parseState) throws IOException
  {
    try
    {
      stream = parseState.frames[parseState.depth].stream;
      offset = stream.getPosition();
      length = stream.getUnsignedInt();
      // Marks the length unset until assignVariable stores it, so reads in between throw instead
      // of returning a stale value.
      parseState.frames[parseState.depth].lengthSet = false;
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
    ((WritableStream)stream).putUnsignedInt(length);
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
      KernFormatHeader copy = (KernFormatHeader)super.clone();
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
    int ix = parseState.depth - 0;
    // Stores the length in the current frame for later steps to read through
    // getKernFormatTableLength.
    parseState.frames[ix].kernFormatTableLength = length;
    parseState.frames[ix].lengthSet = true;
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
    parseState.visitor.leaveKernFormatHeader(
     parseState.frames[parseState.depth].stepIndex);
  }

  /**
   * State when no format matches
   */
  private static final int LONG = 0;

  /**
   * State for a format 0 table
   */
  private static final int FORMAT0 = 3;

  /**
   * State for a format 1 table
   */
  private static final int FORMAT1 = 4;

  /**
   * State for packed flags
   */
  private static final int PACKEDFLAGS = 5;

  /**
   * State for bit flags
   */
  private static final int BITFLAGS = 6;

  /*
   * Picks the format that matches the stream and runs its step once.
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
          // The selected constant is itself the next state, so the format constants must match the
          // case labels below.
          state.state = selectFormat(parseState);
          break;
        case 3:
          // Each format sets state 0 before pushing its child, so after it returns the step ends
          // and only one format runs.
          state.state = 0;
          status = parseState.pushFrame(68,
           parseState.transform.kernFormat0Table);
          break;
        case 4:
          state.state = 0;
          status = parseState.pushFrame(69,
           parseState.transform.kernFormat1Table);
          break;
        case 5:
          state.state = 0;
          status = parseState.pushFrame(70,
           parseState.transform.packedFlags);
          break;
        case 6:
          state.state = 0;
          status = parseState.pushFrame(71,
           parseState.transform.bitFlagsRecord);
          break;
        default:
          // Any unknown state, including the LONG result when no format matches, ends the step
          // without pushing a child.
          parseState.frames [parseState.depth].state = LONG;
          break;
      }
    }
    return status;
  }

  private int selectFormat(ParseContext parseState) throws IOException
  {
    // Formats are tried in this order and the first match wins, so reordering the checks can
    // change which step runs.
    int result = LONG;
    if (KernFormat0Table.matches(parseState.transform, parseState.frames[parseState.depth].stream))
    {
      result = FORMAT0;
    }
    else if (KernFormat1Table.isFormatOne(parseState.transform, parseState.frames[parseState.depth].stream))
    {
      result = FORMAT1;
    }
    else if (PackedFlags.matchesFormat(parseState.transform, parseState.frames[parseState.depth].stream))
    {
      result = PACKEDFLAGS;
    }
    else if (BitFlagsRecord.matches(parseState.transform, parseState.frames[parseState.depth].stream))
    {
      result = BITFLAGS;
    }
    return result;
  }
}
