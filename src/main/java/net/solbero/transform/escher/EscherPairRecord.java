/*
 * Reads and rewrites two consecutive unsigned 32-bit values with no record header, so the class
 * keeps no version, type or length of its own. writeData seeks back to the offset noted by read
 * and overwrites the same 8 bytes, which requires input to be a WritableStream. begin and end take
 * the record type from the stack entry, and skip returns 0 without moving any stream.
 */
package net.solbero.transform.escher;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * Two unsigned 32-bit values, read without a record header.
 */
public final class EscherPairRecord implements Cloneable, DataWriter, EscherRecordHandler
{

  public long first;

  public long second;

  public EscherPairRecord(EscherTransform transform)
  {
    this.transform = transform;
  }
  public EscherPairRecord()
  {
    this.transform = null;
  }

  final EscherTransform transform;
  public RecordStack parent;
  public RandomAccessReader input;
  public long startPosition;

  @Override
  public final void read(RecordStack stack)throws IOException
  {
    try
    {
      input = stack.records[stack.depth].stream;
      startPosition = input.getPosition();
      // Each value is kept in a long so that the full unsigned 32-bit range fits.
      first = input.getUnsignedInt();
      second = input.getUnsignedInt();
    }
    catch (IOException e)
    {
      throw new TransformException(stack.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException
  {
    input.setPosition(startPosition);
    ((WritableStream) input).putUnsignedInt(first);
    ((WritableStream) input).putUnsignedInt(second);
  }

  @Override
  public final Object clone()
  {
    try
    {
      final EscherPairRecord cloned = (EscherPairRecord) super.clone();
      cloned.parent = null;
      return cloned;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }


  @Override
  public void afterChildren(RecordStack stack) throws IOException
  {
  }

  @Override
  public final void begin(RecordStack stack) throws IOException
  {
    // stack.handler is used without a null check.
    parent = stack;
    stack.handler.startEscherPairRecord(stack.records[stack.depth].recordType, this);
  }

  @Override
  public final void end(RecordStack stack) throws IOException
  {
    parent = stack;
    stack.handler.endEscherPairRecord(stack.records[stack.depth].recordType);
  }

  @Override
  public final int skip(RecordStack stack) throws IOException
  {
    // No stream is moved, because this record has no length to skip by.
    return 0;
  }

}
