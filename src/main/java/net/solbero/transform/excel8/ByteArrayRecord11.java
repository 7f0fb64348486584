/*
 * Reads whatever remains of the current record as raw unsigned bytes and can write them back at
 * the offset they came from. The byte count is the parent frame's index plus 4, less how far this
 * frame's stream has moved past the frame's start position, and counts above 100000 are refused.
 * enter and exit pass the instance to the cursor's handler, and handle returns 0 without moving
 * any stream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ByteArrayRecord11
implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public ByteArrayRecord11(Excel8Transform transform) 
  {
    this.transform = transform;
  }
  
  public ByteArrayRecord11()
  {
    this.transform = null;
  }

  public int[] bytes;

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
    
      // Example: parent index 20, frame position 100 and the stream at 104 give 20 + 4 - 4 = 20
      // bytes; a result over 100000 throws before any array is made.
      if ((context.frames[context.depth - 1].index + 4) - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position) > 100000) {
        throw new TransformException("Attempted to allocate an array of " + ((context.frames[context.depth - 1].index + 4) - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position)) + " items. The limit is " + 100000 + " items");
      }
      
      this.bytes = new int[(int)((context.frames[context.depth - 1].index + 4) - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position))];
      for (int i = 0; i < this.bytes.length; i++) {
        this.bytes[i] = stream.getUnsignedByte();
      }
    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    stream.setPosition(startPosition);
    // Writes exactly bytes.length bytes, so resizing the array changes how much is overwritten,
    // and no length stored elsewhere is updated.
    for (int i = 0; i < this.bytes.length; i++) {
      ((WritableStream)stream).putUnsignedByte((short)this.bytes[i]);
    }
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
    context.handler.endByteArrayRecord11(context.frames[context.depth].count);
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
      ByteArrayRecord11 clone = (ByteArrayRecord11)super.clone();
      clone.context = null;
      // Copying the array keeps edits on the clone from reaching this record, though both still
      // write to the same stream and offset.
      clone.bytes = ((this.bytes == null) ? null : this.bytes.clone()); 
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
