/*
 * Decodes one unsigned byte and then one unsigned 32-bit integer, five bytes in all, from the
 * stream of the cursor's current frame, and writes them back at the same offset on request.
 * Because writeData seeks to the stream and offset kept by read, an instance stays tied to the
 * stream it was read from. The handler callbacks in enter and exit carry the frame's count.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteUIntRecord
implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public ByteUIntRecord(Excel8Transform transform) 
  {
    this.transform = transform;
  }
  
  public ByteUIntRecord()
  {
    this.transform = null;
  }

  public short value;
  /**
   * A long is needed because the unsigned 32-bit range exceeds what an int holds.
   */
  public long longValue;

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
    
      this.value = stream.getUnsignedByte();

      this.longValue = stream.getUnsignedInt();

    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    // Rewinds first so the write lands on the original five bytes, whatever position the stream
    // has reached meanwhile.
    stream.setPosition(startPosition);
    ((WritableStream)stream).putUnsignedByte(this.value);
    ((WritableStream)stream).putUnsignedInt(this.longValue);
  }

  @Override
  public final void enter(RecordCursor context)
    throws IOException
  {
    this.context = context;
    // Requires a non-null handler on the cursor.
    context.handler.handle(context.frames[context.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor context)
    throws IOException
  {
    this.context = context;
    context.handler.endByteUIntRecord(context.frames[context.depth].count);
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
      ByteUIntRecord clone = (ByteUIntRecord)super.clone();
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
    return 0;
  }
}
