/*
 * Holds one record whose body has a fixed size. After the 16-bit type and length words come two
 * 32-bit values, 16 single bytes, four 32-bit values, four 16-bit values and 2 single bytes, 50
 * body bytes in all. read fills the fields and remembers the start, and writeData rewrites the
 * same layout there. handle runs a small state machine that either skips the record or begins a
 * nested record of type 0x190.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FixedArrayRecord2 implements Cloneable, DataWriter, RecordHandler {
  final Excel8Transform transform;
  public int typeCode;
  public int length;
  public long minValue;
  public long maxValue;
  public int[] gridValues;
  public long stepX;
  public long stepY;
  public long spanX;
  public long spanY;
  public int rowSpan;
  public int colSpan;
  public int firstRow;
  public int lastRow;
  public int[] pairValues;
  public RecordCursor context;
  public RandomAccessReader stream;
  public long startPos;

  public FixedArrayRecord2(Excel8Transform transform) {
    this.transform = transform;
  }

  public FixedArrayRecord2() {
    transform = null;
  }

  @Override
  public final void read(RecordCursor cursor) throws IOException {
    try {
      stream = cursor.frames[cursor.depth].stream;
      startPos = stream.getPosition();
      typeCode = stream.getUnsignedShort();
      length = stream.getUnsignedShort();
      // The length word becomes the next frame's length, which handle uses to find the end of the
      // record.
      cursor.frames[cursor.depth+1].length = length;
      minValue = stream.getUnsignedInt();
      maxValue = stream.getUnsignedInt();
      // The array sizes are constants rather than values derived from length, so a successful read
      // always consumes 54 bytes whatever length says.
      gridValues = new int[16];
      for (int i = 0; i < gridValues.length; i++) {
        gridValues[i] = stream.getUnsignedByte();
      }
      stepX = stream.getUnsignedInt();
      stepY = stream.getUnsignedInt();
      spanX = stream.getUnsignedInt();
      spanY = stream.getUnsignedInt();
      rowSpan = stream.getUnsignedShort();
      colSpan = stream.getUnsignedShort();
      firstRow = stream.getUnsignedShort();
      lastRow = stream.getUnsignedShort();
      pairValues = new int[2];
      for (int i = 0; i < pairValues.length; i++) {
        pairValues[i] = stream.getUnsignedByte();
      }
    } catch (IOException e) {
      throw new TransformException(cursor.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    stream.setPosition(startPos);
    ((WritableStream) stream).putUnsignedShort(typeCode);
    ((WritableStream) stream).putUnsignedShort(length);
    ((WritableStream) stream).putUnsignedInt(minValue);
    ((WritableStream) stream).putUnsignedInt(maxValue);
    // Arrays are written at their current sizes, so they must keep 16 and 2 entries to reproduce
    // the layout that read consumed.
    for (int i = 0; i < gridValues.length; i++) {
      ((WritableStream) stream).putUnsignedByte((short) gridValues[i]);
    }
    ((WritableStream) stream).putUnsignedInt(stepX);
    ((WritableStream) stream).putUnsignedInt(stepY);
    ((WritableStream) stream).putUnsignedInt(spanX);
    ((WritableStream) stream).putUnsignedInt(spanY);
    ((WritableStream) stream).putUnsignedShort(rowSpan);
    ((WritableStream) stream).putUnsignedShort(colSpan);
    ((WritableStream) stream).putUnsignedShort(firstRow);
    ((WritableStream) stream).putUnsignedShort(lastRow);
    for (int i = 0; i < pairValues.length; i++) {
      ((WritableStream) stream).putUnsignedByte((short) pairValues[i]);
    }
  }

  @Override
  public final Object clone() {
    try {
      FixedArrayRecord2 clone = (FixedArrayRecord2) super.clone();
      clone.context = null;
      // The arrays are copied so that edits to the clone do not reach the original; stream is
      // still shared.
      clone.gridValues = gridValues == null ? null : gridValues.clone();
      clone.pairValues = pairValues == null ? null : pairValues.clone();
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
    cursor.handler.endFixedArrayRecord2(cursor.frames[cursor.depth].count);
  }

  @Override
  public final int handle(RecordCursor cursor) throws IOException {
    int retval = -1;
    TransformState state = cursor.frames[cursor.depth];
    // Each call clears done and loops until retval is non-negative.
    state.done = false;
    while (retval < 0) {
      switch (state.state) {
      case 0:
        // State 0 skips to 4 bytes past the parent position plus this frame's length and ends the
        // loop with 0.
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
        retval = 0;
        continue;
      case 1:
      case 2:
      case 3:
        // States 1-3 reset to 0 before beginning record 0x190 with the opaque handler; if
        // beginRecord returns a negative value, the loop runs state 0 and skips the record
        // instead.
        state.state = 0;
        retval = cursor.beginRecord(0x190, cursor.transform.opaqueRecord);
        continue;
      default:
        // Any other state falls back to 0, so the next pass skips the record.
        state.state = 0;
      }
    }
    return retval;
  }
}
