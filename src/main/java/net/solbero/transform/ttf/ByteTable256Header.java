package net.solbero.transform.ttf;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Header for a byteTable containing a 256 entry byteTable
 */
public final class ByteTable256Header implements Cloneable, DataWriter, TtfStep
{

  /**
   * @param transform the containing transform
   */
  public ByteTable256Header(TtfTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Default constructor without a transform
   */
  public ByteTable256Header()
  {
    this.transform = null;
  }

  /**
   * The containing transform, or null
   */
  final TtfTransform transform;

  /**
   * The first value of the header
   */
  public int firstValue;

  /**
   * The second value of the header
   */
  public int secondValue;

  /**
   * The third value of the header
   */
  public int thirdValue;

  /**
   * The byte table itself
   */
  public int[] byteTable;

  @Override
  public final void read(ParseContext parseState) throws IOException
  {
    try
    {
      stream = parseState.frames[parseState.depth].stream;
      offset = stream.getPosition();
      firstValue = stream.getUnsignedShort();
      secondValue = stream.getUnsignedShort();
      thirdValue = stream.getUnsignedShort();
      // The table size is fixed at 256 entries, with no count read from the stream.
      byteTable = new int[256];
      for (int i = 0; i < byteTable.length; i++)
      {
        byteTable[i] = stream.getUnsignedByte();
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
    stream.setPosition(offset);
    ((WritableStream)stream).putUnsignedShort(firstValue);
    ((WritableStream)stream).putUnsignedShort(secondValue);
    ((WritableStream)stream).putUnsignedShort(thirdValue);
    for (int i = 0; i < byteTable.length; i++)
    {
      ((WritableStream)stream).putUnsignedByte((short)byteTable[i]);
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
      ByteTable256Header copy = (ByteTable256Header)super.clone();
      copy.parseState = null;
      /*
       * To deep clone the fields of copy that reference objects
       * assign that field a cloned copy of that object.
       */
      copy.byteTable = (this.byteTable == null) ? null : this.byteTable.clone();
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
    parseState.visitor.leaveByteTable256Header(
     parseState.frames[parseState.depth].stepIndex);
  }

  @Override
  public final int step(ParseContext parseState) throws IOException
  {
    return 0;
  }

  /*
   * Checks that the stream starts with the values 0 and 262 without
   * moving the stream position.
   */
  public static boolean isValidHeader(ParentedTransform parent, RandomAccessReader stream) throws IOException
  {
    // The stream position is restored in finally, so callers may probe a header without losing
    // their place, even on a read failure.
    long origPosition = stream.getPosition();
    boolean result = true;
    try
    {
      int offset = 0;
      stream.setPosition(origPosition + offset);
      result &= stream.getUnsignedShort() == 0;
      offset = offset + 2;
      stream.setPosition(origPosition + offset);
      // Both values must match; a read failure returns false rather than throwing.
      result &= stream.getUnsignedShort() == 262;
      offset = offset + 2;
    }
    catch (IOException ex)
    {
      return false;
    }
    finally
    {
      stream.setPosition(origPosition);
    }
    return result;
  }
}
