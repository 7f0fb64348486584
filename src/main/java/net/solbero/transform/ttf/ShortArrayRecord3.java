package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A short array that uses a preceding integer to record the number of entries
 */
public final class ShortArrayRecord3 implements Cloneable, DataWriter, TtfStep
{

  /**
   * @param transform the containing transform
   */
  public ShortArrayRecord3(TtfTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Default constructor without a transform
   */
  public ShortArrayRecord3()
  {
    this.transform = null;
  }

  /**
   * The containing transform, or null
   */
  final TtfTransform transform;

  /**
   * Field for array count, stored as long
   */
  public long count;

  /**
   * The array data
   */
  public int[] values;

  @Override
  public final void read(ParseContext parseState) throws IOException
  {
    try
    {
      stream = parseState.frames[parseState.depth].stream;
      offset = stream.getPosition();
      count = stream.getUnsignedInt();
      // The count is unsigned 32-bit and stored as a long, so it is checked before allocation to
      // keep a malformed value from requesting a huge array.
      if (count > 100000)
        throw new TransformException("Attempted to allocate an array of " + count
            + " items. The limit is 100000 items");
      // The check above caps count at 100000, so this narrowing cast cannot overflow or go
      // negative; an empty array is allowed when count is 0.
      values = new int[(int) count];
      for (int i = 0; i < values.length; i++)
      {
        values[i] = stream.getUnsignedShort();
      }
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
    // Rewrites in place at the offset captured by read, so the record must have been read from
    // this same stream first and keep its byte length.
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedInt(count);
    for (int i = 0; i < values.length; i++)
    {
      ((WritableStream)stream).putUnsignedShort(values[i]);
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
      ShortArrayRecord3 copy = (ShortArrayRecord3)super.clone();
      // The copy drops the parse context because it is only valid during parsing; the values array
      // is copied so edits to one do not show in the other.
      copy.parseState = null;
      /*
       * To deep clone the fields of copy that reference objects
       * assign that field a cloned copy of that object.
       */
      copy.values = (this.values == null) ? null : this.values.clone();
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
    int ix = parseState.depth - 1;
    // Publishes the count into the parent frame (depth - 1), not this one, and marks it ready so a
    // later step there can size its array from it.
    parseState.frames[ix].arrayCount = count;
    parseState.frames[ix].arrayReady = true;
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
    parseState.visitor.leaveShortArrayRecord3(
     parseState.frames[parseState.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext parseState) throws IOException
  {
    // Returning 0 means this step pushes no child frames.
    return 0;
  }
}
