package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A record with fields defined conditionally
 */
public final class ConditionalFieldsRecord implements Cloneable, DataWriter, TtfStep
{

  /**
   * @param transform the containing transform
   */
  public ConditionalFieldsRecord(TtfTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Default constructor without a transform
   */
  public ConditionalFieldsRecord()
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
   * Whether optionalLong exists or not
   */
  public boolean hasLong;

  /**
   * The optional field, storage type long: condition: getLongOffsets(n)
   */
  public long optionalLong;

  /**
   * Whether optionalShort exists or not
   */
  public boolean hasShort;

  /**
   * The optional field, storage type short: condition: !getLongOffsets(n)
   */
  public int optionalShort;

  @Override
  public final void read(ParseContext parseState) throws IOException
  {
    try
    {
      stream = parseState.frames[parseState.depth].stream;
      offset = stream.getPosition();
      firstValue = stream.getUnsignedShort();
      secondValue = stream.getUnsignedShort();
      // Whether a long or short field follows is decided by the parent frame's owner, which must
      // be a GlyphHeader or the cast fails.
      if (((GlyphHeader)parseState.frames[parseState.depth - 1].step).getLongOffsets(parseState, parseState.depth - 1))
      {
        optionalLong = stream.getUnsignedInt();
        hasLong = true;
      }
      else
        hasLong = false;
      // The condition is the negation of the one above, so exactly one of the optional fields is
      // read.
      if (!((GlyphHeader)parseState.frames[parseState.depth - 1].step).getLongOffsets(parseState, parseState.depth - 1))
      {
        optionalShort = stream.getUnsignedShort();
        hasShort = true;
      }
      else
        hasShort = false;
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
    ((WritableStream)stream).putUnsignedShort(firstValue);
    ((WritableStream)stream).putUnsignedShort(secondValue);
    // Writes back only the field that was read, keeping the record's byte length unchanged.
    if (hasLong)
    {
      ((WritableStream)stream).putUnsignedInt(optionalLong);
    }
    if (hasShort)
    {
      ((WritableStream)stream).putUnsignedShort(optionalShort);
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
      ConditionalFieldsRecord copy = (ConditionalFieldsRecord)super.clone();
      // All fields are primitives, so only the parse context needs clearing.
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
    parseState.visitor.leaveConditionalFieldsRecord(
     parseState.frames[parseState.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext parseState) throws IOException
  {
    return 0;
  }
}
