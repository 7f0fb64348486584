/*
 * Reads three unsigned 16-bit fields from the current frame's stream and can overwrite them in
 * place at the saved offset. The middle field is also stored as the length of the frame at the
 * next depth, and handle later moves the parent stream ahead by the current frame's length plus 4.
 * enter and exit report the instance to the cursor's handler, which must not be null.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ThreeShortRecord8
implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public ThreeShortRecord8(Excel8Transform transform) 
  {
    this.transform = transform;
  }
  
  public ThreeShortRecord8()
  {
    this.transform = null;
  }

  public int flags;
  public int size;
  public int count;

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
    
      this.flags = stream.getUnsignedShort();

      this.size = stream.getUnsignedShort();
      // Example: once a size of 30 read here is that frame's length, handle puts the parent stream
      // at its position + 34.
      context.frames[context.depth + 1].length = this.size;

      this.count = stream.getUnsignedShort();

    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    // Writes the six bytes back in read order; a changed size is not carried into any frame
    // length.
    stream.setPosition(startPosition);
    ((WritableStream)stream).putUnsignedShort(this.flags);
    ((WritableStream)stream).putUnsignedShort(this.size);
    ((WritableStream)stream).putUnsignedShort(this.count);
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
    context.handler.endThreeShortRecord8(context.frames[context.depth].count);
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
      ThreeShortRecord8 clone = (ThreeShortRecord8)super.clone();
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
    // move the parent stream past this record
    context.frames[context.depth - 1].stream.setPosition(
      context.frames[context.depth - 1].position 
        + (context.frames[context.depth].length + 4));
    // Returns 0 after the skip; no nested record is begun here.
    return 0;
  }
}
