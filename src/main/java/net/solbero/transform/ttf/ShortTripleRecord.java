package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A sequence of 3 unsigned shorts
 */
public final class ShortTripleRecord implements Cloneable, DataWriter, TtfStep
{

  /**
   * @param transform the containing transform
   */
  public ShortTripleRecord(TtfTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Default constructor without a transform
   */
  public ShortTripleRecord()
  {
    this.transform = null;
  }

  /**
   * The containing transform, or null
   */
  final TtfTransform transform;

  /**
   * The first value, a int
   */
  public int firstValue;

  /**
   * The second value, a int
   */
  public int secondValue;

  /**
   * The third value, a int
   */
  public int thirdValue;

  @Override
  public final void read(ParseContext parseState) throws IOException
  {
    try
    {
      stream = parseState.frames[parseState.depth].stream;
      // The start position is kept so writeData can overwrite exactly these six bytes later.
      offset = stream.getPosition();
      firstValue = stream.getUnsignedShort();
      secondValue = stream.getUnsignedShort();
      thirdValue = stream.getUnsignedShort();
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
    // Writes the three fields back as unsigned shorts at the original offset; each value must stay
    // within 0 to 65535 to round-trip.
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(firstValue);
    ((WritableStream)stream).putUnsignedShort(secondValue);
    ((WritableStream)stream).putUnsignedShort(thirdValue);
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
      ShortTripleRecord copy = (ShortTripleRecord)super.clone();
      // All fields are primitives, so the shallow copy from super.clone is already complete apart
      // from the cleared parse context.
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
    parseState.visitor.leaveShortTripleRecord(
     parseState.frames[parseState.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext parseState) throws IOException
  {
    // Returning 0 means this record has no child steps to run.
    return 0;
  }
}
