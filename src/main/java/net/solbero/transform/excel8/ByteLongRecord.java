/*
 * Reads a five-byte body, an unsigned byte followed by an unsigned 32-bit integer, from the
 * current frame's stream and can overwrite it in place. read records the stream and start offset
 * that writeData seeks back to. enter and exit hand the instance to the cursor's handler, which
 * must be set.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteLongRecord
implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public ByteLongRecord(Excel8Transform transform) 
  {
    this.transform = transform;
  }
  
  public ByteLongRecord()
  {
    this.transform = null;
  }

  public short flag;
  /**
   * Held as a long so unsigned 32-bit values up to 4294967295 do not turn negative.
   */
  public long value;

  public RecordCursor context;
  public RandomAccessReader  stream;
  public long startPosition;


  @Override
  public final void read(RecordCursor context)
    throws IOException
  {
    try {
      stream          = context.frames[context.depth].stream;
      startPosition   = stream.getPosition();
    
      this.flag = stream.getUnsignedByte();

      this.value = stream.getUnsignedInt();

    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    stream.setPosition(startPosition);
    ((WritableStream)stream).putUnsignedByte(this.flag);
    ((WritableStream)stream).putUnsignedInt(this.value);
  }

  @Override
  public final void enter(RecordCursor context)
    throws IOException
  {
    this.context = context;
    context.handler.handle(context.frames[context.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor context)
    throws IOException
  {
    this.context = context;
    // Reports the end of this record with the same frame count that enter passed.
    context.handler.endByteLongRecord(context.frames[context.depth].count);
  }

  @Override
  public void finish(RecordCursor context)
    throws IOException
  {
  }

  @Override
  public final Object clone()
  {
    try {
      ByteLongRecord clone = (ByteLongRecord)super.clone();
      // Only context is cleared; the clone keeps the same stream and startPosition, so its
      // writeData overwrites the same bytes.
      clone.context = null;
      return clone;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public final int handle(RecordCursor context)
    throws IOException
  {
    // Returns 0 and touches no stream position.
    return 0;
  }
}
