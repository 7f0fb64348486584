/*
 * Reads a record made of a 16-bit type word, a 16-bit length word and length/2 unsigned 16-bit
 * values, and can write them back at the same offset. handle skips the parent stream to the end of
 * the record, and enter and exit report the record to the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortArrayRecord5 implements Cloneable, DataWriter, RecordHandler {
  final Excel8Transform transform;
  public int typeCode;
  public int length;
  public int[] shortValues;
  public RecordCursor context;
  public RandomAccessReader stream;
  public long startPos;

  public ShortArrayRecord5(Excel8Transform transform) {
    this.transform = transform;
  }

  public ShortArrayRecord5() {
    transform = null;
  }

  @Override
  public final void read(RecordCursor cursor) throws IOException {
    try {
      stream = cursor.frames[cursor.depth].stream;
      startPos = stream.getPosition();
      typeCode = stream.getUnsignedShort();
      length = stream.getUnsignedShort();
      cursor.frames[cursor.depth+1].length = length;
      // Integer division drops an odd trailing byte: length 7 gives 3 values and 6 bytes read,
      // while the seek in handle still moves past all 7.
      if (length/2 > 100000) throw new TransformException("Attempted to allocate an array of "+(length/2)+" items. The limit is 100000 items");
      shortValues = new int[length/2];
      for (int i = 0; i < shortValues.length; i++) {
        shortValues[i] = stream.getUnsignedShort();
      }
    } catch (IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // length is written as stored and is not recomputed from shortValues, so the array should keep
    // length/2 entries for the record to stay consistent.
    stream.setPosition(startPos);
    ((WritableStream) stream).putUnsignedShort(typeCode);
    ((WritableStream) stream).putUnsignedShort(length);
    for (int i = 0; i < shortValues.length; i++) {
      ((WritableStream) stream).putUnsignedShort(shortValues[i]);
    }
  }

  @Override
  public final Object clone() {
    try {
      ShortArrayRecord5 clone = (ShortArrayRecord5) super.clone();
      clone.context = null;
      // Copying the array keeps later edits to the clone away from the original.
      clone.shortValues = shortValues == null ? null : shortValues.clone();
      return clone;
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
    cursor.handler.endShortArrayRecord5(cursor.frames[cursor.depth].count);
  }

  @Override
  public final int handle(RecordCursor cursor) throws IOException {
    // Skips 4 header bytes plus this frame's length, counted from the parent frame's position.
    cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
    return 0;
  }
}
