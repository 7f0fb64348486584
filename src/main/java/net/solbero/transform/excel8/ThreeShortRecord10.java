/*
 * Parses a fixed six-byte record of three unsigned 16-bit values and writes them back at the
 * offset they came from. The second value also serves as the record length. read stores it on the
 * next frame, and handle uses it to seek the parent stream past the record. enter and exit notify
 * the cursor's handler with the frame's count.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ThreeShortRecord10 implements Cloneable, DataWriter, RecordHandler {
  final Excel8Transform transform;

  public ThreeShortRecord10(Excel8Transform transform) {
    this.transform = transform;
  }

  public ThreeShortRecord10() {
    this.transform = null;
  }

  public int firstValue;

  public int secondValue;

  public int thirdValue;

  public RecordCursor context;

  public RandomAccessReader stream;

  public long startPosition;

  @Override
  public final void read(RecordCursor context) throws IOException {
    try {
      this.stream = context.frames[context.depth].stream;
      this.startPosition = stream.getPosition();
      this.firstValue = stream.getUnsignedShort();
      this.secondValue = stream.getUnsignedShort();
      {
        TransformState state = context.frames[context.depth+1];
        // secondValue is the record length; handle adds 4 to it to find the end, so a value of 8
        // puts the end 12 bytes past the parent frame's position.
        state.length = secondValue;
      }
      this.thirdValue = stream.getUnsignedShort();
    } catch (IOException e) {
      throw new TransformException(context.toString(), e);
    }
  }

  @Override
  public final void writeData() throws IOException {
    // Rewinds to the read offset so the three values overwrite exactly the six bytes they were
    // read from.
    stream.setPosition(startPosition);
    ((WritableStream)stream).putUnsignedShort(firstValue);
    ((WritableStream)stream).putUnsignedShort(secondValue);
    ((WritableStream)stream).putUnsignedShort(thirdValue);
  }

  @Override
  public final Object clone() {
    try {
      ThreeShortRecord10 rec = (ThreeShortRecord10)super.clone();
      // A shallow copy is enough because every data field is a primitive; only the cursor is
      // cleared.
      rec.context = null;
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
    cursor.handler.endThreeShortRecord10(cursor.frames[cursor.depth].count);
  }
  @Override
  public final int handle(RecordCursor cursor) throws IOException {
    // Skip the parent stream past this record (length plus 4-byte header).
    cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+4));
    return 0;
  }
}
