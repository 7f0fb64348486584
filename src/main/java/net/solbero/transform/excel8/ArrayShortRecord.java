/*
 * Parses a fixed seven-byte record body from the current frame's stream: one unsigned kind byte,
 * five unsigned code bytes, then an unsigned 16-bit checksum. read keeps the stream and its
 * starting offset, and writeData later uses them to seek back and overwrite the same seven bytes
 * in place, so read must run first. enter and exit report this instance to the cursor's handler,
 * and handle neither moves any stream nor asks for nested records.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ArrayShortRecord
implements Cloneable, DataWriter, RecordHandler
{
  final Excel8Transform transform;

  public ArrayShortRecord(Excel8Transform transform) 
  {
    this.transform = transform;
  }
  
  public ArrayShortRecord()
  {
    this.transform = null;
  }

  public short kind;
  public int[] codes;
  public int checksum;

  public RecordCursor context;
  public RandomAccessReader  stream;
  public long startPosition;


  @Override
  public final void read(RecordCursor context)
    throws IOException
  {
    try {
      stream          = context.frames[context.depth].stream;
      // Saved so writeData returns to exactly this offset, not to wherever the stream has moved
      // since.
      startPosition   = stream.getPosition();
    
      this.kind = stream.getUnsignedByte();

      this.codes = new int[5];
      for (int i = 0; i < this.codes.length; i++) {
        this.codes[i] = stream.getUnsignedByte();
      }

      this.checksum = stream.getUnsignedShort();

    } catch (IOException e) {
      // Wraps the I/O failure with the cursor's description, leaving any fields read so far partly
      // filled.
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData()
    throws IOException
  {
    stream.setPosition(startPosition);
    ((WritableStream)stream).putUnsignedByte(this.kind);
    for (int i = 0; i < this.codes.length; i++) {
      ((WritableStream)stream).putUnsignedByte((short)this.codes[i]);
    }
    ((WritableStream)stream).putUnsignedShort(this.checksum);
  }

  @Override
  public final void enter(RecordCursor context)
    throws IOException
  {
    this.context = context;
    // Hands this instance, not a copy, to the handler along with the frame's count, so
    // context.handler must be set before enter.
    context.handler.handle(context.frames[context.depth].count, this);
  }

  @Override
  public final void exit(RecordCursor context)
    throws IOException
  {
    this.context = context;
    context.handler.endArrayShortRecord(context.frames[context.depth].count);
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
      ArrayShortRecord clone = (ArrayShortRecord)super.clone();
      clone.context = null;
      // The codes array is duplicated so edits on the clone leave this record's codes alone, while
      // stream and startPosition stay shared.
      clone.codes = ((this.codes == null) ? null : this.codes.clone()); 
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
