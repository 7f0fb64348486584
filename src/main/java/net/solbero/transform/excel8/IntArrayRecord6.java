/*
 * Parses a record with three unsigned 16-bit fields followed by a byte array that fills the rest
 * of the record, then rewrites it in place. read also passes the length field to the next frame.
 * handle later uses that length to skip the parent stream past the whole record. enter and exit
 * pass the record and the frame's count to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntArrayRecord6 implements Cloneable, DataWriter, RecordHandler {
  final Excel8Transform transform;

  public IntArrayRecord6(Excel8Transform transform) {
    this.transform = transform;
  }

  public IntArrayRecord6() {
    this.transform = null;
  }

  public int flags;

  public int length;

  public int extra;

  public int[] values;

  public RecordCursor context;

  public RandomAccessReader stream;

  public long startPosition;

  @Override
  public final void read(RecordCursor context) throws IOException {
    try {
      this.stream = context.frames[context.depth].stream;
      this.startPosition = stream.getPosition();
      this.flags = stream.getUnsignedShort();
      this.length = stream.getUnsignedShort();
      {
        TransformState state = context.frames[context.depth+1];
        // The next frame receives length so that handle can work out where this record ends.
        state.length = length;
      }
      this.extra = stream.getUnsignedShort();
      // The remaining bytes of the record (length plus 4-byte header) form the value array.
      if (((length+4)-(context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position)) > 100000L) {
        throw new TransformException("Attempted to allocate an array of "+((length+4)-(context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position))+" items. The limit is 100000 items");
      }
      // Worked example: if the frame's position is where flags starts and length is 10, the three
      // shorts consume 6 bytes, so the array holds 10+4-6 = 8 bytes.
      this.values = new int[(int)((length+4)-(context.frames[context.depth].stream.getPosition()-context.frames[context.depth].position))];
      for (int i = 0; i < values.length; i++) {
        values[i] = stream.getUnsignedByte();
      }
    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Fields are written in the order read consumed them. values.length, not length, decides how
    // many bytes follow, so a resized array must be matched by an updated length.
    stream.setPosition(startPosition);
    ((WritableStream)stream).putUnsignedShort(flags);
    ((WritableStream)stream).putUnsignedShort(length);
    ((WritableStream)stream).putUnsignedShort(extra);
    for (int i = 0; i < values.length; i++) {
      ((WritableStream)stream).putUnsignedByte((short)values[i]);
    }
  }

  @Override
  public final Object clone() {
    try {
      IntArrayRecord6 rec = (IntArrayRecord6)super.clone();
      rec.context = null;
      // The copy drops the cursor and duplicates values so the clone can be edited on its own.
      rec.values = values == null ? null : values.clone();
      return rec;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void finish(RecordCursor cursor) throws IOException {
  }
  @Override
  public final void enter(RecordCursor cursor) throws IOException {
    this.context = cursor;
    cursor.handler.handle(cursor.frames[cursor.depth].count, this);
  }
  @Override
  public final void exit(RecordCursor cursor) throws IOException {
    this.context = cursor;
    cursor.handler.endIntArrayRecord6(cursor.frames[cursor.depth].count);
  }
  @Override
  public final int handle(RecordCursor cursor) throws IOException {
    // Skip the parent stream past this record (length plus 4-byte header).
    cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
    // Returns 0 after the seek; for example, a parent position of 200 and a length of 10 leave the
    // parent stream at 214.
    return 0;
  }
}
