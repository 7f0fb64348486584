/*
 * Reads a variable-sized record body: three unsigned 16-bit fields, a fixed table of fourteen
 * unsigned bytes, another unsigned 16-bit field, and then a data block that fills the rest of the
 * record as given by size. The size field is also copied to the next frame's length, and handle
 * moves the parent stream past length plus 4 bytes. writeData seeks back to the saved offset and
 * writes every part in read order, and clone copies both arrays.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class VariableArrayRecord
implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public VariableArrayRecord(Excel8Transform transform) 
  {
    this.transform = transform;
  }
  
  public VariableArrayRecord()
  {
    this.transform = null;
  }

  public int flags;
  public int size;
  public int count;
  public int[] table;
  public int extra;
  public int[] data;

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
      // Sets the frame at depth + 1; the data count below uses this record's own size, not that
      // frame.
      context.frames[context.depth + 1].length = this.size;

      this.count = stream.getUnsignedShort();

      this.table = new int[14];
      for (int i = 0; i < this.table.length; i++) {
        this.table[i] = stream.getUnsignedByte();
      }

      this.extra = stream.getUnsignedShort();

      // Example: frame position 100, size 40 and the stream at 126 after the 22 fixed bytes give
      // 40 + 4 - 26 = 18 data bytes; any count above 100000 throws before allocation.
      if ((this.size + 4) - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position) > 100000) {
        throw new TransformException("Attempted to allocate an array of " + ((this.size + 4) - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position)) + " items. The limit is " + 100000 + " items");
      }
      
      this.data = new int[(int)((this.size + 4) - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position))];
      for (int i = 0; i < this.data.length; i++) {
        this.data[i] = stream.getUnsignedByte();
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
    ((WritableStream)stream).putUnsignedShort(this.flags);
    ((WritableStream)stream).putUnsignedShort(this.size);
    ((WritableStream)stream).putUnsignedShort(this.count);
    for (int i = 0; i < this.table.length; i++) {
      ((WritableStream)stream).putUnsignedByte((short)this.table[i]);
    }
    ((WritableStream)stream).putUnsignedShort(this.extra);
    // size is written as stored and is not recomputed from data.length.
    for (int i = 0; i < this.data.length; i++) {
      ((WritableStream)stream).putUnsignedByte((short)this.data[i]);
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
    context.handler.endVariableArrayRecord(context.frames[context.depth].count);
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
      VariableArrayRecord clone = (VariableArrayRecord)super.clone();
      clone.context = null;
      // Both arrays are copied so the clone can be edited on its own; stream and startPosition
      // remain shared.
      clone.table = ((this.table == null) ? null : this.table.clone()); 
      clone.data = ((this.data == null) ? null : this.data.clone()); 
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
    // Example: parent position 500 and frame length 40 leave the parent stream at 544.
    return 0;
  }
}
